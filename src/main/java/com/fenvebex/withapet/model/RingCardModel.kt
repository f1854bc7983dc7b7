/*
 * Open base that only stores a min and a max; subclasses just fix the bounds.
 */
package com.fenvebex.withapet.model

open class RingCardModel(val min: Int, val max: Int)
