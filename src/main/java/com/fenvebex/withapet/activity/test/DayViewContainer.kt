/*
 * Holds one day cell of the calendar built by Test02Activity and keeps it in step with the
 * activity's selectedDate. The calendar calls bind for each day it shows. bind stores the day and
 * paints the cell as selected or not. The click handler may first scroll the calendar when the
 * tapped day sits at a visible edge. It then makes this day the selection and asks the calendar to
 * rebind both the new and the old date, which runs bind again for those cells. bind must run
 * before any click, since the handler reads the lateinit day.
 */
package com.fenvebex.withapet.activity.test

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.ViewContainer
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.IncludeWhereDayViewResourceBinding
import com.fenvebex.withapet.model.LLog
import java.time.LocalDate

/**
 * The activity reference gives access to selectedDate, the formatters, the colour helper and the
 * calendar view through its binding.
 */
class DayViewContainer(private val activity: Test02Activity, view: View): ViewContainer(view)
{
    // ----------------------------------------------
    // !! variables
    // ----------------------------------------------

    lateinit var day: CalendarDay

    val bind: IncludeWhereDayViewResourceBinding = IncludeWhereDayViewResourceBinding.bind(view)

    // ----------------------------------------------
    // initializer
    // ----------------------------------------------

    init
    {
        view.setOnClickListener {

            val first = this@DayViewContainer.activity.binding.exSevenCalendar.findFirstVisibleDay()
            val last  = this@DayViewContainer.activity.binding.exSevenCalendar.findLastVisibleDay()

            // The first visible day is scrolled to directly, while the last visible day scrolls to
            // a date four days earlier; for example, tapping the 10th when it is last targets the
            // 6th.
            if (first == this@DayViewContainer.day)
            {
                this@DayViewContainer.activity.binding.exSevenCalendar.smoothScrollToDate(this@DayViewContainer.day.date)
            }
            else if (last == this@DayViewContainer.day)
            {
                this@DayViewContainer.activity.binding.exSevenCalendar.smoothScrollToDate(this@DayViewContainer.day.date.minusDays(4))
            }

            LLog.debug("owner:${this@DayViewContainer.day.owner}")

            // These four values are only written to the debug log and are not used further.
            var fd: CalendarDay? = this@DayViewContainer.activity.binding.exSevenCalendar.findFirstVisibleDay()
            var ld: CalendarDay? = this@DayViewContainer.activity.binding.exSevenCalendar.findLastVisibleDay()

            var fm: CalendarMonth? = this@DayViewContainer.activity.binding.exSevenCalendar.findFirstVisibleMonth()
            var lm: CalendarMonth? = this@DayViewContainer.activity.binding.exSevenCalendar.findLastVisibleMonth()

            LLog.debug("fd:${fd}")
            LLog.debug("ld:${ld}")

            LLog.debug("fm:${fm}")
            LLog.debug("lm:${lm}")

            // Tapping the day that is already selected changes nothing beyond the scrolling and
            // logging above.
            if (this@DayViewContainer.activity.selectedDate != this@DayViewContainer.day.date)
            {
                LLog.debug()

                // The old value is kept before it is overwritten, because afterwards selectedDate
                // already names the new date.
                val oldDate: LocalDate? = this@DayViewContainer.activity.selectedDate

                this@DayViewContainer.activity.selectedDate = this@DayViewContainer.day.date

                // notifyDateChanged makes the calendar rebind that date's cell, so bind repaints
                // it as selected; the old date is refreshed as well so its highlight is cleared,
                // unless no date was selected (null).
                this@DayViewContainer.activity.binding.exSevenCalendar.notifyDateChanged(this@DayViewContainer.day.date)

                if (oldDate != null)
                {
                    this@DayViewContainer.activity.binding.exSevenCalendar.notifyDateChanged(oldDate)
                }
            }
        }
    }

    // ----------------------------------------------
    // functions
    // ----------------------------------------------

    fun bind(day: CalendarDay)
    {
        // Stored so that the click handler knows which date this cell shows.
        this.day = day

        this.bind.dayTextView.text  = this.activity.dayFormatter.format(day.date)
        this.bind.dateTextView.text = this.activity.dateFormatter.format(day.date)

        // A selected date gets white text with selectedView shown, and every other date gets black
        // text with selectedView GONE.
        this.bind.dayTextView.setTextColor(this.activity.getColorCompat(this.view.context, if (day.date == this.activity.selectedDate) R.color.white else R.color.black))
        this.bind.dateTextView.setTextColor(this.activity.getColorCompat(this.view.context, if (day.date == this.activity.selectedDate) R.color.white else R.color.black))

        this.bind.selectedView.visibility = if (day.date == this.activity.selectedDate) View.VISIBLE else View.GONE
    }
}
