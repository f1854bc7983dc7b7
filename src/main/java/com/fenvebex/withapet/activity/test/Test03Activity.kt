/*
 * Shows a scrollable calendar whose month headers give the first and last dates of the weeks on
 * display. It loads a three-month window around the current month and slides that window by one
 * month whenever scrolling reaches either end. Tapping a day moves the single selection and
 * redraws only the old and new cells. The header arrows scroll by one week. A debug bar is hooked
 * up only when showedDebugBar is true.
 */
package com.fenvebex.withapet.activity.test

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityTest03Binding
import com.fenvebex.withapet.databinding.IncludeWhereDayViewResourceBinding
import com.fenvebex.withapet.databinding.IncludeWhereMonthHeaderResourceBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.view.bar.DebugBar
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale

class Test03Activity : AppCompatActivity() {

    /**
     * Each button only logs. The listener is attached only if initDebugBar finds showedDebugBar
     * set.
     */
    private val debugBarListener = object: DebugBar.BasicListener {
        override fun onClicked1() {
            LLog.debug()
        }

        override fun onClicked2() {
            LLog.debug()
        }

        override fun onClicked3() {
            LLog.debug()
        }

        override fun onClicked4() {
            LLog.debug()
        }

        override fun onClicked5() {
            LLog.debug()
        }

        override fun onClicked6() {
            LLog.debug()
        }

        override fun onClicked7() {
            LLog.debug()
        }

        override fun onClicked8() {
            LLog.debug()
        }
    }

    /**
     * "dd" gives the zero-padded day of the month, "EEEEE" the narrow day name, and the title
     * pattern joins year, month and day with dots.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd")
    private val dayFormatter = DateTimeFormatter.ofPattern("EEEEE")
    private val titleFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")

    private lateinit var binding: ActivityTest03Binding

    /**
     * Starts as today. If it is null, the click handler skips redrawing an old date.
     */
    private var selectedDate: LocalDate? = LocalDate.now()

    /**
     * These hold the loaded month range. They are set in initCalendarView before the scroll
     * listener reads them, and the listener later shifts them.
     */
    private lateinit var startYearMonth: YearMonth
    private lateinit var endYearMonth: YearMonth

