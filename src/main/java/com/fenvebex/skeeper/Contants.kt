/*
 * Declares shared result codes, protocol and audio identifiers, frame sizes and mode/path values,
 * plus one mutable top-level PCM sample buffer with its index that any code in the module can
 * change.
 */
package com.fenvebex.skeeper

const val ERR_OK = 0
const val ERR_INVALID = 1
const val NOITF_ID_AUDIO = 0
const val ID_PROTCOL_VERSION = 176
const val ID_AUDIO = 161
const val PROTOCOL_VER_NOT_DEFINE = "100"
const val AUDIO_DATA_SIZE_160 = 160
const val AUDIO_DATA_SIZE_20 = 20
const val PLAY_MODE_HEART = 0
const val PLAY_MODE_FETUS = 1
const val PLAY_MODE_LUNG = 2
const val PCM_BUFFER_SIZE = 560000
/**
 * Holds PCM_BUFFER_SIZE shorts; both the reference and its contents are mutable globals.
 */
var pcmBuffer = ShortArray(PCM_BUFFER_SIZE)
/**
 * Indexing pcmBuffer at or beyond PCM_BUFFER_SIZE throws.
 */
var pcmIndex: Int = 0
const val PCM_FRAME_SIZE_100: Int = 100
const val PCM_FRAME_SIZE_320: Int = 320
const val STATUS_AUDIO_NONE: Int = 0
const val STATUS_AUDIO_STOPPED: Int = 1
const val ACTION_OPEN: Int = 3
const val ACTION_CLOSE: Int = 4
const val PARAM_MODE_HEART: Int = 1
const val PARAM_MODE_FETUS: Int = 2
const val PATH_SPEAKER: Int = 0
const val PATH_EARJACK: Int = 1
