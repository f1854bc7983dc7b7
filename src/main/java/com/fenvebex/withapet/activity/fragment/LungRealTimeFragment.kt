/*
 * Runs a timed breath measurement for one pet against a Bluetooth LE device: scanning, connecting,
 * live playback, recording and saving a history row. UI clicks and BLE, player and timer callbacks
 * all go to the inner EventFacadeByOne, which moves the three-state button bar through Start,
 * RealTime, Ing and Done. A Start press scans for 1.5 s, picks a device, connects and starts live
 * playback. A RealTime press then starts the record timer, whose ticks fill the ring card until
 * the measure term has elapsed. After connecting, the fragment writes an initial request, waits
 * for a protocol version reply or an error, then writes the mode, MTU and version; a Done press
 * stores the captured audio and the tapped breath count and updates the pet's recent breath value.
 */
package com.fenvebex.withapet.activity.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.ParcelUuid
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvevio.core.utility.Dispatcher
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.ErrorInfo
import com.fenvebex.skeeper.EventListener
import com.fenvebex.skeeper.Request
import com.fenvebex.skeeper.Response
import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.DevicesActivity
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.databinding.FragmentLungRealtimeBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.SignalGraph
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Option
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.LungSetMiddleBar
import com.fenvebex.withapet.view.LungTouchMiddleBar
import com.fenvebex.withapet.view.RingCard
import com.fenvebex.withapet.view.ThreeStateButtonBar
import com.fenvebex.withapet.view.bar.DebugBar
import com.fenvebex.withapet.view.dialog.DeviceCustomDialog
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic
import timber.log.Timber

class LungRealTimeFragment : Fragment() {
    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        @JvmStatic
        fun newInstance(petIdx: Int): LungRealTimeFragment {
            val args = Bundle()
            args.putInt(KEY_PET_IDX, petIdx)
            val fragment = LungRealTimeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var petIdx: Int = 0
    /**
     * Loaded from the pet database on first read and keyed by petIdx, so it must not be read
     * before onCreate sets petIdx. A null database instance throws here.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(requireContext())!!.dao.getEntity(petIdx)
    }

    private var parents: LungActivity? = null
    private var player: ClientPlayer? = null

    /**
     * Created by scheduleRecordTimer and cancelled and cleared by releaseRecordTimer; it is null
     * while no recording is running.
     */
    private var recordTimer: Timer? = null
    /**
     * Set to 1 when the initial request is written after connecting. A protocol version reply, or
     * the first error, sets it back to 0. Only in phase 1 does an error trigger the fallback
     * configuration write.
     */
    private var phase = 0
    /**
     * Becomes true once checkDevices finds no permission left to request; from then on onResume no
     * longer starts the automatic scan.
     */
    private var hasAllPrivileges = false

    private lateinit var loadingDialog : KProgressHUD
    private var showedDebugBar : Boolean = false
    private lateinit var binding: FragmentLungRealtimeBinding

    var measureTerm = History.MeasureTerm.Second15
    private var measureLungPetState = History.MeasureLungPetState.Sleep
    private var measureStartDateTime : LocalDateTime = LocalDateTime.now()
    /**
     * Protocol version sent in the configuration write. It is replaced by the device's reply, or
     * reset to "100" if the initial request fails.
     */
    private var protocolVersion = "100"
    /**
     * Record timer tick in milliseconds, set together with measureTerm by initTimeInterval; ring
     * progress is tick count times this value.
     */
    var recordTimerPeriod: Long = 150
    /**
     * Breaths counted by taps on the touch middle bar. The count is shown on the ring card, saved
     * with the history row and reset to 0 by changeStartState.
     */
    private var resultBreath = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        // Throws if the fragment was built without arguments; newInstance always sets them.
        petIdx = arguments?.getInt(KEY_PET_IDX, 0)!!
        // Reading petEntity forces the lazy database lookup now, while petIdx is already set.
        val entity = petEntity
    }

    fun setActivity(activity: LungActivity) {
        parents = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LLog.debug()
        // Every init step below reads binding, so inflation must come first.
        binding = FragmentLungRealtimeBinding.inflate(inflater, container, false)
        initLoadingDialog()
        initDebugBar()
        initBlueToothCard()
        // Must run before initRingCard, because the ring's full-scale progress is taken from the
        // measureTerm set here.
        initTimeInterval()
        initRingCard()
        initLungSetMiddleBar()
        initLungTouchMiddleBar()
        initLungResultMiddleBar()
        initThreeStateButtonBar()

        val str = petEntity.patientNum
        // An absent or empty patient number shows only the name; otherwise name and number are
        // joined as "name | number".
        if(str == null || str.isEmpty()) {
            binding.nameTextView.text = petEntity.name
        }
        else {
            binding.nameTextView.text = petEntity.name + " | " + petEntity.patientNum
        }


        return binding.root
    }

