/*
 * Runs one background coroutine that takes 128-sample frames from the shared 560000-sample ring
 * pcmBuffer, filters them through NativeAudio and reports each result to Response.uiListeners.
 * create resets native and Kotlin state and starts the loop; destroy clears isRunning, cancels the
 * job and unregisters the listener. Each frame is copied, passed through a noise stage, scaled and
 * compressed into audioSpeakerFrame and audioEarjackFrame, turned into a beat count (mode 0) or
 * breaths-per-minute estimate (other modes), then sent to listener callbacks. Some frames are also
 * captured into 60-second buffers that getBuffer copies out. Frame arrays and counters are
 * top-level or object fields reused for every frame.
 */
package com.fenvebex.skeeper

import android.util.Log
import com.fenvebex.withapet.model.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.sqrt

const val AUDIO_ELAPSED_TIME_MAX: Int = 60

/**
 * One frame is 128 samples, 16 ms at SAMPLE_RATE 8000; the per-frame arrays below are reused for
 * every frame, so a listener that keeps one sees it overwritten on the next frame.
 */
const val AUDIO_FRAME_SIZE = 128
var pcmFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmFrameFloat = FloatArray(AUDIO_FRAME_SIZE)
/**
 * Two frames long; create replaces it with 256 zeros before the NativeAudio.ProcessSamples warm-up
 * call.
 */
var pcmNoiseReductionFloat = FloatArray(128 * 2)
var pcmSpeakerFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmSpeakerFrameFloat = FloatArray(AUDIO_FRAME_SIZE)
var pcmEarjackFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmEarjackFrameFloat = FloatArray(AUDIO_FRAME_SIZE)
var outputFrame = ShortArray(AUDIO_FRAME_SIZE)
var audioSpeakerFrame = ShortArray(AUDIO_FRAME_SIZE)
var audioEarjackFrame = ShortArray(AUDIO_FRAME_SIZE)
/**
 * Read position in pcmBuffer; it advances in steps of 128 and returns to 0 at 560000, which is
 * 4375 × 128, so a frame copy never crosses the end of the ring.
 */
var pcmAudioProcessingIndex = 0

var audioProcessedIncrement = 0

var beatCountPrev = 0

const val INPUT_GAIN_HEART = (0.9F / 8000)

const val INPUT_GAIN_FETUS = (300F / 300)

/**
 * getGain returns these same numbers as literals, so editing these constants alone does not change
 * the gains applied.
 */
const val EARJACK_WEIGHT_HEART = 7.097232f
const val SPEAKER_WEIGHT_HEART = 42.583393f
const val EARJACK_WEIGHT_FETUS = 3.0f
const val SPEAKER_WEIGHT_FETUS = 187500.0f
const val EARJACK_WEIGHT_LUNG = 3.0f
const val SPEAKER_WEIGHT_LUNG = 3.0f

// Define the preamp array
val preamp = floatArrayOf(
  1.0f * 0,
  1.0f * 0.4f,
  1.0f * 0.75f,
  1.0f * 1.0f,
  1.0f * 1.2f,
  1.0f * 1.45f,
  1.0f * 1.7f,
  1.0f * 2.0f,
  1.0f * 2.5f
)

object AudioProcessing {
    const val SAMPLE_RATE = 8000

    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Conflated: only the latest value is kept, so trySend never fails for lack of space.
     */
    private val channel = Channel<Int>(Channel.CONFLATED)
    // Loop condition; destroy sets it false and create sets it true again.
    private var isRunning = true
    private var processingJob: Job? = null

    // 0 selects the heart path in the loop and in invokeResponse, any other value the lung path;
    // getGain knows only 0, 1 and 2.
    private var mode = 0
    // Frame counter toward the capture point, seeded from create's timing argument.
    private var processTiming = 0
    private var isEndAutoGain = true
    fun setEndAutoGain(value: Boolean) { isEndAutoGain = value }
    private var autoGain = 1.0f

