/*
 * A card with an on/off toggle whose checked state and ON/OFF label are kept in step by setOn,
 * starting as OFF.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewBluetoothCardBinding

class BluetoothCard: ConstraintLayout {

    private var binding:ViewBluetoothCardBinding

    constructor(context: Context):super(context) {}
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {}

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewBluetoothCardBinding.inflate(inflater, this, true)

        // Starts in the off state so the label is filled in even if setOn is never called.
        setOn(false)
    }


    /** isOn에 따라 CheckedTextView의 텍스트를 변경한다. */
    fun setOn(isOn:Boolean) {
        // The checked state is set together with the text, so after any call the two agree.
        binding.bluetoothCheckedTextView.isChecked = isOn
        if(isOn)binding.bluetoothCheckedTextView.text = resources.getText(R.string.all_ON)
        else binding.bluetoothCheckedTextView.text = resources.getText(R.string.all_OFF)
    }
}
