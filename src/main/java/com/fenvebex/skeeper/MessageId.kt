/*
 * Maps each message kind to its numeric code. The codes from 0xA0 to 0xB0 run without gaps,
 * ScheduledRecord sits apart at 0xD0, and NONE uses 0. The code lives in value, since ordinals do
 * not match it.
 */
package com.fenvebex.skeeper

enum class MessageId(val value: Int) {
    NONE(0x00),
    SystemInfo(0xA0),
    Audio(0xA1),
    Settings1(0xA2),
    Battery(0xA3),
    Temperature(0xA4),
    FirmwareUpdate(0xA5),
    Filter(0xA6),
    UserDeviceName(0xA7),
    NvVersion(0xA8),
    PdmGain(0xA9),
    HeadphoneGain(0xAA),
    Tricon(0xAB),
    FrictionRemoval(0xAC),
    AudioOutputSource(0xAD),
    AudioSignalOutput(0xAE),
    Compressor(0xAF),
    ProtocolVersion(0xB0),
    ScheduledRecord(0xD0);
}
