/*
 * Two status constants, NONE and STOPPED, with integer codes 0 and 1.
 */
package com.fenvebex.skeeper

enum class AudioStatus(val value: Int) {
    NONE(0x00),
    STOPPED(0x01),
}
