/*
 * A ConstraintLayout that inflates three checkable text views and works them as a single-choice
 * bar. A click on an unchecked item clears every check, checks that item and then tells the
 * listener which Item was picked. A click on the item that is already checked does nothing.
 * setItemCheck moves the check from code without calling the listener, and getItemCheck reads the
 * check back from the views.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewThreeSelectionBarBinding

class ThreeSelectionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs) {
    private var binding: ViewThreeSelectionBarBinding

    /**
     * Stays null until setListener is called, so clicks before that still move the check but
     * report to no one.
     */
    private var listener: BasicListener? = null

    enum class Item { N0, N1, N2 }

    init {
        // Inflate the layout using view binding
        binding = ViewThreeSelectionBarBinding.inflate(LayoutInflater.from(context), this, true)

        // Set click listeners for the check text and update state accordingly
        binding.textView0.setOnClickListener {
            // This guard makes the listener fire only when the selection actually changes.
            if (!binding.textView0.isChecked) {
                // Clearing first keeps at most one item checked.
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

    /**
     * Only resets the check flags and never notifies the listener.
     */
    private fun cleanAllCheck() {
        binding.textView0.isChecked = false
        binding.textView1.isChecked = false
        binding.textView2.isChecked = false
    }

    fun setItemText(item: Item, text: String) { getTextView(item).text = text }
    /**
     * Resolves a string resource id and then uses the String overload.
     */
    fun setItemText(item: Item, id: Int) { setItemText(item, resources.getString(id)) }

    /**
     * Checks the item even if it is already checked, and never calls the listener.
     */
    fun setItemCheck(item: Item) {
        cleanAllCheck()
        getTextView(item).isChecked = true
    }

    /**
     * GONE also removes the item's space from the layout. A hidden item keeps its checked flag, so
     * getItemCheck can still return it.
     */
    fun setItemShowed(item: Item, isShewed: Boolean) {
        getTextView(item).visibility = if (isShewed) VISIBLE else GONE
    }

    /**
     * Tests run in N0, N1, N2 order. When nothing is checked it falls back to N0, so callers
     * cannot tell "none" apart from N0.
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

    interface BasicListener { fun onClick(item: Item) }
}
