package com.fenvebex.skeeper

/**
 * Byte [0] of every message from the device: a reply to a command, or a notification the device
 * sends on its own.
 */
enum class MessageType(val value: Int) {
    Response(0x01),
    Notification(0x02);
}
