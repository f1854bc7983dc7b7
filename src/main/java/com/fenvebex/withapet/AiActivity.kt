/*
 * Shows the AI analysis screen for one pet's history record and lets the user replay that record's
 * recorded sound. The pet index and history index come from the launching intent, and initIntent
 * must run before initViewModel because setPetIdx reads petIdx. The view model's LiveData drive
 * the BPM texts, the normal and abnormal rings, the combined chart, the foreign-only views and
 * which of five grade circles is selected. Tapping the selected circle toggles playback: a
 * ClientPlayer is created, and a coroutine refreshes App's PCM buffer from the history entity and
 * streams it to Response.handlerRawPCM in timed chunks.
 */
package com.fenvebex.withapet

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.Response
import com.fenvebex.withapet.databinding.ActivityAiBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.MmvdCircle
import com.fenvebex.withapet.viewmodel.AiViewModel
import com.fenvebex.withapet.viewmodel.AiViewModelFactory
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiActivity : AppCompatActivity() {

    private var _binding: ActivityAiBinding? = null
    /**
     * The `!!` throws a NullPointerException if this is read after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    private var petIdx = 0

    private var historyIdx = 0
    private val KEY_PET_IDX = "KEY_PET_IDX"
    private lateinit var aiViewModel: AiViewModel

    // 오디오 플레이용 변수
    private var player: ClientPlayer? = null
    private var sendPcmJob: Job? = null
    /**
     * Default dispatcher keeps the streaming loop off the main thread; only the job stored in
     * sendPcmJob is ever cancelled, in stopSendPcm.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Set to the first circle in onCreate so startPlay and stopPlay have a target before any grade
     * index arrives.
     */
    private lateinit var targetMmvdCircle: MmvdCircle

    /**
     * Loaded on first use in getMeasureMode or startSendPcm, so it relies on historyIdx having
     * already been set by initIntent.
     */
    private val historyEntity: History.HistoryEntity by lazy {
        History.HistoryDatabase.getInstance(this)!!.dao.getEntity(historyIdx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityAiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1
        initIntent()
        initViewModel()
        initAppBar()
        setupObserver()
    }

    private fun initIntent() {
        // Both extras are required; a missing one throws NotImplementedError during onCreate.
        if (!intent.hasExtra(KEY_PET_IDX)) throw NotImplementedError()
        if (!intent.hasExtra("entity_idx")) throw NotImplementedError()
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:${petIdx}")
        historyIdx = intent.getIntExtra("entity_idx", 0)
        LLog.debug("historyIdx:${historyIdx}")
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    /**
     * Maps grade index to a circle: 0, 2, 3 and 4 pick circles 1 to 4, widen them to weight 1.6
     * and enlarge their caption to 16dip in black. Index 5 picks circle 5 and only recolours its
     * caption. Index 1 and any other value fall to else and select circle 1 with no layout or text
     * change.
     */
    private fun handleMmvdGrade(index: Int) {
        val set = ConstraintSet()
        set.clone(binding.viewMmvd5Circles.root)

        when (index) {
            0 -> {
                set.setHorizontalWeight(R.id.clMmvd1, 1.6f)
                binding.tvAboutMmvdA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdA.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle=binding.viewMmvd5Circles.clMmvd1
            }

            2 -> {
                set.setHorizontalWeight(R.id.clMmvd2, 1.6f)
                binding.tvAboutMmvdB1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdB1.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle=binding.viewMmvd5Circles.clMmvd2
            }

            3 -> {
                set.setHorizontalWeight(R.id.clMmvd3, 1.6f)
                binding.tvAboutMmvdB2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdB2.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle=binding.viewMmvd5Circles.clMmvd3
            }

            4 -> {
                set.setHorizontalWeight(R.id.clMmvd4, 1.6f)
                binding.tvAboutMmvdC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdC.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle=binding.viewMmvd5Circles.clMmvd4
            }

            5 -> {
                binding.tvAboutMmvdD.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle=binding.viewMmvd5Circles.clMmvd5
            }

            else ->{
                targetMmvdCircle=binding.viewMmvd5Circles.clMmvd1
            }

        }

        // Toggle rule: an existing idle player is stopped and restarted, a playing one is stopped,
        // and with no player yet playback simply starts.
        targetMmvdCircle.select()
        targetMmvdCircle.setOnClickListener{
            player?.let {
                if (!it.isPlaying) {
                    stopPlay()
                    startPlay()
                } else {
                    stopPlay()
                }
            }?: run {
                startPlay()
            }
        }



        // The cloned constraints only take effect here, after the chosen weight was written into
        // the set.
        set.applyTo(binding.viewMmvd5Circles.root)
    }

    private fun initViewModel() {
        val factory = AiViewModelFactory(this)
        aiViewModel = ViewModelProvider(this, factory).get(AiViewModel::class.java)
        aiViewModel.setPetIdx(petIdx)
        // Registered as a lifecycle observer so the view model receives this activity's lifecycle
        // events.
        lifecycle.addObserver(aiViewModel)
    }

    private fun setupObserver() {
        aiViewModel.bpmMax.observe(this) {
            binding.tvBpmMax.text = it
        }

        aiViewModel.bpmMin.observe(this) {
            binding.tvBpmMin.text = it
        }

        aiViewModel.bpmAvr.observe(this) {
            binding.tvBpmAvr.text = it
        }

        aiViewModel.abnormalFloat.observe(this) {
            handleAbnormalFloat(it)
        }

        aiViewModel.normalFloat.observe(this) {
            handleNormalFloat(it)
        }

        aiViewModel.progressVisibility.observe(this) {
            if (it == false) {
                hideProgressBar()
            } else {
                showProgressBar()
            }
        }

        aiViewModel.combinedData.observe(this) {
            // An empty CombinedData is ignored, leaving the chart as it was.
            if (it.dataSetCount != 0) {
                setMpChart(it)
            }

        }

        aiViewModel.locale.observe(this) {
            LLog.debug(it)
            // Same rule as initView, but driven by the view model's value; whichever runs last
            // sets the visibility.
            if (it == "KR") {
                binding.groupViewForeign.visibility = View.GONE
            } else {
                binding.groupViewForeign.visibility = View.VISIBLE
            }
        }

        aiViewModel.mmvdGradeIndex.observe(this) {
            handleMmvdGrade(it)
        }
    }

    private fun setMpChart(combinedData: CombinedData) {
        val mpChart = binding.mpChart
        mpChart.apply {

            data = combinedData
            // At most 5.2 x units are visible, so with one entry per unit about five dated records
            // show and the rest scroll.
            setVisibleXRangeMaximum(5.2f)
            setExtraOffsets(5f, 5f, 5f, 5f)

            // 그래프 배경색
            setDrawGridBackground(false)
            setHorizontalScrollBarEnabled(true)

            // 그래프 설명 비활성화
            description.isEnabled = false

            // 축 설정
            val leftAxis = axisLeft
            // With 0 to 100 and 11 forced labels the ticks fall every 10: 0, 10, ..., 100.
            leftAxis.axisMaximum = 100f
            leftAxis.axisMinimum = 0f
            leftAxis.granularity = 10f
            leftAxis.setLabelCount(11, true)
            leftAxis.setDrawLabels(true)
            leftAxis.setDrawGridLines(true)
            leftAxis.setDrawAxisLine(false)

            val rightAxis = axisRight
            // With 50 to 250 and 11 forced labels the interval is (250 - 50) / 10 = 20, so labels
            // read 50, 70, ..., 250.
            rightAxis.axisMaximum = 250f
            rightAxis.axisMinimum = 50f
            rightAxis.granularity = 8f
            rightAxis.setLabelCount(11, true)
            rightAxis.setDrawLabels(true)
            rightAxis.setDrawGridLines(false)
            rightAxis.setDrawAxisLine(false)

            // X축 설정
            val xAxis = xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.granularity = 1f
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
            xAxis.valueFormatter = MyXAxisFormatter(aiViewModel.historyEntities)
            xAxis.textSize = 8f
            xAxis.yOffset = 8f
            // Starting at -0.5 leaves half a unit of margin so the entry at x = 0 is not drawn on
            // the chart edge.
            xAxis.axisMinimum = -0.5f

            // 범례 설정
            val legend = legend
            legend.isEnabled = true
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            legend.form = Legend.LegendForm.LINE
            legend.xEntrySpace = 12f

            // 애니메이션 추가
            animateY(500)

            // 오른쪽 끝으로 이동
            moveViewToX(aiViewModel.historyEntities.size.toFloat())

            // BPM을 뺀 나머지 범례를 표시용으로 가공후 적용
            val filtered =
                mpChart.legend.entries.filter { it.label != "BPM" && it.label != null }.toTypedArray()
            mpChart.legend.apply {
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                setCustom(filtered)
            }




            notifyDataSetChanged()
            invalidate()

        }
    }

    private fun handleNormalFloat(normalFloat: Float) {
        // Example: 0.734 becomes 73.4 and rounds to 73 for the texts and ring.
        val percent = (normalFloat * 100).roundToInt()
        binding.tvPinValue.text = percent.toString()

        binding.resultRingCardNormal.endValue = 100
        binding.resultRingCardNormal.value = percent
        binding.tvResultNormal.text = percent.toString()

        val set = ConstraintSet()
        set.clone(binding.clAiResult)
        // The raw fraction is used as the pin's horizontal bias, so 0.734 places the pin 73.4%
        // along its span; the value is expected to lie between 0 and 1.
        set.setHorizontalBias(R.id.ivAiResultPointPin, normalFloat)
        set.applyTo(binding.clAiResult)

    }

    private fun handleAbnormalFloat(abNormalFloat: Float) {
        val percent = (abNormalFloat * 100).roundToInt()
        binding.resultRingCardAbnormal.endValue = 100
        binding.resultRingCardAbnormal.value = percent
        binding.tvResultAbnormal.text = percent.toString()
    }

    /**
     * Called from onResume, so the locale check is repeated each time the screen returns.
     */
    fun initView() {
        // 한국이면 해외용 뷰 숨김
        if (Locale.getDefault().country == "KR") {
            binding.groupViewForeign.visibility = View.GONE
        } else {
            binding.groupViewForeign.visibility = View.VISIBLE
        }

    }

    private fun initAppBar() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Dates are formatted once as "yy.MM.dd"; the axis value is truncated to an index, so 2.0
     * gives the third record and -0.5 gives the first. An index past the list, such as 7.0 with
     * five records, falls back to "7.0".
     */
    private class MyXAxisFormatter(entityList: List<History.HistoryEntity>) : ValueFormatter() {
        private val xs = entityList.map {
            it.dateTime.format(DateTimeFormatter.ofPattern("yy.MM.dd"))
        }

        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            return xs.getOrNull(value.toInt()) ?: value.toString()
        }
    }

    /**
     * Reads the pet's process timing from the database on the calling thread; the result is handed
     * to the player's create call.
     */
    private fun getPetProcessTiming() = Pet.PetDatabase.getInstance(this)!!.dao.getProcessTiming(petIdx)

    private fun hideProgressBar() {
        binding.groupProgressBar.visibility = View.GONE
    }

    private fun showProgressBar() {
        binding.groupProgressBar.visibility = View.VISIBLE

    }

    // 종료시 처리
    override fun onPause() {
        super.onPause()
        // Leaving the screen stops both the PCM stream and the player.
        stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        stopPlay()
    }

    /**
     * The speaker icon is set first, then the player is created before the stream starts feeding
     * PCM.
     */
    private fun startPlay() {
        targetMmvdCircle.setSpeakerImgState(true)
        startPlayer()
        startSendPcm()
    }


    /**
     * The stream is cancelled before the player is stopped, so no new chunks are sent to a player
     * that is being stopped.
     */
    private fun stopPlay() {
        targetMmvdCircle.setSpeakerImgState(false)
        stopSendPcm()
        stopPlayer()
    }


    private fun startPlayer(
    ) {
        val clientPlayerListener = object : ClientPlayer.ClientPlayerListener {
            override fun onAudio(audio: FloatArray) {
            }

            override fun onVitalEvent(
                bpm: Int,
                dB: Int,
                regularity: Int,
                beatCount: Int,
                err: Int
            ) {
            }

            override fun onSystemInfo(version: String) {
                TODO("Not yet implemented")
            }

            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
                // 버퍼 끝 근처(마지막 3584 제외)까지 쓰였으면 재생 종료
                if (sumWrite >= App.getInstance().bufferPcm!!.size - 3584) {
                    stopPlay()
                    runOnUiThread {
                        targetMmvdCircle.setSpeakerImgState(false)
                    }
                }
            }
        }
        // A new player is built on every start; the previous one has already been stopped by
        // stopPlay on the toggle path.
        player = ClientPlayer(this)
        player?.setListener(clientPlayerListener)

        player?.let {

            // Arguments: null, the measure mode from the history record, 1 when a headset is
            // plugged in else 0, and the pet's process timing.
            it.create(
                null, getMeasureMode(),
                if(App.getInstance().headsetPluggedIn) 1 else 0,
                getPetProcessTiming()
            )
        }
    }

    private fun stopPlayer() {
        // The player reference is kept, so the next tap checks isPlaying on this stopped instance
        // instead of taking the no-player branch.
        player?.let {
            // The listener is detached before stopping so later callbacks do not reach this
            // activity.
            it.setListener(null)
            it.stopPlay()

        }
    }

    private fun startSendPcm() {
        sendPcmJob = coroutineScope.launch {
            // 시작할때 bufferPcm 갱신
            App.getInstance().updateBuffer(historyEntity)
            sendPcm()
        }
    }

    private fun stopSendPcm() {
        sendPcmJob?.cancel()
    }

    /**
     * Walks the buffer in 256-sample slices; for example 1000 samples go out as 256, 256, 256 and
     * 232. A null buffer sends nothing.
     */
    private suspend fun sendPcm() {
        App.getInstance().bufferPcm?.let {
            // Auto gain end is switched on before the first chunk is passed on.
            AudioProcessing.setEndAutoGain(true)
            var cnt = 0
            val delayRate = 2
            val chunkSize = 256
            var i2 = 0
            while (i2 < it.size) {
                val end = minOf(i2 + chunkSize, it.size)
                val pcm = it.slice(i2 until end).toShortArray()
                cnt += pcm.size
                Response.handlerRawPCM(pcm)

                // 청크마다 15ms * delayRate 대기
                delay(15L * delayRate)

                i2 = end
            }
        }
    }

    private fun getMeasureMode(): Int {
        val measureMode: Int
        // Heart maps to mode 0 and Lung to mode 2; the val compiles only because the when covers
        // every MeasureWhat value.
        when (historyEntity.measureWhat) {
            History.MeasureWhat.Heart -> {
                measureMode = 0
            }
            History.MeasureWhat.Lung -> {
                measureMode = 2
            }
        }
        return measureMode
    }
}