    private var processResultRpm = 0
    private var processResultBeatCount = 0

    // Forwards every PCM frame notification to the processing channel
    private val audioListener : AudioListener by lazy {
        AudioListener().apply {
            setOnPcmFrame {
                channel.trySend(it)
            }
        }
    }

    const val BUF_TYPE_SPEAKER = 0
    const val BUF_TYPE_EARJACK = 1
    const val BUF_TYPE_PCM = 2

    // Samples processed by the lung path since create, used as the sample clock for breath
    // detection and breath timestamps.
    private var iWIInHere = 0

    // 480000 samples hold 60 s at 8 kHz, that is 3750 captured frames.
    private var audioSpeakerBuffer : ShortArray = ShortArray(480000)
    private var audioEarjackBuffer : ShortArray = ShortArray(480000)
    private var audioPcmBuffer : ShortArray = ShortArray(480000)

    var isCalcGain = false
    private var autoGainSamples = 0

    val COUNT_FOR_RMS_X_SEC = 125
    // Ring of RMS values filled by preprocessAutogain and sorted in place by calcAutogain.
    var lastValues: FloatArray = FloatArray(COUNT_FOR_RMS_X_SEC)
    var lastValueIdx: Int = 0
    // Counts every stored value and keeps growing past the ring size; calcAutogain only compares
    // it with 125.
    var lastValueCount: Int = 0

    fun create(mode: Int, timing: Int, bMode: Boolean) {
        this.mode = mode
        processTiming = timing
        Response.registerAudioListener(audioListener)
        ImaAdpcm.reset()

        NativeAudio.BTReset(mode, 1)
        NativeAudio.SetInputGain(0.0001125f * 1f, 1.0f * 1f)
        NativeAudio.InitBiquadOtherParam()
        autoGain = 1f
        NativeAudio.SetInputGain(0.0001125f * autoGain, 1.0f * autoGain)
        NativeAudio.InitNoiseRemoval(200f, 1.25893f, 0.06309f, 0.3981f)

        pcmNoiseReductionFloat = FloatArray(256) {0f}

        Log.i("soundMode", "bMode = $bMode")
        NativeAudio.SSISInit(SAMPLE_RATE, 128, bMode)
        // A false result triggers exactly one more call; the second result is not checked.
        if (!NativeAudio.ProcessSamples(128.toShort(), pcmNoiseReductionFloat)) {
            NativeAudio.ProcessSamples(128.toShort(), pcmNoiseReductionFloat)
        }

        // Counters and buffers go back to their start values so a new session does not inherit
        // captures, breath timestamps or RMS history from the previous one.
        iWIInHere = 0
        pcmIndex = 0
        processResultRpm = 0
        processResultBeatCount = 0
        pcmBuffer = ShortArray(560000)
        audioSpeakerBuffer = ShortArray(480000)
        audioEarjackBuffer = ShortArray(480000)
        audioPcmBuffer = ShortArray(480000)
        pcmAudioProcessingIndex = 0
        audioProcessedIncrement = 0
        beatCountPrev = 0
        audioCaptureIncrement = 0
        isCalcGain = false
        isRunning = true
        autoGainSamples = 0
        autoGain = 1f
        lastValues = FloatArray(COUNT_FOR_RMS_X_SEC)
        lastValueIdx = 0
        lastValueCount = 0
        bcSampleProcessed = 0
        breathCnt = 0
        prevSumBC = 0f
        totalSumBC = 0f
        breathOnOff = IntArray(360)
        breathOn = IntArray(120)
        maxBreathLv = 0f
        minBreathLv = 1.0E30f
        toFindMinMax = FIND_MIN_PEAK_LEVEL
        conseqFindMin = 0
        conseqFindMax = 0

        // Any earlier loop is cancelled before the new one is launched, so processingJob tracks
        // one job at a time.
        processingJob?.cancel()
        processingJob = coroutineScope.launch {
            when(mode) {
                // Mode 18 runs processAutoGain once and the job ends without a frame loop.
                18 -> processAutoGain()
                else -> {
                    val isUseTestPrint = false
                    val audioCheckCycle = 450
                    do {
                        // destroy clears this flag and cancels this loop's job, so a create that
                        // follows at once starts a new loop while this one ends here.
                        if(!isRunning || !isActive) break

                        // With fewer than 128 unread samples the loop sleeps 100 ms and checks
                        // again.
                        if(!checkRemains()) {
                            delay(100)
                            continue
                        }
                        copyPcmFrame()
                        movePcmProcessingIndex()
                        // Capture runs before this frame's processing, so the speaker and earjack
                        // data saved come from the previous frame while the PCM is the frame just
                        // copied. From timing 0 the first capture is at frame 450, then every 449
                        // frames (about 7.2 s), because the counter restarts at 0 and is
                        // incremented at once.
                        if(processTiming == audioCheckCycle) {
                            processAudioCapture()
                            processTiming = 0
                        }
                        if(mode == 0) {
                            processNoiseReductionByHeart()
                            testPrintArray(isUseTestPrint, "NoiseReduction", outputFrame)
                            processAudioByHeart()
                            testPrintArray(isUseTestPrint, "ProcessByHeart", audioEarjackFrame)
                            invokeResponse()
                            testPrintArray(isUseTestPrint, "Response", pcmFrame)
                        }
                        else {
                            processNoiseReductionByLung()
                            testPrintArray(isUseTestPrint, "NoiseReduction", outputFrame)
                            processAudioByLung()
                            testPrintArray(isUseTestPrint, "ProcessByLung", audioEarjackFrame)
                            invokeResponse()
                            testPrintArray(isUseTestPrint, "Response", pcmFrame)
                        }
                        audioProcessedIncrement++
                        processTiming++
                    }
                    while (isRunning && isActive)
                }
            }
        }
    }

