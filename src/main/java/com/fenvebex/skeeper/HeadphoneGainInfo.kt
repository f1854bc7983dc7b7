/*
 * Wraps a nullable list of headphone gains, so a null list and an empty list are separate states.
 */
package com.fenvebex.skeeper

import java.util.ArrayList

data class HeadphoneGainInfo(
    // headphone gains
    var headphoneGains: ArrayList<HeadphoneGain>?
)
