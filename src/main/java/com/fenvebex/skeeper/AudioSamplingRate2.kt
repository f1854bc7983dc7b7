/*
 * Three sampling-rate constants with integer codes 0, 1 and 2.
 */
package com.fenvebex.skeeper

enum class AudioSamplingRate2(val value: Int) {
    sr32_adpcm(0x00),
    sr8_adpcm(0x01),
    sr8(0x02),
}