    private fun testPrintArray(isShow: Boolean, title: String, values: ShortArray) {
        if(isShow) {
            Util.printShortArray(title, values)
        }
    }

    // Unread samples are pcmIndex minus the read position, plus 560000 when the writer has
    // wrapped; with the writer at 100 and the reader at 559872 that gives 228, enough for one
    // frame.
    private fun checkRemains(): Boolean {
        var remains: Int
        synchronized(pcmBuffer) {
            var differ = pcmIndex - pcmAudioProcessingIndex
            if(differ < 0) differ += 560000
            remains = differ
        }
        if(remains < 128) {
            return false
        }
        return true
    }

    private fun copyPcmFrame() {
        pcmBuffer.copyInto(pcmFrame, 0, pcmAudioProcessingIndex, pcmAudioProcessingIndex + 128)
        pcmAudioProcessingIndex += 128
    }

    private fun movePcmProcessingIndex() {
        if(pcmAudioProcessingIndex > 560000 - 1) {
            pcmAudioProcessingIndex = 0
        }
    }

    // SSISProcess reads pcmFrame and writes outputFrame, which is copied unchanged to both the
    // speaker and earjack inputs; pcmOut is a per-call scratch array.
    private fun processNoiseReductionByHeart() {
        val pcmOut = ShortArray (128)
        NativeAudio.SSISProcess(pcmFrame, pcmOut, outputFrame)
        for (i in 0 until 128) {
            pcmSpeakerFrame[i] = outputFrame[i]
            pcmEarjackFrame[i] = outputFrame[i]
        }
    }

    // Non-heart modes have no noise stage: raw PCM is copied to both paths.
    private fun processNoiseReductionByLung() {
        for (i in 0 until 128) {
            pcmSpeakerFrame[i] = pcmFrame[i]
            pcmEarjackFrame[i] = pcmFrame[i]
        }
    }

