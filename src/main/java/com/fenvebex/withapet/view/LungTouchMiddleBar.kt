/*
 * A bar with one button passes each tap on that button to an optional listener.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewWhereLungTouchBarBinding

class LungTouchMiddleBar @JvmOverloads constructor(context: Context, attr: AttributeSet? = null): ConstraintLayout(context, attr) {
    private val binding = ViewWhereLungTouchBarBinding.inflate(LayoutInflater.from(context),this,true)
    init {
        binding.button.setOnClickListener {
            // Taps before setListener is called find a null listener and are dropped.
            listener?.onClick()
        }
    }

    private var listener: BasicListener? = null

    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    interface BasicListener {
        fun onClick()
    }
}
