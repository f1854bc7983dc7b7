/*
 * Decodes byte payloads from a connected device and passes the decoded results to registered
 * listeners. handler reads the type byte and sends each payload either to the response path or the
 * notification path. Responses are split by status and message id, and each per-id handler
 * switches on the action byte, reads fields at fixed offsets and calls the matching optional
 * callback on every live EventListener. Audio responses are decoded into the shared pcmBuffer at
 * pcmIndex under a lock on that buffer, and raw PCM frames are copied there and reported to
 * AudioListeners. Listeners are held through weak references, and the throughput and packet-gap
 * counters are mutable state shared by every caller of this singleton.
 */
package com.fenvebex.skeeper

import com.fenvebex.withapet.App
import com.fenvebex.withapet.model.LLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

object Response {
    /**
     * Time of the last throughput sample. A value of 0 means no window has been timed yet, so the
     * first full window only starts the clock.
     */
    var bpsPrevTick: Long = 0
    /**
     * Audio bytes received since the last throughput window. It is reset to 0 each time it reaches
     * 4000.
     */
    var bpsSumByte        = 0
    /**
     * Running sum and count of the per-window byte rates, from which handleAudio derives the
     * average rate.
     */
    var bpsSumBps: Long   = 0
    var bpsSumBpsCount: Long  = 0
    /**
     * Packet-gap statistics for 160-byte audio packets. The gap accumulates milliseconds between
     * arrivals, and both counters are reset once more than 100 packets have been counted.
     */
    var prevTs: Long = System.currentTimeMillis()
    var cumTsGap      = 0f
    var cntPacket     = 0f

    /**
     * A copy-on-write set, so the handlers can iterate it without a lock and see a snapshot while
     * register and unregister change it.
     */
    var uiListeners:    MutableSet<WeakReference<EventListener>> = CopyOnWriteArraySet()
    /**
     * A plain set, so every read and write in this object happens inside
     * synchronized(audioListeners).
     */
    var audioListeners: MutableSet<WeakReference<AudioListener>> = mutableSetOf()
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Matching uses ==, so a listener that equals one already held is not added twice. After each
     * add, references whose targets have been garbage-collected are pruned, which keeps the set
     * from growing with dead entries.
     */
    fun registerEventListener(listener: EventListener) {
        synchronized(uiListeners) {
            var found = false
            uiListeners.forEach {
                val got: EventListener? = it.get()
                if (got == listener) found = true
            }
            if (found) return@synchronized
            uiListeners.add(WeakReference(listener))
            uiListeners.removeAll(uiListeners.filter { it.get() == null })
            LLog.debug("Added uiListener $listener, ${uiListeners.size} uiListeners total")
        }
    }

    /**
     * Finds the last reference whose target equals the listener and removes only that one. If the
     * listener was never registered, nothing happens.
     */
    fun unregisterEventListener(listener: EventListener) {
        synchronized(uiListeners) {
            var found: WeakReference<EventListener>? = null
            uiListeners.forEach {
                if (it.get() == listener) found = it
            }
            found?.let {
                uiListeners.remove(it)
                LLog.debug("Removed uiListener ${it.get()}, ${uiListeners.size} uiListeners total")
            }
        }
    }

    /**
     * Works the same way as registerEventListener, for audio listeners: duplicates are skipped and
     * cleared references are pruned after each add.
     */
    fun registerAudioListener(listener: AudioListener) {
        synchronized(audioListeners) {
            var found = false
            audioListeners.forEach {
                if (it.get() == listener) found = true
            }
            if (found) return@synchronized
            audioListeners.add(WeakReference(listener))
            audioListeners.removeAll(audioListeners.filter { it.get() == null })
            Timber.d("Added listener $listener, ${audioListeners.size} listeners total")
        }
    }

    /**
     * Removes the matching weak reference if one is found. An unknown listener is a no-op.
     */
    fun unregisterAudioListener(listener: AudioListener) {
        synchronized(audioListeners) {
            var found: WeakReference<AudioListener>? = null
            audioListeners.forEach {
                if (it.get() == listener) found = it
            }
            found?.let {
                audioListeners.remove(it)
                LLog.debug("Removed listener ${it.get()}, ${audioListeners.size} listeners total")
            }
        }
    }

