/*
 * Fires on the Timer's background thread and reports a BLE scan timeout to the HeartSleepFragment
 * facade.
 */
package com.fenvebex.withapet.activity.fragment

import java.util.TimerTask

class HeartSleepBleScanTimerTask(private val fragment: HeartSleepFragment) : TimerTask() {
    override fun run() {
        fragment.eventFacade.onBleScanTimeout()
    }
}
