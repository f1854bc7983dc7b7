/*
 * Top-level range bounds and a preview switch; JvmName makes Java callers see them as members of
 * AppDataKt.
 */
@file:JvmName("AppDataKt")

package com.fenvebex.withapet.model

const val IS_PREVIEW: Boolean = false

const val VAL_HEART_RATE_MIN = 0
const val VAL_HEART_RATE_MAX = 120

const val VAL_REGULARITY_MIN = 0
const val VAL_REGULARITY_MAX = 100
