/*
 * Status codes: 0 when the request is OK, 1 when it is not supported.
 */
package com.fenvebex.skeeper

enum class MessageStatus(val value: Int) {
    Ok(0),
    NotSupported(1);
}