    /**
     * Header accessors read single bytes at the offsets MessageField gives. Each payload must be
     * long enough to cover them, or the array access throws.
     */
    fun getType(payload: ByteArray): Byte = payload[MessageField.Type.value]
    fun getId(payload: ByteArray): Byte = payload[MessageField.Id.value]
    private fun getAction(payload: ByteArray): Byte = payload[MessageField.Action.value]
    private fun getStatus(payload: ByteArray): Byte = payload[MessageField.Status.value]
    /**
     * The error code is byte 3, sign-extended, so a byte of 0xFF yields -1.
     */
    private fun getError(payload: ByteArray): Int = payload[3].toInt()

    // system info
    private fun getProductName(payload: ByteArray): String = String(payload.sliceArray(4 until 36)).replace("\u0000", "")
    /**
     * System info layout: bytes 4–35 hold the product name and 36–67 the model name, each 32
     * bytes. Then come the firmware version at 68–75, the protocol version at 76–79, a 16-byte
     * user string at 80–95 and 16 raw bytes of user memory at 96–111. NUL padding is stripped from
     * the strings, and any payload shorter than the slice makes sliceArray throw.
     */
    private fun getModelName(payload: ByteArray): String =  String(payload.sliceArray(36 until 68)).replace("\u0000", "")
    private fun getFirmwareVer(payload: ByteArray): String =  String(payload.sliceArray(68 until 76)).replace("\u0000", "")
    private fun getProtocolVer(payload: ByteArray): String =  String(payload.sliceArray(76 until 80)).replace("\u0000", "")
    private fun getUserStr(payload: ByteArray): String =  String(payload.sliceArray(80 until 96)).replace("\u0000", "")
    private fun getUserMem(payload: ByteArray): ByteArray =  payload.sliceArray(96 until 112)

    // settings
    private fun getMode(payload: ByteArray): Int = payload[4].toInt()
    /**
     * Mode and volume are single signed bytes at offsets 4 and 5.
     */
    private fun getVolume(payload: ByteArray): Int = payload[5].toInt()

    // battery
    private fun getBatteryLow(payload: ByteArray): Int = payload[4].toInt()
    /**
     * A little-endian 16-bit value: byte 5 is the low byte and byte 6 the high byte. Both are read
     * as unsigned, so the result is 0..65535. For example, 0x34 and 0x12 give 0x1234 = 4660.
     */
    private fun getBatteryRaw(payload: ByteArray): Int {
        val h = (payload[6].toUByte().toInt() shl 8)
        val l = payload[5].toUByte().toInt()
        return h or l
    }
    private fun getBatteryLevel(payload: ByteArray): Int = payload[7].toInt()
    private fun getBatteryStatus(payload: ByteArray): Int = payload[8].toInt()

    // userDeviceName
    private fun getUserDeviceName(payload: ByteArray): String = String(payload.sliceArray(4 until 36)).replace("\u0000", "")

    // nv version
    private fun getNVVersion(payload: ByteArray): String = String(payload.sliceArray(4 until 8)).replace("\u0000", "")

    // protocol version
    private fun getProtocolVersion(payload: ByteArray): String = String(payload.sliceArray(4 until 8)).replace("\u0000", "")

    // filter
    private fun getFilterReadMode(payload: ByteArray): Int = payload[4].toInt()
    /**
     * Same little-endian decoding as getBatteryRaw: the low byte is 5 and the high byte is 6,
     * unsigned.
     */
    private fun getFilterReadGain(payload: ByteArray): Int {
        val h = (payload[6].toUByte().toInt() shl 8)
        val l = payload[5].toUByte().toInt()
        return h or l
    }
    /**
     * The band count the device reports, as a signed byte.
     */
    private fun getFilterReadSize(payload: ByteArray): Int = payload[7].toInt()

    /**
     * Tricon and friction removal both read byte 4. Audio output source reads left from byte 4 and
     * right from byte 5.
     */
    private fun getTricon(payload: ByteArray): Int = payload[4].toInt()
    private fun getFrictionRemoval(payload: ByteArray): Int = payload[4].toInt()
    private fun getAosLeft(payload: ByteArray): Int = payload[4].toInt()
    private fun getAosRight(payload: ByteArray): Int = payload[5].toInt()

