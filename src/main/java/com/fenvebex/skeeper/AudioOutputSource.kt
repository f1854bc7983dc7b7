package com.fenvebex.skeeper

/**
 * Audio output source (AD) of the left and right outputs, Aos codes.
 */
data class AudioOutputSource(
    val left: Int,
    val right: Int
)
