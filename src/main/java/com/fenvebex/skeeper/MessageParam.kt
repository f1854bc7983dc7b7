package com.fenvebex.skeeper

/**
 * Audio open parameters: the device mode and the negotiated MTU, which picks the frame size.
 */
data class MessageParam(
    val mode: Int,
    val mtuSize: Int
)
