/*
 * Two status constants, NONE and DISCONNECTED, with integer codes 0 and 1.
 */
package com.fenvebex.skeeper

enum class BleStatus(val value: Int) {
    NONE(0x00),
    DISCONNECTED(0x01),
}