    private fun initTimeInterval() {
        // Maps the stored auto-measure term to a measure term and a tick period of 150, 300 or 600
        // ms. A value matching none of the branches leaves the field defaults of Second15 and 150
        // ms.
        val pref = PreferencesHelper.getAutoMeasureTerm(requireContext())
        when(pref) {
            PreferencesHelper.AutoMeasureTerm.Second15-> {
                measureTerm = History.MeasureTerm.Second15
                recordTimerPeriod = 150
            }
            PreferencesHelper.AutoMeasureTerm.Second30-> {
                measureTerm = History.MeasureTerm.Second30
                recordTimerPeriod = 300
            }
            PreferencesHelper.AutoMeasureTerm.Second60-> {
                measureTerm = History.MeasureTerm.Second60
                recordTimerPeriod = 600
            }
        }
    }

    private fun initLoadingDialog() {
        // Spinning, non-cancellable overlay that setScanning shows for as long as a BLE scan runs.
        val dialog = KProgressHUD(context)
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        dialog.setCancellable(false)
        loadingDialog = dialog
    }

    private fun initDebugBar() {
        // The debug bar is made visible and wired only when showedDebugBar is true.
        if(showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initBlueToothCard() {
        binding.bluetoothCard.visibility = View.GONE
    }

    private fun initLungSetMiddleBar() {
    }

    private fun initLungTouchMiddleBar() {
    }

    private fun initLungResultMiddleBar() {
    }

    private fun initRingCard() {
        binding.ringCard.setMode(RingCard.Type.Lung)
        // Sets the ring's full scale to the term in milliseconds, the same unit as the tick*period
        // values later passed to setProgress.
        binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
    }

    private fun initThreeStateButtonBar() {
        binding.threeStateButtonBar.setListener(threeStateButtonBarListener)
    }

    private fun changeMiddleBar(state: AppData.AuscultationState) {
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()

        // Starts the automatic scan only while hasAllPrivileges is still false and checkDevices
        // now finds everything granted. checkDevices sets the flag on success, so later resumes
        // skip this.
        if(!eventFacade.hasAllPrivileges() && eventFacade.checkDevices()) {
            eventFacade.startBleScanWithTimerRealTime()
        }
        // Resets to the start state after the scan check; changeStartState does not stop a scan
        // that has just started.
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        // Stops the scan, record timer, connection and player before the fragment leaves the
        // foreground.
        eventFacade.onPause()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LLog.debug()
        eventFacade.onActivityResult(requestCode, resultCode, data)
    }

    private fun isLung() : Boolean {
        return true
    }

    private fun getMeasureWhat() : History.MeasureWhat {
        return History.MeasureWhat.Lung
    }

    private fun getMeasureMode() : Int {
        // Mode value passed to ClientPlayer.create and to the configuration write.
        return 0x02
    }

    private fun setMiddleMsgByStart() {
        binding.msg0TextView.text = ""
        binding.msg1TextView.text  = resources.getString(R.string.where_measure_msg_power)
    }

    private fun setMiddleMsgByRealTime() {
        binding.msg0TextView.text = ""
        binding.msg1TextView.text  = resources.getString(R.string.where_measure_msg_measuring)
    }

    private fun setMiddleMsgByIng() {
        val text1 = resources.getString(R.string.where_measure_msg_start_time)
        // Shows the start time as hours and minutes; a start at 09:05:42 gives "… | 09:05".
        val dataStr = DateTimeFormatter.ofPattern("HH:mm").format(measureStartDateTime)
        binding.msg0TextView.text = text1 + " | " + dataStr
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_measuring)
    }

    private fun setMiddleMsgByDone() {
        binding.msg1TextView.text = ""
    }

    private fun setResultMiddleBarValue() {
        // Reads this pet's breath aggregates from the history database and only logs them; a null
        // database instance throws.
        val db: History.HistoryDatabase? = History.HistoryDatabase.getInstance(requireContext())
        val entity: History.CalculateEntity =
            db!!.dao.getBreathCalculateEntity(petIdx)

        LLog.debug("entity:min:${entity.min}, max:${entity.max}, avg:${entity.avg}")
    }

    private fun startBleDevice() {
        // Listeners are registered before connect is called, so they are in place for the
        // callbacks the connection leads to.
        Response.registerEventListener(eventListener)
        ConnectionManager.registerListener(connectionEventListener)
        val device = App.getInstance().bluetoothDevice
        // With no device stored in App nothing connects, but the listeners stay registered until
        // stopBleDevice.
        if (device != null) {
            ConnectionManager.connect(device, requireContext())
        }
    }

    private fun stopBleDevice() {
        Response.unregisterEventListener(eventListener)
        ConnectionManager.unregisterListener(connectionEventListener)
        val device = App.getInstance().bluetoothDevice
        if (device != null) {
            // When the write characteristic is known, the payload built from 161 and 4 is written
            // before teardown, while the link still exists.
            val skeeperWrite = ConnectionManager.skeeperWrite
            if (skeeperWrite != null) {
                val payload = Request.getPayload(161, 4)
                ConnectionManager.writeCharacteristic(device, skeeperWrite, payload)
            }
            ConnectionManager.teardownConnection(device)
        }
    }

    private fun startRealTimePlay() {
        // Clears the shared counters in Response before a new stream; startPlay and startRecord do
        // the same.
        Response.bpsSumByte = 0
        Response.bpsPrevTick = 0
        Response.bpsSumBps = 0
        Response.bpsSumBpsCount = 0
        startPlayer()
        // Live listening: audio plays and drives the visualizer, but nothing is recorded until
        // startRecord turns recording on.
        player!!.setRecording(false)

        // View work is posted to the UI thread because this runs from the scan Timer thread.
        Dispatcher.runOnUiThread {
            startVisualizer()
            parents?.setOnBTImage(true)
        }
    }

    private fun startPlay() {
        Response.bpsSumByte = 0
        Response.bpsPrevTick = 0
        Response.bpsSumBps = 0
        Response.bpsSumBpsCount = 0
        startPlayer()
        // Recording starts at once here, unlike in startRealTimePlay.
        player!!.setRecording(true)

        Dispatcher.runOnUiThread {
            parents?.setOnBTImage(true)
        }
    }

    private fun stopPlay() {
        stopPlayer()

        Dispatcher.runOnUiThread {
            parents?.setOnBTImage(false)
        }
    }

    private fun startVisualizer() {
        initVisualizer(isLung())
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    private fun initVisualizer(isLung: Boolean) {
        // Bar width is the visualizer's measured width divided by a fixed count. A 999 px wide
        // view gives 1 px bars with the lung divisor, and about 5.3 px with 187.5. isLung()
        // returns true, so the lung divisor is used.
        val denom = if(isLung) {999.0f} else {187.5f}
        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)
        binding.lineBarVisualizer.meteringLevelBarWidth = (binding.lineBarVisualizer.measuredWidth/denom)
        binding.lineBarVisualizer.init()
    }

    private fun startPlayer() {
        // Player callbacks are forwarded to eventFacade, which posts its own view updates to the
        // UI thread.
        val listener = object : ClientPlayer.ClientPlayerListener {

            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) {
                eventFacade.onClientPlayerVitalEvent(bpm, dB, regularity, beatCount)
            }

            override fun onAudio(audio: FloatArray) {
                eventFacade.onClientPlayerAudio(audio)
            }

            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
                LLog.debug()
            }

            override fun onSystemInfo(version: String) {
                // Queries firmware info whenever the player reports system info.
                BleUtils.getFirmwareInfo(requireContext(), requireActivity())
            }
        }

