/*
 * Shows a non-cancelable confirmation popup, gated by a checkbox, that resets process timing on
 * PetProfileActivity. onCreate loads the layout and wires the checkbox and buttons. Confirming
 * with the box ticked calls resetProcessTiming on the activity given through setActivity;
 * otherwise a second alert appears and the popup stays open.
 */
package com.fenvebex.withapet.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.PetProfileActivity
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.view.MyCheckBox

class HeartBeatResetPopupDialog(context: Context) : Dialog(context) {

    private lateinit var checkBox: MyCheckBox
    private lateinit var confirmBtn: AppCompatButton
    private lateinit var cancelBtn: AppCompatButton
    /**
     * Must be set with setActivity before a checked confirm click, or the lateinit access throws.
     */
    private lateinit var mActivity: PetProfileActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_reset_hb_process)

        initCheckBox()
        initButton()
    }

    override fun show() {
        super.show()
        // Applied after showing, so the popup ignores back presses and outside taps.
        setCancelable(false)
    }

    fun setActivity(activity: PetProfileActivity) {
        mActivity = activity
    }

    fun initCheckBox() {
        checkBox = findViewById(R.id.check_reset)
        // The click handler inverts the checked state itself on each click.
        checkBox.setOnClickListener {
            if (checkBox.isChecked) {
                checkBox.isChecked = false
            } else {
                checkBox.isChecked = true
            }
        }
    }
    fun initButton() {
        confirmBtn = findViewById(R.id.confirm_btn)
        cancelBtn = findViewById(R.id.cancel_btn)

        confirmBtn.setOnClickListener {
            if (checkBox.isChecked) {
                mActivity.resetProcessTiming()
                this.dismiss()
            } else {
                // In the unchecked case an untitled, non-cancelable alert appears with a single OK
                // button, which closes only that alert and not this popup.
                val dlg = AlertDialog.Builder(context)
                dlg.setTitle("")
                dlg.setMessage(context.resources.getString(R.string.new_dialog_hb_reset_second_message))
                dlg.setCancelable(false)
                dlg.setPositiveButton(android.R.string.ok) { dialog, _ ->
                    LLog.debug()
                    dialog.dismiss()
                }
                dlg.create().show()
            }
        }
        cancelBtn.setOnClickListener {
            this.dismiss()
        }
    }
}
