/*
 * Runs one heart measurement from a three-state button bar: a BLE scan picks a device, a
 * connection handshake settles the protocol version, a ClientPlayer streams live audio and heart
 * rate, and a Timer counts out the recording term. Clicks from the button bar, restart dialog and
 * play box, plus connection, Response and player callbacks, are routed through eventFacade.
 * eventFacade reads and writes shared fields (phase, protocolVersion, beatCount,
 * recordStartBeatCount, resultBpm, savedHistoryIdx) and moves the bar through Start, RealTime,
 * Ing, Done and AI. Callbacks arrive on Timer, BLE and player threads, so view changes are posted
 * with Dispatcher.runOnUiThread. onResume resets to Start, and onPause stops the scan, timer,
 * connection, PCM job and player.
 */
package com.fenvebex.withapet.activity.fragment

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.ParcelUuid
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvevio.core.utility.Dispatcher
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.ErrorInfo
import com.fenvebex.skeeper.EventListener
import com.fenvebex.skeeper.Request
import com.fenvebex.skeeper.Response
import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.AiNewActivity
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.DevicesActivity
import com.fenvebex.withapet.activity.HeartActivity
import com.fenvebex.withapet.databinding.FragmentHeartStabilityBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.SignalGraph
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.RingCard
import com.fenvebex.withapet.view.ThreeStateButtonBar
import com.fenvebex.withapet.view.dialog.DeviceCustomDialog
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Timer
import kotlin.jvm.internal.Ref

/**
 * Heart real-time measurement: Start -> scan -> the favourite device -> live sound (RealTime) ->
 * Record for the term in the settings (Ing) -> Done saves the row and the pet's bpm -> AI opens
 * the analysis of that row. An error shows the restart views.
 */
