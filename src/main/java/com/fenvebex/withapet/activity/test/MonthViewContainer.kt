/*
 * Holds the views of one month header. The header layout is bound once per view, and the header's
 * title text and its previous and next image views are exposed. Test02Activity's month header
 * binder fills these with a date range and click handlers.
 */
package com.fenvebex.withapet.activity.test

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.kizitonwose.calendarview.ui.ViewContainer
import com.fenvebex.withapet.databinding.IncludeWhereMonthHeaderResourceBinding

class MonthViewContainer(view: View): ViewContainer(view)
{
    // ---------------------------------------------------------------

    val binding = IncludeWhereMonthHeaderResourceBinding.bind(view)

    val textView: AppCompatTextView = this.binding.monthTextView

    val pre: AppCompatImageView = this.binding.preImageView
    val next: AppCompatImageView = this.binding.nextImageView
}
