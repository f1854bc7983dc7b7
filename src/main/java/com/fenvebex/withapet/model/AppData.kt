/*
 * Shared app constants: request codes, permission arrays and bit flags, feature switches, and a
 * track record that carries its own transfer and save flags.
 */
package com.fenvebex.withapet.model

import android.Manifest
import com.fenvebex.withapet.model.database.History

object AppData {
    const val REQUEST_CAMERA = 3
    const val REQUEST_STORAGE = 4

    val CAMERA_PERMISSION = arrayOf<String>(
        Manifest.permission.CAMERA
    )
    val STORAGE_PERMISSION = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Each flag is a distinct bit, so OR-ing both gives 3 and either can be tested with a bitwise
     * and.
     */
    const val PERMISSION_CAMERA: Int = 0x00000001
    const val PERMISSION_STORAGE: Int = 0x00000002

    enum class AuscultationState { Start, Ing, Done, AI, RealTime }

    const val IS_SHOW_LOAD = false

    const val ENABLE_BLUETOOTH_REQUEST_CODE = 1
    const val LOCATION_PERMISSION_REQUEST_CODE = 2
    const val STORAGE_PERMISSION_REQUEST_CODE = 3
    const val PRODUCT_NAME = "WP-100"
    const val TIME_DELAY_SPLASH_MILL_SEC: Long = 3000

    const val IS_TEST_TRANSFERRED = false

    const val IS_ORIGIN_RMS = true
    const val SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    const val INTENT_KEY_ENTITY_IDX = "entity_idx"


    /**
     * As a data class, equals and hashCode include the mutable isTransferred and isSaved flags, so
     * don't change them while the instance is a key in a hash-based set or map.
     */
    data class UsableTrack(
        val address: Int,
        val track: Int,
        val measureWhat: History.MeasureWhat,
        val measureTerm: History.MeasureTerm,
        var isTransferred: Boolean,
        var isSaved: Boolean
    )

}
