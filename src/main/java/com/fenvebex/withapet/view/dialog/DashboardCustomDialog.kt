/*
 * Dialog with no title bar that shows the general dashboard layout and closes from its close
 * button.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import com.fenvebex.withapet.R

class DashboardCustomDialog(context: Context) : Dialog(context) {

    var mType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, or the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_dashboard_general)
        findViewById<Button>(R.id.dialog_title_image_close).setOnClickListener { dismiss() }
    }

    fun setType(type: Int) {
        mType = type
    }
}
