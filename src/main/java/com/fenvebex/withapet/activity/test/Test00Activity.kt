/*
 * Shows a calendar covering the current month and the three following months, with cells sized so
 * five day cells span the screen width, and starts scrolled to today. It also highlights whichever
 * date the user taps. The click handler and each cell's bind share selectedDate: a tap updates it,
 * then asks the calendar to rebind the old and new dates so their colors and selection marks are
 * redrawn. The debug bar is shown only when showedDebugBar is set, and its buttons only log.
 */
package com.fenvebex.withapet.activity.test

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityTest00Binding
import com.fenvebex.withapet.databinding.Example7CalendarDayBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.view.bar.DebugBar
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale

class Test00Activity: AppCompatActivity() {
    lateinit var binding: ActivityTest00Binding

    /**
     * initDebugBar reveals the bar and attaches the listener only when this is true; otherwise the
     * bar is left as the layout declares it.
     */
    private var showedDebugBar = false

    /**
     * Starts as today; every cell bind compares against it to choose text color and selection
     * visibility.
     */
    var selectedDate = LocalDate.now()

    /**************** override methods  */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        binding = ActivityTest00Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both init steps read views from binding, so they must run after the inflate above.
        initDebugBar()

        initCalendarView()
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    // used for week view
    private fun initCalendarView() {
        // Local class; it keeps the day it was last bound to so its click listener knows which
        // date the cell currently shows.
        class DayViewContainer(view: View): ViewContainer(view) {
            lateinit var day: CalendarDay
            val bind = Example7CalendarDayBinding.bind(view)
            init {
                view.setOnClickListener {
                    val first = binding.exSevenCalendar.findFirstVisibleDay()
                    val last = binding.exSevenCalendar.findLastVisibleDay()
                    if (first == day) {
                        // If the first date visible on screen was clicked then we want to scroll
                        // to the date to ensure it is completely on screen if it is an outDate.
                        binding.exSevenCalendar.smoothScrollToDate(day.date)
                    } else if (last == day) {
                        // Scrolling to four days earlier makes that date the first visible cell,
                        // so the tapped day becomes the fifth and fully visible; for example,
                        // tapping the 10th puts the 6th through the 10th on screen.
                        binding.exSevenCalendar.smoothScrollToDate(day.date.minusDays(4))
                    }

                    // Tapping the already selected date does nothing; otherwise only the two
                    // affected cells are rebound rather than the whole calendar.
                    if (selectedDate != day.date) {
                        val oldDate = selectedDate
                        selectedDate = day.date
                        binding.exSevenCalendar.notifyDateChanged(day.date)
                        oldDate?.let { binding.exSevenCalendar.notifyDateChanged(oldDate) }
                    }
                }
            }

            fun bind(day: CalendarDay) {
                this.day = day
                bind.exSevenDateText.text = dateFormatter.format(day.date)
                bind.exSevenDayText.text = dayFormatter.format(day.date)
                bind.exSevenMonthText.text = monthFormatter.format(day.date)

                // Color resource IDs are resolved to actual colors by getColorCompat below.
                val textColor = if (day.date == selectedDate) R.color.green else R.color.black
                bind.exSevenDateText.setTextColor(view.context.getColorCompat(textColor))
                bind.exSevenSelectedView.isVisible = day.date == selectedDate
            }
        }

        // Calendar Day Size
        @Suppress("DEPRECATION")
        val metrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(metrics)

        binding.exSevenCalendar.apply {
            // Integer division: a 1080 px wide screen gives dW = 216, and dH = (216 ×
            // 3.25).toInt() = 702.
            val dW = (metrics.widthPixels/5)
            val dH = (dW*3.25).toInt()

            LLog.debug("dW:$dW, dH:$dH")
            daySize = Size(dW, dH)


            dayBinder = object : DayBinder<DayViewContainer> {
                override fun create(view: View): DayViewContainer {
                    return DayViewContainer(view)
                }

                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.bind(day)
                }
            }

            // y-now, m-now
            val currentMonth = YearMonth.now()
            val startMonth = currentMonth
            val endMonth = currentMonth.plusMonths(3)
            // Range is inclusive, the current month plus three, with weeks starting on the default
            // locale's first day.
            setup(startMonth, endMonth, WeekFields.of(Locale.getDefault()).firstDayOfWeek)

            // scroll to today
            scrollToDate(LocalDate.now())


        }

    }

    /**************** listener methods  */
    private val debugBarListener = object : DebugBar.BasicListener {
        // All eight debug buttons only log the call.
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

    val dateFormatter = DateTimeFormatter.ofPattern("dd") // 13
    val dayFormatter = DateTimeFormatter.ofPattern("EEE") // mon
    val monthFormatter = DateTimeFormatter.ofPattern("MMM") // jan

    /**
     * Turns a color resource ID into a color int through ContextCompat, taking the Context it
     * extends as the receiver.
     */
    internal fun Context.getColorCompat(@ColorRes color: Int) =
        ContextCompat.getColor(this, color)


}
