/*
 * Fixed byte offsets and lengths for reading fields out of a message frame. The frame starts with
 * type, id, action and status at indexes 0 to 3, and its data starts at index 4. That is why most
 * payload fields begin at 4.
 */
package com.fenvebex.skeeper

const val TYPE_FIELD                = 0
const val ID_FIELD                  = 1
const val ACTION_FIELD              = 2
const val STATUS_FIELD              = 3
const val DATA_FIELD                = 4

const val MODE_FIELD                = 4
const val MODE_LEN                  = 1

const val PDM_GAIN_MODE_MAX         = 3
/**
 * Equals the left and right lengths combined: one byte at offset 4 plus one at offset 5.
 */
const val PDM_GAIN_READ_LEN         = 2
const val PDM_GAIN_READ_LEFT_FIELD  = 4
const val PDM_GAIN_READ_LEFT_LEN    = 1
const val PDM_GAIN_READ_RIGHT_FIELD = 5
const val PDM_GAIN_READ_RIGHT_LEN   = 1

const val HEADPHONE_GAIN_MODE_MAX   = 3
const val HEADPHONE_GAIN_STEP_FIELD = 4
const val HEADPHONE_GAIN_STEP_LEN   = 1
const val HEADPHONE_GAIN_FIELD      = 5

/**
 * The battery fields are packed back to back: 4 plus 1 gives 5, 5 plus 2 gives 7, and 7 plus 1
 * gives 8.
 */
const val BATTERY_LOW_FIELD         = 4
const val BATTERY_LOW_LEN           = 1
const val BATTERY_RAW_FIELD         = 5
const val BATTERY_RAW_LEN           = 2
const val BATTERY_LEVEL_FIELD       = 7
const val BATTERY_LEVEL_LEN         = 1
const val BATTERY_STATUS_FIELD      = 8
const val BATTERY_STATUS_LEN        = 1

const val NV_VERSION_FIELD          = 4
const val NV_VERSION_LEN            = 4

const val PROTOCOL_VERSION_FIELD    = 4
const val PROTOCOL_VERSION_LEN      = 4

const val AOS_LEFT_FIELD            = 4
const val AOS_LEFT_LEN              = 1
const val AOS_RIGHT_FIELD           = 5

const val USER_DEVICE_NAME_FIELD    = 4
const val USER_DEVICE_NAME_LEN      = 32

const val VOLUME_FIELD              = 5
const val VOLUME_LEN                = 1

const val FRICTION_REMOVAL_FIELD    = 4

const val TRICON_FIELD              = 4

const val FILTER_READ_MODE_FIELD    = 4
const val FILTER_READ_MODE_LEN      = 1
const val FILTER_READ_SIZE_FIELD    = 7
const val FILTER_READ_SIZE_LEN      = 1
const val FILTER_READ_GAIN_FIELD    = 5
const val FILTER_READ_GAIN_LEN      = 2
const val FILTER_READ_TYPE_LEN      = 1
const val FILTER_GAIN_NONE          = 0
const val FILTER_READ_FREQUENCY_LEN = 2
const val FILTER_SIZE_NONE          = 0
const val FILTER_READ_FILTER_FIELD  = 8
/**
 * Equals FILTER_READ_TYPE_LEN plus FILTER_READ_FREQUENCY_LEN (1 + 2). With entries starting at
 * offset 8, entry n begins at 8 + 3n, so the third entry begins at 14.
 */
const val FILTER_READ_FILTER_LEN    = 3

const val PROTOCOL_VER_FIELD   = 76
const val PROTOCOL_VER_LEN     = 4

const val FIRMWARE_VER_FIELD   = 68
const val FIRMWARE_VER_LEN     = 8

/**
 * These six fields cover bytes 4 to 111 with no gaps, though they are listed out of order:
 * 4+32=36, 36+32=68, 68+8=76, 76+4=80, 80+16=96, 96+16=112.
 */
const val PRODUCT_NAME_FIELD   = 4
const val PRODUCT_NAME_LEN     = 32

const val MODEL_NAME_FIELD     = 36
const val MODEL_NAME_LEN       = 32

const val USER_STR_FIELD       = 80
const val USER_STR_LEN         = 16

const val USER_MEM_FIELD       = 96
const val USER_MEM_LEN         = 16
