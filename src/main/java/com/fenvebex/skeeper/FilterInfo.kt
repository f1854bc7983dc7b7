package com.fenvebex.skeeper

import java.util.ArrayList

/**
 * Filter (A6) reply. A write acknowledgement carries only action and status; bands is then null.
 */
data class FilterInfo(
    val action: Int,
    val status: Byte,
    val mode: Int,
    val gain: Int,
    val size: Int,
    val bands: ArrayList<Filter>?
)
