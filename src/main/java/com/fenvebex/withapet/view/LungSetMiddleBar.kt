/*
 * Two rows of toggle buttons, one with two choices and one with three, are wrapped into a single
 * bar that reports the choices as enum values. Each row's checked callback maps the checked
 * button's id to a Group0Item or Group1Item value and passes it to the listener set with
 * setListener. The setGroup0ItemCheck and setGroup1ItemCheck methods go the other way, turning an
 * enum value into its button and checking it from code.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewWhereLungSetBarBinding

class LungSetMiddleBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet)   {

    private val binding = ViewWhereLungSetBarBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        addListener()
    }

    private fun addListener() {
        // Only check events are reported; callbacks with isChecked false are ignored. An id that
        // matches neither button falls back to N0.
        binding.toggleGroup0.addOnButtonCheckedListener{_, checkedId, isChecked ->
            if(isChecked){
                val item = when(checkedId){
                    binding.button00.id -> {
                        Group0Item.N0
                    }
                    binding.button01.id -> {
                        Group0Item.N1
                    }
                    else -> Group0Item.N0
                }
                // The listener is null until setListener is called, so any earlier selection is
                // dropped and not queued.
                listener?.onGroup0ItemChecked(item)
            }
        }

        // This works the same as the first row, with three buttons; an unmatched id again falls
        // back to N0.
        binding.toggleGroup1.addOnButtonCheckedListener{_, checkedId, isChecked ->
            if(isChecked){
                val item  =when(checkedId){
                    binding.button10.id -> { Group1Item.N0}
                    binding.button11.id -> { Group1Item.N1}
                    binding.button12.id -> { Group1Item.N2}
                    else -> {Group1Item.N0}
                }
                listener?.onGroup1ItemChecked(item)
            }
        }
    }

    private fun removeListener() {

    }

    fun setGroup0ItemCheck(item: Group0Item){
        removeListener()
        // This when lists every enum value, so adding a value to Group0Item will not compile until
        // a button is chosen for it here.
        val button = when(item){
            Group0Item.N0 -> binding.button00
            Group0Item.N1 -> binding.button01
        }
        button.isChecked = true
        addListener()
    }

    fun setGroup1ItemCheck(item: Group1Item){
        removeListener()
        val button = when(item){
            Group1Item.N0 -> binding.button10
            Group1Item.N1 -> binding.button11
            Group1Item.N2 -> binding.button12
        }
        button.isChecked = true
        addListener()
    }

    /**
     * Only one listener is held; each call to setListener replaces the one before.
     */
    private var listener: BasicListener? = null

    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    enum class Group0Item{
        N0, N1
    }
    enum class Group1Item{
        N0, N1, N2
    }

    interface BasicListener{
        fun onGroup0ItemChecked(item: Group0Item)
        fun onGroup1ItemChecked(item: Group1Item)
    }
}
