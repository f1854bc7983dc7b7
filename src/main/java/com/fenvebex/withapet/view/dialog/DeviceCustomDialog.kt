/*
 * Shows device_dialog_layout in a dialog without a title bar, and its close button dismisses it.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import com.fenvebex.withapet.R

class DeviceCustomDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.device_dialog_layout)

        val closeButton: Button = findViewById(R.id.closeButton)
        closeButton.setOnClickListener {
            dismiss()
        }
    }
}