    fun clearBpms() {
        NativeAudio.ClearBPMs()
    }

    fun setFilter(filter: Int) {
        NativeAudio.setFilter(filter)
    }

    private fun processAudioByHeart() {
        processAutoGain()

        // The native call filters the speaker input into two float frames and returns the beat
        // count reported by the next callbacks.
        val beatCount = NativeAudio.ApplyBiquadGetHBAlt(pcmSpeakerFrame, pcmSpeakerFrameFloat, pcmEarjackFrameFloat)

        // For mode 0 these are 7.097232 for the earjack and 42.583393 for the speaker.
        val gainEj = getGain(mode, 1)
        val gainSp = getGain(mode, 0)

        for (i in 0 until 128) {
            val earjack = pcmEarjackFrameFloat[i] * gainEj
            val speaker = pcmSpeakerFrameFloat[i] * gainSp

            // toInt drops the fractional part of the compressor output before narrowing to Short.
            audioEarjackFrame[i] = NativeAudio.compressor(earjack).toInt().toShort()
            audioSpeakerFrame[i] = NativeAudio.compressor(speaker).toInt().toShort()
        }

        processResultBeatCount = beatCount
    }

    private fun processAudioByLung() {
        var i = 0

        NativeAudio.ApplyBiquadItoF(pcmSpeakerFrame, 1f, pcmEarjackFrameFloat)

        var j = 0
        while (j < 128) {

            // Mode 1 gives earjack 3 and speaker 187500, mode 2 gives 3 and 3, and any other mode
            // gives gain 0.
            val gainEj = getGain(mode, 1)
            val gainSp = getGain(mode, 0)

            // Both outputs are taken from the earjack-filtered signal
            val earjack = pcmEarjackFrameFloat[j] * gainEj
            val speaker = pcmEarjackFrameFloat[j] * gainSp

            audioEarjackFrame[j] = NativeAudio.compressor(earjack).toInt().toShort()
            audioSpeakerFrame[j] = NativeAudio.compressor(speaker).toInt().toShort()
            j++
        }
        // Grows by one frame per call and is the clock against which 512-sample breath blocks are
        // taken.
        iWIInHere += 128
        getRPMFromAudioBuf(iWIInHere, pcmBuffer)

        // breathOn holds every other recorded transition, so lastIdx cycles span breathOn[0] to
        // breathOn[lastIdx]. With breathCnt 4, lastIdx is 1; onsets at 16000 and 40000 samples
        // give time 24000 and 480000 × 1 / 24000 = 20. Below 4 transitions lastIdx is 0, time is 0
        // and the rate stays 0.
        if(breathCnt > 1) {
            val lastIdx = breathCnt / 2 - 1
            var time = (breathOn[lastIdx] - breathOn[0])
            if(time > 0) {
                // 480000 samples = one minute at 8 kHz
                i = 480000 * lastIdx / time
            }
        }
        processResultRpm = i
    }

    private fun invokeResponse() {
        if(mode == 0) {
            invokeResponseByHeart(processResultBeatCount)
        }
        else {
            invokeResponseByLung(processResultRpm)
        }
    }

    private fun invokeResponseByHeart(beatCount: Int) {
        var sumPre = 0f
        var rms: Float
        for (i in 0 until 128) {
            sumPre += pcmSpeakerFrameFloat[i] * pcmSpeakerFrameFloat[i]
        }
        // RMS of the filtered speaker frame, sent as a one-element array to onAudioEvent2.
        rms = sqrt(sumPre / 128)
        val pcmRMS = floatArrayOf(rms)

        // Both callback passes run on the processing coroutine's thread while holding the
        // uiListeners lock; entries whose get() returns null are skipped.
        synchronized(Response.uiListeners) {
            for (listener in Response.uiListeners) {
                listener.get()?.onAudioEvent2?.invoke(audioSpeakerFrame, audioEarjackFrame, pcmFrame, pcmRMS)
            }

            // Adding 0.5 before toInt rounds a non-negative value to nearest, so 72.6 becomes 73;
            // the result is then clamped to 0..100.
            var hr = (NativeAudio.getHR(0) + 0.5f).toInt()
            if (hr > 100) hr = 100 else if (hr < 0) hr = 0

            for (listener in Response.uiListeners) {
                // Decibel is computed from the raw pcmFrame, not the filtered output.
                listener.get()?.onVitalEvent?.invoke(NativeAudio.getBeatMin(0), getDecibel(pcmFrame).toInt(), hr, beatCount, 0)
            }

            beatCountPrev = beatCount
        }
    }