class HeartStabilityFragment : Fragment() {
    /**
     * newInstance stores the pet index in the fragment arguments, and onCreate reads it back from
     * there.
     */
    companion object {
        /**
         * The same key names the fragment argument and the pet extra sent to AiNewActivity.
         */
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        /**
         * Intent extra that carries savedHistoryIdx, the inserted history row, to AiNewActivity.
         */
        private const val KEY_ENTITY_IDX = "entity_idx"

        @JvmStatic
        fun newInstance(petIdx: Int): HeartStabilityFragment {
            val args = Bundle()
            args.putInt(KEY_PET_IDX, petIdx)
            val fragment = HeartStabilityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var petIdx: Int = 0
    /**
     * Loaded once on first read, through the DAO, and the same object is reused afterwards. The !!
     * throws if the database instance is null. updatePet changes this object in place and writes
     * it back.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(requireContext())!!.dao.getEntity(petIdx)
    }

    /**
     * Stays null until setActivity is called. Every use goes through ?., so without it only the
     * Bluetooth image is left unchanged.
     */
    private var parents: HeartActivity? = null
    private var player: ClientPlayer? = null

    /**
     * Non-null only between scheduleRecordTimer and releaseRecordTimer.
     */
    private var recordTimer: Timer? = null
    /**
     * Set to 1 when the version request is written at connection setup, and back to 0 when a reply
     * or error arrives. Only an error seen while it is 1 triggers the fallback handshake.
     */
    private var phase = 0
    /**
     * Becomes true once checkDevices finds that location permission no longer needs a request.
     * Nothing shown sets it back to false.
     */
    private var hasAllPrivileges = false

    private lateinit var loadingDialog: KProgressHUD
    private var showedDebugBar: Boolean = false
    private lateinit var binding: FragmentHeartStabilityBinding

    /**
     * initTimeInterval overwrites this from preferences. Its milliseconds value becomes the ring
     * card's maximum progress.
     */
    var measureTerm = History.MeasureTerm.Second15
    /**
     * Set again when recording starts, so the saved row and the "HH:mm" label use the recording
     * start rather than the connect time.
     */
    private var measureStartDateTime: LocalDateTime = LocalDateTime.now()
    /**
     * Used in the start payload. It is replaced by the device's version reply, or reset to "100"
     * when that request fails.
     */
    private var protocolVersion = "100"
    /**
     * Milliseconds per record tick, one hundredth of the term. For 15 s: 150 ms × 100 ticks =
     * 15000 ms.
     */
    var recordTimerPeriod: Long = 150
    /**
     * Last positive bpm from the player. A value of 0 means no rate was seen, and the timeout then
     * goes to the error state instead of Done.
     */
    private var resultBpm = 0
    private var beatCount = 0
    /**
     * Snapshot of beatCount at record start. If 40 beats were counted at start and 65 at timeout,
     * the saved row gets 25.
     */
    private var recordStartBeatCount = 0
    /**
     * Row id returned by the history insert, passed to the AI screen.
     */
    private var savedHistoryIdx = 0

    /**
     * Used only to run sendPcm off the main thread. Its job is kept in sendPcmJob so pause, reset
     * and unchecking can cancel it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private var sendPcmJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        // The !! throws if arguments are missing. newInstance always sets them.
        petIdx = arguments?.getInt(KEY_PET_IDX, 0)!!
        // Reading petEntity here forces the lazy load in onCreate, so later reads from Timer or
        // BLE threads reuse the already loaded entity.
        val entity = petEntity
    }

    /**
     * Must be called for setOnBTImage to reach the activity. Until then parents is null and those
     * calls are skipped.
     */
    fun setActivity(activity: HeartActivity) {
        parents = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LLog.debug()
        // The binding must exist before the init calls, because every one of them uses it.
        binding = FragmentHeartStabilityBinding.inflate(inflater, container, false)
        initLoadingDialog()
        initDebugBar()
        initBlueToothCard()
        // Runs before initRingCard, because the ring's maximum progress comes from the measureTerm
        // chosen here.
        initTimeInterval()
        initRingCard()
        initThreeStateButtonBar()
        initRestartButton()
        initPlayCheckBox()

        val str = petEntity.patientNum
        // The patient number is appended after " | " only when it is non-null and non-empty.
        if (str == null || str.isEmpty()) {
            binding.nameTextView.text = petEntity.name
        } else {
            binding.nameTextView.text = petEntity.name + " | " + petEntity.patientNum
        }
        return binding.root
    }

    private fun initTimeInterval() {
        // One hundredth of the term per tick, as in the lung screen.
        when (PreferencesHelper.getAutoMeasureTerm(requireContext())) {
            PreferencesHelper.AutoMeasureTerm.Second15 -> {
                measureTerm = History.MeasureTerm.Second15
                recordTimerPeriod = 150
            }
            PreferencesHelper.AutoMeasureTerm.Second30 -> {
                measureTerm = History.MeasureTerm.Second30
                recordTimerPeriod = 300
            }
            PreferencesHelper.AutoMeasureTerm.Second60 -> {
                measureTerm = History.MeasureTerm.Second60
                recordTimerPeriod = 600
            }
        }
    }

    private fun initLoadingDialog() {
        // Not cancellable, so the spinner stays until setScanning(false) dismisses it.
        val dialog = KProgressHUD(context)
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        dialog.setCancellable(false)
        loadingDialog = dialog
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(HeartStabilityDebugBarListener())
        }
    }

    private fun initBlueToothCard() {
        binding.bluetoothCard.visibility = View.GONE
    }

    private fun initRingCard() {
        binding.ringCard.setMode(RingCard.Type.Heart)
        // The maximum is in milliseconds, the same unit onRecordTimerTimeTick uses for progress
        // (tick × period).
        binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
    }

    private fun initThreeStateButtonBar() {
        binding.threeStateButtonBar.setListener(threeStateButtonBarListener)
    }

    private fun initRestartButton() {
        // Both answers reset to Start; only OK starts a new scan right away.
        binding.restartButton.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.where_measure_msg_restart_dialog)
                .setPositiveButton(R.string.all_OK) { dialog, _ ->
                    dialog.dismiss()
                    eventFacade.onRestartClick(true)
                }
                .setNegativeButton(R.string.all_Cancel) { dialog, _ ->
                    dialog.dismiss()
                    eventFacade.onRestartClick(false)
                }
                .create().show()
        }
    }

    private fun initPlayCheckBox() {
        // Stays hidden until a recording finishes in onRecordTimerTimeout.
        binding.playCheckBox.visibility = View.INVISIBLE
        binding.playCheckBox.setOnCheckedChangeListener { _, isChecked ->
            LLog.debug("checked:$isChecked")
            eventFacade.onPlayCheckedChanged(isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        // checkDevices is evaluated only while hasAllPrivileges is still false, and it may itself
        // open a Bluetooth or location request. The scan it starts keeps running after
        // eventFacade.onResume resets the bar to Start, because changeStartState does not stop the
        // scan timer.
        if (!eventFacade.hasAllPrivileges() && eventFacade.checkDevices()) {
            eventFacade.startBleScanWithTimerRealTime()
        }
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        // The facade shuts everything down before super.onPause.
        eventFacade.onPause()
        super.onPause()
    }

    private fun getMeasureMode(): Int {
        // Always 0. It is passed to ClientPlayer.create and to the start payload in
        // writeCharacteristic.
        return 0x00
    }

    private fun setMiddleMsgByStart() {
        binding.msgTextView.text = ""
        binding.msg0TextView.text = ""
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_power)
    }

    private fun setMiddleMsgByRealTime() {
        binding.msg0TextView.text = ""
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_measuring)
    }

    private fun setMiddleMsgByIng() {
        val text1 = resources.getString(R.string.where_measure_msg_start_time)
        // 24-hour hour and minute, e.g. 14:05.
        val dataStr = DateTimeFormatter.ofPattern("HH:mm").format(measureStartDateTime)
        binding.msg0TextView.text = text1 + " | " + dataStr
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_recording)
    }

    private fun setMiddleMsgByDone() {
        binding.msg1TextView.text = ""
    }

    private fun startBleDevice() {
        // The listeners are registered before connect, so the setup-complete callback that starts
        // the handshake has a receiver. With no stored device nothing connects, but the listeners
        // stay registered.
        Response.registerEventListener(eventListener)
        ConnectionManager.registerListener(connectionEventListener)
        val device = App.getInstance().bluetoothDevice
        if (device != null) {
            ConnectionManager.connect(device, requireContext())
        }
    }

    /**
     * Listeners are removed before teardown, so the disconnect it raises is not taken for an error.
     */
    private fun stopBleDevice() {
        Response.unregisterEventListener(eventListener)
        ConnectionManager.unregisterListener(connectionEventListener)
        val device = App.getInstance().bluetoothDevice
        if (device != null) {
            val skeeperWrite = ConnectionManager.skeeperWrite
            if (skeeperWrite != null) {
                // Command 161 is sent here with 4 before teardown. writeCharacteristic sends the
                // same command with 3 to start the session.
                val payload = Request.getPayload(161, 4)
                ConnectionManager.writeCharacteristic(device, skeeperWrite, payload)
            }
            ConnectionManager.teardownConnection(device)
        }
    }

    private fun startRealTimePlay() {
        // Response keeps these bps accumulators as shared static fields. They are cleared here and
        // again in startRecord, so each stage counts from zero.
        Response.bpsSumByte = 0
        Response.bpsPrevTick = 0
        Response.bpsSumBps = 0
        Response.bpsSumBpsCount = 0
        startPlayer()
        // Live listening starts with recording off; startRecord turns it on.
        player!!.setRecording(false)
        // startRealTimePlay can run on the scan Timer's thread, so the visualizer, which touches
        // views, is started on the UI thread.
        Dispatcher.runOnUiThread {
            startVisualizer()
        }
        parents?.setOnBTImage(true)
    }

    private fun stopPlay() {
        stopPlayer()
        parents?.setOnBTImage(false)
    }

    private fun startVisualizer() {
        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)
        // The bar width scales with the view width; for example, a 1080-pixel-wide view gives bars
        // 5.76 px wide.
        binding.lineBarVisualizer.meteringLevelBarWidth = (binding.lineBarVisualizer.measuredWidth / 187.5f)
        binding.lineBarVisualizer.init()
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    private fun startPlayer() {
        // Live vitals and audio go to eventFacade. Enqueue progress is not used in live mode.
        val listener = object : ClientPlayer.ClientPlayerListener {
            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) {
                eventFacade.onClientPlayerVitalEvent(bpm, dB, regularity, beatCount, err)
            }

            override fun onAudio(audio: FloatArray) {
                eventFacade.onClientPlayerAudio(audio)
            }

            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
            }

            override fun onSystemInfo(version: String) {
                // requireContext and requireActivity throw if the fragment is detached when the
                // version arrives.
                BleUtils.getFirmwareInfo(requireContext(), requireActivity())
            }
        }
        player = ClientPlayer(requireContext()).apply {
            setListener(listener)
        }
        val mac = App.getInstance().bluetoothDevice
        // The headset state is passed as 1 or 0.
        val headset = if (App.getInstance().headsetPluggedIn) {1} else {0}
        // The live player gets the stored device, and playback passes null in that position. The
        // last argument is 450 here and petEntity.processTiming for playback.
        player!!.create(mac, getMeasureMode(), headset, 450)
    }

    private fun stopPlayer() {
        // The field is copied to a local, so the null check and the calls apply to the same
        // instance.
        val tmp: ClientPlayer? = player
        if (tmp != null) {
            tmp.setListener(null)
            tmp.stopPlay()
        }
    }

    /**
     * Plays the recording kept in App's buffers: a stored-record player fed in 256-sample chunks,
     * as the result screens do. Its vitals are not shown.
     */
    private fun startPlayback() {
        startVisualizer()
        val listener = object : ClientPlayer.ClientPlayerListener {
            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) = Unit
            override fun onAudio(audio: FloatArray) = eventFacade.onClientPlayerAudio(audio)
            // When enqueueing is complete, onPlaybackCompleteEnqueue unchecks the box, which in
            // turn calls stopPlayback through the box's listener.
            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) = eventFacade.onPlaybackCompleteEnqueue(sumWrite)
            override fun onSystemInfo(version: String) = Unit
        }
        player = ClientPlayer(requireContext()).apply {
            setListener(listener)
        }
        val headset = if (App.getInstance().headsetPluggedIn) {1} else {0}
        player!!.create(null, getMeasureMode(), headset, petEntity.processTiming)
        // The job runs on the Default dispatcher and is kept so it can be cancelled.
        sendPcmJob = coroutineScope.launch {
            sendPcm()
        }
    }

    private fun stopPlayback() {
        sendPcmJob?.cancel()
        stopPlayer()
        stopVisualizer()
    }

    private suspend fun sendPcm() {
        // Without a stored buffer nothing is fed, and the coroutine ends.
        val pcm = App.getInstance().bufferPcm ?: return
        AudioProcessing.setEndAutoGain(true)
        var i = 0
        // Example: 1000 samples go out as chunks 0–255, 256–511, 512–767 and 768–999 (232
        // samples), 30 ms apart. delay is a cancellation point, so cancel stops the feed between
        // chunks.
        while (i < pcm.size) {
            Response.handlerRawPCM(pcm.sliceArray(i until minOf(i + 256, pcm.size)))
            delay(30L)
            i += 256
        }
    }

    /**
     * Runs on the Timer's thread; HeartStabilityRecordTimerTask reports each tick and the timeout.
     */
    private fun scheduleRecordTimer() {
        // Each schedule gets a fresh IntRef counter. The first run comes one period after
        // scheduling, then one every period.
        recordTimer = Timer().apply {
            schedule(HeartStabilityRecordTimerTask(Ref.IntRef(), this@HeartStabilityFragment),
                recordTimerPeriod, recordTimerPeriod)
        }
    }

    /**
     * Cancels the timer and clears the field. Calling it again when no timer exists does nothing.
     */
    fun releaseRecordTimer() {
        recordTimer?.cancel()
        recordTimer = null
    }

    private val threeStateButtonBarListener = object : ThreeStateButtonBar.BasicListener {
        // The state passed is the one the bar showed when clicked, and eventFacade chooses the
        // next step from it.
        override fun onClick(state: AppData.AuscultationState) {
            LLog.debug("state:" + state)
            eventFacade.onThreeStateClick(state)
        }
    }

    /**
     * Collects every inbound event (lifecycle, scan, connection, UI, Response, player, timer)
     * behind one type.
     */
    private interface EventFacade {
        fun onResume()
        fun onPause()

        fun onBleScanTimeout()
        fun onBleScanTimeoutRealTime()
        fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt)
        fun onConManagerDisconnect()
        fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
        fun onConManagerMtuChanged(mtu: Int)

        fun onThreeStateClick(state: AppData.AuscultationState)
        fun onRestartClick(again: Boolean)
        fun onPlayCheckedChanged(checked: Boolean)

        fun onResponseError(errorInfo: ErrorInfo)
        fun onResponseProtocolVersion(version: String)

        fun onClientPlayerVitalEvent(bpm: Int, dB: Int, reg: Int, beatCount: Int, err: Int)
        fun onClientPlayerAudio(audio: FloatArray)
        fun onPlaybackCompleteEnqueue(sumWrite: Int)

        fun onRecordTimerTimeTick(tick: Int)
        fun onRecordTimerTimeout()
    }

    /**
     * Public field of an inner class, so it reads and writes the fragment's fields directly. The
     * scan callback is built with this instance.
     */
    val eventFacade = EventFacadeByOne()
    inner class EventFacadeByOne : EventFacade {
        override fun onResume() {
            changeStartState()
        }

        override fun onPause() {
            // Scanning and the record timer stop before the connection is torn down. The PCM job
            // is cancelled before the player stops.
            stopBleScanWithTimer()
            releaseRecordTimer()
            stopBleDevice()
            sendPcmJob?.cancel()
            stopPlay()
        }

        override fun onThreeStateClick(state: AppData.AuscultationState) {
            when (state) {
                AppData.AuscultationState.Start -> {
                    // When isChinaVersion() is false, scanning starts without checkDevices.
                    // Otherwise checkDevices must pass first.
                    if (!Localization.isChinaVersion()) {
                        startBleScanWithTimerRealTime()
                    } else {
                        if (!checkDevices()) {
                            // The permission dialog opens only when Bluetooth or location
                            // permission cannot be queried. In both cases the click ends here.
                            if (!BleUtils.canQueryPermissionForBT(requireActivity()) ||
                                !BleUtils.canQueryPermissionForLocation(requireActivity())) {
                                BleUtils.openBTPermissionDialog(requireContext())
                            }
                            return
                        }
                        startBleScanWithTimerRealTime()
                    }
                }
                AppData.AuscultationState.Ing -> {
                    // Clicking during recording drops the recording and resets to Start without
                    // saving.
                    changeStartState()
                }
                AppData.AuscultationState.RealTime -> {
                    startRecord()
                }
                AppData.AuscultationState.Done -> {
                    // The row is saved before the pet update; the AI button then opens
                    // savedHistoryIdx.
                    saveHistory()
                    updatePet()
                    binding.threeStateButtonBar.setState(AppData.AuscultationState.AI)
                }
                AppData.AuscultationState.AI -> {
                    val intent = Intent(requireContext(), AiNewActivity::class.java)
                    intent.putExtra(KEY_PET_IDX, petIdx)
                    intent.putExtra(KEY_ENTITY_IDX, savedHistoryIdx)
                    startActivity(intent)
                }
            }
        }

        override fun onRestartClick(again: Boolean) {
            changeStartState()
            if (again) {
                startBleScanWithTimerRealTime()
            }
        }

        override fun onPlayCheckedChanged(checked: Boolean) {
            if (checked) {
                startPlayback()
            } else {
                stopPlayback()
            }
        }

        // Can run from Timer or BLE threads, so view changes go through Dispatcher.runOnUiThread.
        private fun changeStartState() {
            // The timer is released first, so no tick or timeout fires during the reset.
            releaseRecordTimer()
            stopBleDevice()
            sendPcmJob?.cancel()
            stopPlay()
            // recordStartBeatCount is not cleared here; startRecord sets it again.
            resultBpm = 0
            beatCount = 0
            Dispatcher.runOnUiThread {
                stopVisualizer()
                binding.ringCard.setMode(RingCard.Type.Heart)
                binding.ringCard.setHeartValueVisibility(View.GONE)
                binding.ringCard.setProgress(0)
                binding.ringCard.setValue(0)
                // Unchecking fires the box listener, which stops any playback still running.
                binding.playCheckBox.isChecked = false
                binding.playCheckBox.visibility = View.INVISIBLE
                binding.restartConstraintlayout.visibility = View.GONE
                binding.threeStateButtonBar.visibility = View.VISIBLE
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Start)
                setMiddleMsgByStart()
            }
        }

        // A lost device, a device error or a recording without a heart rate ends the measurement
        // here; nothing is saved and the restart views replace the buttons.
        private fun changeErrorState() {
            releaseRecordTimer()
            stopBleDevice()
            stopPlay()
            Dispatcher.runOnUiThread {
                stopVisualizer()
                binding.threeStateButtonBar.visibility = View.GONE
                binding.restartConstraintlayout.visibility = View.VISIBLE
                binding.msgTextView.text = resources.getString(R.string.measurement_error_try_again)
                binding.msg0TextView.text = ""
                binding.msg1TextView.text = ""
            }
        }

        // The recording was copied into App's buffers when the record timer ran out.
        private fun saveHistory() {
            // A null array stays null. Each short becomes two little-endian bytes, so 0x1234 is
            // stored as 34 12 and 8000 samples take 16000 bytes.
            val toByteArray = { org: ShortArray? ->
                org?.let {
                    val bs = ByteArray(it.size * 2)
                    ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(it)
                    bs
                }
            }
            // The lung state and lung method are fixed constants here. The beat count is the
            // difference from recording start, and the rate is the last positive bpm.
            val historyEntity = History.HistoryEntity(0,
                measureStartDateTime,
                History.MeasureWhat.Heart,
                History.MeasureHow.Immediately,
                measureTerm,
                History.MeasureLungPetState.Sleep,
                History.MeasureLungHow.Deep,
                History.DeviceAudioFormat.Fs8kAdPcm,
                toByteArray(App.getInstance().bufferPcm),
                toByteArray(App.getInstance().bufferHeadset), 0,
                0.0f,
                beatCount - recordStartBeatCount,
                resultBpm,
                0,
                History.ResultOpinion.Normal,
                petEntity.idx,
                petEntity.weight,
                petEntity.temperature)
            val db: History.HistoryDatabase = History.HistoryDatabase.getInstance(requireContext())!!
            // insertEntity returns a Long; it is narrowed to Int for the intent extra.
            savedHistoryIdx = db.dao.insertEntity(historyEntity).toInt()
        }

        private fun updatePet() {
            // The cached entity is changed in place, so later reads of petEntity in this fragment
            // see the new rate.
            petEntity.recentBpm = resultBpm
            val db: Pet.PetDatabase = Pet.PetDatabase.getInstance(requireContext())!!
            db.dao.updateEntity(petEntity)
        }

        // Runs on the scan Timer's thread. Only the favourite device is taken; without it in range
        // the device list opens.
        override fun onBleScanTimeoutRealTime() {
            stopBleScanWithTimer()
            // Options are reloaded so a favourite chosen in DevicesActivity is picked up.
            App.getInstance().loadOption()
            val favoriteDeviceId = App.getInstance().option.favoriteDeviceId
            // A null favourite id matches nothing, which leads to the device list.
            val scanResult = scanResults.firstOrNull { favoriteDeviceId != null && it.device.address == favoriteDeviceId }
            if (scanResult != null) {
                startRealTime(scanResult.device)
            } else {
                startActivity(Intent(App.getInstance(), DevicesActivity::class.java))
            }
        }

        // The strongest device is taken.
        override fun onBleScanTimeout() {
            stopBleScanWithTimer()
            if (scanResults.isNotEmpty()) {
                // The list is sorted under its own lock before the first entry is taken.
                synchronized(scanResults) { scanResults.sortWith(HeartStabilityRssiComparator()) }
                startRealTime(scanResults[0].device)
            } else {
                Dispatcher.runOnUiThread {
                    DeviceCustomDialog(requireContext()).show()
                }
            }
        }

        private fun startRealTime(device: BluetoothDevice) {
            // The device is stored in App, because stopBleDevice, startPlayer and
            // writeCharacteristic read it from there.
            App.getInstance().bluetoothDevice = device
            startBleDevice()
            startRealTimePlay()
            releaseRecordTimer()
            measureStartDateTime = LocalDateTime.now()
            Dispatcher.runOnUiThread {
                binding.threeStateButtonBar.setState(AppData.AuscultationState.RealTime)
                setMiddleMsgByRealTime()
            }
        }

        fun hasAllPrivileges(): Boolean {
            return hasAllPrivileges
        }

        fun checkDevices(): Boolean {
            // Bluetooth is checked first; a pending Bluetooth request returns false before
            // location is checked.
            if (BleUtils.canQueryPermissionForBT(requireActivity())) {
                if (BleUtils.shouldReqPermissionForBT(requireActivity())) {
                    BleUtils.reqBT(requireActivity(), requireContext(), getString(R.string.all_msg_title_bluetooth),
                        getString(R.string.all_msg_message_bluetooth))
                    return false
                }
            }
            if (!BleUtils.shouldRequestPermissionForLocation(requireActivity())) {
                hasAllPrivileges = true
                return true
            }
            BleUtils.requestLocationPermission(requireActivity(), requireContext(), getString(R.string.all_msg_title_location),
                getString(R.string.all_msg_message_location))
            return false
        }

        fun startBleScanWithTimerRealTime() {
            startBleScan()
            bleScanTimer = Timer().apply {
                // The scan task first runs 1.5 s after the scan starts, then every second.
                schedule(HeartStabilityRealTimeScanTimerTask(this@HeartStabilityFragment), 1500, 1000)
            }
            releaseRecordTimer()
            setScanning(true)
        }

        // Recording starts at the measurement term's first tick; the beats counted so far are left
        // out of the result.
        private fun startRecord() {
            // The accumulators are cleared so the recorded rate does not include the listening
            // stage.
            Response.bpsSumByte = 0
            Response.bpsPrevTick = 0
            Response.bpsSumBps = 0
            Response.bpsSumBpsCount = 0
            recordStartBeatCount = beatCount
            measureStartDateTime = LocalDateTime.now()
            scheduleRecordTimer()
            // The !! throws if no player exists. In the flow shown, RealTime is reached only after
            // startRealTimePlay has created one.
            player!!.setRecording(true)
            Dispatcher.runOnUiThread {
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Ing)
                setMiddleMsgByIng()
            }
        }

        private fun stopBleScanWithTimer() {
            bleScanTimer?.cancel()
            bleScanTimer = null
            // The scanner is read fresh through ?., so stopping does nothing when the adapter
            // returns no scanner.
            bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
            setScanning(false)
        }

        // Resolved from the fragment's context on first use.
        private val bluetoothAdapter: BluetoothAdapter by lazy {
            val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter
        }

        // Cached on first startBleScan and reused for later scans.
        private val bleScanner by lazy {
            bluetoothAdapter.bluetoothLeScanner
        }

        private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        private fun setScanning(value: Boolean) {
            Dispatcher.runOnUiThread {
                if (value) loadingDialog.show() else loadingDialog.dismiss()
            }
        }

        // Cleared at the start of each scan.
        val scanResults = mutableListOf<ScanResult>()
        private var bleScanTimer: Timer? = null
        private val scanFilters = mutableListOf<ScanFilter>()
        private val scanCallback = HeartStabilityScanCallback(this)

        private fun startBleScan() {
            scanResults.clear()
            scanFilters.clear()
            // The filter limits results to devices advertising this service UUID.
            val serviceUuid = ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
            scanFilters.add(ScanFilter.Builder().setServiceUuid(serviceUuid).build())
            bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        }

        // Notifications are enabled first, then the version request is sent. The reply arrives in
        // onResponseProtocolVersion, and a failure arrives in onResponseError.
        override fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt) {
            val skeeperNotify = ConnectionManager.skeeperNotify
            if (skeeperNotify != null) {
                ConnectionManager.enableNotifications(gatt.device, skeeperNotify)
            }
            val skeeperWrite = ConnectionManager.skeeperWrite
            if (skeeperWrite != null) {
                // phase is set before the write, so an error that comes back is recognised as
                // belonging to the version request.
                phase = 1
                ConnectionManager.writeCharacteristic(gatt.device, skeeperWrite, Request.getPayload(176))
            }
        }

        override fun onConManagerDisconnect() {
            changeErrorState()
        }

        override fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            // The raw bytes go to Response.handler. Version and error results come back through
            // eventListener.
            Response.handler(characteristic.value)
        }

        override fun onConManagerMtuChanged(mtu: Int) {
            // The MTU is stored in App and included in the start payload.
            App.getInstance().mtu = mtu
        }

        // Without a version reply the session starts with protocol "100".
        override fun onResponseError(errorInfo: ErrorInfo) {
            if (phase == 1) {
                protocolVersion = "100"
                phase = 0
                // With phase back at 0, later errors do not resend the start command.
                writeCharacteristic()
            }
        }

        override fun onResponseProtocolVersion(version: String) {
            protocolVersion = version
            phase = 0
            writeCharacteristic()
        }

        private fun writeCharacteristic() {
            val mode = getMeasureMode()
            val version = protocolVersion
            LLog.debug("measureMode:$mode, version:$version")
            // The start payload carries the mode (0), the stored MTU and the protocol version.
            val payload = Request.getPayload(161, 3, mode, App.getInstance().mtu, version)
            val device = App.getInstance().bluetoothDevice
            val skeeperWrite = ConnectionManager.skeeperWrite
            if (device != null && skeeperWrite != null) {
                ConnectionManager.writeCharacteristic(device, skeeperWrite, payload)
            }
        }

        // The ring shows the rate while listening and recording; the last rate is the result.
        override fun onClientPlayerVitalEvent(bpm: Int, dB: Int, reg: Int, beatCount: Int, err: Int) {
            // Any nonzero err stops the measurement immediately.
            if (err != 0) {
                changeErrorState()
                return
            }
            // The beat count is updated even when bpm is not positive.
            this@HeartStabilityFragment.beatCount = beatCount
            // A non-positive bpm leaves both resultBpm and the ring unchanged.
            if (bpm <= 0) return
            resultBpm = bpm
            Dispatcher.runOnUiThread {
                binding.ringCard.setValue(bpm)
                binding.ringCard.setBpmValue(bpm)
                binding.ringCard.setHeartValueVisibility(View.VISIBLE)
            }
        }

        override fun onClientPlayerAudio(audio: FloatArray) {
            Dispatcher.runOnUiThread {
                val height: Float = binding.lineBarVisualizer.measuredHeight.toFloat()
                // The view's current height is passed so the levels are scaled to fit it.
                binding.lineBarVisualizer.add(SignalGraph.calcHeartLevel(audio.toList(), height))
            }
        }

        override fun onPlaybackCompleteEnqueue(sumWrite: Int) {
            // Example: with 8000 stored samples, the box unchecks once sumWrite reaches 8000. With
            // no buffer the limit is 0, so the first callback unchecks it.
            if (sumWrite >= (App.getInstance().bufferPcm?.size ?: 0)) {
                Dispatcher.runOnUiThread {
                    binding.playCheckBox.isChecked = false
                }
            }
        }

        override fun onRecordTimerTimeTick(tick: Int) {
            // Example: tick 50 × 150 ms = 7500 ms, which is half of a 15 s ring.
            val milliSeconds = tick * recordTimerPeriod
            Dispatcher.runOnUiThread {
                binding.ringCard.setProgress(milliSeconds.toInt())
            }
        }

        // The device and player stop, and the recording is kept in App's buffers for Done and
        // for the play box.
        override fun onRecordTimerTimeout() {
            LLog.debug("timeout")
            stopBleDevice()
            stopPlay()
            // The buffers are copied before the bpm check, so they are kept even when the error
            // state follows.
            player?.let { App.getInstance().updateBuffer(it) }
            if (resultBpm <= 0) {
                changeErrorState()
                return
            }
            Dispatcher.runOnUiThread {
                stopVisualizer()
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Done)
                setMiddleMsgByDone()
                binding.ringCard.setHeartbeatValue(resultBpm)
                binding.ringCard.showBpmView()
                binding.playCheckBox.isChecked = false
                binding.playCheckBox.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Built once, so the instance unregistered in stopBleDevice is the same one registered in
     * startBleDevice.
     */
    private val eventListener by lazy {
        val listener = EventListener()
        listener.onError = { errorInfo ->
            LLog.debug("err: id ${errorInfo.id}, action ${errorInfo.action}, err ${errorInfo.error}")
            eventFacade.onResponseError(errorInfo)
        }
        listener.onProtocolVersion = { version ->
            LLog.debug("version:$version")
            eventFacade.onResponseProtocolVersion(version)
        }
        listener
    }

    /**
     * Also a single lazy instance, so unregisterListener removes the same listener that
     * registerListener added.
     */
    private val connectionEventListener by lazy {
        val listener = ConnectionEventListener()
        listener.setOnConnectionSetupComplete { gatt ->
            LLog.debug("onConnectionSetupComplete:BluetoothGatt:" + gatt)
            eventFacade.onConManagerConnectionSetupComplete(gatt)
        }
        // Every disconnect reported while this listener is registered goes to the error state.
        listener.setOnDisconnect { device ->
            LLog.debug("onDisconnect:BluetoothDevice:" + device)
            eventFacade.onConManagerDisconnect()
        }
        listener.setOnCharacteristicChanged { _, characteristic ->
            eventFacade.onConManagerCharacteristicChanged(characteristic)
        }
        listener.setOnMtuChanged { _, mtu ->
            eventFacade.onConManagerMtuChanged(mtu)
        }
        listener
    }
}
