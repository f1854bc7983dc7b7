/*
 * Reads and writes app settings in one private SharedPreferences file named by NAME, covering
 * graph display, automatic measurement, the measurement screen, a migration flag and permission
 * flags. Each getter opens the file and returns the stored value or a fixed default; each setter
 * writes one key and commits it. Enum settings go through getEnum and putEnum, which store a
 * constant's ordinal as an int, while sound, migration and permission flags are plain booleans.
 * The automatic measurement enums also have formatters that join the number with a localized unit
 * abbreviation for display.
 */
package com.fenvebex.withapet.model.preference

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import com.fenvebex.withapet.R

object PreferencesHelper {
    /**************************************************************************
     *                              enum set.
     **************************************************************************/
    /** 그래프표시 */
    enum class GraphMode {
        /**
         * Saved settings hold each constant's position, so reordering or removing constants in
         * this or the other enums here changes or breaks what stored values map to; new constants
         * keep old values valid only when added at the end.
         */
        Amplitude,   // 파형
        Emphasis,    // 강조
    }

    /** ON,OFF 모드 */
    enum class OnOffMode {
        /**
         * On is stored as 0 and Off as 1, which is what KEY_MEASURE_GUIDE holds.
         */
        On,
        Off,
    }

    /** 필터 */
    enum class FilterNum {
        SmallPet,    // 소형견, 고양이용
        BigPet,      // 대형견용
    }

    /** 자동 측정 횟수 */
    enum class AutoMeasureNumber {
        /**
         * Only the labels in getAutoMeasureNumberString tie these constants to the counts 3, 4 and
         * 5; the enum itself carries no number.
         */
        Number3,   // 3회
        Number4,   // 4회
        Number5,   // 5회
    }

    /** 자동 측정 간격 */
    enum class AutoMeasureTerm {
        Second15,   // 15초
        Second30,   // 30초
        Second60,   // 60초
    }

    /** 자동 반복 간격 */
    enum class AutoMeasureInterval {
        Minute20,   // 20분
        Minute30,   // 30분
        Minute60,   // 60분
    }


    /**************************************************************************
     *                          방금 전 기록보기 설정값
     **************************************************************************/
    private const val NAME = "WithaPet"

    private const val KEY_GRAPH_MODE = "KEY_GRAPH_MODE"

    private const val KEY_AUTO_MEASURE_NUM      = "KEY_AUTO_MEASURE_NUM"
    private const val KEY_AUTO_MEASURE_TERM     = "KEY_AUTO_MEASURE_TERM"

    /**
     * Falls back to Amplitude when KEY_GRAPH_MODE has never been saved.
     */
    fun getGraphMode(context: Context): GraphMode {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getEnum(KEY_GRAPH_MODE, GraphMode.Amplitude)
    }

