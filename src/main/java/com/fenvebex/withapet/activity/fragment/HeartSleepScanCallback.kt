/*
 * Collects BLE scan results for devices whose name contains WP-100, ignoring case, into the
 * HeartSleepFragment facade's scanResults list. Results with a null name are dropped, and scan
 * failures are only logged.
 */
package com.fenvebex.withapet.activity.fragment

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import timber.log.Timber

class HeartSleepScanCallback(private val eventFacade: HeartSleepFragment.EventFacadeByOne) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val name: String? = result.device.name
        if (name == null || !name.contains("WP-100", true)) {
            return
        }
        // The search and update run as one step for any code synchronizing on the same list. A
        // repeat address replaces the stored result, so the entry keeps the latest RSSI, while a
        // new address is appended and logged once.
        synchronized(eventFacade.scanResults) {
            var idx = -1
            for (i in 0 until eventFacade.scanResults.size) {
                if (eventFacade.scanResults[i].device.address == result.device.address) {
                    idx = i
                    break
                }
            }

            if (idx != -1) {
                eventFacade.scanResults.set(idx, result)
            } else {
                eventFacade.scanResults.add(result)
                val device = result.device
                Timber.i("Found BLE device! Name: ${device.name ?: "Unnamed"}, address: ${device.address} ${result.rssi} dBm")
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        Timber.e("onScanFailed: code " + errorCode)
    }
}
