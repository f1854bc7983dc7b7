/*
 * Shows a calendar that scrolls through a sliding three-month window, highlights the tapped day
 * and logs the visible days and months. onCreate inflates the layout. initCalendarView then sets
 * the day size, installs a binder that creates DayViewContainer cells, and sets the window to run
 * from one month before to one month after the current month. The selection lives in selectedDate,
 * which both the click handler and bind read. Changing it notifies the old and new dates so their
 * cells rebind. The month scroll listener moves startYearMonth and endYearMonth by one month
 * whenever the visible month's grid reaches either edge of the window, then calls
 * updateMonthRange.
 */
package com.fenvebex.withapet.activity.test

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityTest01Binding
import com.fenvebex.withapet.databinding.Example7CalendarDayBinding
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

class Test01Activity : AppCompatActivity() {
    /**
     * Gate for the debug bar: initDebugBar shows and wires the bar only when this is true, and it
     * starts false.
     */
    private var showedDebugBar = false
    lateinit var binding: ActivityTest01Binding
    /**
     * Each of the eight button callbacks only writes a debug log, so the bar has no effect on the
     * calendar.
     */
    private val debugBarListener = object : DebugBar.BasicListener {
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

    /////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // binding must be assigned here, before initDebugBar and initCalendarView, because both
        // read it.
        binding = ActivityTest01Binding.inflate(layoutInflater)
        setContentView(binding.root)

        initDebugBar()
        initCalendarView()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initCalendarView() {
        val dpToPx = Util.dpToPx2(baseContext, 200)
        // sizeAutoWidth fixes each day cell's height at the given pixel value and lets the library
        // derive the width from the calendar's own width.
        val sizeAuto = CalendarView.sizeAutoWidth(dpToPx)
        binding.exSevenCalendar.daySize = sizeAuto

        val a = binding.exSevenCalendar.width
        val b = binding.exSevenCalendar.height
        LLog.debug("a:$a, b:$b")

        // A local class, so the cells can reach binding, selectedDate and the formatters directly.
        // day is lateinit and is set by bind, so the click handler relies on bind having run for
        // this container.
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay
            val bind = Example7CalendarDayBinding.bind(view)

            init {
                val container = this

                view.setOnClickListener {
                    val firstVisibleDay = binding.exSevenCalendar.findFirstVisibleDay()
                    val lastVisibleDay = binding.exSevenCalendar.findLastVisibleDay()

                    // A tap on the first visible day scrolls to that day itself, and a tap on the
                    // last visible day scrolls to the date four days earlier. Taps on any other
                    // day do not scroll.
                    if (firstVisibleDay == container.day) {
                        binding.exSevenCalendar.smoothScrollToDate(container.day.date)
                    } else if (lastVisibleDay == container.day) {
                        binding.exSevenCalendar.smoothScrollToDate(container.day.date.minusDays(4))
                    }

                    LLog.debug("owner:" + container.day.owner)

                    /////////////////////////////////////////////////

                    val fd = binding.exSevenCalendar.findFirstVisibleDay()
                    val ld = binding.exSevenCalendar.findLastVisibleDay()

                    val fm = binding.exSevenCalendar.findFirstVisibleMonth()
                    val lm = binding.exSevenCalendar.findLastVisibleMonth()

                    LLog.debug("fd:" + fd)
                    LLog.debug("ld:" + ld)
                    LLog.debug("fm:" + fm)
                    LLog.debug("lm:" + lm)

                    // Tapping the date that is already selected changes nothing. Otherwise both
                    // dates are notified so the library rebinds both cells: the new one turns
                    // green and shows its selected view, and the old one returns to black with
                    // that view hidden. oldDate is null only when selectedDate was null, and then
                    // just one cell refreshes.
                    if (selectedDate != container.day.date) {
                        LLog.debug()

                        val oldDate = selectedDate
                        selectedDate = container.day.date

                        binding.exSevenCalendar.notifyDateChanged(container.day.date)
                        oldDate?.let { binding.exSevenCalendar.notifyDateChanged(it) }
                    }
                }
            }

            fun bind(day: CalendarDay) {
                this.day = day

                // "dd" gives a two-digit day of the month, "EEEEE" the narrow day name and "MMM"
                // the short month name, all in the default locale.
                bind.exSevenDateText.text = dateFormatter.format(day.date)
                bind.exSevenDayText.text = dayFormatter.format(day.date)
                bind.exSevenMonthText.text = monthFormatter.format(day.date)

                // Selection is decided only by comparing with selectedDate, so a reused container
                // shows the current selection once it is rebound.
                bind.exSevenDateText.setTextColor(
                    view.context.getColorCompat(
                        if (day.date == selectedDate)
                            R.color.green
                        else
                            R.color.black
                    )
                )

                bind.exSevenSelectedView.visibility = if (day.date == selectedDate)
                    View.VISIBLE
                else
                    View.GONE
            }
        }

        binding.exSevenCalendar.dayBinder =
            object : DayBinder<DayViewContainer> {
                // Called only when a new container is needed.
                override fun create(view: View) = DayViewContainer(view)

                // Called every time we need to reuse a container.
                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.bind(day)
                }
            }

