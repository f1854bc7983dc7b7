package com.fenvebex.skeeper

const val AUDIO_ELAPSED_TIME_MAX: Int = 60

const val AUDIO_FRAME_SIZE = 128
/**
 * Top-level buffers are shared by every caller in the process; each holds AUDIO_FRAME_SIZE (128)
 * samples.
 */
var pcmFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmFrameFloat = FloatArray(AUDIO_FRAME_SIZE)
/**
 * Twice AUDIO_FRAME_SIZE: 128 * 2 = 256 floats.
 */
var pcmNoiseReductionFloat = FloatArray(128 * 2)
var pcmSpeakerFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmSpeakerFrameFloat = FloatArray(AUDIO_FRAME_SIZE)
var pcmEarjackFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmEarjackFrameFloat = FloatArray(AUDIO_FRAME_SIZE)
var outputFrame = ShortArray(AUDIO_FRAME_SIZE)
var audioSpeakerFrame = ShortArray(AUDIO_FRAME_SIZE)
var audioEarjackFrame = ShortArray(AUDIO_FRAME_SIZE)
var pcmAudioProcessingIndex = 0

var audioProcessedIncrement = 0

var beatCountPrev = 0

/**
 * Evaluates to 0.0001125.
 */
const val INPUT_GAIN_HEART = (0.9F / 8000)

/**
 * Evaluates to exactly 1.0.
 */
const val INPUT_GAIN_FETUS = (300F / 300)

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
