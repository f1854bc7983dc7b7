/*
 * Ring card range fixed at 0 to 100 by the regularity constants.
 */
package com.fenvebex.withapet.model

class RegularityRingCardModel: RingCardModel(min = VAL_REGULARITY_MIN, max = VAL_REGULARITY_MAX)
