/* Stand-in for CalendarView 1.x (com.kizitonwose.calendarview; the registry serves only 2.x, under
 * another package and API): a day cell size in px. */
package com.kizitonwose.calendarview.utils

data class Size(val width: Int, val height: Int)
