/*
 * Fires on the Timer's background thread and reports the real-time scan timeout to the
 * HeartStabilityFragment facade.
 */
package com.fenvebex.withapet.activity.fragment

import java.util.TimerTask

class HeartStabilityRealTimeScanTimerTask(private val fragment: HeartStabilityFragment) : TimerTask() {
    override fun run() {
        fragment.eventFacade.onBleScanTimeoutRealTime()
    }
}
