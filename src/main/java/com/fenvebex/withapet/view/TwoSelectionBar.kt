/*
 * A two-item single-choice bar in which each checkable text view has an indicator bar that is
 * shown only under the selected item. A click on either item goes through setItemSelected. That
 * method clears both checks, checks the tapped item and calls the listener, then shows the
 * matching indicator and hides the other one. Re-clicking the checked item repeats the whole path,
 * including the listener call. setItemCheck changes only the check flags and leaves the indicators
 * as they were.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewTwoSelectionBarBinding
import com.fenvebex.withapet.view.TwoSelectionBar.Item.*

class TwoSelectionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs) {
    private var binding: ViewTwoSelectionBarBinding
    // Null until setListener, so early clicks update the view but report nothing.
    private var listener: BasicListener? = null

    enum class Item { N0, N1}

    init {
        // Inflate the layout using view binding
        binding = ViewTwoSelectionBarBinding.inflate(LayoutInflater.from(context), this, true)

        // Set click listeners for the check text and update state accordingly
        binding.textView0.setOnClickListener { setItemSelected(binding.textView0, binding.indicatorBar0, N0) }
        binding.textView1.setOnClickListener { setItemSelected(binding.textView1, binding.indicatorBar1, N1) }
    }

    private fun setItemSelected(textView: CheckedTextView, indicator: View, item: Item) {
        cleanAllCheck()
        textView.isChecked = true
        // The listener runs before the indicators are updated, so during the callback the
        // indicators still show the previous selection.
        listener?.onClick(item)
        // The indicator is compared by reference. Passing indicatorBar1 shows bar 1 and hides bar
        // 0.
        binding.indicatorBar0.visibility = if (indicator == binding.indicatorBar0) VISIBLE else GONE
        binding.indicatorBar1.visibility = if (indicator == binding.indicatorBar1) VISIBLE else GONE
    }

    private fun cleanAllCheck() {
        binding.textView0.isChecked = false
        binding.textView1.isChecked = false
    }

    fun setItemText(item: Item, string: String) { getTextView(item).text = string }
    fun setItemText(item: Item, stringResId: Int) { setItemText(item, resources.getString(stringResId)) }

    // Does not call the listener and does not move the indicator bars.
    fun setItemCheck(item: Item) {
        cleanAllCheck()
        getTextView(item).isChecked = true
    }

    private fun getTextView(item: Item) = when (item) {
        N0 -> binding.textView0
        N1 -> binding.textView1
    }

    // An index of 0 or 1 hides that item with GONE; any other value is ignored. This method never
    // makes an item visible again.
    fun setItemVisibility(idx: Int) {
        when (idx) {
            0 -> binding.textView0.visibility = GONE
            1 -> binding.textView1.visibility = GONE
        }
    }

    fun setListener(listener: BasicListener) { this.listener = listener }

    // Returns N0 when neither item is checked, the same result as when N0 is checked.
    fun getItemCheck(): Item {
        if (binding.textView0.isChecked) return N0
        if (binding.textView1.isChecked) return N1
        return N0
    }

    interface BasicListener { fun onClick(item: Item) }
}
