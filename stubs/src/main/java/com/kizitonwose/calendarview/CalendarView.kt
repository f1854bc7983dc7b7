/* Stand-in for CalendarView 1.x (com.kizitonwose.calendarview; the registry serves only 2.x, under
 * another package and API): a RecyclerView of month pages. Each page shows the month header (if a
 * header layout is set) and its week rows of day cells, created and filled by monthHeaderBinder and
 * dayBinder. The layout sets it up with these attributes, read by name:
 * cv_dayViewResource, cv_monthHeaderResource (layouts), cv_orientation (horizontal 0, vertical 1),
 * cv_scrollMode (continuous 0, paged 1), cv_maxRowCount (1..6 week rows a page) and cv_hasBoundaries
 * (false: the weeks run on across months, as in a week calendar). */
package com.kizitonwose.calendarview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var dayViewResource = 0
    private var monthHeaderResource = 0
    private var orientationValue = VERTICAL
    private var maxRowCount = 6
    private var hasBoundaries = true
    private var paged = false

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var months: List<CalendarMonth> = emptyList()
    private var visibleMonth: CalendarMonth? = null

    // The Java-style setters below (setDaySize ...) serve callers that use that form.
    var daySize: Size = SIZE_SQUARE
        @JvmName("updateDaySize") set(value) {
            field = value
            invalidateViewHolders()
        }

    var dayBinder: DayBinder<*>? = null
        @JvmName("updateDayBinder") set(value) {
            field = value
            invalidateViewHolders()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        @JvmName("updateMonthHeaderBinder") set(value) {
            field = value
            invalidateViewHolders()
        }

    /** Called with the first visible page whenever it changes. */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
        @JvmName("updateMonthScrollListener") set

    fun setDaySize(size: Size) {
        daySize = size
    }

    fun setDayBinder(binder: DayBinder<*>?) {
        dayBinder = binder
    }

    fun setMonthHeaderBinder(binder: MonthHeaderFooterBinder<*>?) {
        monthHeaderBinder = binder
    }

    fun setMonthScrollListener(listener: ((CalendarMonth) -> Unit)?) {
        monthScrollListener = listener
    }

    init {
        // Attributes are matched here by raw name on the layout's own attribute set, so values the
        // library would take from a style or theme are not applied, and library attributes other
        // than these six, such as cv_monthFooterResource, cv_inDateStyle or cv_outDateStyle, are
        // ignored.
        if (attrs != null) for (i in 0 until attrs.attributeCount) {
            // An out-of-range cv_maxRowCount is clamped into 1..6 here, whereas the library's
            // maxRowCount setter throws IllegalArgumentException for such a value.
            when (attrs.getAttributeName(i)) {
                "cv_dayViewResource" -> dayViewResource = attrs.getAttributeResourceValue(i, 0)
                "cv_monthHeaderResource" -> monthHeaderResource = attrs.getAttributeResourceValue(i, 0)
                "cv_orientation" -> orientationValue = attrs.getAttributeIntValue(i, VERTICAL)
                "cv_scrollMode" -> paged = attrs.getAttributeIntValue(i, 0) == 1
                "cv_maxRowCount" -> maxRowCount = attrs.getAttributeIntValue(i, 6).coerceIn(1, 6)
                "cv_hasBoundaries" -> hasBoundaries = attrs.getAttributeBooleanValue(i, true)
            }
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrollListenerIfNeeded()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        months = buildMonths()
        layoutManager = object : LinearLayoutManager(context, orientationValue, false) {
            override fun onLayoutCompleted(state: State?) {
                super.onLayoutCompleted(state)
                post { notifyMonthScrollListenerIfNeeded() }
            }
        }
        if (paged && onFlingListener == null) PagerSnapHelper().attachToRecyclerView(this)
        adapter = CalendarAdapter()
    }

    fun updateMonthRange(startMonth: YearMonth, endMonth: YearMonth) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        months = buildMonths()
        adapter?.notifyDataSetChanged()
    }

    fun scrollToDate(date: LocalDate) {
        val position = pageOf(date)
        if (position < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, -dayOffset(position, date))
    }

    fun smoothScrollToDate(date: LocalDate) {
        val position = pageOf(date)
        if (position < 0) return
        val page = layoutManager?.findViewByPosition(position)
        when {
            page == null -> smoothScrollToPosition(position)
            orientationValue == HORIZONTAL -> smoothScrollBy(page.left + dayOffset(position, date) - paddingLeft, 0)
            else -> smoothScrollBy(0, page.top - paddingTop)
        }
    }

    /** Rebinds the page(s) showing this date. */
    fun notifyDateChanged(date: LocalDate) {
        months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> week.any { it.date == date } }) adapter?.notifyItemChanged(index)
        }
    }

    fun findFirstVisibleMonth(): CalendarMonth? {
        val lm = layoutManager as? LinearLayoutManager ?: return null
        val position = lm.findFirstCompletelyVisibleItemPosition().takeIf { it != NO_POSITION }
            ?: lm.findFirstVisibleItemPosition()
        return months.getOrNull(position)
    }

    fun findLastVisibleMonth(): CalendarMonth? {
        val lm = layoutManager as? LinearLayoutManager ?: return null
        val position = lm.findLastCompletelyVisibleItemPosition().takeIf { it != NO_POSITION }
            ?: lm.findLastVisibleItemPosition()
        return months.getOrNull(position)
    }

    fun findFirstVisibleDay(): CalendarDay? = visibleDays().firstOrNull()

    fun findLastVisibleDay(): CalendarDay? = visibleDays().lastOrNull()

    /** The days whose cells are on screen, in page and cell order. */
    private fun visibleDays(): List<CalendarDay> {
        val bounds = Rect(0, 0, width, height)
        val rect = Rect()
        val days = ArrayList<CalendarDay>()
        val children = (0 until childCount).map { getChildAt(it) }.sortedBy { getChildAdapterPosition(it) }
        for (child in children) {
            val month = months.getOrNull(getChildAdapterPosition(child)) ?: continue
            val holder = getChildViewHolder(child) as PageHolder
            month.weekDays.forEachIndexed { row, week ->
                week.forEachIndexed { column, day ->
                    val cell = holder.cells[row][column].first
                    cell.getDrawingRect(rect)
                    offsetDescendantRectToMyCoords(cell, rect)
                    if (cell.isShown && rect.width() > 0 && rect.height() > 0 && Rect.intersects(rect, bounds)) days += day
                }
            }
        }
        return days
    }

    private fun notifyMonthScrollListenerIfNeeded() {
        val month = findFirstVisibleMonth() ?: return
        if (month != visibleMonth) {
            visibleMonth = month
            monthScrollListener?.invoke(month)
        }
    }

    /** The page showing the date, preferring one that owns it. */
    private fun pageOf(date: LocalDate): Int {
        val owned = months.indexOfFirst { m -> m.weekDays.any { w -> w.any { it.date == date && it.owner == DayOwner.THIS_MONTH } } }
        return if (owned >= 0) owned else months.indexOfFirst { m -> m.weekDays.any { w -> w.any { it.date == date } } }
    }

    /** How far the date's cell is from the start of its page, when cells have a fixed width. */
    private fun dayOffset(position: Int, date: LocalDate): Int {
        if (orientationValue != HORIZONTAL || daySize.width <= 0) return 0
        val column = months[position].weekDays.firstNotNullOfOrNull { w -> w.indexOfFirst { it.date == date }.takeIf { it >= 0 } } ?: 0
        return column * daySize.width
    }

    private fun buildMonths(): List<CalendarMonth> {
        val start = startMonth ?: return emptyList()
        val end = endMonth ?: return emptyList()
        val pages = ArrayList<CalendarMonth>()
        if (hasBoundaries) {
            var month = start
            while (month <= end) {
                weeks(month.atDay(1), month.atEndOfMonth()).chunked(maxRowCount).forEach { pages += CalendarMonth(month, it) }
                month = month.plusMonths(1)
            }
        } else {
            weeks(start.atDay(1), end.atEndOfMonth()).chunked(maxRowCount).forEach { rows ->
                val first = rows.flatten().first { it.owner == DayOwner.THIS_MONTH }
                pages += CalendarMonth(YearMonth.from(first.date), rows)
            }
        }
        return pages
    }

    /** Whole weeks from the one holding first to the one holding last; days outside are in/out days. */
    private fun weeks(first: LocalDate, last: LocalDate): List<List<CalendarDay>> {
        var day = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        while (day <= last) {
            weeks += (0L until 7L).map {
                val date = day.plusDays(it)
                val owner = when {
                    date < first -> DayOwner.PREVIOUS_MONTH
                    date > last -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
            day = day.plusDays(7)
        }
        return weeks
    }

    /** Recreates the pages, so new binders or sizes take effect. */
    private fun invalidateViewHolders() {
        if (adapter == null) return
        val position = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: NO_POSITION
        adapter = CalendarAdapter()
        if (position != NO_POSITION) scrollToPosition(position)
    }

    private class PageHolder(
        root: View,
        val header: ViewContainer?,
        val rows: List<View>,
        val cells: List<List<Pair<View, ViewContainer?>>>
    ) : ViewHolder(root)

    @Suppress("UNCHECKED_CAST")
    private inner class CalendarAdapter : Adapter<PageHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val inflater = LayoutInflater.from(context)
            val autoWidth = daySize.width <= 0
            val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            page.layoutParams = LayoutParams(
                if (autoWidth || orientationValue == VERTICAL) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            var header: ViewContainer? = null
            if (monthHeaderResource != 0) {
                val view = inflater.inflate(monthHeaderResource, page, false)
                page.addView(view)
                header = monthHeaderBinder?.create(view)
            }
            val rows = ArrayList<View>()
            val cells = (0 until maxRowCount).map {
                val row = LinearLayout(context)
                page.addView(row, LinearLayout.LayoutParams(
                    if (autoWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                rows += row
                (0 until 7).map {
                    // Without cv_dayViewResource each cell is a blank View here, whereas the
                    // library fails with an IllegalStateException when that attribute is not set.
                    val cell = if (dayViewResource != 0) inflater.inflate(dayViewResource, row, false) else View(context)
                    row.addView(cell, LinearLayout.LayoutParams(
                        if (autoWidth) 0 else daySize.width,
                        if (daySize.height <= 0) ViewGroup.LayoutParams.WRAP_CONTENT else daySize.height,
                        if (autoWidth) 1f else 0f
                    ))
                    cell to dayBinder?.create(cell)
                }
            }
            return PageHolder(page, header, rows, cells)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val month = months[position]
            holder.header?.let { (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?)?.bind(it, month) }
            holder.rows.forEachIndexed { index, row ->
                val week = month.weekDays.getOrNull(index)
                row.visibility = if (week == null) View.GONE else View.VISIBLE
                week?.forEachIndexed { column, day ->
                    holder.cells[index][column].second?.let { (dayBinder as DayBinder<ViewContainer>?)?.bind(it, day) }
                }
            }
        }
    }

    companion object {
        /**
         * In the library, this size makes each cell a seventh of the calendar's width and exactly
         * as tall as it is wide; here such a cell takes a seventh of its row's width but only the
         * height its content wraps to.
         */
        private val SIZE_SQUARE = Size(Int.MIN_VALUE, Int.MIN_VALUE)

        /** Cells as wide as a seventh of the calendar, of the given height (px). */
        fun sizeAutoWidth(height: Int) = Size(Int.MIN_VALUE, height)
    }
}
