/*
 * A dialog with no title shows the progressdialog layout on a transparent window, without dimming
 * what is behind it.
 */
package com.fenvebex.withapet.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import com.fenvebex.withapet.R

class ProgressDialog(context:Context): Dialog(context){
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.progressdialog)
        // Back presses and outside touches do not close it, so the caller must dismiss it.
        setCancelable(false)
        // The transparent background leaves only the layout's own content visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
