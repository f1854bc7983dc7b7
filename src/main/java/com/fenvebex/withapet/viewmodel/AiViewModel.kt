/*
 * Sends the current measurement's timestamp to the repository for analysis, then publishes the
 * returned probabilities and grade index through LiveData, and builds a combined chart from the
 * pet's history. The init block fixes the order of work: it selects the entity from the launching
 * intent, publishes the locale, then starts the request and shows progress until a callback
 * answers. On success the callback writes the result fields, then rebuilds the chart and bpm
 * statistics from `aiRepository` for the current `petIdx`. On failure it shows a toast and closes
 * the activity.
 */
package com.fenvebex.withapet.viewmodel

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.JsonObject
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.AiRepository
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * Holds the Activity to read its intent, resources and toasts, and to finish it when the request
 * fails.
 */
class AiViewModel(private val activity: Activity) : ViewModel(), LifecycleObserver {
    private val aiRepository: AiRepository = AiRepository(activity)

    private val _combinedData = MutableLiveData<CombinedData>(CombinedData())
    val combinedData: LiveData<CombinedData> get() = _combinedData
    private val _artifactFloat = MutableLiveData<Float>()
    val artifactFloat: LiveData<Float> get() = _artifactFloat
    private val _progressVisibility = MutableLiveData<Boolean>()
    val progressVisibility: LiveData<Boolean> get() = _progressVisibility
    private val _abnormalFloat = MutableLiveData<Float>()
    val abnormalFloat: LiveData<Float> get() = _abnormalFloat
    private val _normalFloat = MutableLiveData<Float>()
    val normalFloat: LiveData<Float> get() = _normalFloat
    private val _mmvdGradeIndex = MutableLiveData<Int>()
    val mmvdGradeIndex: LiveData<Int> get() = _mmvdGradeIndex
    private val _locale = MutableLiveData<String>()
    val locale: LiveData<String> get() = _locale
    private val _bpmMax = MutableLiveData<String>()
    val bpmMax: LiveData<String> get() = _bpmMax
    private val _bpmMin = MutableLiveData<String>()
    val bpmMin: LiveData<String> get() = _bpmMin
    private val _bpmAvr = MutableLiveData<String>()
    val bpmAvr: LiveData<String> get() = _bpmAvr
    /**
     * Filled only by updateCombinedData, so reading it before the first successful result throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyEntities: List<History.HistoryEntity>
        private set
    /**
     * Read when the success callback rebuilds the chart, so setPetIdx changes the chart only if it
     * is called before that callback runs.
     */
    private var petIdx = 0

    init {
        // Passes -1 when the intent has no "entity_idx" extra.
        aiRepository.setEntity(activity.intent.getIntExtra("entity_idx", -1))
        setLocaleInfo()
        updateAiResult()
    }

    fun setPetIdx(petIdx: Int) {
        this.petIdx = petIdx
    }

    private fun setLocaleInfo() {
        _locale.value = aiRepository.getLocale()
    }

    private fun updateAiResult() {
        aiRepository.updateAiMultiResult(getDataJsonMulti(), object : AiResultCallback {
            override fun onSuccess(result: String, gradeIndex: Int) {
                // The result is comma separated: field 0 is normal, field 1 is abnormal and field
                // 5 is artifact, so it needs at least six fields. For example "0.9,0.1,a,b,c,0.02"
                // gives 0.9, 0.1 and 0.02, while a non-numeric field in those positions throws
                // NumberFormatException.
                val resultList = result.split(",")
                _normalFloat.value = resultList[0].toFloat()
                _abnormalFloat.value = resultList[1].toFloat()
                _artifactFloat.value = resultList[5].toFloat()
                _mmvdGradeIndex.value = gradeIndex
                // Runs after the result fields are set, so the chart is built from the
                // repository's history at the time of the answer.
                updateCombinedData()
                _progressVisibility.value = false
                Log.i("time", "Success : updateAiResult() + ${System.currentTimeMillis()}")
            }

            override fun onFailure(result: String) {
                Toast.makeText(
                    activity,
                    R.string.communicate_server_failed,
                    Toast.LENGTH_LONG
                ).show()
                _progressVisibility.value = false
                // Closes the screen after the toast, because there is no result to show.
                activity.finish()
                Log.i("time", "Fail : updateAiResult() + ${System.currentTimeMillis()}")
            }
        })
        _progressVisibility.value = true
    }

    private fun setAiResultFloat() {
        _abnormalFloat.value = aiRepository.historyEntity.aiAbnormal ?: 0f
        _normalFloat.value = aiRepository.historyEntity.aiNormal ?: 0f
    }

