package com.fenvebex.skeeper

/**
 * Settings1 (A2): the mode at [4] and the volume at [5].
 */
data class Settings1(
    val mode: Int,
    val volume: Int
)
