package com.fenvebex.skeeper

/**
 * Each entry wraps an Int code; None (0x00) sits apart from Keep and Disconnect.
 */
enum class AudioBleConnection(val value: Int) {
    None(0x00),
    Keep(0x01),             // audio 끝나도 송신 시 BLE 연결 유지
    Disconnect(0x02),       // audio 끝나고 송신 시 BLE 연결 끊기.
}
