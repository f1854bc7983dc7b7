/*
 * Maps each of four constants to a byte code from 0 to 3.
 */
package com.fenvebex.skeeper

enum class Aos(val value : Byte) {
    SOUND(0),
    NR_LIB(1),
    MIC_L(2),
    MIC_R(3),
}
