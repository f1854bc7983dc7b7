/*
 * Five sampling-rate constants mapped to integer codes 0 through 4.
 */
package com.fenvebex.skeeper

enum class AudioSamplingRate(val value: Int) {
    None(0x00),
    Hertz16k(0x01),
    Hertz8k(0x02),
    Hertz4k(0x03),
    Hertz3_2k(0x04),
}
