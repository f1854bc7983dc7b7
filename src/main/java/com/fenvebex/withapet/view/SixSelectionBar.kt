/*
 * Keeps six checkable text items working as a single choice. A click on an unchecked item clears
 * every item, checks the clicked one and reports it to the listener, while a click on the item
 * already checked does nothing. itemCheck reads or sets the choice without going through the
 * listener. setPetMode hides the last four items, leaving N0 and N1.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewSixSelectionBarBinding

class SixSelectionBar@JvmOverloads constructor( context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs){
    private lateinit var binding: ViewSixSelectionBarBinding
    enum class Item{
        N0, N1, N2, N3, N4, N5
    }
    /**
     * Setting clears all six and checks one, without calling the listener. Reading scans N0 to N5
     * and returns the first checked item, or N0 when none is checked, so an empty bar reads the
     * same as N0 selected.
     */
    var itemCheck : Item
        set(item){
            cleanAllCheck()
            getTextView(item).isChecked = true
        }
        get(){
            return when {
                binding.textView0.isChecked -> Item.N0
                binding.textView1.isChecked -> Item.N1
                binding.textView2.isChecked -> Item.N2
                binding.textView3.isChecked -> Item.N3
                binding.textView4.isChecked -> Item.N4
                binding.textView5.isChecked -> Item.N5
                else -> Item.N0
            }
        }

    /**
     * Stays null until setListener is called; clicks before that still move the check but report
     * nothing.
     */
    private var listener: BasicListener? = null
    interface BasicListener {
        fun onClick(item: Item)
    }

    init{
        binding = ViewSixSelectionBarBinding.inflate(LayoutInflater.from(context), this, true)

        // Each of the six handlers repeats this pattern with its own Item. The isChecked guard
        // stops repeat clicks on the current item from firing onClick again.
        binding.textView0.setOnClickListener{
            binding.textView0.let {
                val item = Item.N0
                if(!it.isChecked){
                    // Clearing before checking keeps at most one item checked.
                    cleanAllCheck()
                    it.isChecked = true
                    listener?.onClick(item)
                }
            }
        }
        binding.textView1.setOnClickListener{
            binding.textView1.let {
                val item = Item.N1
                if(!it.isChecked){
                    cleanAllCheck()
                    it.isChecked = true
                    listener?.onClick(item)
                }
            }
        }
        binding.textView2.setOnClickListener{
            binding.textView2.let {
                val item = Item.N2
                if(!it.isChecked){
                    cleanAllCheck()
                    it.isChecked = true
                    listener?.onClick(item)
                }
            }
        }
        binding.textView3.setOnClickListener{
            binding.textView3.let {
                val item = Item.N3
                if(!it.isChecked){
                    cleanAllCheck()
                    it.isChecked = true
                    listener?.onClick(item)
                }
            }
        }
        binding.textView4.setOnClickListener{
            binding.textView4.let {
                val item = Item.N4
                if(!it.isChecked){
                    cleanAllCheck()
                    it.isChecked = true
                    listener?.onClick(item)
                }
            }
        }
        binding.textView5.setOnClickListener{
            binding.textView5.let {
                val item = Item.N5
                if(!it.isChecked){
                    cleanAllCheck()
                    it.isChecked = true
                    listener?.onClick(item)
                }
            }
        }
    }
    private fun cleanAllCheck(){
        binding.textView0.isChecked = false
        binding.textView1.isChecked = false
        binding.textView2.isChecked = false
        binding.textView3.isChecked = false
        binding.textView4.isChecked = false
        binding.textView5.isChecked = false
    }
    /**
     * Maps an Item to its view; the when covers all six values, so it needs no else branch.
     */
    private fun getTextView(item: Item): AppCompatCheckedTextView{
        return when(item){
            Item.N0 -> binding.textView0
            Item.N1 -> binding.textView1
            Item.N2 -> binding.textView2
            Item.N3 -> binding.textView3
            Item.N4 -> binding.textView4
            Item.N5 -> binding.textView5
        }
    }
    fun setItemText(item: Item, text: String){
        getTextView(item).text = text
    }
    fun setListener(listener: BasicListener){
        this.listener = listener
    }
    /**
     * Only visibility changes here: the current check is not moved, and itemCheck can still set
     * any of the hidden N2 to N5.
     */
    fun setPetMode(){
        binding.textView2.visibility = GONE
        binding.textView3.visibility = GONE
        binding.textView4.visibility = GONE
        binding.textView5.visibility = GONE
    }
}
