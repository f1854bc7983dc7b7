package com.fenvebex.skeeper

/**
 * The microphone (PDM) gains of one mode, left and right.
 */
data class PdmGain(
    val left: Int,
    val right: Int
)
