/*
 * Five mode constants with integer codes 0 through 4, None to Max.
 */
package com.fenvebex.skeeper

enum class AudioMode(val value: Int) {
    None(0x00),
    Heart(0x01),
    Fetus(0x02),
    Lung(0x03),
    Max(0x04)
}