    private fun invokeResponseByLung(rpm: Int) {
        var sumPre = 0f
        var rms: Float
        // No level is computed on this path, so decibel, hr and beat count go out as 0.
        var decibel : Int = 0
        for (i in 0 until 128) {
            sumPre += pcmEarjackFrameFloat[i] * pcmEarjackFrameFloat[i]
        }
        rms = sqrt(sumPre / 128)

        val pcmRMS = floatArrayOf(rms)
        synchronized(Response.uiListeners) {
            for (listener in Response.uiListeners) {
                listener.get()?.onAudioEvent2?.invoke(audioSpeakerFrame, audioEarjackFrame, pcmFrame, pcmRMS)
            }
            for (listener in Response.uiListeners) {
                listener.get()?.onVitalEvent?.invoke(rpm, decibel, 0, 0, 0)
            }
        }
    }

    private fun processEarjack() {
    }

    private var audioCaptureIncrement = 0
    private fun processAudioCapture() {
        // Captures stop once 3750 frames (480000 samples) are stored; later calls do nothing until
        // create resets the counter.
        val index = audioCaptureIncrement * 128
        if(index < 480000) {
            audioSpeakerFrame.copyInto(audioSpeakerBuffer, index, 0, 128)
            audioEarjackFrame.copyInto(audioEarjackBuffer, index, 0, 128)
            pcmFrame.copyInto(audioPcmBuffer, index, 0, 128)

            audioCaptureIncrement++
        }
    }

    // Capture buffers and audioCaptureIncrement are left as they are, so getBuffer still returns
    // the captured audio after destroy until the next create.
    fun destroy() {
        isRunning = false
        processingJob?.cancel()
        Response.unregisterAudioListener(audioListener)
    }

    // 300 × log10(2) ≈ 90.31 equals 10 × log10(32768²), so a constant full-scale signal comes out
    // near 0 dB.
    private val db90 : Double = 300.0 * Math.log10(2.0)
    // Returns 10·log10(mean square) − 90.31: samples of ±32767 give about 0, ±3277 about −20, and
    // an all-zero or empty buffer returns −90.31 directly, which avoids log10(0).
    private fun getDecibel(buffer: ShortArray): Double {
        var rms: Double = 0.0
        var length = 0
        for (d in buffer) {
            // Short times Short is an Int, and 32768² still fits, so no square overflows before it
            // is added to the Double.
            rms += d * d
            length++
        }
        if (rms == 0.0) {
            return -db90
        }

        return (10 * Math.log10(rms / length)) - db90
    }

    // Returns a new array the caller owns, holding only the captured frames, or null before any
    // capture; unknown type values fall back to the PCM capture.
    fun getBuffer(type: Int): ShortArray? {
        if(audioCaptureIncrement == 0) {
            return null
        }
        val bufLen = audioCaptureIncrement * 128
        val buffer = ShortArray(bufLen)
        when(type) {
            BUF_TYPE_SPEAKER -> audioSpeakerBuffer.copyInto(buffer, 0, 0, bufLen)
            BUF_TYPE_EARJACK -> audioEarjackBuffer.copyInto(buffer, 0, 0, bufLen)
            BUF_TYPE_PCM -> audioPcmBuffer.copyInto(buffer, 0, 0, bufLen)
            else -> audioPcmBuffer.copyInto(buffer, 0, 0, bufLen)
        }
        return buffer
    }

