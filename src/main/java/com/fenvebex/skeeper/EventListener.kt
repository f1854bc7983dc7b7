/*
 * Holds one optional callback for each kind of device event. Every property starts as null and is
 * set by the owner, so each slot holds at most one handler. Assigning a new handler replaces the
 * old one.
 */
package com.fenvebex.skeeper

class EventListener {
    var onSystemInfo: ((SystemInfo) -> Unit)? = null
    /**
     * Every buffer in this callback may be null. onAudioEvent2 differs: its arrays are non-null
     * and it adds a fourth channel of type FloatArray.
     */
    var onAudioEvent: ((left: ShortArray?, right: ShortArray?, leftLowPass: ShortArray?) -> Unit)? = null
    var onAudioEvent2: ((left: ShortArray, right: ShortArray, leftLowPass: ShortArray, rightLowPass: FloatArray) -> Unit)? = null
    var onSettings1: ((Settings1) -> Unit)? = null
    var onBattery: ((Battery) -> Unit)? = null
    var onBatteryClose: ((Int) -> Unit)? = null
    var onFilter: ((FilterInfo) -> Unit)? = null
    @JvmField var onError: ((ErrorInfo) -> Unit)? = null
    fun setOnError(handler: ((ErrorInfo) -> Unit)?) { onError = handler }
    var onUserDeviceName: ((String) -> Unit)? = null
    var onNVVersion: ((String) -> Unit)? = null
    @JvmField var onProtocolVersion: ((String) -> Unit)? = null
    fun setOnProtocolVersion(handler: ((String) -> Unit)?) { onProtocolVersion = handler }
    var onPdmGain: ((PdmGainInfo) -> Unit)? = null
    var onHeadphoneGain: ((HeadphoneGainInfo) -> Unit)? = null
    var onTricon: ((Int) -> Unit)? = null
    var onFrictionRemoval: ((Int) -> Unit)? = null
    var onAudioOutputSource: ((AudioOutputSource) -> Unit)? = null
    var onNotificationEvent: ((id: Int, length: Int) -> Unit)? = null
    var onVitalEvent: ((beatsPerMinute: Int, bpmCountNum: Int, bpmCountDenom: Int, respRate: Int, status: Int) -> Unit)? = null
    var onScheduledRecordTransfer: ((ScheduledRecordTransfer) -> Unit)? = null
    var onScheduledRecordRead: ((ScheduledRecordRead) -> Unit)? = null
}
