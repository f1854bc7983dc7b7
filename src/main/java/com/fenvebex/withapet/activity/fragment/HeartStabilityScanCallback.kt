/*
 * Collects BLE scan results into the HeartStabilityFragment facade's scanResults list, one entry
 * per device address. A later result replaces an earlier one, only new devices are logged, and
 * scan failures are only logged.
 */
package com.fenvebex.withapet.activity.fragment

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import timber.log.Timber

class HeartStabilityScanCallback(private val eventFacade: HeartStabilityFragment.EventFacadeByOne) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        // Only a readable name without WP-100 (case-insensitive) returns early. If reading or
        // matching the name throws, as with a null name, the exception is swallowed and the result
        // is still stored below.
        try {
            val name = result.device.name
            if (!name.contains("WP-100", true)) {
                return
            }
        } catch (e: Exception) {

        }
        // The search and update run under the list's lock, so they act as one step for any code
        // synchronizing on the same list.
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
