/*
 * Shows a calendar over a three-month window that starts as the previous, current and next month.
 * onCreate inflates the binding, which both the activity and DayViewContainer use, then sets up
 * the debug bar and the calendar, in that order. initCalendarView installs a day binder and a
 * month header binder, sets the range and scrolls to today. It also adds a month scroll listener
 * that shifts the whole window by one month whenever the visible month reaches either end of it.
 * selectedDate is shared with DayViewContainer, which reads it when painting a cell and writes it
 * on a click.
 */
package com.fenvebex.withapet.activity.test

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.fenvebex.withapet.databinding.ActivityTest02Binding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale

class Test02Activity : AppCompatActivity()
{
    // ------------------------------------------------------------

    internal lateinit var binding: ActivityTest02Binding

    /**
     * Stays false here, so initDebugBar leaves the debug bar hidden and without a listener.
     */
    private var showedDebugBar: Boolean = false

    private val debugBarListener = DebugBarListener()

    // - main variables (major) --------------------

    private lateinit var startYearMonth: YearMonth

    /**
     * Together with startYearMonth, this mirrors the range passed to the calendar; the scroll
     * listener always shifts both by the same month, so the window keeps its three-month span.
     */
    private lateinit var endYearMonth: YearMonth

    /**
     * Starts at today, so today's cell is drawn as selected on the first bind; it is nullable so
     * that "no selection" can be represented.
     */
    internal var selectedDate: LocalDate? = LocalDate.now()

    // - sub variables (minor) ---------------------

    internal val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd")
    /**
     * "EEEEE" is the narrow day-of-week form (a single letter in English), and "dd" is the
     * zero-padded day of the month.
     */
    internal val dayFormatter:  DateTimeFormatter = DateTimeFormatter.ofPattern("EEEEE")

    private val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM")

    /**
     * Formats the header range as year.month.day with zero padding.
     */
    private val titleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")

    // ------------------------------------------------
    // !! override functions
    // ------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // --------------------------------------------
        // setup UI
        // --------------------------------------------

        binding = ActivityTest02Binding.inflate(layoutInflater)

        setContentView(binding.root)

        // --------------------------------------------
        // init UI
        // --------------------------------------------

        this.initDebugBar()

