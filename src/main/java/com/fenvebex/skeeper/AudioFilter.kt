/*
 * Two filter constants, None and Set, with integer codes 0 and 1.
 */
package com.fenvebex.skeeper

enum class AudioFilter(val value: Int) {
    None(0x00),
    Set(0x01),
}
