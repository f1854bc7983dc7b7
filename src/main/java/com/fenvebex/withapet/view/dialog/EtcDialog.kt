/*
 * Shows a non-cancelable dialog with a text field and OK/Cancel buttons, and hands the entered
 * text to a registered BasicListener. The view binding is inflated in onCreateDialog and the
 * button handlers are attached in onResume, so onCreateDialog must run first. Both buttons hide
 * the keyboard and then dismiss.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.DialogEtcBinding
import com.fenvebex.withapet.model.LLog

class EtcDialog : DialogFragment() {

    init {
        LLog.debug()
        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        isCancelable = false
    }

    private lateinit var binding: DialogEtcBinding
    private var listener: BasicListener? = null

    interface BasicListener {
        fun onClick(text: String)
    }

    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LLog.debug()
        // Throws if the fragment is not attached to an activity.
        return activity?.let { activity ->
            // Use the Builder class for convenient dialog construction
            val builder = AlertDialog.Builder(activity)
            val inflater = requireActivity().layoutInflater
            binding = DialogEtcBinding.inflate(inflater)
            binding.textView.setText(R.string.app_name)
            builder.setView(binding.root)
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        binding.okButton.setOnClickListener {
            LLog.debug()
            // Empty input does nothing and leaves the dialog open. For example, typing "a" calls
            // the listener with "a" and then closes the dialog.
            if (binding.editText.text != null && binding.editText.text!!.length != 0) {
                val str = binding.editText.text.toString()
                listener?.onClick(str)
                hideKeyboard()
                dismiss()
            }
        }
        binding.cancelButton.setOnClickListener {
            LLog.debug()
            hideKeyboard()
            dismiss()
        }
    }

    /**
     * Uses the edit text's window token, so it runs before dismiss while that window is still
     * attached.
     */
    private fun hideKeyboard() {
        val activity = binding.editText.context
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.editText.windowToken, 0)
    }

}
