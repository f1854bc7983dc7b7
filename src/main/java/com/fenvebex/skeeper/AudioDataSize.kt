/*
 * Each constant carries its numeric value, 20 or 160, as named.
 */
package com.fenvebex.skeeper

enum class AudioDataSize(val value: Int) {
    data20byte(20),
    data160byte(160),
}
