/*
 * Runs a timed breath-count measurement for one pet on a Bluetooth LE recording device and stores
 * the result. The user picks the pet's state and a measurement term, and pressing Start scans for
 * devices, picks the one with the strongest signal, connects, and starts a ClientPlayer recording.
 * After the device answers a settings request, a 200 ms record timer fills the ring until the term
 * has passed, while each tap on the touch bar adds one breath. Done writes a history row and the
 * pet's recent breath count, then returns to the start state. Lifecycle calls, view listeners, BLE
 * callbacks and timers all funnel into one EventFacadeByOne, which owns the scan state and shares
 * the fragment's measurement fields.
 */
package com.fenvebex.withapet.activity.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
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
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.databinding.FragmentLungStabilityBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.utils.BleUtils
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
import timber.log.Timber

/**
 * The owning LungActivity must be passed through setActivity; if it never is, the Bluetooth icon
 * updates in startPlay and stopPlay are skipped.
 */
class LungStabilityFragment : Fragment() {
    private var parents : LungActivity? = null
    private lateinit var loadingDialog: KProgressHUD

    private lateinit var binding: FragmentLungStabilityBinding
    private val eventFacade = EventFacadeByOne()

    private var petIdx = 0
    /**
     * Lazy, so the pet row is read on first access using whatever petIdx holds at that moment;
     * onCreate sets petIdx first and then touches this property, so the row matches the argument
     * and not the default 0.
     */
    private val petEntity by lazy { Pet.PetDatabase.getInstance(requireContext())!!.dao.getEntity(petIdx) }
    /**
     * Breath count for the current run: reset to 0 by changeStartState, raised by one per
     * touch-bar tap, then written to both the history row and the pet row on Done.
     */
    private var resultBreath = 0

    /**
     * Overwritten when a scan finds a device and recording starts, and saved as the start time of
     * the history row.
     */
    private var measureStartDateTime = LocalDateTime.now()
    internal var measureTerm = History.MeasureTerm.Second30
    private var measureLungPetState = History.MeasureLungPetState.Sleep
    private var protocolVersion = "100"
    /**
     * Set to 1 just before the settings request is written, then back to 0 once a protocol version
     * or an error arrives; onResponseError only acts while it is 1.
     */
    private var phase = 0

    private lateinit var player: ClientPlayer
    private var recordTimer: Timer? = null
    /**
     * Tick length in ms for the record timer, used both to schedule ticks and to turn the tick
     * count into elapsed milliseconds.
     */
    internal val recordTimerPeriod: Long = 200