    // Breath detector state: samples already consumed in 512-sample blocks, transitions recorded,
    // and running energy totals.
    var bcSampleProcessed = 0
    var breathCnt = 0
    var prevSumBC = 0f
    var totalSumBC = 0f

    // breathOnOff stores the sample clock of each recorded transition; breathOn keeps the 1st,
    // 3rd, 5th and so on, so breathOn[k] is transition 2k+1.
    var breathOnOff = IntArray(360)
    var breathOn = IntArray(120)
    var maxBreathLv = 0f
    var minBreathLv = 1.0E30f

    val FIND_MAX_PEAK_LEVEL = 1
    val FIND_MIN_PEAK_LEVEL = 0
    var toFindMinMax = FIND_MIN_PEAK_LEVEL
    val SEARCH_SEQ_FOR_APPROVE_MAX = 4
    val SEARCH_SEQ_FOR_APPROVE_MIN = 3
    var conseqFindMin = 0
    var conseqFindMax = 0

    // Reads the ring in 512-sample blocks (64 ms) that never run ahead of iWIInHere and runs a
    // min/max state machine on each block's energy to record breath transitions.
    private fun getRPMFromAudioBuf(iWIInHere: Int, pcm: ShortArray) {
        var pcmLen = pcm.size
        var fftSamples: FloatArray
        val FFTLEN = 512

        if (pcmLen >= FFTLEN) {
            // Waits until 512 unread samples lie behind iWIInHere; with calls every 128 samples,
            // about one call in four does work.
            if (iWIInHere - bcSampleProcessed < FFTLEN) return
            fftSamples = FloatArray(FFTLEN) { 0f }

            for (i in 0 until FFTLEN) {
                // bcSampleProcessed keeps counting; the samples sit in the ring at its remainder.
                fftSamples[i] = pcm[(bcSampleProcessed + i) % pcmLen].toFloat()
            }
            bcSampleProcessed += FFTLEN
            var sumBC = 0f
            for (i in 0 until FFTLEN) sumBC += fftSamples[i] * fftSamples[i]
            // The first block only seeds the totals. sumAve is the per-sample energy of all
            // earlier blocks, divided by a count that already includes this block, and is compared
            // with this block's per-sample energy.
            if (bcSampleProcessed > 512) {
                val sumAve = totalSumBC / bcSampleProcessed
                val sumBCAve = sumBC / FFTLEN

                // Extremes are tracked in both states; a block with a new maximum skips the
                // minimum check.
                if (sumBC > maxBreathLv) {    // Find MAX
                    maxBreathLv = sumBC
                    conseqFindMax = 0
                } else if (sumBC < minBreathLv) { // Check MIN
                    minBreathLv = sumBC
                    conseqFindMin = 0
                }

                // While seeking a peak, more than 4 above-average blocks switch to seeking a
                // trough; while seeking a trough, more than 3 below-average blocks switch back and
                // record a transition. Each count restarts at a new extreme, so 4 below-average
                // blocks counted from the latest new minimum are needed.
                if (toFindMinMax == FIND_MAX_PEAK_LEVEL && sumBCAve > sumAve) {
                    conseqFindMax++
                    if (conseqFindMax > SEARCH_SEQ_FOR_APPROVE_MAX) {
                        toFindMinMax = FIND_MIN_PEAK_LEVEL
                        maxBreathLv = 0f
                    }
                } else if (toFindMinMax == FIND_MIN_PEAK_LEVEL && sumBCAve < sumAve) {
                    conseqFindMin++
                    if (conseqFindMin > SEARCH_SEQ_FOR_APPROVE_MIN) {
                        toFindMinMax = FIND_MAX_PEAK_LEVEL
                        minBreathLv = 1.0E30f
                        // Ignore a transition closer than 11200 samples to the previous one, and
                        // any once breathOn is full (240 transitions)
                        if (breathCnt < 2 * breathOn.size && (breathCnt <= 0 || iWIInHere - breathOnOff[breathCnt - 1] >= 11200)) {
                            // 11200 samples is 1.4 s at 8 kHz between recorded troughs.
                            breathOnOff[breathCnt] = iWIInHere  // Record down
                            breathCnt++
                            if(breathCnt % 2 == 1) {
                                breathOn[breathCnt / 2] = iWIInHere
                            }
                        }
                    }
                }
            }
            // totalSumBC is updated after the comparison, so this block's energy joins the average
            // only from the next block on.
            prevSumBC = sumBC
            totalSumBC += sumBC
        }
    }

