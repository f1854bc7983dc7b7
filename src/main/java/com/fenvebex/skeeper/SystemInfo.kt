package com.fenvebex.skeeper

/**
 * System info (A0) fields, ASCII with NULs stripped; userMem is the raw 16 bytes.
 */
data class SystemInfo(
    val productName: String,
    val modelName: String,
    val firmwareVer: String,
    val protocolVer: String,
    val userStr: String,
    val userMem: ByteArray
)
