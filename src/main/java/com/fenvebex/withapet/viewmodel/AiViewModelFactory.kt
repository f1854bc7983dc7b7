/*
 * Builds AiViewModel for a ViewModelProvider, handing it the activity this factory was given; any
 * other request throws IllegalArgumentException.
 */
package com.fenvebex.withapet.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the AiViewModel, which needs the activity it works for. */
class AiViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for AiViewModel or any supertype of it, so asking for plain ViewModel also yields
        // an AiViewModel.
        if (modelClass.isAssignableFrom(AiViewModel::class.java)) {
            return AiViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