    private var showedDebugBar = false

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Stores the pet index in the arguments bundle so that onCreate reads it back, including
         * after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(petIdx: Int) =
            LungStabilityFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_PET_IDX, petIdx)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        // A missing key yields 0 through the default value.
        petIdx = arguments?.getInt(KEY_PET_IDX, 0)!!
        petEntity
    }

    /**
     * Keeps the host activity so that playback can toggle its Bluetooth icon.
     */
    fun setActivity(activity: LungActivity) {
        parents = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LLog.debug()
        binding = FragmentLungStabilityBinding.inflate(inflater, container, false)

        initLoadingDialog()
        initDebugBar()
        initBlueToothCard()
        initRingCard()
        initLungSetMiddleBar()
        initLungTouchMiddleBar()
        initLungResultMiddleBar()
        initThreeStateButtonBar()

        return binding.root
    }

    private fun initLoadingDialog() {
        loadingDialog = KProgressHUD(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initBlueToothCard() {
        binding.bluetoothCard.visibility = View.GONE
    }

    private fun initRingCard() {
        binding.ringCard.setMode(RingCard.Type.Lung)
        // The ring's full scale is the term length in milliseconds, the same unit the record timer
        // later passes to setProgress.
        binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
    }

    private fun initLungSetMiddleBar() {
        binding.setMiddleBar.setListener(lungSetMiddleBarListener)
        // Marks the bar's choices to match the current defaults, so that what the bar shows and
        // the saved fields agree before the user changes anything.
        binding.setMiddleBar.setGroup0ItemCheck(History.MeasureLungPetState.measureLungPetStateToGroup0Item(measureLungPetState))
        binding.setMiddleBar.setGroup1ItemCheck(History.MeasureTerm.measureTermToGroup1Item(measureTerm))
    }

    private fun initLungTouchMiddleBar() {
        binding.touchMiddleBar.setListener(lungTouchMiddleBarListener)
    }

    private fun initLungResultMiddleBar() {

    }

    private fun initThreeStateButtonBar() {
        binding.threeStateButtonBar.setListener(threeStateButtonBarListener)
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        // Every resume sends the screen back to the start state through the facade and clears any
        // earlier run.
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        // Stopping the scan, timers, connection and player here means a measurement in progress is
        // dropped when the fragment leaves the foreground.
        eventFacade.onPause()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LLog.debug()
        eventFacade.onActivityResult(requestCode, resultCode, data)
    }

    private fun getMeasureWhat(): History.MeasureWhat {
        return History.MeasureWhat.Lung
    }

    private fun setMiddleMsgByStart() {
        binding.msg0TextView.text = ""
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_method)
    }
    private fun setMiddleMsgByRealTime() {
        binding.msg0TextView.text = ""
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_measuring)
    }
    private fun setMiddleMsgByIng() {
        binding.msg0TextView.text = resources.getString(R.string.where_measure_msg_start_time) + " | " + DateTimeFormatter.ofPattern("HH:mm").format(measureStartDateTime)
        binding.msg1TextView.text = resources.getString(R.string.where_measure_msg_measuring)
    }
    private fun setMiddleMsgByDone() {
        binding.msg1TextView.text = ""
    }

    /**
     * Called when the timer runs out, before Done inserts the new row, so the min, max and average
     * shown come from the database as it stood before this measurement.
     */
    private fun setResultMiddleBarValue() {
        val entity = History.HistoryDatabase.getInstance(requireContext())!!.dao.getBreathCalculateEntity(petIdx)
        binding.resultMiddleBar.setMin(entity.min)
        binding.resultMiddleBar.setMax(entity.max)
        binding.resultMiddleBar.setAvr(entity.avg)
        LLog.debug("entity:min:${entity.min}, max:${entity.max}, avg:${entity.avg}")
    }

    /**
     * Hides all three bars, then shows exactly one; RealTime and AI fall back to the set bar, the
     * same as Start.
     */
    private fun changeMiddleBar(state: AppData.AuscultationState) {
        binding.setMiddleBar.visibility = View.GONE
        binding.touchMiddleBar.visibility = View.GONE
        binding.resultMiddleBar.visibility = View.GONE
        when(state) {
            AppData.AuscultationState.Start -> binding.setMiddleBar.visibility = View.VISIBLE
            AppData.AuscultationState.Ing -> binding.touchMiddleBar.visibility = View.VISIBLE
            AppData.AuscultationState.Done -> binding.resultMiddleBar.visibility = View.VISIBLE
            AppData.AuscultationState.RealTime -> binding.setMiddleBar.visibility = View.VISIBLE
            AppData.AuscultationState.AI -> binding.setMiddleBar.visibility = View.VISIBLE
        }
    }

    private interface EventFacade {
        fun onBleScanTimeout()

        fun onResume()
        fun onPause()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun onThreeStateClick(state: AppData.AuscultationState)
        fun onTouchMiddleBarClick()

        fun onSetMiddleBarGroup0ItemChecked(item: LungSetMiddleBar.Group0Item)
        fun onSetMiddleBarGroup1ItemChecked(item: LungSetMiddleBar.Group1Item)

        fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt)
        fun onConManagerDisconnect()
        fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
        fun onConManagerMtuChanged(mtu: Int)

        fun onResponseError(err: ErrorInfo)
        fun onResponseProtocolVersion(version: String)

        fun onClientPlayerVitalEvent(bpm: Int, db: Int, reg: Int, beat: Int)
        fun onClientPlayerAudio(audio: FloatArray)

        fun onRecordTimerTimeTick(time: Int)
        fun onRecordTimerTimeout()
    }

    /**
     * Holds the scan results and BLE scan timer, and turns each event into changes to the
     * fragment's shared fields (phase, protocolVersion, resultBreath, measureTerm) and its views.
     * Its methods run on the main, timer and Bluetooth callback threads, which is why the view
     * updates go through Dispatcher.runOnUiThread.
     */
    private inner class EventFacadeByOne : EventFacade {
        // Basic variable and method
        private var isScanning = false
        private var bleScanTimer: Timer? = null

        /**
         * Lazy, so the system service is looked up only when scanning first needs it, once the
         * fragment has a context.
         */
        private val bluetoothAdapter: BluetoothAdapter by lazy { (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter }
        private val bleScanner by lazy { bluetoothAdapter.bluetoothLeScanner }

        private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        /**
         * Shared between the scan callback thread and the scan-timeout handler, so reads and
         * writes lock on this list.
         */
        private val scanResults = mutableListOf<ScanResult>()
        private val scanFilters = mutableListOf<ScanFilter>()

        /**
         * Ties the spinner to the scanning state: shown while the scan runs, dismissed when the
         * scan stops for any reason.
         */
        private fun setScanning(value: Boolean) {
            isScanning = value
            if (value) {
                loadingDialog.show()
            }
            else {
                loadingDialog.dismiss()
            }
        }

        // Override fun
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
            measureLungPetState = History.MeasureLungPetState.group0ItemToMeasureLungPetState(item)
        }

        override fun onSetMiddleBarGroup1ItemChecked(item: LungSetMiddleBar.Group1Item) {
            // The ring's full scale is reset to match, so a new term shows the correct fraction as
            // the timer ticks.
            measureTerm = History.MeasureTerm.group1ItemToMeasureTerm(item)
            binding.ringCard.initProgress(measureTerm.milliseconds.toInt())
        }

        override fun onTouchMiddleBarClick() {
            // Pre-increment, so the ring shows the new count: starting from 0, the first tap shows
            // 1.
            binding.ringCard.setValue(++resultBreath)
        }

        override fun onThreeStateClick(state: AppData.AuscultationState) {
            // Start begins a device scan; Ing cancels the run and returns to the start state; Done
            // saves first and then resets, because changeStartState sets resultBreath back to 0
            // and saving later would store 0.
            when (state) {
                AppData.AuscultationState.Start -> startBleScanWithTimer()
                AppData.AuscultationState.Ing ->   changeStartState()
                AppData.AuscultationState.Done ->  {
                    saveHistory()
                    updatePet()
                    changeStartState()
                }
                else -> {}
            }
        }

        /**
         * Shared reset path for resume, cancel, Done and disconnect: it stops the timer, device
         * and player, then zeroes the count and the ring.
         */
        private fun changeStartState() {
            releaseRecordTimer()
            stopBleDevice()
            stopPlay()

            resultBreath = 0
            // May be called from a BLE callback thread on disconnect, so the view changes are
            // posted to the UI thread.
            Dispatcher.runOnUiThread {
                binding.ringCard.setHeartValueVisibility(View.GONE)

                binding.ringCard.setProgress(0)
                binding.ringCard.setValue(0)
                binding.threeStateButtonBar.setState(AppData.AuscultationState.Start)
                setMiddleMsgByStart()
                changeMiddleBar(AppData.AuscultationState.Start)
            }
        }

        private fun saveHistory() {
            // Passes the player to App before the two buffers are read back below for the history
            // row.
            App.getInstance().updateBuffer(player)
            val dao = History.HistoryDatabase.getInstance(requireContext())!!.dao
            // Converts 16-bit samples into little-endian bytes, two per sample: the sample 0x0102
            // becomes the bytes 02 01.
            fun function (org: ShortArray): ByteArray {
                var bytes: ByteArray? = null
                ByteBuffer.wrap(ByteArray(org.size * Short.SIZE_BYTES).also { bytes = it })
                    .apply{
                        // The order must be set before asShortBuffer, because the short view takes
                        // the buffer's byte order when it is created.
                        order(ByteOrder.LITTLE_ENDIAN)
                        asShortBuffer().put(org)
                    }
                return bytes!!
            }
            dao.insertEntity(History.HistoryEntity(0,
                measureStartDateTime,
                getMeasureWhat(),
                History.MeasureHow.Immediately,
                measureTerm,
                measureLungPetState,
                History.MeasureLungHow.Deep,
                History.DeviceAudioFormat.Fs8kAdPcm,
                function(App.getInstance().getBufferPcm()),
                function(App.getInstance().getBufferHeadset()),
                0L,
                0.0f,
                0,
                0,
                resultBreath,
                History.ResultOpinion.Normal,
                petEntity.idx,
                petEntity.weight,
                petEntity.temperature))
        }

        private fun updatePet() {
            // Stores the last count on the pet row itself, alongside the history row inserted just
            // before.
            petEntity.recentBreath = resultBreath
            Pet.PetDatabase.getInstance(requireContext())!!.dao.updateEntity(petEntity)
        }

        // Scan
        override fun onBleScanTimeout() {
            // Stopping first also cancels the scan timer, so this handler runs only once per scan
            // even though the timer was scheduled to repeat.
            stopBleScanWithTimer()
            if (scanResults.isNotEmpty()) {
                val app = App.getInstance()
                synchronized(scanResults) {
                    // The strongest signal comes first: with results at -60 and -75 dBm, the -60
                    // device is chosen and stored in App for the connection and the player.
                    scanResults.sortByDescending{it.rssi}
                    app.setBluetoothDevice(scanResults[0].device)
                }
                // The connection and the player both read the device that App now holds, so it has
                // to be set before either starts.
                startBleDevice()
                startPlay()
                measureStartDateTime = LocalDateTime.now()
                Dispatcher.runOnUiThread {
                    binding.threeStateButtonBar.setState(AppData.AuscultationState.Ing)
                    changeMiddleBar(AppData.AuscultationState.Ing)
                }
            } else {
                Dispatcher.runOnUiThread { DeviceCustomDialog(requireContext()).show() }
            }
        }

        /**
         * The spinner is shown once scanning begins, and the timer decides after 1500 ms whether
         * any device was found.
         */
        private fun startBleScanWithTimer() {
            startBleScan()
            scheduleBleScanTimer()
            setScanning(true)
        }
        private fun stopBleScanWithTimer() {
            releaseBleScanTimer()
            stopBleScan()
            setScanning(false)
        }

        private fun scheduleBleScanTimer() {
            // First run after 1500 ms, then every 1000 ms; the run calls onBleScanTimeout, which
            // cancels this timer.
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
            // Results from an earlier scan are cleared, so only devices seen during this scan can
            // be chosen.
            scanResults.clear()
            scanFilters.add(ScanFilter.Builder().setServiceUuid(
                ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).build())
            // Only devices advertising the filtered service UUID are reported, and the callback
            // narrows them further by name.
            bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        }

        private fun stopBleScan() {
            bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        }

        /**
         * Keeps one entry per device address, replacing it with the newest result so that the
         * signal strength used for sorting is current.
         */
        private val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                with(result.device) {
                    if (name?.contains("WP-100", ignoreCase = true) == true) {
                        synchronized(scanResults) {
                            val indexQuery = scanResults.indexOfFirst { it.device.address == result.device.address }
                            if (indexQuery != -1) { // A scan result already exists with the same address
                                scanResults[indexQuery] = result
                            } else {
                                scanResults.add(result)
                                Timber.i("Found BLE device! Name: ${name ?: "Unnamed"}, address: $address ${result.rssi} dBm")
                            }
                        }
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                Timber.e("onScanFailed: code $errorCode")
            }
        }

        // BLE
        override fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt) {
            // Enables notifications so the device's replies reach
            // onConManagerCharacteristicChanged, then writes the settings request that sets phase
            // to 1.
            ConnectionManager.getSkeeperNotify()?.let {
                ConnectionManager.enableNotifications(gatt.device, it)
            }
            ConnectionManager.getSkeeperWrite()?.let {
                writeCharacteristicEnableSettingResult(gatt.device, it)
            }
        }

        /**
         * Resets the screen and tells the user that the device was lost.
         */
        override fun onConManagerDisconnect() {
            changeStartState()
            Dispatcher.runOnUiThread { DeviceCustomDialog(requireContext()).show() }
        }

        override fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            // Hands the raw bytes to Response, which reports protocol versions and errors back
            // through eventListener.
            Response.handler(characteristic.value)
        }

        override fun onConManagerMtuChanged(mtu: Int) {
            App.getInstance().setMtu(mtu)
        }

        // Response
        override fun onResponseError(err: ErrorInfo) {
            // An error only matters while the settings request is pending; the run then carries on
            // with protocol version "100", just as if that version had been reported.
            if (phase == 1) {
                phase = 0
                protocolVersion = "100"
                writeCharacteristicEnableSendResult()
                scheduleRecordTimer()
            }
        }

        override fun onResponseProtocolVersion(version: String) {
            // Both response paths end the same way: send the enable request with the current
            // protocol version, then start the record timer.
            protocolVersion = version
            phase = 0
            writeCharacteristicEnableSendResult()
            scheduleRecordTimer()
        }

        private fun writeCharacteristicEnableSettingResult(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
            val payload = Request.getPayload(176)
            // Set before the write, so that a reply arriving quickly is matched against phase 1.
            phase = 1
            ConnectionManager.writeCharacteristic(
                device, characteristic,
                payload
            )
        }

        private fun writeCharacteristicEnableSendResult() {
            // Uses the same mode value as startPlayer, plus the MTU stored in App by
            // onConManagerMtuChanged.
            val measureMode = getMeasureMode()
            LLog.debug("measureMode:$measureMode, version:$protocolVersion")
            ConnectionManager.getSkeeperWrite()?.let {
                App.getInstance().getBluetoothDevice()?.let { device ->
                    ConnectionManager.writeCharacteristic(
                        device, it,
                        Request.getPayload(
                            161, 3, measureMode, App.getInstance().getMtu(), protocolVersion
                        )
                    )
                }
            }
        }

        // ClientPlayer
        override fun onClientPlayerVitalEvent(bpm: Int, db: Int, reg: Int, beat: Int) {
        }

        override fun onClientPlayerAudio(audio: FloatArray) {

        }

        // Timer
        override fun onRecordTimerTimeTick(time: Int) {
            // Converts the tick count into elapsed milliseconds: tick 5 at 200 ms each gives 1000.
            val millisUntilFinish = time * recordTimerPeriod
            Dispatcher.runOnUiThread {
                binding.ringCard.setProgress(millisUntilFinish.toInt())
            }
        }

        /**
         * Runs on the timer thread after the record timer has already released itself; it stops
         * the device and player and moves the buttons to Done, leaving saving to the Done press.
         */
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
    }

    // DebugBar Listener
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
            val entity = History.HistoryDatabase.getInstance(requireContext())!!.dao.getBreathCalculateEntity(petIdx)
            LLog.debug("entity:min:${entity.min}, max:${entity.max}, avg:${entity.avg}")
        }
        override fun onClicked5() {
            LLog.debug()
            binding.ringCard.setProgress(15000)
            binding.ringCard.setValue(15)
        }
        override fun onClicked6() {
            LLog.debug()
            binding.ringCard.setProgress(30000)
            binding.ringCard.setValue(30)
        }
        override fun onClicked7() {
            LLog.debug()
        }
        override fun onClicked8() {
            LLog.debug()
        }
    }

    // LungSetMiddleBar Listener
    private val lungSetMiddleBarListener = object : LungSetMiddleBar.BasicListener {
        override fun onGroup0ItemChecked(item: LungSetMiddleBar.Group0Item) {
            LLog.debug("item:$item")
            eventFacade.onSetMiddleBarGroup0ItemChecked(item)
        }
        override fun onGroup1ItemChecked(item: LungSetMiddleBar.Group1Item) {
            LLog.debug("item:$item")
            eventFacade.onSetMiddleBarGroup1ItemChecked(item)
        }
    }

    // LungTouchMiddleBar Listener
    private val lungTouchMiddleBarListener = object : LungTouchMiddleBar.BasicListener {
        override fun onClick() {
            LLog.debug()
            eventFacade.onTouchMiddleBarClick()
        }
    }

    // ThreeStateButtonBar Listener
    private val threeStateButtonBarListener = object : ThreeStateButtonBar.BasicListener {
        override fun onClick(state: AppData.AuscultationState) {
            LLog.debug("state:$state")
            eventFacade.onThreeStateClick(state)
        }
    }

    // BLE
    private val eventListener: EventListener by lazy {
        // Lazy, so the same instance is registered in startBleDevice and unregistered in
        // stopBleDevice.
        EventListener().apply {
            setOnError { err ->
                LLog.debug("err: id ${err.id}, action ${err.action}, err ${err.error}")
                eventFacade.onResponseError(err)
            }
            setOnProtocolVersion { version ->
                LLog.debug("version:$version")
                eventFacade.onResponseProtocolVersion(version)
            }
        }
    }

    /**
     * Listeners are registered before connecting, so that the setup-complete callback is not
     * missed.
     */
    private fun startBleDevice() {
        Response.registerEventListener(eventListener)
        ConnectionManager.registerListener(connectionEventListener)

        App.getInstance().getBluetoothDevice()?.let {
            ConnectionManager.connect(it, requireContext())
        }
    }

    /**
     * One lazy instance, because unregisterListener needs the same object that was registered.
     */
    private val connectionEventListener by lazy {
        ConnectionEventListener().apply {
            setOnConnectionSetupComplete {
                LLog.debug("onConnectionSetupComplete:BluetoothGatt:$it")
                eventFacade.onConManagerConnectionSetupComplete(it)
            }
            setOnDisconnect {
                LLog.debug("onDisconnect:BluetoothDevice:$it")
                eventFacade.onConManagerDisconnect()
            }
            setOnCharacteristicChanged { _, value ->
                eventFacade.onConManagerCharacteristicChanged(value)
            }
            setOnNotificationsEnabled { _, _ ->
                LLog.debug("onNotificationsEnabled")
            }
            setOnMtuChanged { _, mtu ->
                LLog.debug("onMtuChanged")
                eventFacade.onConManagerMtuChanged(mtu)
            }
        }
    }

    private fun stopBleDevice() {
        // Listeners are removed before teardown, so callbacks caused by this disconnect do not
        // reach the facade and start a reset loop.
        Response.unregisterEventListener(eventListener)
        ConnectionManager.unregisterListener(connectionEventListener)

        App.getInstance().getBluetoothDevice()?.let { device ->
            ConnectionManager.getSkeeperWrite()?.let {
                // A stop request is written to the device before the connection is torn down, if
                // both the device and its write characteristic are known.
                ConnectionManager.writeCharacteristic(
                    device, it,
                    Request.getPayload(161, 4)
                )
            }
            ConnectionManager.teardownConnection(device)
        }
    }

    private fun startPlay() {
        // Clears the rate counters shared on Response before each recording, so totals do not
        // carry over from the last run.
        Response.bpsSumByte = 0
        Response.bpsPrevTick = 0
        Response.bpsSumBps = 0L
        Response.bpsSumBpsCount = 0L
        startPlayer()
        player.setRecording(true)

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

    /**
     * Builds a new ClientPlayer each time, with the device App holds, the measure mode, and 1 or 0
     * for whether a headset is plugged in.
     */
    private fun startPlayer() {
        val clientPlayerListener = object : ClientPlayer.ClientPlayerListener {
            override fun onVitalEvent(bpm: Int, db: Int, reg: Int, beat: Int, err: Int) {
                eventFacade.onClientPlayerVitalEvent(bpm, db, reg, beat)
            }
            override fun onAudio(audio: FloatArray) {
                eventFacade.onClientPlayerAudio(audio)
            }
            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
                LLog.debug()
            }
            override fun onSystemInfo(version: String) {
                BleUtils.getFirmwareInfo(requireContext(), requireActivity())
            }
        }

        // The listener is set before create, so events raised during creation are delivered.
        player = ClientPlayer(requireContext())
        player.setListener(clientPlayerListener)
        player.create(
            App.getInstance().getBluetoothDevice(), getMeasureMode(),
            if (App.getInstance().getHeadsetPluggedIn()) 1 else 0, 450)
    }
    private fun stopPlayer() {
        // The reset paths also run on resume before any player exists, so the lateinit field is
        // checked first; the listener is cleared so that no events arrive after stopping.
        if (::player.isInitialized) {
            player.setListener(null)
            player.stopPlay()
        }
    }

    /**
     * Ticks every recordTimerPeriod ms on the timer thread; with a 30000 ms term, tick 150 gives
     * 150 × 200 = 30000, which meets the term, so the timer is released and the timeout runs.
     */
    private fun scheduleRecordTimer() {
        var time = 0
        recordTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    eventFacade.onRecordTimerTimeTick(++time)
                    // The check uses >=, so a term that is not a multiple of 200 ms still ends on
                    // the first tick past it.
                    if (time * recordTimerPeriod >= measureTerm.milliseconds) {
                        releaseRecordTimer()
                        eventFacade.onRecordTimerTimeout()
                    }
                }
            }, recordTimerPeriod, recordTimerPeriod)
        }
    }

    private fun releaseRecordTimer() {
        recordTimer?.cancel()
        recordTimer = null
    }

    /**
     * One value shared by startPlayer and the enable-send request, so the player and the device
     * use the same mode.
     */
    private fun getMeasureMode(): Int {
        return 2
    }
}