    fun setGraphMode(context: Context, value: GraphMode) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        // commit blocks the caller until the write reaches disk.
        editor.putEnum(KEY_GRAPH_MODE, value).commit()
    }


    /**************************************************************************
     *                              자동 설정값
     **************************************************************************/
    private const val KEY_AUTO_MEASURE_INTERVAL = "KEY_AUTO_MEASURE_INTERVAL"

    /**
     * Defaults are each enum's first constant: 3 measurements, a 15 second term and a 20 minute
     * interval.
     */
    fun getAutoMeasureNumber(context: Context): AutoMeasureNumber {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getEnum(KEY_AUTO_MEASURE_NUM, AutoMeasureNumber.Number3)
    }

    fun getAutoMeasureTerm(context: Context): AutoMeasureTerm {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getEnum(KEY_AUTO_MEASURE_TERM, AutoMeasureTerm.Second15)
    }

    fun getAutoMeasureInterval(context: Context): AutoMeasureInterval {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getEnum(KEY_AUTO_MEASURE_INTERVAL, AutoMeasureInterval.Minute20)
    }

    /**
     * Appends the resource abbreviation to the digits, e.g. Number4 gives "4" followed by the text
     * of all_unit_num_abbreviation; the term and interval formatters below do the same with second
     * and minute units.
     */
    fun getAutoMeasureNumberString(resource: Resources, value: AutoMeasureNumber): String = StringBuilder().apply {
        append(
            when (value) {
                AutoMeasureNumber.Number3 -> "3"
                AutoMeasureNumber.Number4 -> "4"
                AutoMeasureNumber.Number5 -> "5"
            }
        )
        append(resource.getString(R.string.all_unit_num_abbreviation))
    }.toString()

    fun getAutoMeasureTermString(resource: Resources, value: AutoMeasureTerm): String = StringBuilder().apply {
        append(
            when (value) {
                AutoMeasureTerm.Second15 -> "15"
                AutoMeasureTerm.Second30 -> "30"
                AutoMeasureTerm.Second60 -> "60"
            }
        )
        append(resource.getString(R.string.all_unit_sec_abbreviation))
    }.toString()

    fun getAutoMeasureIntervalString(resource: Resources, value: AutoMeasureInterval): String = StringBuilder().apply {
        append(
            when (value) {
                AutoMeasureInterval.Minute20 -> "20"
                AutoMeasureInterval.Minute30 -> "30"
                AutoMeasureInterval.Minute60 -> "60"
            }
        )
        append(resource.getString(R.string.all_unit_min_abbreviation))
    }.toString()

    fun setAutoMeasureNumber(context: Context, value: AutoMeasureNumber) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(KEY_AUTO_MEASURE_NUM, value).commit()
    }

    fun setAutoMeasureTerm(context: Context, value: AutoMeasureTerm) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(KEY_AUTO_MEASURE_TERM, value).commit()
    }

    fun setAutoMeasureInterval(context: Context, value: AutoMeasureInterval) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(KEY_AUTO_MEASURE_INTERVAL, value).commit()
    }


    /**************************************************************************
     *                              측정화면 환경설정
     **************************************************************************/
    private const val KEY_MEASURE_GUIDE         = "KEY_MEASURE_GUIDE"        // 데이터 측정시 venn 그래프 가이드 On/Off
    private const val KEY_FILTER_MODE           = "KEY_FILTER_MODE"          // 소형견/대형견 주파수 필터
    private const val KEY_SOUND_MODE            = "KEY_SOUND_MODE"           // 측정시 사운드 효과 On/Off

    /**
     * The guide defaults to On and the filter to SmallPet until a setter stores another value.
     */
    fun getGuideOnOff(context: Context): OnOffMode {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getEnum(KEY_MEASURE_GUIDE, OnOffMode.On)
    }

    fun getFilterMode(context: Context): FilterNum {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getEnum(KEY_FILTER_MODE, FilterNum.SmallPet)
    }

    /**
     * Stored with putBoolean rather than putEnum, and defaults to true, so sound counts as on
     * until turned off.
     */
    fun getSoundMode(context: Context): Boolean {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_SOUND_MODE, true)
    }

    fun setGuideOnOff(context: Context, value: OnOffMode) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(KEY_MEASURE_GUIDE, value).commit()
    }

    fun setFilterMode(context: Context, value: FilterNum) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putEnum(KEY_FILTER_MODE, value).commit()
    }

    fun setSoundMode(context: Context, value: Boolean) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_SOUND_MODE, value).commit()
    }


    /**************************************************************************
     *                              기타설정
     **************************************************************************/
    private const val KEY_LUNG_HISTORY_MIGRATION = "KEY_LUNG_HISTORY_MIGRATION"    // 이전 데이터 백업 모드
    /**
     * Defaults to true until setLungMigrationMode stores false.
     */
    fun getLungMigrationMode(context: Context): Boolean {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_LUNG_HISTORY_MIGRATION, true)
    }

    fun setLungMigrationMode(context: Context, value: Boolean) {
        val editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_LUNG_HISTORY_MIGRATION, value).commit()
    }


    /**************************************************************************
     *                              권한설정
     **************************************************************************/
    private const val KEY_BLUETOOTH = "KEY_BLUETOOTH"       // 권한
    private const val KEY_LOCATION = "KEY_LOCATION"       // 권한

    /**
     * Both permission flags default to false and only return what was saved here; they do not
     * query the system's actual permission state.
     */
    fun getBluetoothPermissions(context: Context): Boolean {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_BLUETOOTH, false)
    }
    fun setBluetoothPermissions(context: Context, value: Boolean) {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEY_BLUETOOTH, value).commit()
    }

    fun getLocationPermissions(context: Context): Boolean {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(KEY_LOCATION, false)
    }
    fun setLocationPermissions(context: Context, value: Boolean) {
        val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEY_LOCATION, value).commit()
    }

    /**************************************************************************
     *                                 공통
     **************************************************************************/
    private inline fun <reified T : Enum<T>> SharedPreferences.getEnum(key: String, e: T): T {
        // -1 marks a missing key, since getInt returns its second argument when the key is absent.
        val prefsValue = getInt(key, -1)
        // A stored number maps back by position, e.g. 1 under KEY_AUTO_MEASURE_TERM gives
        // Second30; any negative value, including the -1 written for null, yields the default e,
        // and a position past the last constant throws ArrayIndexOutOfBoundsException.
        return if (prefsValue >= 0) enumValues<T>()[prefsValue] else e
    }

    /**
     * Writes the ordinal, so Minute60 is saved as 2; a null value stores -1, which getEnum then
     * treats as unset.
     */
    private fun <T :Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T?): SharedPreferences.Editor
            = putInt(key, value?.ordinal ?: -1)
}
