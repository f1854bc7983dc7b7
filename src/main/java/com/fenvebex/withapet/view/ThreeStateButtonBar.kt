/*
 * Shows exactly one of five buttons, each tied to an AuscultationState, so the bar reflects one
 * stage at a time. It starts with only the start button visible. A click reports the button's
 * state to the listener but does not change what is shown. The caller must call setState to move
 * the bar to another button. setState hides every button and then shows the one that matches the
 * state.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.databinding.ViewThreeStateButtonBarBinding
import com.fenvebex.withapet.model.AppData.AuscultationState
import com.fenvebex.withapet.model.AppData.AuscultationState.*

class ThreeStateButtonBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs) {
    private var binding: ViewThreeStateButtonBarBinding

    // Null until setListener. Until then, button clicks are dropped.
    private var listener: BasicListener? = null

    init {
        // Inflate the layout using view binding
        binding = ViewThreeStateButtonBarBinding.
                    inflate(LayoutInflater.from(context), this, true)

        // Set initial visibility states
        hideAll()
        // hideAll runs first so that the start button is the only one visible at creation.
        binding.startButton.visibility = VISIBLE

        // Set click listeners for each state button
        binding.startButton.setOnClickListener {
            listener?.onClick(Start)
        }
        binding.recordButton.setOnClickListener {
            // The record button maps to RealTime; it has no state of its own.
            listener?.onClick(RealTime)
        }
        binding.doneButton.setOnClickListener {
            listener?.onClick(Done)
        }
        binding.ingButton.setOnClickListener {
            listener?.onClick(Ing)
        }
        binding.aiButton.setOnClickListener {
            listener?.onClick(AI)
        }
    }

    // Only changes visibility; button text and listeners stay as they were.
    private fun hideAll() {
        binding.startButton.visibility = GONE
        binding.recordButton.visibility = GONE
        binding.ingButton.visibility = GONE
        binding.doneButton.visibility = GONE
        binding.aiButton.visibility = GONE
    }

    // The when is used as an expression, so it must cover every AuscultationState constant, and
    // each state picks exactly one button to show.
    fun setState(state: AuscultationState) {
        hideAll()
        when (state) {
            Start -> binding.startButton
            RealTime -> binding.recordButton
            Ing -> binding.ingButton
            Done -> binding.doneButton
            AI -> binding.aiButton
        }.visibility = VISIBLE
    }

    fun setListener(listener: BasicListener) { this.listener = listener }

    interface BasicListener { fun onClick(state: AuscultationState) }

    // Only the start button's text can be changed here. The text survives later setState calls
    // because hiding does not touch it.
    fun setStartButtonText(text: String) {
        binding.startButton.text = text
    }
}
