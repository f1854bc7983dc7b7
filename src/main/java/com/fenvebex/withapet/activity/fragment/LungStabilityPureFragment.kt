/*
 * Runs a timed breathing count for one pet, where each tap on the touch area counts one breath,
 * and then stores the result. The pet index comes from the arguments bundle built by newInstance,
 * and the pet row is loaded lazily from the pet database. Every view listener forwards to
 * EventFacade, whose one implementation drives a Start, Ing, Done cycle: Start stamps the time and
 * starts a Timer, taps raise resultBreath, timeout shows the figures, and Done writes a history
 * row and the pet's recent breath. Timer callbacks run on the Timer's own thread, so their UI work
 * is posted through Dispatcher.runOnUiThread.
 */
package com.fenvebex.withapet.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixvevio.core.utility.Dispatcher
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.databinding.FragmentLungStabilityBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.LungSetMiddleBar
import com.fenvebex.withapet.view.LungTouchMiddleBar
import com.fenvebex.withapet.view.RingCard
import com.fenvebex.withapet.view.ThreeSelectionBar
import com.fenvebex.withapet.view.ThreeStateButtonBar
import com.fenvebex.withapet.view.bar.DebugBar
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic

class LungStabilityPureFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any handler that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLungStabilityBinding

    private var parents: LungActivity? = null
    /**
     * Read from the arguments in onCreate and used for both the pet lookup and the history
     * aggregate query.
     */
    private var petIdx = 0

    private var loadingDialog: KProgressHUD? = null
    private var showedDebugBar = false

    /**
     * Tap count since the last reset: changeStartState sets it to 0, each touch click adds 1, and
     * adjustResultBreath scales it to a per-minute figure at timeout, for example 7 taps over 15 s
     * become 28.
     */
    private var resultBreath = 0

    private val eventFacade: EventFacade = EventFacadeByOne()

    /**
     * The first read happens in onCreate, so the database query runs there rather than during view
     * setup; the !! throws if getInstance returns null.
     */
    private val petEntity: Pet.PetEntity by lazy {
        val db = Pet.PetDatabase.getInstance(requireContext())!!
        db.dao.getEntity(petIdx)
    }

    /**
     * Sets both the ring's maximum and the timer length in milliseconds.
     */
    internal var measureTerm = History.MeasureTerm.Second15
    private var measureLungPetState = History.MeasureLungPetState.Sleep
    private var measureStartDateTime = LocalDateTime.now()

    /**
     * Holds the running timer, or null when no measurement is in progress.
     */
    private var recordTimer: Timer? = null
    /**
     * Each tick advances the ring by 200 ms.
     */
    internal val recordTimerPeriod = 200L
    /**
     * Kept in step with the term chosen on threeAnswer1, so term times secTimes is 60 s: 15 s
     * gives 4, 30 s gives 2 and 60 s gives 1.
     */
    private var secTimes = 4

    /**
     * Handles the pet-state bar threeAnswer0; N2 is hidden in initThreeStausButtonBar, so its
     * branch does nothing.
     */
    private val threeSelectionBarListener0: ThreeSelectionBar.BasicListener = object :
        ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBar.Item.N0 -> {
                    measureLungPetState = History.MeasureLungPetState.Sleep
                }
                ThreeSelectionBar.Item.N1 -> {
                    measureLungPetState = History.MeasureLungPetState.Stability
                }
                ThreeSelectionBar.Item.N2 -> {}
            }
        }
    }
    /**
     * Handles the duration bar threeAnswer1, resetting the ring's maximum to the new term, for
     * example 30000 for Second30.
     */
    private val threeSelectionBarListener1: ThreeSelectionBar.BasicListener = object :
        ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBar.Item.N0 -> {
                    measureTerm = History.MeasureTerm.Second15
                    binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
                    secTimes = 4
                }
                ThreeSelectionBar.Item.N1 -> {
                    measureTerm = History.MeasureTerm.Second30
                    binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
                    secTimes = 2
                }
                ThreeSelectionBar.Item.N2 -> {
                    measureTerm = History.MeasureTerm.Second60
                    binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
                    secTimes = 1
                }
            }
        }
    }

    /**
     * Every button only logs; the listener is attached only when showedDebugBar is true.
     */
    private val debugBarListener: DebugBar.BasicListener = object : DebugBar.BasicListener {
        override fun onClicked1() {
            LLog.debug()
        }

        override fun onClicked2() {
            LLog.debug()
        }

        override fun onClicked3() {
            LLog.debug()
        }

        override fun onClicked4() {
            LLog.debug()
        }

        override fun onClicked5() {
            LLog.debug()
        }

        override fun onClicked6() {
            LLog.debug()
        }

        override fun onClicked7() {
            LLog.debug()
        }

        override fun onClicked8() {
            LLog.debug()
        }
    }
    private val lungSetMiddleBarListener: LungSetMiddleBar.BasicListener =
        object : LungSetMiddleBar.BasicListener {
            override fun onGroup0ItemChecked(item: LungSetMiddleBar.Group0Item) {
                LLog.debug("item:$item")
                eventFacade.onSetMiddleBarGroup0ItemChecked(item)
            }

            override fun onGroup1ItemChecked(item: LungSetMiddleBar.Group1Item) {
                LLog.debug("item:$item")
                eventFacade.onSetMiddleBarGroup1ItemChecked(item)
            }
        }
    private val lungTouchMiddleBarListener: LungTouchMiddleBar.BasicListener =
        object : LungTouchMiddleBar.BasicListener {
            override fun onClick() {
                LLog.debug()
                eventFacade.onTouchMiddleBarClick()
            }
        }
    private val threeStateButtonBarListener: ThreeStateButtonBar.BasicListener =
        object : ThreeStateButtonBar.BasicListener {
            override fun onClick(state: AppData.AuscultationState) {
                LLog.debug("state:$state")
                eventFacade.onThreeStateClick(state)
            }
        }

    // Fragment 의 Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // A missing key yields 0, but a null arguments bundle makes the !! throw, so the fragment
        // should be created through newInstance.
        petIdx = arguments?.getInt(KEY_PET_IDX, 0)!!
        // Loads the pet entity up front
        petEntity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LLog.debug()

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLungStabilityBinding.inflate(inflater, container, false)
        initDebugBar()
        initBlueToothCard()
        initRingCard()
        initLungSetMiddleBar()
        initLungTouchMiddleBar()
        initLungResultMiddleBar()
        initThreeStateButtonBar()
        initLoadingDialog()

        // Both selection bars start on N0, which matches the initial Sleep state and Second15
        // term.
        initThreeStausButtonBar()
        initTouchLayout()

        // msg1TextView is hidden here, although the setMiddleMsg functions still write its text.
        binding.msg1TextView.isVisible = false

        // A null or empty patient number shows the name alone; otherwise the view shows "name |
        // number".
        if (petEntity.patientNum.isNullOrEmpty()) binding.nameTextView.text = petEntity.name
        else binding.nameTextView.text = "${petEntity.name} | ${petEntity.patientNum}"

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        // Each resume resets to the Start state, so a measurement interrupted by onPause is
        // discarded rather than resumed.
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        // The timer is cancelled before super.onPause so no tick posts UI work while the fragment
        // is paused.
        eventFacade.onPause()
        super.onPause()
    }

    // Init
    private fun initLoadingDialog() {
        // Builds a spinning indicator that the user cannot dismiss; it is only configured here.
        loadingDialog = KProgressHUD(context)
        loadingDialog!!.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        loadingDialog!!.setCancellable(false)
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.isVisible = true
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initBlueToothCard() {
        binding.bluetoothCard.isVisible = false
    }

    private fun initRingCard() {
        binding.ringCard.setMode(RingCard.Type.Lung)
        // The progress values sent later are tick × 200 ms, so a 15000 maximum fills the ring
        // after 75 ticks.
        binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
        binding.ringCard.setValueVisibility(View.VISIBLE)
    }

    private fun initLungSetMiddleBar() {
        binding.setMiddleBar.setListener(lungSetMiddleBarListener)
        // Converts the current state and term into bar items so the set bar opens matching the
        // fields.
        binding.setMiddleBar.setGroup0ItemCheck(History.MeasureLungPetState.measureLungPetStateToGroup0Item(
            measureLungPetState))
        binding.setMiddleBar.setGroup1ItemCheck(History.MeasureTerm.measureTermToGroup1Item(
            measureTerm))
    }

    private fun initLungTouchMiddleBar() {
        binding.touchMiddleBar.setListener(lungTouchMiddleBarListener)
    }

    private fun initLungResultMiddleBar() {
    }

    private fun initThreeStateButtonBar() {
        binding.threeStateButtonBar.setListener(threeStateButtonBarListener)

        val startText = getString(R.string.where_threeStateButtonBar_start2)
        binding.threeStateButtonBar.setStartButtonText(startText)
    }

    private fun initThreeStausButtonBar() {
        with(binding.threeAnswer0) {
            setListener(threeSelectionBarListener0)
            setItemText(ThreeSelectionBar.Item.N0, R.string.where_lung_Sleep)
            setItemText(ThreeSelectionBar.Item.N1, R.string.where_lung_Stability)
            setItemShowed(ThreeSelectionBar.Item.N2, false)
            setItemCheck(ThreeSelectionBar.Item.N0)
        }
        with(binding.threeAnswer1) {
            setListener(threeSelectionBarListener1)
            setItemText(ThreeSelectionBar.Item.N0, R.string.where_lung_15sec)
            setItemText(ThreeSelectionBar.Item.N1, R.string.where_lung_30sec)
            setItemText(ThreeSelectionBar.Item.N2, R.string.where_lung_60sec)
            setItemCheck(ThreeSelectionBar.Item.N0)
        }
    }

    private fun initTouchLayout() {
        with(binding.touchLayout) {
            // Tapping anywhere in touchLayout counts one breath, the same as the touch middle bar.
            this.setOnClickListener {
                eventFacade.onTouchMiddleBarClick()
            }
        }
    }

    // UI Change Endure
    private fun setMiddleMsgByStart() {
        binding.msg0TextView.text = ""
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_method)
    }

    private fun setMiddleMsgByIng() {
        // 24-hour clock, so a start at 2:05 pm shows "… | 14:05".
        val pattern = "HH:mm"
        val dateTimeFormat = DateTimeFormatter.ofPattern(pattern)
        binding.msg0TextView.text = resources.getString(R.string.where_measure_msg_start_time) + " | " + dateTimeFormat.format(measureStartDateTime)
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_measuring)
    }

    private fun setMiddleMsgByDone() {
        binding.msg1TextView.text = ""
    }

    /**
     * Reads this pet's stored min, max and average from the history database, then scales the live
     * tap count before showing it beside them.
     */
    private fun setResultMiddleBarValue(secTimes: Int) {
        val historyDb = History.HistoryDatabase.getInstance(requireContext())!!
        val entity = historyDb.dao.getBreathCalculateEntity(petIdx)

        // resultBreath is scaled in place, so the value later saved by saveHistory and updatePet
        // is the scaled one.
        adjustResultBreath()

        binding.minTextView.text = entity.min.toString()
        binding.maxTextView.text = entity.max.toString()
        binding.avrTextView.text = entity.avg.toString()
        binding.timesTextView.text = resultBreath.toString()

        LLog.debug("entity:min:${entity.min}, max:${entity.max}, avg:${entity.avg}, times:${resultBreath}")
    }

    /**
     * All three layouts are hidden first so exactly one of them is visible afterwards for Start,
     * Ing and Done; RealTime and AI only make setMiddleBar visible.
     */
    private fun changeMiddleBar(state: AppData.AuscultationState) {
        binding.threeselectionbarLayout.isGone = true
        binding.touchLayout.isGone = true
        binding.touchresultLayout.isGone = true

        when (state) {
            AppData.AuscultationState.Start -> {
                binding.threeselectionbarLayout.isVisible = true
            }
            AppData.AuscultationState.Ing -> {
                binding.touchLayout.isVisible = true
            }
            AppData.AuscultationState.Done -> {
                binding.touchresultLayout.isVisible = true
            }
            AppData.AuscultationState.RealTime -> {
                binding.setMiddleBar.isVisible = true
            }
            AppData.AuscultationState.AI -> {
                binding.setMiddleBar.isVisible = true
            }
        }
    }

    // Computing Endure
    private fun getMeasureWhat(): History.MeasureWhat = History.MeasureWhat.Lung

    private fun getMeasureMode(): Int {
        return 2
    }

    // Computing Interval
    private fun scheduleRecordTimer() {
        // The counter lives in the closure, so each scheduled task counts from 1 on its own.
        var tick = 0
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                tick++
                eventFacade.onRecordTimerTimeTick(tick)
                // With Second15 and 200 ms, tick 75 gives 15000 and ends the run; that tick is
                // reported first, so the ring reaches its maximum.
                if (tick * recordTimerPeriod >= measureTerm.milliseconds) {
                    // Cancelling from inside run stops later executions before the timeout handler
                    // posts the Done UI.
                    releaseRecordTimer()
                    eventFacade.onRecordTimerTimeout()
                }
            }
        }
        // The first run comes one period after scheduling, so tick 1 means 200 ms have passed.
        val timer = Timer(false)
        timer.schedule(task, recordTimerPeriod, recordTimerPeriod)
        recordTimer = timer
    }

    internal fun releaseRecordTimer()
    {
        // Does nothing when no timer is held, so onPause, changeStartState and the timeout can all
        // call it in any order.
        recordTimer?.cancel()
        recordTimer = null
    }

    /**
     * Turns the tap count into breaths per minute by term: 15 s with 9 taps becomes 36, and 30 s
     * with 9 taps becomes 18.
     */
    private fun adjustResultBreath() {
        val times =
            when (measureTerm) {
                History.MeasureTerm.Second15 -> 4
                History.MeasureTerm.Second30 -> 2
                History.MeasureTerm.Second60 -> 1
                else -> resultBreath
            }
        resultBreath *= times
    }

    // Event

    private interface EventFacade {
        fun onResume()
        fun onPause()

        fun onSetMiddleBarGroup0ItemChecked(item: LungSetMiddleBar.Group0Item)
        fun onSetMiddleBarGroup1ItemChecked(item: LungSetMiddleBar.Group1Item)

        fun onTouchMiddleBarClick()

        fun onThreeStateClick(state: AppData.AuscultationState)
        fun onRecordTimerTimeTick(tick: Int)
        fun onRecordTimerTimeout()
    }

    private inner class EventFacadeByOne : EventFacade {
        override fun onResume() {
            // Each resume calls changeStartState, which returns the screen to a zeroed Start
            // state.
            changeStartState()
        }

        override fun onPause() {
            releaseRecordTimer()
        }

        override fun onSetMiddleBarGroup0ItemChecked(item: LungSetMiddleBar.Group0Item) {
            measureLungPetState = History.MeasureLungPetState.group0ItemToMeasureLungPetState(item)
        }

        override fun onSetMiddleBarGroup1ItemChecked(item: LungSetMiddleBar.Group1Item) {
            // Changes the term from the set middle bar and rescales the ring to it.
            measureTerm = History.MeasureTerm.group1ItemToMeasureTerm(item)
            binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
        }

        override fun onTouchMiddleBarClick() {
            // Runs on the UI thread from click listeners; touchLayout is only visible in the Ing
            // state, so taps normally land during a measurement.
            resultBreath++
            binding.ringCard.setValue(resultBreath)
        }

        /**
         * The button reports its current state. Start begins a measurement. Pressing during Ing
         * returns to Start without saving. Done saves and then resets.
         */
        override fun onThreeStateClick(state: AppData.AuscultationState) {
            when (state) {
                AppData.AuscultationState.Start -> {
                    measureStartDateTime = LocalDateTime.now()
                    binding.threeStateButtonBar.setState(AppData.AuscultationState.Ing)
                    changeMiddleBar(AppData.AuscultationState.Ing)
                    scheduleRecordTimer()
                }
                AppData.AuscultationState.Ing -> {
                    changeStartState()
                }
                AppData.AuscultationState.Done -> {
                    // saveHistory and updatePet must run before changeStartState, which zeroes
                    // resultBreath.
                    saveHistory()
                    updatePet()
                    changeStartState()
                }
                else -> {}
            }
        }

        override fun onRecordTimerTimeout() {
            LLog.debug("timeout")
            // Called on the Timer thread, so the view changes are posted to the UI thread.
            Dispatcher.runOnUiThread {
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Done)
                setMiddleMsgByDone()
                setResultMiddleBarValue(secTimes)
                changeMiddleBar(AppData.AuscultationState.Done)
            }
        }

        override fun onRecordTimerTimeTick(tick: Int) {
            // recordTimerPeriod is a Long, so the product is a Long, for example tick 10 gives
            // 2000 ms.
            val current: Long = tick * recordTimerPeriod
            Dispatcher.runOnUiThread { binding.ringCard.setProgress(current.toInt()) }
        }

        private fun saveHistory() {
            val db = History.HistoryDatabase.getInstance(requireContext())!!
            // Packs shorts into little-endian bytes, two per value, so 3 shorts become 6 bytes.
            val shortArrayToByteArray = { org: ShortArray ->
                ByteArray(org.size * Short.SIZE_BYTES).let { bytes ->
                    ByteBuffer.wrap(bytes).run {
                        order(ByteOrder.LITTLE_ENDIAN); asShortBuffer().put(org); bytes
                    }
                }
            }
            // The row stores the start time, selected pet state, term and scaled breath count. The
            // audio fields are null and the heart fields are zero. Weight and temperature are
            // taken from the loaded pet row.
            db.dao.insertEntity(
                History.HistoryEntity(
                    idx = 0,
                    dateTime = measureStartDateTime,
                    measureWhat = getMeasureWhat(),
                    measureHow = History.MeasureHow.Reservation,
                    measureTerm = measureTerm,
                    measureLungPetState = measureLungPetState,
                    measureLungHow = History.MeasureLungHow.Deep,
                    deviceAudioFormat = History.DeviceAudioFormat.Fs8kAdPcm,
                    audioPcmData = null,
                    audioHeadsetData = null,
                    processFrequency = 0,
                    processGainCompress = 0f,
                    resultBeat = 0,
                    resultBpm = 0,
                    resultBreath = resultBreath,
                    resultOpinion = History.ResultOpinion.Normal,
                    petIdx = petEntity.idx,
                    petWeight = petEntity.weight,
                    petTemperature = petEntity.temperature,
                )
            )
        }

        private fun updatePet() {
            // Writes the scaled count onto the lazily loaded entity and then saves that same
            // entity.
            petEntity.recentBreath = resultBreath

            val db = Pet.PetDatabase.getInstance(requireContext())!!
            db.dao.updateEntity(petEntity)
        }

        private fun changeStartState() {
            // The timer is cancelled and the count zeroed at once on the calling thread; only the
            // view reset is posted.
            releaseRecordTimer()
            resultBreath = 0

            Dispatcher.runOnUiThread {
                binding.ringCard.setHeartValueVisibility(View.GONE)
                binding.ringCard.setProgress(0)
                binding.ringCard.setValue(0)
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Start)
                setMiddleMsgByStart()
                changeMiddleBar(AppData.AuscultationState.Start)
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        @JvmStatic
        fun newInstance(petIdx: Int) =
            LungStabilityPureFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_PET_IDX, petIdx)
                }
            }
    }
}
