/*
 * Typed copy of TYPE_FIELD through DATA_FIELD, with the same offsets 0 to 4.
 */
package com.fenvebex.skeeper

enum class MessageField(val value: Int) {
    Type(0),
    Id(1),
    Action(2),
    Status(3),
    Data(4);
}
