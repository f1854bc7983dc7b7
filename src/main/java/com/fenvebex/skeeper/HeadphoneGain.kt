package com.fenvebex.skeeper

import java.util.ArrayList

/**
 * The gain steps of one headphone mode: size steps, one gain each.
 */
data class HeadphoneGain(
    val size: Int,
    val gains: ArrayList<Int>
)
