/*
 * Ring card range fixed at 0 to 120 by the heart-rate constants.
 */
package com.fenvebex.withapet.model

class HeartRateRingCardModel: RingCardModel(min = VAL_HEART_RATE_MIN, max = VAL_HEART_RATE_MAX)
