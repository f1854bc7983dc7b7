package com.fenvebex.skeeper

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import com.fenvebex.withapet.App
import com.fenvebex.withapet.model.LLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Plays what AudioProcessing makes of the PCM ring: live from the device, or from a stored record
 * fed through Response.handlerRawPCM. Each processed frame goes to an 8 kHz mono AudioTrack, the
 * earjack frame when a headset is in and the speaker frame otherwise. While recording it keeps the
 * raw frames (bufferPcm) and the played frames (bufferHeadset); they stay after stopPlay.
 */
class ClientPlayer(context: Context) {
    interface ClientPlayerListener {
        fun onAudio(audio: FloatArray)
        fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int)
        fun onSystemInfo(version: String)
        fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int)
    }

    @Volatile
    private var listener: ClientPlayerListener? = null
    private val playing = AtomicBoolean(false)
    private val trackLock = Any()
    private val recordLock = Any()
    private val registerLock = Any()
    private var session = 0
    private var audioTrack: AudioTrack? = null
    private var headsetMode = 0
    @Volatile
    private var recording = false

    private var sumWrite = 0
    // Samples taken by AudioProcessing in this session, and samples fed through handlerRawPCM.
    private var processed = 0
    private var fed = 0
    private var lastPcmIndex = 0
    // Set when a fed chunk leaves a partial frame: the number of real samples, the rest is padding.
    @Volatile
    private var feedEnd = -1

    private var pcm = ShortArray(0)
    private var pcmLength = 0
    private var headset = ShortArray(0)
    private var headsetLength = 0

    val bufferPcm: ShortArray
        get() = synchronized(recordLock) { pcm.copyOf(pcmLength) }

    val bufferHeadset: ShortArray
        get() = synchronized(recordLock) { headset.copyOf(headsetLength) }

    @get:JvmName("isPlayingNow")
    val isPlaying: Boolean
        get() = playing.get()

    fun isPlaying(): Boolean = playing.get()

    // Response keeps only weak references, so the player holds its listeners.
    private val eventListener = EventListener().apply {
        onAudioEvent2 = { speaker, earjack, rawPcm, rms -> onFrame(speaker, earjack, rawPcm, rms) }
        onVitalEvent = { bpm, dB, regularity, beatCount, err ->
            if (playing.get()) listener?.onVitalEvent(bpm, dB, regularity, beatCount, err)
        }
        onSystemInfo = { info ->
            App.getInstance().setFwVersion(info.firmwareVer)
            listener?.onSystemInfo(info.firmwareVer)
        }
    }

    private val audioListener = AudioListener().apply {
        setOnPcmFrame { index -> onPcmFed(index) }
    }

    fun setListener(listener: ClientPlayerListener?) {
        this.listener = listener
    }

    /**
     * nativeCb is the device (live) or null (stored record); bpm is the capture timing handed to
     * AudioProcessing.
     */
    fun create(nativeCb: Any?, measureMode: Int, headsetMode: Int, bpm: Int) {
        LLog.debug("device:$nativeCb, measureMode:$measureMode, headsetMode:$headsetMode, timing:$bpm")
        this.headsetMode = headsetMode
        sumWrite = 0
        processed = 0
        fed = 0
        lastPcmIndex = 0
        feedEnd = -1
        synchronized(recordLock) {
            pcmLength = 0
            headsetLength = 0
        }
        // Registered first: the device's system-info reply may come while the track is being made.
        synchronized(registerLock) {
            session++
            Response.registerEventListener(eventListener)
        }
        synchronized(trackLock) {
            audioTrack = newAudioTrack().apply { play() }
        }
        playing.set(true)
        AudioProcessing.create(measureMode, bpm, headsetMode == PATH_EARJACK)
        Response.registerAudioListener(audioListener)
    }

    fun setRecording(on: Boolean) {
        recording = on
    }

    /**
     * May be called again, and from inside a listener callback; only the first call stops.
     */
    fun stopPlay() {
        if (!playing.compareAndSet(true, false)) return
        AudioProcessing.destroy()
        // A call from inside a callback comes while Response walks its listener sets, so they are
        // left from another thread.
        val stopped = synchronized(registerLock) { session }
        unregisterScope.launch {
            synchronized(registerLock) {
                if (session == stopped) {
                    Response.unregisterEventListener(eventListener)
                    Response.unregisterAudioListener(audioListener)
                }
            }
        }
        synchronized(trackLock) {
            audioTrack?.run {
                stop()
                release()
            }
            audioTrack = null
        }
    }

    private fun onFrame(speaker: ShortArray, earjack: ShortArray, rawPcm: ShortArray, rms: FloatArray) {
        if (!playing.get()) return
        val frame = if (headsetMode == PATH_EARJACK) earjack else speaker
        var size = frame.size
        if (feedEnd >= 0 && processed + size > feedEnd) size = maxOf(0, feedEnd - processed)
        processed += frame.size
        if (size == 0) return

        if (recording) {
            synchronized(recordLock) {
                pcm = append(pcm, pcmLength, rawPcm, size)
                pcmLength += size
                headset = append(headset, headsetLength, frame, size)
                headsetLength += size
            }
        }
        val bytes = ByteArray(size * 2)
        for (i in 0 until size) {
            val s = frame[i].toInt()
            bytes[2 * i] = s.toByte()
            bytes[2 * i + 1] = (s shr 8).toByte()
        }
        synchronized(trackLock) {
            audioTrack?.write(bytes, 0, bytes.size)
        }
        sumWrite += size
        listener?.onCompleteEnqueue(size, sumWrite)
        listener?.onAudio(rms)
    }

    // Stored records are fed in chunks; the one that leaves a partial frame is the last, so that
    // frame is padded for AudioProcessing, and only its real samples are played and counted.
    private fun onPcmFed(index: Int) {
        if (!playing.get()) return
        var size = index - lastPcmIndex
        if (size < 0) size += PCM_BUFFER_SIZE
        lastPcmIndex = index
        fed += size
        if (feedEnd < 0 && fed % AUDIO_FRAME_SIZE != 0) {
            feedEnd = fed
            Response.handlerRawPCM(ShortArray(AUDIO_FRAME_SIZE - fed % AUDIO_FRAME_SIZE))
        }
    }

    private fun append(buffer: ShortArray, length: Int, data: ShortArray, size: Int): ShortArray {
        val out = if (length + size > buffer.size) buffer.copyOf(maxOf(length + size, buffer.size * 2, 8000)) else buffer
        data.copyInto(out, length, 0, size)
        return out
    }

    private fun newAudioTrack(): AudioTrack {
        val rate = AudioProcessing.SAMPLE_RATE
        val minSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        return AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(rate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            // at least 200 ms
            .setBufferSizeInBytes(maxOf(minSize, rate / 5 * 2))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
    }

    companion object {
        private val unregisterScope = CoroutineScope(Dispatchers.Default)
    }
}
