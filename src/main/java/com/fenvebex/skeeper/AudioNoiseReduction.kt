package com.fenvebex.skeeper

/**
 * Each value equals its ordinal: None is 0x00 and Set is 0x01.
 */
enum class AudioNoiseReduction(val value: Int) {
    None(0x00),          // 노이즈 제거 불가
    Set(0x01),          // 노이즈 제거 가능
}