    /**
     * A NotSupported status takes priority over the message id: the payload is turned into an
     * ErrorInfo and nothing else is parsed. For any other status, the id selects the handler, and
     * ids not listed are ignored.
     */
    private fun handleResponse(payload: ByteArray) {
        when (getStatus(payload)) {
            MessageStatus.NotSupported.value.toByte() -> {
                // Id and action are read as unsigned here, so both fall in 0..255.
                val err = ErrorInfo(
                    getId(payload).toUByte().toInt(),
                    getAction(payload).toUByte().toInt(),
                    getError(payload)
                )
                // onError is a nullable function property. Listeners that have been collected, or
                // that left it unset, are skipped.
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
            else -> {
                when (getId(payload)) {
                    MessageId.SystemInfo.value.toByte() -> handleSystemInfo(payload)
                    MessageId.Audio.value.toByte() -> handleAudio(payload)
                    MessageId.Settings1.value.toByte() -> handleSettings1(payload)
                    MessageId.Battery.value.toByte() -> handleBattery(payload)
                    MessageId.Temperature.value.toByte() -> handleTemperature(payload)
                    MessageId.Filter.value.toByte() -> handleFilter(payload)
                    MessageId.UserDeviceName.value.toByte() -> handleUserDeviceName(payload)
                    MessageId.NvVersion.value.toByte() -> handleNVVersion(payload)
                    MessageId.PdmGain.value.toByte() -> handlePdmGain(payload)
                    MessageId.HeadphoneGain.value.toByte() -> handleHeadphoneGain(payload)
                    MessageId.Tricon.value.toByte() -> handleTricon(payload)
                    MessageId.FrictionRemoval.value.toByte() -> handleFrictionRemoval(payload)
                    MessageId.AudioOutputSource.value.toByte() -> handleAudioOutputSource(payload)
                    MessageId.ProtocolVersion.value.toByte() -> handleProtocolVersion(payload)
                    MessageId.ScheduledRecord.value.toByte() -> handleScheduledRecord(payload)
                }
            }
        }
    }

    /**
     * Read delivers both channels as one AudioOutputSource. Write has no body, so its error byte
     * goes to onError for the listener to interpret. Any other action is ignored.
     */
    private fun handleAudioOutputSource(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                LLog.debug("aos left: ${getAosLeft(payload)}")
                LLog.debug("aos right: ${getAosRight(payload)}")
                val info = AudioOutputSource(getAosLeft(payload), getAosRight(payload))
                for (ui in uiListeners) ui.get()?.onAudioOutputSource?.let { it(info) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("aos write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    /**
     * Read passes the single byte at offset 4 to onFrictionRemoval. Write reports its error byte
     * through onError.
     */
    private fun handleFrictionRemoval(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("friction removal: ${getFrictionRemoval(payload)}")
                val frictionRemoval = getFrictionRemoval(payload)
                for (ui in uiListeners) ui.get()?.onFrictionRemoval?.let { it(frictionRemoval) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("friction removal write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    /**
     * Same pattern as friction removal: Read sends byte 4 to onTricon, and Write goes to onError.
     */
    private fun handleTricon(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("tricon: ${getTricon(payload)}")
                val tricon = getTricon(payload)
                for (ui in uiListeners) ui.get()?.onTricon?.let { it(tricon) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("tricon write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    private fun handleHeadphoneGain(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("headphone gain: ")
                val headphoneGainList = ArrayList<HeadphoneGain>()
                // All three groups take their gain count from byte 4.
                for (i in 0..2) { // 3 headphone count
                    val size = payload[4].toInt() // each headphone count
                    val gains = ArrayList<Int>()
                    for (j in 0 until size) {
                        // Each group starts one byte after the previous group ends. With size 4,
                        // group 0 reads bytes 5–8, group 1 reads 10–13 and group 2 reads 15–18.
                        val index = i + 5 + i * size + j
                        // A short payload ends the group early, so gains can hold fewer entries
                        // than the size stored alongside them.
                        if (index >= payload.size) break
                        gains.add(payload[index].toInt())
                    }
                    headphoneGainList.add(HeadphoneGain(size, gains))
                }
                val info = HeadphoneGainInfo(headphoneGainList)
                for (ui in uiListeners) ui.get()?.onHeadphoneGain?.let { it(info) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("pdm gain write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    private fun handlePdmGain(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("pdm gain: ")
                val params = ArrayList<PdmGain>()
                // Three signed left/right byte pairs at offsets 4/5, 6/7 and 8/9.
                for (i in 0..2) {
                    val left = payload[4 + i * 2].toInt() // 2 bytes structure
                    val right = payload[5 + i * 2].toInt() // 2 bytes structure
                    params.add(PdmGain(left, right))
                }
                val info = PdmGainInfo(params)
                for (ui in uiListeners) ui.get()?.onPdmGain?.let { it(info) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("pdm gain write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    private fun handleFilter(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("filter read mode: ${getFilterReadMode(payload)}")
                Timber.i("filter read gain: ${getFilterReadGain(payload)}")
                Timber.i("filter read size: ${getFilterReadSize(payload)}")
                val bands = ArrayList<Filter>()
                // The band count is capped by how many whole 3-byte records fit after the 8-byte
                // header. For example, a reported size of 5 in a 20-byte payload gives (20-8)/3 =
                // 4 bands. A negative size byte gives no bands.
                val bandCount = minOf(getFilterReadSize(payload), (payload.size - 8) / 3)
                for (i in 0 until bandCount) {
                    val type = payload[8 + i * 3].toInt()
                    val freqLowByte = payload[9 + i * 3].toUByte().toInt()
                    // frequency is stored little-endian
                    val freq = (payload[10 + i * 3].toUByte().toInt() shl 8) or freqLowByte
                    bands.add(Filter(type, freq, true))
                }
                // The FilterInfo carries the reported size byte, which can be larger than the
                // number of bands actually parsed.
                val info = FilterInfo(MessageAction.Read.value, getStatus(payload), getFilterReadMode(payload), getFilterReadGain(payload), getFilterReadSize(payload), bands)
                for (ui in uiListeners) ui.get()?.onFilter?.let { it(info) }
            }
            MessageAction.Write.value.toByte() -> {
                // A write acknowledgement has no body. Mode, gain and size are filled with
                // AudioMode.None and zeros and the band list is null, so listeners tell the two
                // cases apart by action and status.
                val info = FilterInfo(MessageAction.Write.value, getStatus(payload), AudioMode.None.value, 0, 0, null)
                for (ui in uiListeners) ui.get()?.onFilter?.let { it(info) }
            }
        }
    }

    /**
     * Read sends the 32-byte, NUL-stripped name from bytes 4–35 to onUserDeviceName. Write goes to
     * onError.
     */
    private fun handleUserDeviceName(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("user device name: " + getUserDeviceName(payload))
                val userDeviceName = getUserDeviceName(payload)
                for (ui in uiListeners) ui.get()?.onUserDeviceName?.let { it(userDeviceName) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("user device name write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    /**
     * Read sends bytes 4–7 as a string to onNVVersion. Write goes to onError.
     */
    private fun handleNVVersion(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("nv version: " + getNVVersion(payload))
                val nvVersion = getNVVersion(payload)
                for (ui in uiListeners) ui.get()?.onNVVersion?.let { it(nvVersion) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("nv version write response: ")
                val err = ErrorInfo(
                    getId(payload).toUByte().toInt(),
                    getAction(payload).toInt(),
                    getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    /**
     * Reads the same bytes 4–7 that the NV version uses, but delivers them to onProtocolVersion.
     */
    private fun handleProtocolVersion(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("nv version: " + getProtocolVersion(payload))
                val protocolVersion = getProtocolVersion(payload)
                for (ui in uiListeners) ui.get()?.onProtocolVersion?.let { it(protocolVersion) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("protocol version write response: ")
                val err = ErrorInfo(
                        getId(payload).toUByte().toInt(),
                        getAction(payload).toInt(),
                        getError(payload)
                )
                for (ui in uiListeners) ui.get()?.onError?.let { it(err) }
            }
        }
    }

    private fun handleTemperature(payload: ByteArray) {
        TODO("Not yet implemented")
    }

    /**
     * Read builds a Battery from the error byte, the low flag (byte 4), the raw value (bytes 5–6),
     * the level (byte 7) and the status (byte 8). Close sends only the error byte to
     * onBatteryClose. Other actions are ignored.
     */
    private fun handleBattery(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                val err = getError(payload)
                Timber.i("battery low: ${getBatteryLow(payload)}")
                Timber.i("battery raw: ${getBatteryRaw(payload)}")
                Timber.i("battery level: ${getBatteryLevel(payload)}")
                Timber.i("battery status: ${getBatteryStatus(payload)}")
                val info = Battery(err, getBatteryLow(payload), getBatteryRaw(payload), getBatteryLevel(payload), getBatteryStatus(payload))
                for (ui in uiListeners) ui.get()?.onBattery?.let { it(info) }
            }
            MessageAction.Close.value.toByte() -> {
                Timber.i("response battery close: error " + getError(payload).toString())
                val err = getError(payload)
                for (ui in uiListeners) ui.get()?.onBatteryClose?.let { it(err) }
            }
        }

    }

    /**
     * Everything after the 4-byte header is treated as encoded audio.
     */
    private fun handleAudio(payload: ByteArray) {
        val audio = payload.sliceArray(4 until payload.size)

        // bps
        bpsSumByte += audio.size
        // Once 4000 bytes have built up, the rate is bytes × 1000 / elapsed ms. For example, 4000
        // bytes over 500 ms gives 8000 B/s, so sampleRate becomes 16000. The average is taken over
        // all timed windows.
        if (bpsSumByte >= 4000) {
            if (bpsPrevTick > 0) {
                val tick = System.currentTimeMillis()
                val subTime = tick - bpsPrevTick
                val bps = (bpsSumByte * 1000 / subTime)
                bpsSumBps += bps
                bpsSumBpsCount ++
                App.instance.sampleRate = bps.toInt() * 2
                App.instance.sampleRateAvg = (bpsSumBps / bpsSumBpsCount).toInt() * 2
                LLog.testPoint(-18, "bps: ${bps}, bpsAvg:" + bpsSumBps / bpsSumBpsCount + ", subTime:${subTime}")
                bpsPrevTick = tick
            } else {
                // The first full window only stamps the time. Its bytes are dropped when the
                // counter resets below.
                bpsPrevTick = System.currentTimeMillis()
            }
            bpsSumByte = 0
        }

        // Only 20-byte and 160-byte bodies are decoded. Other sizes are logged and then skipped by
        // both checks below.
        if (audio.size != 20 && audio.size != 160) {
            Timber.i("Invalid packets: %s", audio.size)
        }
        // A 160-byte packet decodes straight into pcmBuffer and moves pcmIndex on by 320 samples,
        // two per input byte. The index wraps to 0 once it passes 559999.
        if (audio.size == 160) {
            synchronized(pcmBuffer) {
                ImaAdpcm.decode(audio, pcmBuffer, pcmIndex)
                pcmIndex += 320
                if (pcmIndex > 559999) {
                    pcmIndex = 0
                }
            }

            // packet gap statistics
            val ts = System.currentTimeMillis()
            // Adds the milliseconds since the previous 160-byte packet.
            cumTsGap += (ts - prevTs)
            cntPacket ++
            prevTs = ts
            if (cntPacket > 100) {
                cumTsGap = 0f
                cntPacket = 0f
            }

        }
        // A 20-byte packet decodes into an 80-sample scratch buffer. The first 40 samples are then
        // upsampled into pcmBuffer, which moves pcmIndex on by 100.
        if (audio.size == 20) {
            val pcmBuf = ShortArray(80)
            ImaAdpcm.decode(audio, pcmBuf, 0)
            synchronized(pcmBuffer) {
                NativeAudio.Upsample3200To8K(pcmBuf, 40, pcmBuffer, pcmIndex)
                pcmIndex += 100
                if (pcmIndex > 559999) {
                    pcmIndex = 0
                }
            }
        }
    }

    /**
     * Copies the whole frame into pcmBuffer at pcmIndex and advances the index by the frame
     * length. It then passes the new index to each live audio listener's onPcmFrame, while holding
     * the audioListeners lock.
     */
    private fun handleAudioRawPCM(payload: ShortArray) {
        synchronized(pcmBuffer) {
            payload.copyInto(pcmBuffer, pcmIndex)
            pcmIndex += payload.size
        }
        if (pcmIndex > 559999) {
            pcmIndex = 0
        }
        synchronized(audioListeners) {
            for (listener in audioListeners) listener.get()?.onPcmFrame?.let { it(pcmIndex) }
        }
    }

    /**
     * Read logs each field and then delivers them together as a SystemInfo. Write is only logged.
     */
    private fun handleSystemInfo(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("product name: ${getProductName(payload)}")
                Timber.i("model name: ${getModelName(payload)}")
                Timber.i("firmware version: ${getFirmwareVer(payload)}")
                Timber.i("protocol version: ${getProtocolVer(payload)}")
                Timber.i("user string: ${getUserStr(payload)}")
                Timber.i("user memory: ${getUserMem(payload)}")
                val info = SystemInfo(getProductName(payload), getModelName(payload), getFirmwareVer(payload), getProtocolVer(payload), getUserStr(payload), getUserMem(payload))
                for (ui in uiListeners) ui.get()?.onSystemInfo?.let { it(info) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("system info write response: ")
            }
        }
    }

    /**
     * Read delivers the mode and volume bytes as Settings1. Write is only logged.
     */
    private fun handleSettings1(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                Timber.i("mode: ${getMode(payload)}")
                Timber.i("volume: ${getVolume(payload)}")
                val info = Settings1(getMode(payload), getVolume(payload))
                for (ui in uiListeners) ui.get()?.onSettings1?.let { it(info) }
            }
            MessageAction.Write.value.toByte() -> {
                Timber.i("settings1 write response: ")
            }
        }
    }

    /**
     * Read and Transfer payloads are parsed by their record factories and sent to the matching
     * callbacks. Other actions are ignored.
     */
    private fun handleScheduledRecord(payload: ByteArray) {
        when (getAction(payload)) {
            MessageAction.Read.value.toByte() -> {
                val info = ScheduledRecordRead.crateScheduledRecordRead(payload)
                for (ui in uiListeners) ui.get()?.onScheduledRecordRead?.let { it(info) }
            }
            MessageAction.Transfer.value.toByte() -> {
                val info = ScheduledRecordTransfer.crateScheduledRecordTransfer(payload)
                for (ui in uiListeners) ui.get()?.onScheduledRecordTransfer?.let { it(info) }
            }
        }
    }

    /**
     * Reads the id at byte 1 and the status at byte 3 directly, without MessageField, and passes
     * both as signed ints to onNotificationEvent.
     */
    private fun notifyAudio(payload: ByteArray) {
        val id = payload[1]
        val status = payload[3]
        Timber.i("notification id: ${id.toInt()}, status: " + status.toInt())
        for (ui in uiListeners) ui.get()?.onNotificationEvent?.let { it(id.toInt(), status.toInt()) }
    }

    /**
     * Behaves the same as notifyAudio. Listeners tell the two apart only by the id they receive.
     */
    private fun notifyBle(payload: ByteArray) {
        val id = payload[1]
        val status = payload[3]
        Timber.i("notification id: ${id.toInt()}, status: " + status.toInt())
        for (ui in uiListeners) ui.get()?.onNotificationEvent?.let { it(id.toInt(), status.toInt()) }

    }

    /**
     * Notification ids not listed here are dropped.
     */
    private fun handleNotification(payload: ByteArray) {
        when (getId(payload)) {
            NotificationId.AUDIO.value.toByte() -> notifyAudio(payload)
            NotificationId.BLE.value.toByte() -> notifyBle(payload)
        }
    }

    /**
     * Public entry point for each payload received. Types other than Response and Notification are
     * ignored.
     */
    fun handler(payload: ByteArray) {
        when (getType(payload)) {
            MessageType.Response.value.toByte() -> handleResponse(payload)
            MessageType.Notification.value.toByte() -> handleNotification(payload)
        }
    }

    /**
     * Entry point for frames that are already PCM; these skip ADPCM decoding.
     */
    fun handlerRawPCM(payload: ShortArray) {
        handleAudioRawPCM(payload)
    }
}