    private fun updateCombinedData() {
        // Reloads history for the current pet, and every series below is indexed by position in
        // this list.
        historyEntities = aiRepository.getAiHistoryEntities(petIdx)

        val lineEntries1 = ArrayList<Entry>()
        val lineEntries2 = ArrayList<Entry>()
        val barEntries = ArrayList<BarEntry>()

        val bpmList: List<Int> = historyEntities.map {
            it.resultBpm
        }

        // If the history is empty, maxOrNull and minOrNull return null, and toString turns that
        // into the text "null".
        _bpmMax.value = bpmList.maxOrNull().toString()
        _bpmMin.value = bpmList.minOrNull().toString()
        // The guard is needed because average of an empty list is NaN, and roundToInt throws
        // IllegalArgumentException on NaN.
        if (bpmList.isNotEmpty()) _bpmAvr.value = bpmList.average().roundToInt().toString()


        for ((index, item) in historyEntities.withIndex()) {
            // Null or zero probabilities get no point, so a line can have fewer points than there
            // are bars. The x value stays the history index so each point sits over its bar, and a
            // probability of 0.85 is plotted as 85.
            if (item.aiNormal != null && item.aiNormal != 0f) lineEntries1.add(Entry(index.toFloat(), item.aiNormal!! * 100f))
            if (item.aiAbnormal != null && item.aiAbnormal != 0f) lineEntries2.add(Entry(index.toFloat(),item.aiAbnormal!! * 100f))
            barEntries.add(BarEntry(index.toFloat(), item.resultBpm.toFloat()))
        }
        // trailing empty bar keeps space after the last entry
        barEntries.add(BarEntry(historyEntities.size - 0.5f, 0f))

        val lineDataSet1 = LineDataSet(lineEntries1, activity.resources.getString(R.string.normal))
            .apply {
                activity.resources.getColor(R.color.blue).also { color ->
                    setColors(color)
                    setCircleColor(color)
                    setValueTextColor(color)
                    lineWidth = 3f
                }
            }
        val lineDataSet2 = LineDataSet(lineEntries2, activity.resources.getString(R.string.abnormal))
            .apply {
                activity.resources.getColor(R.color.nordicRed).also { color ->
                    setColors(color)
                    setCircleColor(color)
                    setValueTextColor(color)
                    lineWidth = 3f
                }
            }

        // The max and min bpm drive the bar colours. An empty history passes 0 for both.
        val barDataSet = CustomBarDataSet(barEntries, "", bpmList.maxOrNull() ?: 0, bpmList.minOrNull() ?: 0).apply {
            setValueTextColor(activity.resources.getColor(R.color.gray_127))
            // The order matters: CustomBarDataSet uses colour 0 for ordinary bars, colour 1 for
            // the max bar and colour 2 for the min bar.
            setColors(
                activity.resources.getColor(R.color.gray_159_alpha_30),
                activity.resources.getColor(R.color.ai_orange),
                activity.resources.getColor(R.color.red)
            )
            // Bars are scaled on the right axis, so bpm values do not share a scale with the
            // percentage lines.
            axisDependency = YAxis.AxisDependency.RIGHT
        }
        val barData = BarData(barDataSet).apply {
            // Entries are one x unit apart, so a width of 0.4 leaves a gap between bars.
            barWidth = 0.4f
            isHighlightEnabled = false
        }

        val lineData = LineData().apply {
            addDataSet(lineDataSet1)
            addDataSet(lineDataSet2)
        }

        // Assigns a new CombinedData object, so observers receive a fresh value on every rebuild.
        _combinedData.value = CombinedData().apply {
            setData(barData)
            setData(lineData)
        }
    }

    /**
     * Builds a payload with the pet profile and the measurement details. Both neutered genders map
     * to the same letter as the intact ones, the weight is truncated (4.8 becomes 4), and the
     * birth date is written as yyyyMMdd.
     */
    private fun getDataJson():String {
        val petEntity = aiRepository.petEntity
        val historyEntity = aiRepository.historyEntity

        val gender = when (petEntity.gender) {
            Pet.Gender.Male, Pet.Gender.NeuteredMale -> "M"
            Pet.Gender.Female, Pet.Gender.NeuteredFemale -> "W"
        }
        val birth = petEntity.birth.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        val petProfile = JsonObject().apply {
            addProperty("petNumber", petEntity.patientNum)
            addProperty("name", petEntity.name)
            addProperty("sex", gender)
            addProperty("solarBirthDate", birth)
            addProperty("breedCode", petEntity.type.name)
            addProperty("breedName", petEntity.breed)
            addProperty("petWeight", petEntity.weight.toInt())
        }

        val createDhms = historyEntity.dateTime.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
        // Any term other than 30 or 60 seconds is sent as a duration of 15.
        val duration = when(historyEntity.measureTerm) {
            History.MeasureTerm.Second30 -> 30
            History.MeasureTerm.Second60 -> 60
            else -> 15
        }
        val auscultationData = JsonObject().apply {
            addProperty("createDhms", createDhms)
            addProperty("auscultatoryModeCode", "0")
            addProperty("duration", duration)
        }

        return JsonObject().apply {
            add("auscultationData", auscultationData)
            add("petProfile", petProfile)
        }.toString()
    }

    /**
     * This is the payload that updateAiResult sends. It carries only the measurement timestamp as
     * a 14-digit yyyyMMddHHmmss string.
     */
    fun getDataJsonMulti():String {
        val historyEntity = aiRepository.historyEntity

        val createDhms = historyEntity.dateTime.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))

        val auscultationData = JsonObject().apply {
            addProperty("createDhms", createDhms)
        }

        return JsonObject().apply {
            add("auscultationData", auscultationData)
        }.toString()
    }

    /**
     * Defined as inner so it can sit inside the view model. It reads only its own max, min and
     * colour list.
     */
    inner class CustomBarDataSet(
        yVals: List<BarEntry>,
        label: String,
        private val max: Int,
        private val min: Int,
    ) : BarDataSet(yVals, label) {
        // highlights the max and min bars with the second and third colors
        override fun getColor(index: Int): Int { val barEntry = getEntryForIndex(index)
            // Compares exactly against the max first, so when every bpm is equal all real bars
            // take the max colour. With an empty history max and min are both 0, so the trailing
            // zero bar also matches the max and takes colour 1.
            return when (barEntry.y) {
                max.toFloat() -> mColors[1]
                min.toFloat() -> mColors[2]
                else -> mColors[0]
            }
        }
    }

    /**
     * The repository reports through this interface. The onSuccess text must follow the
     * comma-separated layout that updateAiResult parses.
     */
    interface AiResultCallback {
        fun onSuccess(result: String, gradeIndex: Int)
        fun onFailure(result: String)
    }
}
