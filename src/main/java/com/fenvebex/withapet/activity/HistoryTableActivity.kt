/*
 * Shows a pet's history records for the seven days starting at a date passed in the intent, as a
 * table whose rows can be selected and played back. onCreate reads the pet index and start date,
 * loads that week's entities from the history database, and derives a bpm threshold from recent
 * daily averages. onResume turns the entities into table rows. Row clicks, the play check box, the
 * back button and the player's callbacks all go through EventFacadeByOne. Checking the box starts
 * the visualizer, a ClientPlayer and a coroutine that feeds the selected record's PCM in
 * 256-sample slices, and the audio the player reports is drawn as a waveform. Playback stops in
 * reverse order on pause, on a new selection, or when the player has written the whole buffer.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.Response
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityHistoryTableBinding
import com.fenvebex.withapet.databinding.ItemWhereTableRowBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.SignalGraph
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.bar.DebugBar
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 일별 기록을 표시하기 위한 Table
 */
class HistoryTableActivity : AppCompatActivity() {

    /**
     * initDebugBar shows the debug bar only when this is true.
     */
    private var showedDebugBar = false
    private lateinit var binding: ActivityHistoryTableBinding

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        private const val KEY_START_DATE = "KEY_START_DATE"

        /**
         * Builds the launch intent. Both extras are required, or initIntent throws. startDate
         * travels as a Serializable extra, which initIntent reads back with getSerializableExtra
         * and casts to LocalDate.
         */
        fun getIntent(context: Context, petIdx : Int, startDate : LocalDate): Intent {
            val intent = Intent(context, HistoryTableActivity::class.java)
            intent.putExtra(KEY_PET_IDX, petIdx)
            intent.putExtra(KEY_START_DATE, startDate)
            return intent
        }
    }

    private var petIdx : Int = 0
    private lateinit var startDate: LocalDate
    private val eventFacade = EventFacadeByOne()
    private val adapter : TableRowAdapter = TableRowAdapter()
    /**
     * Adapter index of the highlighted row, or -1 when none. onResume builds one row per entity in
     * the same order, so this is also an index into weeklyEntities.
     */
    private var lastSelectedPosition = -1
    /**
     * Records of the shown week, loaded once in initIntent and rebuilt into table rows on every
     * onResume.
     */
    private var weeklyEntities : List<History.HistoryEntity> = listOf()
    /**
     * Created only in startPlayer, so stopPlayer checks isInitialized before touching it.
     */
    private lateinit var player: ClientPlayer
    private var sendPcmJob: Job? = null
    /**
     * Entity of the last clicked row. It starts as History.defaultEntity so isHeart and
     * getMeasureMode have a value before any click.
     */
    private var selectedEntity : History.HistoryEntity = History.defaultEntity
    /**
     * Default-dispatcher scope, so the PCM loop and its delays run off the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private var displayPlayTimeLong = -1

    /** bpm 임계치 기준값 */
    private var bpmThreshold : Int = -1

    /**
     * initIntent must run first because it sets petIdx and startDate, which initBpmThreshold and
     * initMonthHeader read. The rows themselves are filled later, in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        binding = ActivityHistoryTableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initIntent()
        initDebugBar()
        initAppBar()
        initBpmThreshold()
        initMonthHeader()
        initRecordTable()

        initVisualizer()
        initPlayCheckBox()
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        eventFacade.onPause()
        super.onPause()
    }

    private fun initIntent() {
        // Without either extra the activity cannot work, so it throws instead of running with
        // defaults.
        if (intent.hasExtra(KEY_PET_IDX) == false) throw NotImplementedError()
        if (intent.hasExtra(KEY_START_DATE) == false) throw NotImplementedError()
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        startDate = intent.getSerializableExtra(KEY_START_DATE) as LocalDate

        LLog.debug("petIdx:${petIdx}")
        LLog.debug("startDate:${startDate}")

            // 선택된 캘린더에 적합한 데이터 갖고 옴.
            History.HistoryDatabase.getInstance(this)!!.dao.let {
                // For a start date D, the query passes D 00:00 as st and D+7 00:00 as et, which
                // covers seven whole days.
                val st = startDate.plusDays(0)
                val et = startDate.plusDays(7)
                LLog.debug("start:$st, end  :$et")
                weeklyEntities = it.getEntityByTerm(
                    petIdx = petIdx,
                    st = st.atStartOfDay(),
                    et = et.atStartOfDay())
                LLog.debug("weeklyEntities.size:${weeklyEntities.size}")
            }
    }

    /**
     * 개발자모드일 때 보여지는 옵션창
     */
    private fun initDebugBar() {
        // Returns early unless the flag is set, leaving the debug bar as inflated and without a
        // listener.
        if (showedDebugBar == false) return

        binding.debugBar.visibility = View.VISIBLE
        binding.debugBar.setListener(debugBarListener)
    }

    private val debugBarListener = object : DebugBar.BasicListener {
        override fun onClicked1() = LLog.debug()
        override fun onClicked2() = LLog.debug()
        override fun onClicked3() = LLog.debug()
        override fun onClicked4() = LLog.debug()
        override fun onClicked5() = LLog.debug()
        override fun onClicked6() = LLog.debug()
        override fun onClicked7() = LLog.debug()
        override fun onClicked8() = LLog.debug()
    }

    /**
     * 상단바
     */
    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)

        // Only Back and Title are shown. A back click goes through eventFacade, which finishes the
        // activity.
        binding.appBar.apply {
            setItemShewed(AppBar.Item.Hamburger, false)
            setItemShewed(AppBar.Item.Human, false)
            setItemShewed(AppBar.Item.Back, true)
            setItemShewed(AppBar.Item.Ok, false)
            setItemShewed(AppBar.Item.Title, true)
            setItemShewed(AppBar.Item.Refresh, false)
            setItemShewed(AppBar.Item.Share, false)

            setItemColor(isInverted = true)

            val str = resources.getString(R.string.where_appbar_History_Table)
            setTitle(str)
        }
    }
    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() = LLog.debug()
        override fun onAppBarBackClick() {
            LLog.debug()
            eventFacade.onAppBarBackClick()
        }

        override fun onAppBarHumanClick() = LLog.debug()
        override fun onAppBarOkClick() = LLog.debug()
        override fun onAppBarRefresh() = LLog.debug()
        override fun onShareClick() = LLog.debug()
    }

    /**
     * 헤더에 조회 기간을 표시
     */
    private fun initMonthHeader() {
        // The week is fixed by the intent, so the previous and next arrows are hidden. The label
        // runs from D to D+6, the last day inside the queried range.
        binding.monthHeaderInclude.apply {
            preImageView.visibility = View.INVISIBLE
            nextImageView.visibility = View.INVISIBLE

            monthTextView.text =
                startDate.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + " ~ " +
                        startDate.plusDays(6)
                            .format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
        }
    }

    /**
     * [recyclerView]에 테이블 타입의 기록들을 표시하기 위한 틀을 생성
     */
    private fun initRecordTable() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@HistoryTableActivity)
            adapter = this@HistoryTableActivity.adapter
        }
    }
    /** 21줄의 더미 데이터를 생성 */
    private fun dodoDummyData(): List<History.TableRow> {
        val result: MutableList<History.TableRow> = arrayListOf()
        repeat(21) {
            History.TableRow().apply { name = it.toString() }.also { result.add(it) }
        }
        return result
    }

    /** parameter가 가르키는 기록 결과에 맞게 VisualizerView를 초기화 */
    private fun initVisualizer(isHeart: Boolean) {
        // Bar width is the measured width divided by the rate. For example, a 1080 px view gives
        // 2.88 px per bar for heart and about 1.08 px for lung.
        val screenRateSecond = if (isHeart) 375f else 999f
        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)
        binding.lineBarVisualizer.meteringLevelBarWidth = binding.lineBarVisualizer.measuredWidth / screenRateSecond
        binding.lineBarVisualizer.init()
    }
    private fun initVisualizer() {
    }

    private fun initPlayCheckBox() {
        binding.playCheckBox.apply {
            // The listener also fires when code sets isChecked. So cleanBySelectedItem,
            // onRecordTableItemClick and onClientPlayerCompleteEnqueue unchecking the box also
            // route into stopPlay.
            setOnCheckedChangeListener { buttonView, isChecked ->
                LLog.debug("checked:$isChecked")
                eventFacade.onPlayCheckedChanged(isChecked)
            }
        }
    }

    /**
     * Runs at the start of each onResume, before the rows are rebuilt, so the old highlight index
     * is cleared and the play box hidden. Unchecking a checked box also stops playback through the
     * listener.
     */
    private fun cleanBySelectedItem() {

        if (lastSelectedPosition >= 0) {
            adapter.items[lastSelectedPosition].isSelected = false
            adapter.notifyItemChanged(lastSelectedPosition)
        }

        lastSelectedPosition = -1
        binding.playCheckBox.isChecked = false
        binding.playCheckBox.visibility = View.INVISIBLE
    }

    /**
     * 펫 DB에서 처리 타이밍 설정을 가져옴
     */
    private fun getPetProcessTiming(): Int {
        // Passed as the last argument of player.create.
        return Pet.PetDatabase.getInstance(this)!!.dao.getProcessTiming(petIdx)
    }

    /**
     * The visualizer is prepared first so it is ready when the player starts reporting audio. The
     * sending job starts last. stopPlay undoes these steps in reverse.
     */
    private fun startPlay() {
        startVisualizer()
        startPlayer()
        startSendPcm()
    }

    private fun stopPlay() {
        stopSendPcm()
        stopPlayer()
        stopVisualizer()
    }

    /**
     * A new ClientPlayer is built for every playback. Its audio and enqueue callbacks are
     * forwarded to eventFacade, which posts view work to the UI thread.
     */
    private fun startPlayer() {

        val listener = object : ClientPlayer.ClientPlayerListener {
            override fun onSystemInfo(version: String) {
                TODO("Not yet implemented")
            }

            override fun onAudio(audio: FloatArray) {
                eventFacade.onClientPlayerAudio(audio)
            }

            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
                eventFacade.onClientPlayerCompleteEnqueue(enqueueSize, sumWrite)
            }

            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) {
            }
        }

        player = ClientPlayer(this)
        player.setListener(listener)

        // The noise flag is 1 when App reports a headset plugged in, otherwise 0. The sensor type
        // is passed as null.
        val noiseOn = if (App.getInstance().headsetPluggedIn) 1 else 0

        val sensorType: Int? = null
        player.create(
            sensorType,
            getMeasureMode(),
            noiseOn,
            getPetProcessTiming())
    }

    /**
     * Builds a 44-byte RIFF/WAVE header for mono 16-bit PCM at 8000 Hz, with every multibyte field
     * little-endian. pcmSize is the data length in bytes. For pcmSize 16000, totalDataLen is 16036
     * = 0x3EA4, written as A4 3E 00 00.
     */
    private fun makeWaveHeader(pcmSize: Int) : ByteArray {

        val channelCnt = 1
        val sampleRate = 8000L
        val bitsPerSample = 16

        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        val totalDataLen = pcmSize + 36
        // This is the byte rate: 16 * 8000 * 1 / 8 = 16000 bytes per second. The block align below
        // is 1 * 16 / 8 = 2.
        val bitrate = bitsPerSample * sampleRate * channelCnt / 8

        val wavHeader = ByteArray(44)

        wavHeader[0] = 'R'.code.toByte() // RIFF/WAVE header
        wavHeader[1] = 'I'.code.toByte()
        wavHeader[2] = 'F'.code.toByte()
        wavHeader[3] = 'F'.code.toByte()

        wavHeader[4] = (totalDataLen and 0xff).toByte()
        wavHeader[5] = (totalDataLen shr 8 and 0xff).toByte()
        wavHeader[6] = (totalDataLen shr 16 and 0xff).toByte()
        wavHeader[7] = (totalDataLen shr 24 and 0xff).toByte()

        LLog.debug("${pcmSize}: ")
        LLog.debug("0:${wavHeader[4].toString(16)}")
        LLog.debug("1:${wavHeader[5].toString(16)}")
        LLog.debug("2:${wavHeader[6].toString(16)}")
        LLog.debug("3:${wavHeader[7].toString(16)}")

        wavHeader[8] = 'W'.code.toByte()
        wavHeader[9] = 'A'.code.toByte() // WAVE header
        wavHeader[10] = 'V'.code.toByte()
        wavHeader[11] = 'E'.code.toByte()
        wavHeader[12] = 'f'.code.toByte() // 'fmt ' chunk
        wavHeader[13] = 'm'.code.toByte()
        wavHeader[14] = 't'.code.toByte()
        wavHeader[15] = ' '.code.toByte()
        wavHeader[16] = 16 // 4 bytes: size of 'fmt ' chunk
        wavHeader[17] = 0
        wavHeader[18] = 0
        wavHeader[19] = 0
        wavHeader[20] = 1 // format = 1(PCM)
        wavHeader[21] = 0
        wavHeader[22] = channelCnt.toByte() // number of channels
        wavHeader[23] = 0
        wavHeader[24] = (sampleRate and 0xff).toByte() // sample rate
        wavHeader[25] = (sampleRate shr 8 and 0xff).toByte()
        wavHeader[26] = (sampleRate shr 16 and 0xff).toByte()
        wavHeader[27] = (sampleRate shr 24 and 0xff).toByte()
        wavHeader[28] = (bitrate and 0xff).toByte() // byte rate
        wavHeader[29] = (bitrate shr 8 and 0xff).toByte()
        wavHeader[30] = (bitrate shr 16 and 0xff).toByte()
        wavHeader[31] = (bitrate shr 24 and 0xff).toByte()
        wavHeader[32] = (channelCnt * bitsPerSample / 8).toByte() // block align
        wavHeader[33] = 0
        wavHeader[34] = bitsPerSample.toByte() // bits per sample
        wavHeader[35] = 0
        wavHeader[36] = 'd'.code.toByte()
        wavHeader[37] = 'a'.code.toByte()
        wavHeader[38] = 't'.code.toByte()
        wavHeader[39] = 'a'.code.toByte()
        wavHeader[40] = (pcmSize and 0xff).toByte()
        wavHeader[41] = (pcmSize shr 8 and 0xff).toByte()
        wavHeader[42] = (pcmSize shr 16 and 0xff).toByte()
        wavHeader[43] = (pcmSize shr 24 and 0xff).toByte()
        return wavHeader
    }

    /**
     * The listener is cleared first so no further callbacks reach the facade after the player
     * stops.
     */
    private fun stopPlayer() {
        if (this::player.isInitialized) {
            player.setListener(null)
            player.stopPlay()
        }
    }

    /**
     * Maps the selected record's type to the player's mode argument: 0 for Heart and 2 for Lung.
     */
    private fun getMeasureMode() = selectedEntity.measureWhat.let {
            when(it) {
                History.MeasureWhat.Heart -> 0
                History.MeasureWhat.Lung -> 2
            }
        }

    /**
     * 심박 결과가 true, 폐음 결과가 false
     */
    private fun isHeart() = selectedEntity.measureWhat.let {
        when(it) {
            History.MeasureWhat.Heart -> true
            History.MeasureWhat.Lung -> false
        }
    }

    /** 선택된 기록의 PCM 버퍼를 송신하기위한 Job을 생성 */
    private fun startSendPcm() {
        sendPcmJob = coroutineScope.launch {
            App.getInstance().updateBuffer(selectedEntity)
            sendPcm()
        }
    }

    private fun stopSendPcm() {
        // Cancellation takes effect at sendPcm's next delay, which is a suspension point.
        sendPcmJob?.let { it.cancel() }
    }

    /**
     * Returns without sending when App has no buffer. Otherwise it walks the buffer in 256-sample
     * slices spaced 30 ms apart. For N = 600, the slices are 0..255, 256..511 and a final
     * 88-sample slice 512..599.
     */
    private suspend fun sendPcm() {

        if (App.getInstance().bufferPcm == null) return

        AudioProcessing.setEndAutoGain(true)

        val pcm = App.getInstance().bufferPcm!!
        var totalsize = 0
        var index = 0
        val N = pcm.size

        val sampleCount = 256

        while(index < N) {
            index += sampleCount
            // The end is clamped to N, so the last slice may be shorter than sampleCount.
            val sliceShorts = pcm.slice((index - sampleCount) until
                    (if (index>N) {N} else {index})).toShortArray()
            totalsize += sliceShorts.size

            Response.handlerRawPCM(sliceShorts)

            delay(15 * 2)
        }
    }

    /**
     * 측정 결과에 맞게 시각화를 시작
     */
    private fun startVisualizer() {
        // Re-initializes the visualizer on every start, clearing the previous trace and sizing
        // bars for the selected record's type.
        initVisualizer(isHeart())
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    /**
     * Needs seven daily averages, otherwise the threshold is -1. For example, averages 60, 72, 65,
     * 80, 58, 70 and 90 sort to 58, 60, 65…, so the threshold is 65.
     */
    fun initBpmThreshold() {
        val recentDailyAvgValue = History.HistoryDatabase.getInstance(this)!!.dao.getRecentDailyAvgValue(petIdx, 7)
        if (recentDailyAvgValue.size < 7) {
            bpmThreshold = -1
            LLog.debug("bpmThreshold = Not up to data count criteria")
            return
        }
        // 최근 7일 평균값 중 세 번째로 낮은 값을 기준으로 삼음
        bpmThreshold = recentDailyAvgValue.sortedBy { it.bpmAvg }[2].bpmAvg.toInt()
        LLog.debug("bpmThreshold = $bpmThreshold")
    }

    /**
     * With a threshold of 65, bpm 72 shows 72 with the plus unit and 7 in parentheses, 60 shows -5
     * and 65 shows 0. The measure type defaults to Heart.
     */
    private fun getBpmValueString(bpm: Int, measureWhat: History.MeasureWhat = History.MeasureWhat.Heart): String {
        // -1 means fewer than seven daily averages were found. The value is then shown with a
        // blank unit instead of a difference, as is a lung row's breath count.
        if (bpmThreshold == -1 || measureWhat == History.MeasureWhat.Lung) {
            return bpm.toString() + getString(
                R.string.where_unit_parenthesis_for_string,
                getString(R.string.where_unit_blank))
        }
        val diff: Any = when {
            bpm > bpmThreshold -> getString(R.string.where_unit_plus) + (bpm - bpmThreshold)
            bpm <= bpmThreshold -> bpm - bpmThreshold
            else -> getString(R.string.where_unit_blank2)
        }
        return bpm.toString() + getString(R.string.where_unit_parenthesis_for_string, diff)
    }

    /**
     * Gathers every screen, player and row event behind one interface, so each handler lives in
     * one place.
     */
    private interface EventFacade {
        fun onResume()
        fun onPause()
        fun onAppBarBackClick()
        fun onRecordTableItemClick(position: Int)
        fun onPlayCheckedChanged(isChecked: Boolean)
        fun onClientPlayerAudio(audio: FloatArray)
        fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int)
    }

    private inner class EventFacadeByOne : EventFacade {
        /**
         * Rebuilds all rows from weeklyEntities on every resume. Adapter positions match entity
         * indices, which onRecordTableItemClick relies on.
         */
        override fun onResume() {
            cleanBySelectedItem()

            val items = arrayListOf<History.TableRow>()
            weeklyEntities.forEach {
                val item_new = History.TableRow().apply {
                    name = it.dateTime.format(DateTimeFormatter.ofPattern("MM.dd"))
                    time = it.dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                    resultValue =
                        when (it.measureWhat) {
                            History.MeasureWhat.Heart -> it.resultBpm.toString()
                            History.MeasureWhat.Lung -> it.resultBreath.toString()
                        }
                    measureWhat = it.measureWhat
                    // The AI score is scaled to a whole percent, so 0.347 becomes 35. A null score
                    // becomes 0, which bind shows as blank with a gray light.
                    aiAbnormal = it.aiAbnormal?.let {
                        it.times(100).roundToInt().toInt()
                    } ?: 0
                    // bind uses this to choose between the recorded-lung icon and the breath-count
                    // icon.
                    isRecorded = it.audioPcmData != null
                }
                items.add(item_new)
            }
            adapter.items = items
            adapter.notifyDataSetChanged()
        }

        /**
         * Stops audio, the visualizer and the PCM job when leaving. The selection itself is
         * cleared at the next onResume.
         */
        override fun onPause() {
            stopPlay()
        }

        override fun onAppBarBackClick() {
            this@HistoryTableActivity.finish()
        }

        /**
         * Keeps at most one highlighted row. The play box is shown only when the entity has both
         * headset and PCM data. Unchecking it stops any current playback through the listener.
         */
        override fun onRecordTableItemClick(position: Int) {

            // 선택된 레이블 표시에 대해 복수 선택 표시는 고려하지 않는다.
            if (lastSelectedPosition >= 0) {
                adapter.items[lastSelectedPosition].isSelected = false
                adapter.notifyItemChanged(lastSelectedPosition)
            }

            adapter.items[position].isSelected = true
            adapter.notifyItemChanged(position)
            lastSelectedPosition = position

            binding.playCheckBox.apply {
                val item = weeklyEntities[position]
                val hasWeb = item.audioHeadsetData != null
                val hasPcm = item.audioPcmData != null

                if (hasWeb && hasPcm) {
                    isChecked = false
                    visibility = View.VISIBLE
                } else
                    visibility = View.INVISIBLE
            }

            // stopPlay runs whether or not the box is shown, then the visualizer is reset for the
            // new record.
            binding.lineBarVisualizer.let {
                stopPlay()
                it.init() // reset
            }

            // lastSelectedPosition equals position here. selectedEntity is what the next startPlay
            // will play.
            selectedEntity = weeklyEntities[lastSelectedPosition]
        }

        override fun onPlayCheckedChanged(isChecked: Boolean) {
            if (isChecked)
                startPlay()
            else
                stopPlay()
        }

        /**
         * 재생되는 사운드를 파형으로 표시
         */
        override fun onClientPlayerAudio(audio: FloatArray) {
            // The visualizer is a view, so the level is added on the UI thread.
            runOnUiThread {
                if (isHeart()) {
                    displayHeartWave(audio)
                } else {
                    displayLungWave(audio)
                }
            }
        }

        /**
         * The whole audio array is reduced to one level, scaled to the view's measured height.
         */
        private fun displayHeartWave(audio: FloatArray) {
            val realHeight = binding.lineBarVisualizer.measuredHeight.toFloat()
            val value = SignalGraph.calcHeartLevel(
                audio.toList(),
                realHeight
            )
            binding.lineBarVisualizer.add(level = value)
        }

        /**
         * Only the first sample of the array is used for the lung level.
         */
        private fun displayLungWave(audio: FloatArray) {
            val realHeight = binding.lineBarVisualizer.measuredHeight.toFloat()
            val value = SignalGraph.calcLungLevel(
                audio[0],
                realHeight
            )
            binding.lineBarVisualizer.add(level = value)
        }

        /**
         * Stops once the player's written count reaches the buffer size. Unchecking the box on the
         * UI thread triggers the listener, which calls stopPlay again.
         */
        override fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {

            val displayPlayTimeLong = displayPlayTimeLong

            if (sumWrite >= App.getInstance().bufferPcm!!.size) {
                stopPlay()
                runOnUiThread {
                    binding.playCheckBox.isChecked = false
                }
            }
        }
    }

    /**
     * Clicks report absoluteAdapterPosition and ignore NO_POSITION, which the holder has while it
     * is not bound to an adapter position.
     */
    private inner class TableRowViewHolder(val binding: ItemWhereTableRowBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private var item: History.TableRow? = null

        init {
            binding.root.setOnClickListener {
                LLog.debug("p:${absoluteAdapterPosition}")
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                eventFacade.onRecordTableItemClick(absoluteAdapterPosition)
            }
        }

        /**
         * The row's activated state mirrors isSelected. A lung row's icon depends on whether audio
         * was recorded.
         */
        fun bind(item: History.TableRow) {
            this.item = item

            // 선택유무에 따른 표시
            binding.root.apply {
                isActivated = item.isSelected
            }

            // 측정형태에 따른 표시
                binding.modeImageView.apply {
                    setImageResource(item.measureWhat.let {
                        when(it) {
                            History.MeasureWhat.Heart -> R.drawable.ic_mode_heart
                            History.MeasureWhat.Lung -> {
                                if (item.isRecorded) R.drawable.ic_mode_lung
                                else R.drawable.ic_mode_lung_breath_count
                            }
                        }
                    })
            }

            // 컬럼별
            binding.apply {
                dateTextView.text = item.name
                timeTextView.text = item.time

                // 측정결과 표시
                binding.resultValueTextView.apply {
                    // resultValue is stored as a string and parsed back, so lung rows show their
                    // breath count with a blank unit.
                    val s = this@HistoryTableActivity.getBpmValueString(item.resultValue.toInt(), item.measureWhat)
                    this.setText(s)
                }

                // A score of 0, which also covers a null score, shows the blank2 unit instead of a
                // number.
                AiValueTextView.text = if (item.aiAbnormal == 0)
                    getString(R.string.where_unit_blank2)
                else item.aiAbnormal.toString()

                // ai 결과의 색상 신호등을 표시
                signalLightImageView.apply {
                    val isReportColor = this@HistoryTableActivity.resources
                    val aiReport = item.aiAbnormal

                    // The colour bands are: 0 gray, 1–30 green, 31–69 nordicFall, and anything
                    // else red. For example, 35 is nordicFall.
                    val resultColor = if (aiReport == 0) {
                        isReportColor.getColor(R.color.gray_127)
                    } else if (1 <= aiReport && aiReport < 31) {
                        isReportColor.getColor(R.color.ai_green)
                    } else if (31 <= aiReport && aiReport < 70) {
                        isReportColor.getColor(R.color.nordicFall)
                    } else {
                        isReportColor.getColor(R.color.red)
                    }

                    setBackgroundColor(resultColor)
                }
            }
        }
    }

    /**
     * Items are replaced as a whole in onResume and followed by notifyDataSetChanged. Selection
     * changes only touch single positions.
     */
    private inner class TableRowAdapter
        : RecyclerView.Adapter<TableRowViewHolder>() {

        var items: List<History.TableRow> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder {
            val binding = ItemWhereTableRowBinding.inflate(
                layoutInflater, parent, false
            )

            return TableRowViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TableRowViewHolder, position: Int)
        = holder.bind(items[position])

        override fun getItemCount(): Int = items.size
    }
}
