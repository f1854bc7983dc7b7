/*
 * Pairs each compression constant with its integer code, None 0 and Adpcm 1.
 */
package com.fenvebex.skeeper

enum class AudioCompression(val value: Int) {
    None(0x00),
    Adpcm(0x01),
}
