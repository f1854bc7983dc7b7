/*
 * Numeric identifiers for the two notification sources, 0x00 and 0x01.
 */
package com.fenvebex.skeeper

enum class NotificationId(val value: Int) {
    AUDIO(0x00),
    BLE(0x01);
}
