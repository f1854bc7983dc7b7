/*
 * Puts eight buttons from an inflated binding into this LinearLayoutCompat and passes each
 * button's click to the matching method of one optional listener. The listener is read when a
 * click happens, so it can be set, replaced or cleared with setListener at any time.
 */
package com.fenvebex.withapet.view.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenvebex.withapet.databinding.ViewDebugbarBinding

class DebugBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): LinearLayoutCompat(context, attrs) {

    /**
     * When this is null, clicks are ignored.
     */
    private var listener: BasicListener? = null

    /**
     * Passing this as parent with attachToParent true adds the inflated views straight into this
     * bar as children.
     */
    private val binding = ViewDebugbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.button1.setOnClickListener {
            listener?.onClicked1()
        }
        binding.button2.setOnClickListener {
            listener?.onClicked2()
        }
        binding.button3.setOnClickListener {
            listener?.onClicked3()
        }
        binding.button4.setOnClickListener {
            listener?.onClicked4()
        }
        binding.button5.setOnClickListener {
            listener?.onClicked5()
        }
        binding.button6.setOnClickListener {
            listener?.onClicked6()
        }
        binding.button7.setOnClickListener {
            listener?.onClicked7()
        }
        binding.button8.setOnClickListener {
            listener?.onClicked8()
        }
    }

    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }

    /**
     * Each method is called by the button with the same number, so button1 calls onClicked1 and
     * button8 calls onClicked8.
     */
    interface BasicListener {
        fun onClicked1()
        fun onClicked2()
        fun onClicked3()
        fun onClicked4()
        fun onClicked5()
        fun onClicked6()
        fun onClicked7()
        fun onClicked8()
    }
}
