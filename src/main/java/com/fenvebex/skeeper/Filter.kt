/*
 * Mutable value holder for one filter. Its equality and copy cover all three fields.
 */
package com.fenvebex.skeeper

data class Filter(
    var type: Int,
    var frequency: Int,
    var enabled: Boolean
)