    // idx 0 is the speaker gain and idx 1 the earjack gain; modes 0, 1 and 2 use the heart, fetus
    // and lung weights above, and any other mode or idx yields 0.
    private fun getGain(mode: Int, idx: Int): Float {
        var gain = 0.0f
        when(mode) {
            0 -> if(idx == 0) {
                gain = 42.583393f
            } else if(idx == 1) {
                gain = 7.097232f
            }
            1 -> if(idx == 0) {
                gain = 187500f
            } else if(idx == 1) {
                gain = 3.0f
            }
            2 -> if(idx == 0) {
                gain = 3.0f
            } else if(idx == 1) {
                gain = 3.0f
            }
            else -> 0f
        }
        return gain
    }

    // Sorting in place puts the 125 RMS values in ascending order, so preprocessAutogain's ring
    // order is lost; index 121 is the fourth largest and index 119 the sixth. The gain aims that
    // fourth-largest RMS at 9570 × 3 = 28710: 5000 gives 5.742 and 2000 gives 14.355, clamped to
    // 8.2. With fewer than 125 values the gain is simply 3.
    fun calcAutogain() {
        lastValues.sort()

        val target = preamp[3] * 3
        if (lastValueCount >= COUNT_FOR_RMS_X_SEC) {

            val max = 9570.0f

            if (lastValues[COUNT_FOR_RMS_X_SEC - 6] > 0) {
                autoGain = max * target / lastValues[COUNT_FOR_RMS_X_SEC - 4]
                if (autoGain < 0.5f) {
                    autoGain = 0.5f
                } else if (autoGain > 8.2f) {
                    autoGain = 8.2f
                }
            }
        } else {
            autoGain = target
        }

        // Resets the native chain and applies the new gain around InitBiquadOtherParam, the same
        // order create uses.
        NativeAudio.BTReset(mode, 1)
        NativeAudio.SetInputGain(0.0001125f * autoGain, 1.0f * autoGain)
        NativeAudio.InitBiquadOtherParam()
        NativeAudio.SetInputGain(0.0001125f * autoGain, 1.0f * autoGain)
    }

    // len is only the divisor; all of data is summed whatever len is.
    fun getRMSValueNotdB(data: ShortArray, len: Int): Float {
        // Mean of squared samples (not yet rooted, not in dB)
        var rms: Float
        rms = 0f
        for (i in data) {
            rms += i.toFloat() * i
        }

        return rms / len
    }

    // Stores the frame's RMS, the square root of the mean square, at lastValueIdx, wrapping after
    // 125 entries so the newest values overwrite the oldest.
    fun preprocessAutogain(data: ShortArray, len: Int) {
        val lastData = getRMSValueNotdB(data, len)

        /* Put RMS in buffer for gain correction */
        if (lastValueIdx >= lastValues.size) {
            lastValueIdx = 0
        }
        lastValues[lastValueIdx] = sqrt(lastData.toDouble()).toFloat()
        lastValueIdx++
        lastValueCount++
    }

    private fun processAutoGain() {
    }
}
