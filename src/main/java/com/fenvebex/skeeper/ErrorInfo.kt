package com.fenvebex.skeeper

/**
 * A reply that did not carry data: its message id, its action and the status byte at [3]. Built for
 * NotSupported replies and for the acknowledgements of writes.
 */
data class ErrorInfo(
    val id: Int,
    val action: Int,
    val error: Int
)
