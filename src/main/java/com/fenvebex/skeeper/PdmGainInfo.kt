/*
 * Wraps a nullable list of PDM gains, so null and empty are separate states.
 */
package com.fenvebex.skeeper

import java.util.ArrayList

data class PdmGainInfo(
    // pdm gains
    var pdmGains: ArrayList<PdmGain>?
)