        // A new ClientPlayer is made on every start. stopPlayer stops the previous one, but the
        // reference stays until it is replaced here.
        player = ClientPlayer(requireContext()).apply {
            setListener(listener)
        }

        val mac = App.getInstance().bluetoothDevice
        // Headset flag is 1 when App reports a plugged-in headset, else 0.
        val headset = if(App.getInstance().headsetPluggedIn) {1} else {0}
        val mode = getMeasureMode()
        player!!.create(mac, mode, headset, 450)
    }

    private fun stopPlayer() {
        val tmp: ClientPlayer? = player
        if (tmp != null) {
            // The listener is removed before stopping, so no further audio or vital callbacks
            // reach the facade.
            tmp.setListener(null)
            tmp.stopPlay()
        }
    }

    private fun scheduleRecordTimer() {
        // The tick counter is local to this schedule, so each new recording counts from zero.
        var tick = 0
        val schedule = recordTimerPeriod
        recordTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The first run comes one period after scheduling, then one per period.
                    // Pre-increment makes the first reported tick 1.
                    eventFacade.onRecordTimerTimeTick(++tick)

                    // Elapsed time is ticks times period. With a 150 ms period and a 15000 ms
                    // term, the timer stops itself on tick 100 and reports the timeout.
                    val milliSeconds = tick * recordTimerPeriod
                    if (milliSeconds >= measureTerm.milliseconds) {
                        // java.util.Timer allows cancelling from inside its own task, which stops
                        // any further runs.
                        releaseRecordTimer()
                        eventFacade.onRecordTimerTimeout()
                    }
                }
            }, schedule, schedule)
        }
    }

    fun releaseRecordTimer() {
        // Calling this with no timer does nothing; several reset paths invoke it.
        recordTimer?.cancel()
        recordTimer = null
    }

    /**
     * Debug buttons: 4 logs the breath aggregates, 5 and 6 put fixed 15 and 30 second values on
     * the ring card, and the others only log.
     */
    private val debugBarListener = object : DebugBar.BasicListener {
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

            val db: History.HistoryDatabase? = History.HistoryDatabase.getInstance(requireContext())
            val entity: History.CalculateEntity = db!!.dao.getBreathCalculateEntity(petIdx)

            LLog.debug("entity:min:${entity.min}, max:${entity.max}, avg:${entity.avg}")
        }

        override fun onClicked5() {
            LLog.debug()

            binding.ringCard.setProgress(15 * 1000)
            binding.ringCard.setValue(15)
        }

        override fun onClicked6() {
            LLog.debug()

            binding.ringCard.setProgress(30 * 1000)
            binding.ringCard.setValue(30)
        }

        override fun onClicked7() {
            LLog.debug()
        }

        override fun onClicked8() {
            LLog.debug()
        }
    }

    /**
     * Forwards set-bar choices: group 0 selects the pet state and group 1 the measure term.
     */
    private  val lungSetMiddleBarListener = object : LungSetMiddleBar.BasicListener {
        override fun onGroup0ItemChecked(item: LungSetMiddleBar.Group0Item) {
            LLog.debug("item:" + item)
            eventFacade.onSetMiddleBarGroup0ItemChecked(item)
        }
        override fun onGroup1ItemChecked(item: LungSetMiddleBar.Group1Item) {
            LLog.debug("item:" + item)
            eventFacade.onSetMiddleBarGroup1ItemChecked(item)
        }
    }

    /**
     * Each touch counts one breath through eventFacade.
     */
    private  val lungTouchMiddleBarListener = object : LungTouchMiddleBar.BasicListener {
        override fun onClick() {
            LLog.debug()
            eventFacade.onTouchMiddleBarClick()
        }
    }

    private val threeStateButtonBarListener = object : ThreeStateButtonBar.BasicListener {
        override fun onClick(state: AppData.AuscultationState) {
            LLog.debug("state:" + state)
            eventFacade.onThreeStateClick(state)
        }
    }


    /**
     * Every event the screen reacts to, as one contract implemented by EventFacadeByOne:
     * lifecycle, UI clicks, BLE connection and responses, player output and timer ticks.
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

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onSetMiddleBarGroup0ItemChecked(item: LungSetMiddleBar.Group0Item)
        fun onSetMiddleBarGroup1ItemChecked(item: LungSetMiddleBar.Group1Item)
        fun onTouchMiddleBarClick()
        fun onThreeStateClick(state: AppData.AuscultationState)

        fun onResponseError(errorInfo: ErrorInfo)
        fun onResponseProtocolVersion(version: String)

        fun onClientPlayerVitalEvent(bpm: Int, dB: Int, reg: Int, beatCount: Int)
        fun onClientPlayerAudio(audio: FloatArray)

        fun onRecordTimerTimeTick(tick: Int)
        fun onRecordTimerTimeout()
    }

    /**
     * Created during construction, after the listener objects above, which read it only when they
     * fire.
     */
    val eventFacade = EventFacadeByOne()
    /**
     * Inner class, so it reads and changes the fragment's state, views and timers directly; it
     * also owns the scanning state.
     */
    inner class EventFacadeByOne : EventFacade {
        override fun onResume() {
            changeStartState()
        }

        override fun onPause() {
            stopBleScanWithTimer()
            releaseRecordTimer()
            stopBleDevice()
            stopPlay()
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            LLog.debug()
        }

        override fun onSetMiddleBarGroup0ItemChecked(item: LungSetMiddleBar.Group0Item) {
            // Applies to the next saved history row.
            measureLungPetState = History.MeasureLungPetState.group0ItemToMeasureLungPetState(item)
        }

        override fun onSetMiddleBarGroup1ItemChecked(item: LungSetMiddleBar.Group1Item) {
            // Only the term and the ring scale change; recordTimerPeriod keeps the value from
            // initTimeInterval, so the number of ticks before timeout changes with the term.
            measureTerm = History.MeasureTerm.group1ItemToMeasureTerm(item)
            binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
        }

        override fun onTouchMiddleBarClick() {
            // Pre-increment, so the first tap shows 1.
            binding.ringCard.setValue(++resultBreath)
        }

        override fun onThreeStateClick(state: AppData.AuscultationState) {
            when(state) {
                AppData.AuscultationState.Start -> {
                    // When Localization.isChinaVersion() is false, scanning starts without the
                    // permission check.
                    if(!Localization.isChinaVersion()) {
                        eventFacade.startBleScanWithTimerRealTime()
                    }
                    else {
                        // If checkDevices has just issued a request, no scan starts. The dialog
                        // opens only when Bluetooth or location permission can no longer be
                        // queried.
                        if(!eventFacade.checkDevices()) {
                            // permissions that can no longer be asked for are handled in a dialog
                            if (!BleUtils.canQueryPermissionForBT(requireActivity()) ||
                                !BleUtils.canQueryPermissionForLocation(requireActivity())) {
                                BleUtils.openBTPermissionDialog(requireContext())
                            }
                            return
                        }
                        eventFacade.startBleScanWithTimerRealTime()
                    }
                }
                AppData.AuscultationState.Ing -> {
                    // A press during measurement cancels it and returns to the start state without
                    // saving.
                    changeStartState()
                }
                AppData.AuscultationState.RealTime -> {
                    // Reached after the real-time scan has connected and started the player;
                    // startRecord dereferences player.
                    eventFacade.startRecord()
                }
                AppData.AuscultationState.Done -> {
                    // when completed measuring
                    saveHistory()
                    // Both saves read resultBreath, so they must run before changeStartState
                    // resets it to 0.
                    updatePet()
                    changeStartState()
                }
                else -> {
                }
            }
        }

        // Returns everything to idle: the timer, connection and player are stopped and the breath
        // count is cleared. Views are reset on the UI thread because callers include BLE and timer
        // threads.
        private fun changeStartState() {
            releaseRecordTimer()
            stopBleDevice()
            stopPlay()
            resultBreath = 0;
            Dispatcher.runOnUiThread {
                // start state
                binding.ringCard.setHeartValueVisibility(View.GONE)
                binding.ringCard.setProgress(0)
                binding.ringCard.setValue(0)
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Start)
                setMiddleMsgByStart()
                changeMiddleBar(AppData.AuscultationState.Start)
            }
        }

        private fun saveHistory() {
            // Called with the player before App.bufferPcm and bufferHeadset are read below; it
            // throws if no player was ever started.
            App.getInstance().updateBuffer(player!!)
            val db: History.HistoryDatabase? = History.HistoryDatabase.getInstance(requireContext())
            // little-endian 16-bit samples to bytes
            val toByteArray = { org: ShortArray ->
                val bs = ByteArray(org.size * 2)
                val buffer = ByteBuffer.wrap(bs)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                buffer.asShortBuffer().put(org)
                bs
            }
            // Both audio buffers pass through toByteArray, which sets little-endian order before
            // asShortBuffer because the view takes its order when created. A sample 0x1234 becomes
            // bytes 0x34, 0x12, two bytes per sample written straight into bs.
            val historyEntity = History.HistoryEntity(0,
                measureStartDateTime,
                getMeasureWhat(),
                History.MeasureHow.Immediately,
                measureTerm,
                measureLungPetState,
                History.MeasureLungHow.Deep,
                History.DeviceAudioFormat.Fs8kAdPcm,
                toByteArray(App.getInstance().bufferPcm),
                toByteArray(App.getInstance().bufferHeadset), 0,
                0.0f,
                0,
                0,
                resultBreath,
                History.ResultOpinion.Normal,
                petEntity.idx,
                petEntity.weight,
                petEntity.temperature)
            db!!.dao.insertEntity(historyEntity)
        }

        private fun updatePet() {
            // Changes the cached lazy entity in place and writes it back, so petEntity matches the
            // stored row.
            petEntity.recentBreath = resultBreath
            val db: Pet.PetDatabase = Pet.PetDatabase.getInstance(requireContext())!!
            db.dao.updateEntity(petEntity)
        }

        // Runs on the scan Timer thread 1.5 s after the real-time scan began. Stopping the timer
        // first makes this a single run despite the repeat period.
        override fun onBleScanTimeoutRealTime() {
            stopBleScanWithTimer()
            var index = 0
            for (scanResult in scanResults) {
                LLog.debug("$index: $scanResult")
                ++index
            }
            // With results, the stored favorite device is looked up by MAC address among them;
            // with none, the device list screen opens.
            if(scanResults.isNotEmpty()) {
                App.getInstance().loadOption()
                val option : Option.OptionEntity = App.getInstance().option
                LLog.debug("Load: favoriteDeviceName:" + option.favoriteDeviceName);
                LLog.debug("Load: favoriteDeviceId  :" + option.favoriteDeviceId);
                val favoriteDeviceId = App.getInstance().option.favoriteDeviceId
                var found: Boolean = false
                var idx = 0
                for(scanResult in scanResults) {
                    Log.i("test", "${scanResult.device.address}")
                    // A null favorite id matches nothing, so found stays false.
                    if(favoriteDeviceId != null) {
                        if (favoriteDeviceId == scanResult.device.address.toString()) {
                            App.getInstance().bluetoothDevice = scanResults[idx].device
                            found = true
                            break
                        }
                    }
                    ++idx
                }

                // Without a match the device list opens, and connection and playback below still
                // start with whatever device App already holds.
                if(!found) {
                    val intent = Intent(App.getInstance(), DevicesActivity::class.java)
                    startActivity(intent)
                }

                startBleDevice()
                startRealTimePlay()
                // Clears any leftover record timer; recording starts only on the next RealTime
                // press.
                releaseRecordTimer()
                measureStartDateTime = LocalDateTime.now()

                Dispatcher.runOnUiThread {
                    binding.threeStateButtonBar.setState(AppData.AuscultationState.RealTime)
                    setMiddleMsgByRealTime();
                }
            }else {
                val intent = Intent(App.getInstance(), DevicesActivity::class.java)
                startActivity(intent)
            }
        }

        // Picks the strongest signal after sorting by RSSI, highest first; of -60 and -75 dBm the
        // -60 device is used. Recording starts at once with state Ing.
        override fun onBleScanTimeout() {
            stopBleScanWithTimer()
            if(scanResults.isNotEmpty()) {
                if(scanResults.size > 1) {
                    // Locked because scanCallback may still be updating the list from its own
                    // thread.
                    synchronized(scanResults) { scanResults.sortByDescending { it.rssi } }
                }

                App.getInstance().bluetoothDevice = scanResults[0].device
                startBleDevice()
                startPlay()
                measureStartDateTime = LocalDateTime.now()
                Dispatcher.runOnUiThread {
                    binding.threeStateButtonBar.setState(AppData.AuscultationState.Ing)
                    changeMiddleBar(AppData.AuscultationState.Ing)
                }
            } else {
                // With no device found, a dialog is shown on the UI thread.
                Dispatcher.runOnUiThread {
                    DeviceCustomDialog(requireContext()).show()
                }
            }
        }

        fun hasAllPrivileges(): Boolean {
            return hasAllPrivileges
        }

        // Returns true only when neither Bluetooth nor location permission still needs requesting.
        // Otherwise it starts one request, Bluetooth first, and returns false, so a call makes at
        // most one request.
        fun checkDevices(): Boolean {
            if (BleUtils.canQueryPermissionForBT(requireActivity())) {
                if (BleUtils.shouldReqPermissionForBT(requireActivity())) {
                    BleUtils.reqBT(requireActivity(), requireContext(), getString(R.string.all_msg_title_bluetooth),
                        getString(R.string.all_msg_message_bluetooth))
                    return false
                }
            }

            // Reached when Bluetooth needs no request or cannot be queried; this is the only place
            // the success flag is set.
            if (!BleUtils.shouldRequestPermissionForLocation(requireActivity())) {
                hasAllPrivileges = true
                return true
            }

            BleUtils.requestLocationPermission(requireActivity(), requireContext(), getString(R.string.all_msg_title_location),
                getString(R.string.all_msg_message_location))
            return false
        }

        // Starts the scan, arms the 1.5 s timer that ends it, clears any record timer and shows
        // the spinner.
        fun startBleScanWithTimerRealTime() {
            startBleScan()
            scheduleBleScanTimerRealTime()
            releaseRecordTimer()
            setScanning(true)
        }

        // Switches the running player to recording and starts the measurement clock. The Response
        // counters are cleared first, as in the play starts.
        private fun startRecord() {
            Response.bpsSumByte = 0
            Response.bpsPrevTick = 0
            Response.bpsSumBps = 0
            Response.bpsSumBpsCount = 0
            scheduleRecordTimer()

            player!!.setRecording(true)
            Dispatcher.runOnUiThread {
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Ing)
            }
        }


        private fun startBleScanWithTimer() {
            startBleScan()
            scheduleBleScanTimer()
            setScanning(true)
        }

        // Used by both scan timeouts; it also hides the spinner.
        private fun stopBleScanWithTimer() {
            releaseBleScanTimer()
            stopBleScan()
            setScanning(false)
        }


        // Needs an attached fragment: a null context makes the cast throw.
        private val bluetoothAdapter: BluetoothAdapter by lazy {
            val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter
        }

        private val bleScanner by lazy {
            bluetoothAdapter.bluetoothLeScanner
        }

        // Low-latency mode; the scan only runs for the 1.5 s before its timer fires.
        private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        private var isScanning = false

        private fun setScanning(value: Boolean) {
            isScanning = value
            if(isScanning) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        // The scan callback adds and replaces entries under a lock on the list itself.
        private val scanResults = mutableListOf<ScanResult>()
        private var bleScanTimer: Timer? = null
        private val scanFilters = mutableListOf<ScanFilter>()

        private fun scheduleBleScanTimerRealTime() {
            bleScanTimer = Timer().apply {
                // First run after 1500 ms, then every 1000 ms until cancelled; the handler cancels
                // the timer on its first run.
                schedule(object : TimerTask() {
                    override fun run() {
                        eventFacade.onBleScanTimeoutRealTime()
                    }
                }, 1500, 1000)
            }
        }

        private fun scheduleBleScanTimer() {
            bleScanTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        eventFacade.onBleScanTimeout()
                    }
                }, 1500, 1000)
            }
        }

        private fun releaseBleScanTimer() {
            bleScanTimer?.cancel()
            bleScanTimer = null
        }

        private fun startBleScan() {
            // Results from an earlier scan are dropped, so each timeout sees only this scan's
            // devices.
            scanResults.clear()
            // The scan is filtered by this service UUID, and scanCallback also requires a matching
            // name.
            val serviceUuid = ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
            val scanFilter = ScanFilter.Builder().setServiceUuid(serviceUuid).build()
            scanFilters.add(scanFilter)
            bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        }

        private fun stopBleScan() {
            bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        }

        private val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Devices with no name, or whose name lacks "WP-100" in any letter case, are
                // ignored.
                val deviceName: String? = result.device.name
                if(deviceName == null || !deviceName.contains("WP-100", ignoreCase = true)) {
                    return
                }

                synchronized(scanResults) {
                    // One entry per address: a repeat advertisement replaces the stored result and
                    // keeps the latest RSSI, and only the first sighting is logged.
                    val indexQuery = scanResults.indexOfFirst { it.device.address == result.device.address }
                    if (indexQuery != -1) { // A scan result already exists with the same address
                        scanResults[indexQuery] = result
                    } else {
                        scanResults.add(result)
                        Timber.i("Found BLE device! Name: ${result.device.name ?: "Unnamed"}, address: ${result.device.address} ${result.rssi} dBm")
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                Timber.e("onScanFailed: code $errorCode")
            }
        }


        // After connecting, notifications are enabled on the notify characteristic. Then the
        // payload for 176 is written and phase 1 lasts until a version reply or an error arrives.
        override fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt) {
            val skeeperNotify = ConnectionManager.skeeperNotify
            if(skeeperNotify != null) {
                ConnectionManager.enableNotifications(gatt.device, skeeperNotify)
            }
            val skeeperWrite = ConnectionManager.skeeperWrite
            if (skeeperWrite != null) {
                val payload = Request.getPayload(176)
                phase = 1
                ConnectionManager.writeCharacteristic(gatt.device, skeeperWrite, payload)
            }
        }

        // A lost connection resets to the start state and shows the device dialog.
        override fun onConManagerDisconnect() {
            changeStartState()
            Dispatcher.runOnUiThread {
                DeviceCustomDialog(requireContext()).show()
            }
        }

        override fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            // Raw notification bytes go to Response.handler, which reports back through
            // eventListener.
            Response.handler(characteristic.value)
        }

        override fun onConManagerMtuChanged(mtu: Int) {
            // Stored in App and read by writeCharacteristic when it builds the configuration
            // payload.
            App.getInstance().mtu = mtu
        }

        override fun onResponseError(errorInfo: ErrorInfo) {
            // Errors outside phase 1 are only logged by the listener.
            if (phase == 1) {
                phase = 0
                protocolVersion = "100"
                writeCharacteristic()
            }
        }

        // The version reply ends phase 1 and sends the configuration with that version.
        override fun onResponseProtocolVersion(version: String) {
            protocolVersion = version
            phase = 0
            writeCharacteristic()
        }

        // Builds the payload from 161, 3, the measure mode, App's current MTU and protocolVersion.
        // It is written only when both a device and the write characteristic exist; otherwise
        // nothing is sent.
        private fun writeCharacteristic() {
            val mode = getMeasureMode()
            val version = protocolVersion
            LLog.debug("measureMode:$mode, version:$version")
            val payload = Request.getPayload(
                161,
                3,
                mode, App.getInstance().mtu, version
            )

            val device = App.getInstance().bluetoothDevice
            if (device != null) {
                val skeeperWrite = ConnectionManager.skeeperWrite
                if (skeeperWrite != null) {
                    ConnectionManager.writeCharacteristic(device, skeeperWrite, payload)
                }
            }
        }

        override fun onClientPlayerVitalEvent(bpm: Int, dB: Int, reg: Int, beatCount: Int) {
        }

        override fun onClientPlayerAudio(audio: FloatArray) {
            Dispatcher.runOnUiThread {
                // isLung() returns true, so each audio chunk adds one lung bar.
                when(isLung()) {
                    true -> {
                        displayLungWave(audio)
                    }
                    false -> {
                        displayHeartWave(audio)
                    }
                }
            }
        }

        private fun displayHeartWave(audio: FloatArray) {
            val height: Float = binding.lineBarVisualizer.measuredHeight.toFloat()
            // The heart view uses the whole chunk to set the bar.
            val total = SignalGraph.calcHeartLevel(audio.toList(), height)
            binding.lineBarVisualizer.add(total)
        }

        private fun displayLungWave(audio: FloatArray) {
            val height: Float = binding.lineBarVisualizer.measuredHeight.toFloat()
            // Only the first sample of each chunk sets the bar height; an empty array throws here.
            val total = SignalGraph.calcLungLevel(audio[0], height)
            binding.lineBarVisualizer.add(total)
        }

        override fun onRecordTimerTimeTick(tick: Int) {
            // Tick 20 at 150 ms gives 3000 ms of progress.
            val milliSeconds = tick * recordTimerPeriod
            Dispatcher.runOnUiThread {
                binding.ringCard.setProgress(milliSeconds.toInt())
            }
        }

        // Runs on the record timer thread after the timer has cancelled itself. Stopping the
        // device and player ends capture, and the Done state lets the user save.
        override fun onRecordTimerTimeout() {
            LLog.debug("timeout")
            stopBleDevice()
            stopPlay()

            Dispatcher.runOnUiThread {
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Done)
                setMiddleMsgByDone()
                setResultMiddleBarValue()
                changeMiddleBar(AppData.AuscultationState.Done)
            }
        }
    } // :    EventFacadeByOne
    // ============================= Event management =============================

    // ============================= Event listener =============================
    private val eventListener by lazy {
        // Built on first use, when startBleDevice registers it with Response; it routes errors and
        // protocol versions into the facade.
        val listener = EventListener()

        listener.setOnError { errorInfo ->
            LLog.debug("err: id ${errorInfo.id}, action ${errorInfo.action}, err ${errorInfo.error}")
            eventFacade.onResponseError(errorInfo)
        }

        listener.setOnProtocolVersion { version ->
            LLog.debug("version:$version")
            eventFacade.onResponseProtocolVersion(version)
        }

        listener
    }

    /**
     * Registered with ConnectionManager in startBleDevice; it forwards setup, disconnect,
     * notification data and MTU changes to the facade.
     */
    private val connectionEventListener by lazy {
        val listener = ConnectionEventListener()

        listener.setOnConnectionSetupComplete { gatt ->
            LLog.debug("onConnectionSetupComplete:BluetoothGatt:" + gatt)
            eventFacade.onConManagerConnectionSetupComplete(gatt)
        }

        listener.setOnDisconnect { device ->
            LLog.debug("onDisconnect:BluetoothDevice:" + device)
            eventFacade.onConManagerDisconnect()
        }

        listener.setOnCharacteristicChanged { bluetoothDevice, characteristic ->
            eventFacade.onConManagerCharacteristicChanged(characteristic)
        }

        listener.setOnNotificationsEnabled { bluetoothDevice, characteristic ->
            LLog.debug("onNotificationsEnabled")
        }

        listener.setOnMtuChanged { bluetoothDevice, mtu ->
            LLog.debug("onMtuChanged")
            eventFacade.onConManagerMtuChanged(mtu)
        }

        listener
    }
    // ============================= Event listener =============================
}
