package com.fenvebex.skeeper

/**
 * Battery (A3): status byte of the reply, low flag, raw reading (LE16), level and charge status.
 */
data class Battery(
    val err: Int,
    val low: Int,
    val raw: Int,
    val level: Int,
    val status: Int
)
