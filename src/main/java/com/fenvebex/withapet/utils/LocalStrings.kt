package com.fenvebex.withapet.utils

/**
 * Explanations of the MMVD (myxomatous mitral valve disease) stages that the China edition shows
 * under the heart analysis result, one per stage: N, B1, B2, C and unknown.
 */
object LocalStrings {
    const val n_detail =
        "正常（N）：本次心音分析未发现二尖瓣黏液样退行性病变（MMVD）的迹象。请保持良好的生活习惯，并定期带宠物进行健康检查。"

    const val b1_detail =
        "B1期：可听到心脏杂音，但心脏尚未出现明显扩大，也没有心力衰竭的症状。此阶段通常无需用药，建议每6至12个月复查一次心脏超声或X光。"

    const val b2_detail =
        "B2期：存在心脏杂音，且左心房和左心室已出现扩大，但尚无心力衰竭的症状。可在兽医指导下开始用药以延缓病情发展，并需定期复查。"

    const val c_detail =
        "C期：目前或曾经出现过心力衰竭的症状，如咳嗽、呼吸急促、运动耐力下降或晕厥。需要在兽医指导下长期用药，并在家中记录安静时的呼吸频率。"

    const val unknown_detail =
        "无法判断：本次录音不足以判断分期，可能受到噪音或宠物活动的影响。请在安静的环境中让宠物保持平静后重新测量；如有疑虑，请咨询兽医。"
}
