package com.fenvebex.skeeper

/**
 * Headerless 4-bit IMA (DVI) ADPCM: two samples a byte, low nibble first. The predictor and the
 * step index carry over from one decode to the next until reset().
 */
object ImaAdpcm {
    private val INDEX_TABLE = intArrayOf(-1, -1, -1, -1, 2, 4, 6, 8)

    private val STEP_TABLE = intArrayOf(
        7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
        50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
        337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552,
        1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484,
        7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385,
        24623, 27086, 29794, 32767
    )

    private var predictor = 0
    private var index = 0

    @Synchronized
    fun reset() {
        predictor = 0
        index = 0
    }

    /**
     * Decodes every byte of src into dst from dstOffset on; returns the number of samples written
     * (src.size * 2).
     */
    @Synchronized
    fun decode(src: ByteArray, dst: ShortArray, dstOffset: Int): Int {
        var o = dstOffset
        for (b in src) {
            dst[o++] = decodeNibble(b.toInt() and 0x0F)
            dst[o++] = decodeNibble((b.toInt() shr 4) and 0x0F)
        }
        return o - dstOffset
    }

    private fun decodeNibble(nibble: Int): Short {
        val step = STEP_TABLE[index]
        var diff = step shr 3
        if (nibble and 4 != 0) diff += step
        if (nibble and 2 != 0) diff += step shr 1
        if (nibble and 1 != 0) diff += step shr 2
        predictor = if (nibble and 8 != 0) predictor - diff else predictor + diff
        predictor = predictor.coerceIn(-32768, 32767)
        index = (index + INDEX_TABLE[nibble and 7]).coerceIn(0, STEP_TABLE.size - 1)
        return predictor.toShort()
    }
}
