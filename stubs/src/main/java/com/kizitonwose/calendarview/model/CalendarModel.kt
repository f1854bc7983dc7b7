/* Stand-in for CalendarView 1.x (com.kizitonwose.calendarview; the registry serves only 2.x, under
 * another package and API): the days and month pages that the calendar shows. */
package com.kizitonwose.calendarview.model

import java.time.LocalDate
import java.time.YearMonth

/** Whether a shown day belongs to its page's month (or range) or is an in/out day around it. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

/** One page of the calendar: its month and its week rows of seven days. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
