/*
 * Action codes 0 to 8 in declaration order, so each value equals its ordinal.
 */
package com.fenvebex.skeeper

enum class MessageAction(val value: Int) {
    None(0),
    Read(1),
    Write(2),
    Open(3),
    Close(4),
    Cancel(5),
    Transfer(6),
    Update(7),
    Report(8);
}
