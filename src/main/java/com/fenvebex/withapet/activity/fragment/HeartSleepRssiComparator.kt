/*
 * Sorts ScanResult elements by RSSI descending, so -40 dBm comes before -70 dBm; an element that
 * is not a ScanResult throws ClassCastException.
 */
package com.fenvebex.withapet.activity.fragment

import android.bluetooth.le.ScanResult

class HeartSleepRssiComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as ScanResult).rssi, (a as ScanResult).rssi)
}
