/*
 * Fires on the Timer's background thread and reports a BLE scan timeout to the
 * HeartStabilityFragment facade.
 */
package com.fenvebex.withapet.activity.fragment

import java.util.TimerTask

class HeartStabilityBleScanTimerTask(private val fragment: HeartStabilityFragment) : TimerTask() {
    override fun run() {
        fragment.eventFacade.onBleScanTimeout()
    }
}
