/*
 * Result classes, each tied to a fixed Int from 0 to 5 in declared order.
 */
package com.fenvebex.withapet.model

enum class MMVDIndex(val value: Int) {
    NORMAL(0), ABNORMAL(1),
    B1(2), B2(3),
    CnD(4), ARTIFACT(5)
}
