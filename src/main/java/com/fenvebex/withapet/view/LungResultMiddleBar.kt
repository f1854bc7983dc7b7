/*
 * A result bar with three numeric fields, each written as plain decimal text by its own setter
 * with no formatting or range check.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenvebex.withapet.databinding.ViewWhereLungResultBarBinding

class LungResultMiddleBar: ConstraintLayout
{
    /** 생성자용 */
    constructor(context: Context):super(context) {}
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {}

    private var binding:ViewWhereLungResultBarBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewWhereLungResultBarBinding.inflate(inflater, this, true)
    }

    // textView01 holds the minimum, textView11 the maximum and textView21 the average; the three
    // setters can be called in any order.
    fun setMin(value:Int) {
        binding.textView01.text = value.toString()
    }

    fun setMax(value:Int) {
        binding.textView11.text = value.toString()
    }

    fun setAvr(value:Int) {
        binding.textView21.text = value.toString()
    }
}