        /////////////////////////////////////////////////////////////////////////////////////////

        val currentMonth = YearMonth.now()
        // Only the first element is used, so each week starts on the locale's first day.
        val daysOfWeek = daysOfWeekFromLocale()

        val startMonth = currentMonth.minusMonths(1)
        val endMonth = currentMonth.plusMonths(1)

        // Stored so the scroll listener can shift the window later; both must be set before the
        // listener first reads them.
        startYearMonth = startMonth
        endYearMonth = endMonth

        LLog.debug("start:" + startMonth + ", end:" + endMonth)

        binding.exSevenCalendar.setup(
            startMonth = startMonth,
            endMonth = endMonth,
            firstDayOfWeek = daysOfWeek.first()
        )
        binding.exSevenCalendar.scrollToDate(LocalDate.now())

        /////////////////////////////////////////////////////////////////////////////////////////

        val activity = this

        // Runs with the month the calendar has scrolled to. firstLocalDate and lastLocalDate are
        // the window edges, while firstDate and lastDate are the first and last cells of that
        // month's grid, which can fall in neighbouring months. DAYS.between(a, b) is b minus a, so
        // dobo0 is how far the grid starts after the window start and dobo1 is how far it ends
        // before the window end. Zero or negative means the grid reaches that edge.
        binding.exSevenCalendar.monthScrollListener = {
            LLog.debug("it(CalendarMonth):" + it)

            // <start>
            val firstLocalDate = activity.startYearMonth.atDay(1)

            // <end>
            val lastLocalDate = activity.endYearMonth.atEndOfMonth()

            // <start>month visible first week Date
            val firstDate = it.weekDays.first().first().date

            // <end>month visible last week Date
            val lastDate = it.weekDays.last().last().date

            LLog.debug("S:firstLocalDate:$firstLocalDate")
            LLog.debug("S:lastLocalDate :$lastLocalDate")
            LLog.debug("V:firstLocalDate:$firstDate")
            LLog.debug("V:lastLocalDate :$lastDate")

            val dobo0 = ChronoUnit.DAYS.between(firstLocalDate, firstDate)
            val dobo1 = ChronoUnit.DAYS.between(lastDate, lastLocalDate)
            LLog.debug("dodo0:$dobo0")
            LLog.debug("dodo1:$dobo1")

            if (dobo1 <= 0) {
                // Example: with the window at M-1..M+1, scrolling to M+1, whose last grid week
                // reaches or passes the last day of M+1, gives dobo1 <= 0, so the window becomes
                // M..M+2. The end is checked first, so a grid touching both edges only shifts
                // forward.
                val startMonth = activity.startYearMonth.plusMonths(1)
                val endMonth = activity.endYearMonth.plusMonths(1)

                activity.startYearMonth = startMonth
                activity.endYearMonth = endMonth

                LLog.debug("start:" + startMonth + ", end:" + endMonth)

                binding.exSevenCalendar.updateMonthRange(
                    startMonth = startMonth,
                    endMonth = endMonth
                )

                // Jumps to the old window end, which is still inside the new window, so the view
                // stays on the dates the user had reached.
                binding.exSevenCalendar.scrollToDate(lastLocalDate)
            } else if (dobo0 <= 0) {
                // The mirror case: the grid reaches the window start, so the window moves back one
                // month and the view returns to the old first day.
                val startMonth = activity.startYearMonth.minusMonths(1)
                val endMonth = activity.endYearMonth.minusMonths(1)

                activity.startYearMonth = startMonth
                activity.endYearMonth = endMonth

                LLog.debug("start:" + startMonth + ", end:" + endMonth)

                binding.exSevenCalendar.updateMonthRange(
                    startMonth = startMonth,
                    endMonth = endMonth
                )

                binding.exSevenCalendar.scrollToDate(firstLocalDate)
            }
        }
    }

    private lateinit var startYearMonth: YearMonth
    private lateinit var endYearMonth: YearMonth

    /**
     * Starts on today, so today's cell is highlighted when the calendar first appears.
     */
    var selectedDate: LocalDate? = LocalDate.now()
    val dateFormatter = DateTimeFormatter.ofPattern("dd")
    val dayFormatter = DateTimeFormatter.ofPattern("EEEEE")
    val monthFormatter = DateTimeFormatter.ofPattern("MMM")

    /**
     * Resolves a color resource against the receiver context via ContextCompat.getColor.
     */
    internal fun Context.getColorCompat(color: Int) =
        ContextCompat.getColor(this, color)

    /**
     * Returns all seven days, starting at the default locale's first day of the week.
     */
    fun daysOfWeekFromLocale(): Array<DayOfWeek> {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val daysOfWeek = DayOfWeek.values()
        // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
        // Only necessary if firstDayOfWeek != DayOfWeek.MONDAY which has ordinal 0.
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            // Example: in a Sunday-first locale SUNDAY has ordinal 6, so rhs is [SUNDAY] and lhs
            // is MONDAY through SATURDAY, giving SUNDAY, MONDAY … SATURDAY.
            val rhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
            val lhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
            return rhs + lhs
        }
        return daysOfWeek
    }
}