        this.initCalendarView()
    }

    // ------------------------------------------------
    // private functions
    // ------------------------------------------------

    private fun initDebugBar()
    {
        if (this.showedDebugBar)
        {
            // set visible
            this.binding.debugBar.setVisibility(View.VISIBLE)

            // set listener
            this.binding.debugBar.setListener(this.debugBarListener)
        }
    }

    private fun initCalendarView()
    {
        // Day cells take their width from the calendar's width, and their height from the value
        // Util.dpToPx2 returns for 200.
        val daySize = CalendarView.sizeAutoWidth(Util.dpToPx2(this.baseContext, 200))

        this.binding.exSevenCalendar.setDaySize(daySize)

        // These are read before the first layout pass, when view sizes are usually still 0, and
        // are only logged.
        val width = this.binding.exSevenCalendar.width
        val height = this.binding.exSevenCalendar.height

        LLog.debug("a:${width}, b:${height}")

        // The calendar creates one DayViewContainer per cell view and calls bind for each day it
        // shows, including after notifyDateChanged.
        this.binding.exSevenCalendar.setDayBinder(object: DayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer {
                return DayViewContainer(this@Test02Activity, view)
            }

            override fun bind(container: DayViewContainer, day: CalendarDay)
            {
                container.bind(day)
            }
        })

        this.binding.exSevenCalendar.setMonthHeaderBinder(object: MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View): MonthViewContainer {
                return MonthViewContainer(view)
            }

            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // These are the first cell of the first week row and the last cell of the last
                // row, so the title can span days of neighbouring months that appear in the grid.
                val firstDay = month.weekDays.first().first()
                val lastDay  = month.weekDays.last().last()

                val s1 = this@Test02Activity.titleFormatter.format(firstDay.date)
                val s2 = this@Test02Activity.titleFormatter.format(lastDay.date)

                container.textView.text = "${s1} - ${s2}"

                container.pre.setOnClickListener {
                    LLog.debug()

                    // The target is one week before the grid's last cell; for example, a last cell
                    // on the 6th gives the date seven days earlier, in the preceding month.
                    val scrollDate = lastDay.date.minusDays(7)

                    LLog.debug("scrollDate:${scrollDate}")

                    this@Test02Activity.binding.exSevenCalendar.scrollToDate(scrollDate)
                }

                container.next.setOnClickListener {
                    LLog.debug()

                    // The target is one week after the grid's first cell; for example, a first
                    // cell on the 28th gives the date seven days later.
                    val scrollDate = firstDay.date.plusDays(7)

                    LLog.debug("scrollDate:${scrollDate}")

                    this@Test02Activity.binding.exSevenCalendar.scrollToDate(scrollDate)
                }
            }
        })

        val currentMonth = YearMonth.now()

        val daysOfWeek = daysOfWeekFromLocale()

        // The initial window is one month on each side of the current month: if the current month
        // is June, the range runs from May to July.
        var s: YearMonth = currentMonth.minusMonths(1)
        var e: YearMonth = currentMonth.plusMonths(1)

        this.startYearMonth = s
        this.endYearMonth   = e

        LLog.debug("start:${s}, end:${e}")

        // Weeks start on the locale's first day of the week, which is the first element from
        // daysOfWeekFromLocale.
        this.binding.exSevenCalendar.setup(s, e, daysOfWeek.first())

        // Today lies in the middle month of the window, so neither end of the range is visible at
        // first.
        this.binding.exSevenCalendar.scrollToDate(LocalDate.now())

        // shift the month range when the visible month reaches either end of it
        this.binding.exSevenCalendar.setMonthScrollListener { it: CalendarMonth ->
            LLog.debug("it(CalendarMonth):$it")

            // These are the outer bounds of the whole range: the first day of the start month and
            // the last day of the end month.
            val firstLocalDate: LocalDate = this@Test02Activity.startYearMonth.atDay(1)

            val lastLocalDate: LocalDate = this@Test02Activity.endYearMonth.atEndOfMonth()

            val firstDate: LocalDate = it.weekDays.first().first().date

            val lastDate: LocalDate = it.weekDays.last().last().date

            LLog.debug("S:firstLocalDate:${firstLocalDate}")
            LLog.debug("S:lastLocalDate :${lastLocalDate}")
            LLog.debug("V:firstLocalDate:${firstDate}")
            LLog.debug("V:lastLocalDate :${lastDate}")

            // d0 counts the days from the start of the range to the visible grid's first cell, and
            // d1 counts the days from the grid's last cell to the end of the range. For the middle
            // month both are positive. For the start month the grid begins on or before the
            // range's first day, so d0 <= 0. For the end month it ends on or after the range's
            // last day, so d1 <= 0.
            val d0 = ChronoUnit.DAYS.between(firstLocalDate, firstDate)

            val d1 = ChronoUnit.DAYS.between(lastDate, lastLocalDate)

            LLog.debug("dodo0:$d0")
            LLog.debug("dodo1:$d1")

            // When the end month is visible, the range moves forward by one month; for example,
            // May–July becomes June–August. The calendar then scrolls to the old last day (31
            // July), which now falls in the middle month.
            if (d1 <= 0)
            {
                var s: YearMonth = this@Test02Activity.startYearMonth.plusMonths(1)
                var e: YearMonth = this@Test02Activity.endYearMonth.plusMonths(1)

                this@Test02Activity.startYearMonth = s
                this@Test02Activity.endYearMonth   = e

                LLog.debug("start:${s}, end:${e}")

                this@Test02Activity.binding.exSevenCalendar.updateMonthRange(s, e)

                this@Test02Activity.binding.exSevenCalendar.scrollToDate(lastLocalDate)
            }
            else if (d0 <= 0)
            {
                var s: YearMonth = this@Test02Activity.startYearMonth.minusMonths(1)
                var e: YearMonth = this@Test02Activity.endYearMonth.minusMonths(1)

                this@Test02Activity.startYearMonth = s
                this@Test02Activity.endYearMonth   = e

                LLog.debug("start:${s}, end:${e}")

                this@Test02Activity.binding.exSevenCalendar.updateMonthRange(s, e)

                this@Test02Activity.binding.exSevenCalendar.scrollToDate(firstLocalDate)
            }
        }
    }

    // ------------------------------------------------
    // internal functions
    // ------------------------------------------------

    internal fun getColorCompat(context: Context, color: Int): Int
    {
        // Resolves a colour resource to a colour value; DayViewContainer uses it for its text
        // colours.
        return ContextCompat.getColor(context, color)
    }

    fun daysOfWeekFromLocale(): Array<DayOfWeek>
    {
        // DayOfWeek.values() runs from MONDAY to SUNDAY with ordinals 0 to 6, so the first day's
        // ordinal is where the array is split.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        val daysOfWeek = DayOfWeek.values()

        // Order `daysOfWeek` array so that firstDayOfWeek is at the start.

        return if (firstDayOfWeek != DayOfWeek.MONDAY) {
            // For example, if Sunday (ordinal 6) comes first, rhs is [SUNDAY] and lhs is MONDAY
            // through SATURDAY, giving SUNDAY through SATURDAY; when Monday comes first, the array
            // is returned unchanged.
            val rhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)

            val lhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)

            rhs + lhs

        } else {
            daysOfWeek
        }
    }
}