    private var showedDebugBar = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityTest03Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both setup calls use binding, so they must come after it is inflated.
        initDebugBar()
        initCalendarView()
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initCalendarView() {

        // Day width is split evenly across the columns, and the height is 72 dp converted to
        // pixels.
        binding.calendarView.daySize = CalendarView.sizeAutoWidth(Util.dpToPx2(baseContext, 72))

        val dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.bind(day)
            }
        }

        val monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                container.bind(month)
            }
        }

        binding.calendarView.dayBinder = dayBinder
        binding.calendarView.monthHeaderBinder = monthHeaderBinder


        // If the current month is M, the loaded range is M-1 through M+1, three months in all.
        val currentMonth = YearMonth.now()
        val daysOfWeek = daysOfWeekFromLocale()
        startYearMonth = currentMonth.minusMonths(1)
        endYearMonth = currentMonth.plusMonths(1)
        LLog.debug("start:$startYearMonth, end:$endYearMonth")
        // The locale's first day of the week becomes the first column.
        binding.calendarView.setup(startYearMonth, endYearMonth, daysOfWeek.first())

        // Scroll to today's date (which should be highlighted)
        val today = LocalDate.now()
        binding.calendarView.scrollToDate(today)

        val activity = this
        // Shift the loaded month range by one month when scrolling reaches either end
        val monthScrollListener: ((CalendarMonth) -> Unit) = {
            LLog.debug("monthScrollListener")
            val firstMonthFirstDay = startYearMonth.atDay(1)
            val lastMonthLastDay = endYearMonth.atEndOfMonth()

            val firstVisibleDate = it.weekDays.first().first().date
            val lastVisibleDate = it.weekDays.last().last().date

            val daysDiffBetweenFirst = ChronoUnit.DAYS.between(firstMonthFirstDay, firstVisibleDate)
            val daysDiffBetweenLast = ChronoUnit.DAYS.between(lastVisibleDate, lastMonthLastDay)
            if (daysDiffBetweenLast <= 0) {
                // A difference of zero or less means the last visible date has reached the end of
                // the loaded range. Both ends then move forward one month, so months M-1 to M+1
                // become M to M+2. This branch is checked first, so it wins if both ends are
                // reached.
                val start = activity.startYearMonth.plusMonths(1)
                val end = activity.endYearMonth.plusMonths(1)
                activity.startYearMonth = start
                activity.endYearMonth = end
                LLog.debug("start:$start, end:$end")

                binding.calendarView.updateMonthRange(start, end)
                // lastMonthLastDay was read before the shift, so scrolling to it keeps the view
                // where the user was after the range changes.
                binding.calendarView.scrollToDate(lastMonthLastDay)
            } else if (daysDiffBetweenFirst <= 0) {
                // This mirrors the forward case. It runs when the first visible date is on or
                // before the first day of the range, and it slides both ends back one month.
                val start = activity.startYearMonth.minusMonths(1)
                val end = activity.endYearMonth.minusMonths(1)
                activity.startYearMonth = start
                activity.endYearMonth = end
                LLog.debug("start:$start, end:$end")

                binding.calendarView.updateMonthRange(start, end)
                binding.calendarView.scrollToDate(firstMonthFirstDay)
            }
        }

        // The listener is set after the first scroll to today.
        binding.calendarView.monthScrollListener = monthScrollListener
    }

    /**
     * This is the cell for one day. day is lateinit and is set in bind, which is what the click
     * handler reads.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        private val bind = IncludeWhereDayViewResourceBinding.bind(view)

        init {
            view.setOnClickListener {
                // A click on the already selected date does nothing. Otherwise both the new and
                // old dates are redrawn, so one gains the highlight and the other loses it.
                if (selectedDate != day.date) {
                    LLog.debug()
                    val oldDate = selectedDate
                    selectedDate = day.date

                    binding.calendarView.notifyDateChanged(day.date)
                    if (oldDate != null) {
                        binding.calendarView.notifyDateChanged(oldDate)
                    }
                }
            }
        }

        /**
         * The selected date gets white text over the visible selectedView, and every other date
         * gets black text with that view gone.
         */
        fun bind(day: CalendarDay) {
            this.day = day

            bind.dayTextView.text = dayFormatter.format(day.date)
            bind.dateTextView.text = dateFormatter.format(day.date)
            bind.dayTextView.setTextColor(getColorCompat(view.context, if (day.date == selectedDate) R.color.white else R.color.black))
            bind.dateTextView.setTextColor(getColorCompat(view.context, if (day.date == selectedDate) R.color.white else R.color.black))
            bind.selectedView.visibility = if(day.date == selectedDate) View.VISIBLE else View.GONE
        }
    }

    /**
     * This is the header for one month page. month is set in bind before either arrow can use it.
     */
    inner class MonthViewContainer(view: View) : ViewContainer(view) {
        lateinit var month: CalendarMonth
        private val bind = IncludeWhereMonthHeaderResourceBinding.bind(view)

        init {
            // The arrow takes the last displayed day minus 7, so if the page ends on day D it
            // scrolls to D-7, one week row back.
            bind.preImageView.setOnClickListener {
                val dayToScroll = month.weekDays.last().last()
                LLog.debug("MonthViewContainer")
                val scrollDate = dayToScroll.date.minusDays(7)
                LLog.debug("MonthViewContainer:scrollDate:$scrollDate")
                binding.calendarView.scrollToDate(scrollDate)
            }
            // The arrow takes the first displayed day plus 7, so it moves one week row forward.
            bind.nextImageView.setOnClickListener {
                val dayToScroll = month.weekDays.first().first()
                LLog.debug("MonthViewContainer")
                val scrollDate = dayToScroll.date.plusDays(7)
                LLog.debug("MonthViewContainer:scrollDate:$scrollDate")
                binding.calendarView.scrollToDate(scrollDate)
            }
        }

        fun bind(month: CalendarMonth) {
            this.month = month

            // The title spans the whole displayed grid, so it can include days from the
            // neighbouring months.
            val startDay = month.weekDays.first().first()
            val endDay = month.weekDays.last().last()

            val startText = titleFormatter.format(startDay.date)
            val endText = titleFormatter.format(endDay.date)

            bind.monthTextView.text = "$startText - $endText"
        }

    }


    private fun getColorCompat(context: Context, @ColorRes colorRes: Int) = ContextCompat.getColor(context, colorRes)

    /**
     * DayOfWeek.values() starts on MONDAY, so the array is rotated at the locale's first day. With
     * SUNDAY (ordinal 6) this gives [SUNDAY] followed by MONDAY through SATURDAY.
     */
    private fun daysOfWeekFromLocale(): Array<DayOfWeek> {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val weeks = DayOfWeek.values()
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            return weeks.sliceArray(firstDayOfWeek.ordinal..weeks.indices.last) + weeks.sliceArray(0 until firstDayOfWeek.ordinal)
        }
        return weeks
    }
}
