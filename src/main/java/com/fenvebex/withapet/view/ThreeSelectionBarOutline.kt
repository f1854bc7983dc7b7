/*
 * A three-item single-choice bar built from an outline-styled layout, with one checked text view
 * at a time. Clicks follow the same path: an unchecked item clears all checks, becomes checked and
 * is reported to the listener, while re-clicking the checked item is ignored. Setters change text,
 * check, visibility and text size from code without firing the listener. The check state lives
 * only in the views, and getItemCheck reads it back.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewThreeSelectionBarOutlineBinding

class ThreeSelectionBarOutline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs) {
    private var binding: ViewThreeSelectionBarOutlineBinding

    /**
     * Null until setListener. A null listener does not stop the check from moving on click.
     */
    private var listener: BasicListener? = null

    enum class Item { N0, N1, N2 }

    init {
        // Inflate the layout using view binding
        binding = ViewThreeSelectionBarOutlineBinding.inflate(LayoutInflater.from(context), this, true)

        // Set click listeners for the check text and update state accordingly
        binding.textView0.setOnClickListener {
            // Skips everything when the tapped item is already checked, so repeated taps give no
            // duplicate callbacks.
            if (!binding.textView0.isChecked) {
                // The other views must be unchecked before this one is checked, or two items could
                // show as selected.
                cleanAllCheck()
                binding.textView0.isChecked = true
                listener?.onClick(Item.N0)
            }
        }
        binding.textView1.setOnClickListener {
            if (!binding.textView1.isChecked) {
                cleanAllCheck()
                binding.textView1.isChecked = true
                listener?.onClick(Item.N1)
            }
        }
        binding.textView2.setOnClickListener {
            if (!binding.textView2.isChecked) {
                cleanAllCheck()
                binding.textView2.isChecked = true
                listener?.onClick(Item.N2)
            }
        }
    }

    private fun cleanAllCheck() {
        binding.textView0.isChecked = false
        binding.textView1.isChecked = false
        binding.textView2.isChecked = false
    }

    fun setItemText(item: Item, text: String) { getTextView(item).text = text }
    /**
     * Converts the resource id through resources.getString before setting the text.
     */
    fun setItemText(item: Item, id: Int) { setItemText(item, resources.getString(id)) }

    /**
     * A programmatic selection; unlike a click it does not reach the listener.
     */
    fun setItemCheck(item: Item) {
        cleanAllCheck()
        getTextView(item).isChecked = true
    }

    /**
     * With false the item becomes GONE and gives up its space, but its checked flag stays as it
     * was.
     */
    fun setItemShowed(item: Item, isShewed: Boolean) {
        getTextView(item).visibility = if (isShewed) VISIBLE else GONE
    }

    /**
     * Returns the first checked view in N0, N1, N2 order, or N0 when none is checked.
     */
    fun getItemCheck(): Item {
        if (binding.textView0.isChecked) return Item.N0
        if (binding.textView1.isChecked) return Item.N1
        if (binding.textView2.isChecked) return Item.N2
        return Item.N0
    }

    fun getItemN2String() = binding.textView2.text.toString()

    private fun getTextView(item: Item) = when (item) {
        Item.N0 -> binding.textView0
        Item.N1 -> binding.textView1
        Item.N2 -> binding.textView2
    }

    fun setListener(listener: BasicListener) { this.listener = listener }

    /**
     * TextView.setTextSize(Float) takes the value in scaled sp units, and it is applied to all
     * three items alike.
     */
    fun setTextSize(textSize: Float) {
        binding.textView0.setTextSize(textSize)
        binding.textView1.setTextSize(textSize)
        binding.textView2.setTextSize(textSize)
    }

    interface BasicListener { fun onClick(item: Item) }
}
