/*
 * Fetches scheduled breathing recordings from a nearby BLE device, turns them into history
 * entries, lists them in a table and can play back a selected one. Control runs through
 * EventFacadeByOne: a get click resets state and starts a scan, the scan timer picks the strongest
 * matching device, connection setup sends a version request, record-read replies build
 * usableTrackList, and transfer replies are requested track by track until none is left. The
 * finished packet groups are decoded into newHistoryEntities and shown as table rows;
 * scheduledRecordTransferListList, usableTrackList and newHistoryEntities stay aligned by index,
 * and save, delete and row clicks rely on that. Selecting a row fills the health card and shows
 * the play check box, which starts a ClientPlayer fed with PCM from a coroutine and a bar
 * visualizer driven by the player's audio callback.
 */
package com.fenvebex.withapet.activity.fragment

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.ParcelUuid
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvevio.core.utility.Dispatcher
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.ErrorInfo
import com.fenvebex.skeeper.EventListener
import com.fenvebex.skeeper.ImaAdpcm
import com.fenvebex.skeeper.Request
import com.fenvebex.skeeper.Response
import com.fenvebex.skeeper.ScheduledRecordRead
import com.fenvebex.skeeper.ScheduledRecordTransfer
import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.databinding.FragmentLungSleepBinding
import com.fenvebex.withapet.databinding.ItemWhereTableRowBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.SignalGraph
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.view.SleepHealthCard
import com.fenvebex.withapet.view.bar.DebugBar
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
import java.util.TimerTask
import timber.log.Timber

/**
 * 호흡 수면 프래그 먼트
 * - onResponseScheduledRecordRead : Scheduled Record Read 명령어 응답
 * - onResponseScheduledRecordTransfer : Scheduled Record Transfer 명령어 응답 / 전송 데이터의 Packet Number == Packet Sum 일 때 전송 완료
 */
class LungSleepFragment : Fragment() {
    //UI ---------------------------------------------
    private lateinit var binding: FragmentLungSleepBinding
    private var parents: LungActivity? = null
    /**
     * Spinner shown while scanning or talking to the device; it is built in initLoadingDialog
     * during onCreateView, so it has to exist before any facade event toggles it.
     */
    private lateinit var loadingDialog: KProgressHUD
    /**
     * Gate for initDebugBar: the debug bar is shown and wired only when this is true at view
     * creation.
     */
    private var showedDebugBar = false
    //DATA ------------------------------------------
    private var petIdx: Int = 0
    /**
     * Single receiver for events: the view listeners, the BLE listeners, the protocol listener and
     * the player listener all forward to it, so the flow's state changes happen in one place.
     */
    private val eventFacade = EventFacadeByOne()
    /**
     * Looked up once by petIdx; its idx, weight and temperature are copied into each new history
     * entity.
     */
    private val petEntity: Pet.PetEntity by lazy { Pet.PetDatabase.getInstance(requireContext())!!.dao.getEntity(petIdx = petIdx) }
    /**
     * Protocol step marker: set to 1 when the version request is written after connection setup
     * and reset to 0 when either a version reply or an error arrives, both of which then send the
     * record-read request.
     */
    private var phase = 0
    private val adapter = TableRowAdapter()
    /**
     * -1 means no row is selected; otherwise it indexes adapter.items and the three parallel
     * lists, so it must be reset whenever those lists are replaced.
     */
    private var lastSelectedPosition = -1
    /**
     * Starts at "100" and is overwritten by the device's version reply; an error during the
     * version step sets it back to "100".
     */
    private var protocolVersion = "100"
    private val scheduledRecordReadMode = ScheduledRecordRead.Mode.Lung//수면 모드 (호흡)
    /**
     * Record-read replies keyed by their address; the transfer stage starts only once two entries
     * are held, and makeUsableTrackList reads keys 0 and 1.
     */
    private var scheduledRecordReadMap: MutableMap<Int, ScheduledRecordRead> = mutableMapOf()
    /**
     * Tracks that passed the read checks, in request order; each is marked transferred when its
     * last packet arrives, and its position matches the packet group and the history entity built
     * from it.
     */
    private var usableTrackList: MutableList<AppData.UsableTrack> = mutableListOf()
    /**
     * One inner list of transfer packets per track, opened whenever a packet numbered 1 arrives,
     * so the outer index follows the order in which tracks were transferred.
     */
    private var scheduledRecordTransferListList: MutableList<MutableList<ScheduledRecordTransfer>> = mutableListOf()
    /**
     * History entities built from the finished transfers; row i of the table shows entity i, and
     * save and delete address them through lastSelectedPosition.
     */
    private var newHistoryEntities: MutableList<History.HistoryEntity> = mutableListOf()
    /**
     * Entity chosen by the last row click; playback mode, visualizer scaling and the PCM buffer
     * all read from it. It starts as History.defaultEntity.
     */
    private var selectedEntity: History.HistoryEntity = History.defaultEntity
    /**
     * Background scope on the default dispatcher, used here only to feed PCM during playback.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Handle of the running PCM feed, kept so stopSendPcm can cancel it.
     */
    private var sendPcmJob: Job? = null
    /**
     * Current player; startPlayer replaces it with a new instance on each call.
     */
    private var player: ClientPlayer? = null
    private var displayPlayTimeLong = -1
    /**
     * Each debug button only logs the call.
     */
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        // The !! throws when no arguments were set, so the fragment has to be created through
        // newInstance; a Bundle without the key yields 0.
        petIdx = arguments?.getInt(KEY_PET_IDX, 0)!!
        // Reading the property here forces the database lookup during creation rather than at the
        // first later use.
        petEntity//Lazy init.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LLog.debug()
        // The binding is inflated first because every init step below reads it; initLoadingDialog
        // also has to run before any facade event can toggle the spinner.
        binding = FragmentLungSleepBinding.inflate(inflater, container, false)
        initLoadingDialog()
        initDebugBar()
        initSleepHealthCard()
        initVisualizer()
        initPlayCheckBox()
        initSaveDeleteBar()
        initRecordTable()
        initGetButton()
        return binding.root
    }

    private fun initSleepHealthCard() {
    }

    private fun initVisualizer() {
    }

    private fun initLoadingDialog() {
        loadingDialog = KProgressHUD(context)
        // Not cancellable, so the user cannot dismiss the spinner by tapping; the code dismisses
        // it when the scan stops, the read finishes, the device disconnects or the fragment
        // pauses.
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
    }

    /**
     * Returns Unit on both branches so it can be written as an expression; with the flag false the
     * bar keeps the visibility set in the layout.
     */
    private fun initDebugBar() = if (showedDebugBar) {
        binding.debugBar.visibility = View.VISIBLE
        binding.debugBar.setListener(debugBarListener)
    } else Unit

    /**
     * Checking starts playback of selectedEntity and unchecking stops it, through
     * onPlayCheckedChanged.
     */
    private fun initPlayCheckBox() = binding.playCheckBox.setOnCheckedChangeListener { _, isChecked ->
        LLog.debug(msg = "checked:$isChecked")
        eventFacade.onPlayCheckedChanged(checked = isChecked)
    }

    /**
     * Save and delete act on the currently selected row; both facade handlers return early when
     * nothing is selected.
     */
    private fun initSaveDeleteBar() {
        binding.saveTextView.text = resources.getString(R.string.where_sleep_save)
        binding.deleteTextView.text = resources.getString(R.string.where_sleep_delete)
        binding.saveTextView.setOnClickListener {
            LLog.debug()
            eventFacade.onDataSaveClick()
        }
        binding.deleteTextView.setOnClickListener {
            LLog.debug()
            eventFacade.onDataDeleteClick()
        }
    }

    private fun initRecordTable() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Builds six placeholder rows named "0" through "5", with the other fields left at their
     * defaults.
     */
    private fun dodoDummyData(): MutableList<History.TableRow> {
        val rows = mutableListOf<History.TableRow>()
        for (n in 0..5) {
            val row = History.TableRow()
            row.name = n.toString()
            rows.add(row)
        }
        return rows
    }


    /**
     * The get button starts the whole read flow: reset, scan, connect, read and transfer.
     */
    private fun initGetButton() {
        binding.getButton.text = resources.getString(R.string.where_sleep_get_data)
        binding.getButton.setOnClickListener {
            LLog.debug()
            eventFacade.onDataGetClick()
        }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        // Resets selection and playback controls each time the fragment becomes visible.
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        // Stops scanning, the device link and playback before the base class pauses.
        eventFacade.onPause()
        super.onPause()
    }

    /**
     * True only when lastSelectedPosition is a valid index of adapter.items and that row is
     * flagged selected; -1 or an out-of-range index gives null from getOrNull and so false.
     */
    private fun isSelectedItem(): Boolean = adapter.items
            .getOrNull(
                    index = lastSelectedPosition)?.isSelected ?: false

    /**
     * Listeners are registered before connecting so the setup-complete callback and the first
     * replies reach this fragment; with App.instance.bluetoothDevice null only the registration
     * happens.
     */
    private fun startBleDevice() {
        Response.registerEventListener(eventListener)
        ConnectionManager.registerListener(connectionEventListener)
        App.instance.bluetoothDevice?.let {
            ConnectionManager.connect(it, requireContext())
        }
    }

    /**
     * Unregisters first, so later replies are no longer routed here, then sends one more request
     * when a write characteristic is known and tears the connection down.
     */
    private fun stopBleDevice() {
        Response.unregisterEventListener(eventListener)
        ConnectionManager.unregisterListener(connectionEventListener)
        App.instance.bluetoothDevice?.let {
            ConnectionManager.skeeperWrite?.let { write ->
                val payload = Request.getPayload(0xA1, 0x04)
                ConnectionManager.writeCharacteristic(it, write, payload)
            }
            ConnectionManager.teardownConnection(it)
        }
    }

    /**
     * Sends both record-read requests back to back; onResponseScheduledRecordRead stores one reply
     * per address and waits until it holds two.
     */
    private fun writeCharacteristicByScheduledRecordRead() {
        App.instance.bluetoothDevice?.let {
            ConnectionManager.skeeperWrite?.let { write ->
                val payload0 = Request.payloadByScheduledRecordReadAddress0
                val payload1 = Request.payloadByScheduledRecordReadAddress1
                ConnectionManager.writeCharacteristic(it, write, payload0)
                ConnectionManager.writeCharacteristic(it, write, payload1)
            }
        }
    }

    /**
     * Requests one track's recording; the device answers with a series of transfer packets that
     * onResponseScheduledRecordTransfer collects.
     */
    private fun writeCharacteristicByScheduledRecordTransfer(address: Int, track: Int) {
        App.instance.bluetoothDevice?.let {
            ConnectionManager.skeeperWrite?.let { write ->
                val payload = Request.getPayloadByScheduledRecordTransfer(address = address, track = track)
                ConnectionManager.writeCharacteristic(it, write, payload)
            }
        }
    }

    /**
     * Reads the replies for addresses 0 and 1 and, only from replies whose mode equals the
     * breathing mode, appends every track whose result is Ok and whose transfer flag is
     * StateHolding. getValue throws if either key is missing, so this runs only after both replies
     * arrived. Example: tracks [Ok/holding, error, Ok/holding] at address 0 add tracks 0 and 2 of
     * address 0.
     */
    private fun makeUsableTrackList() {
        (0..1).forEach { i ->
            val information = scheduledRecordReadMap.getValue(i)
            if (information.mode == scheduledRecordReadMode.value)
                information.tracks.forEachIndexed { index, track ->
                    val con1 = (track.result == ScheduledRecordRead.Track.Result.Ok.value)
                    val con2 = (track.transferred == ScheduledRecordRead.Track.Transferred.StateHolding.value)
                    LLog.debug(msg = "con1:$con1, con2:$con2")
                    if (con1 && con2) {//사용 가능한 것으로 판단
                        // Mode values other than heart or lung fall back to Heart; since the
                        // filter above passes only the breathing mode, this yields Lung here.
                        val measureWhat = {
                            when (information.mode) {
                                ScheduledRecordRead.Mode.Heart.value -> History.MeasureWhat.Heart
                                ScheduledRecordRead.Mode.Lung.value -> History.MeasureWhat.Lung
                                else -> History.MeasureWhat.Heart
                            }
                        }.invoke()
                        // A measurement time other than the two known values falls back to
                        // Second15.
                        val measureTerm = {
                            when (information.measurementTime) {
                                ScheduledRecordRead.MeasurementTime.Sec15.value -> History.MeasureTerm.Second15
                                ScheduledRecordRead.MeasurementTime.Sec20.value -> History.MeasureTerm.Second20
                                else -> History.MeasureTerm.Second15
                            }
                        }.invoke()
                        // track stores the position in the reply's track list, which is the value
                        // sent in the transfer request.
                        val usableTrack = AppData.UsableTrack(address = information.address,
                                track = index,
                            measureWhat = measureWhat,
                            measureTerm = measureTerm,
                            isTransferred = false,
                            isSaved = false)
                        usableTrackList.add(usableTrack)
                    }
                }
        }
        usableTrackList.size.toString().also { len ->
            LLog.debug(msg = len)
            usableTrackList.forEachIndexed { index, usableTrack ->
                LLog.debug(msg = "$index:$usableTrack")
            }
        }
    }

    /**
     * Returns the first track in list order not yet transferred, or null when all are done; this
     * fixes the order in which tracks are requested.
     */
    private fun getNextUsableTrack(): AppData.UsableTrack? {
        usableTrackList.forEach { track ->
            if (track.isTransferred.not()) {
                return track
            }
        }
        return null
    }

    /**
     * Marks only the first entry matching both address and track; a packet with no matching entry
     * leaves the list unchanged.
     */
    private fun updateUsableTrackByTransferred(address: Int, track: Int) {
        usableTrackList.forEach { usableTrack ->
            if (usableTrack.address == address && usableTrack.track == track) {
                usableTrack.isTransferred = true
                return
            }
        }
    }

    /**
     * Builds one history entity per packet group and pairs group i with usableTrackList[i], which
     * holds because tracks are requested one after another in list order. Example: two finished
     * groups give two entities in the same order.
     */
    private fun makeNewHistoryEntities() {
        scheduledRecordTransferListList.forEachIndexed { index, stList ->
            LLog.debug(msg = "[$index]:${stList[0]}")
            val usableTrack = usableTrackList[index]
            //1) Audio ---------------------------------------------
            val samples = ShortArray(size = 280 * 2000)
            var writePos = 0
            // Decoder state is reset per track so one recording's state does not carry into the
            // next.
            ImaAdpcm.reset()
            stList.forEach { scheduledRecordTransfer ->
                val packetBytes = scheduledRecordTransfer.packet.toByteArray()
                ImaAdpcm.decode(packetBytes, samples, writePos)
                writePos += 320
            }
            // Keeps only the decoded part: three packets give writePos 960 and a 960-sample array.
            val samples2 = samples.sliceArray(0 until  writePos)
            // 16비트 샘플을 little endian 바이트 배열로 변환
            val getAudioHeadsetBytes = { org: ShortArray ->
                val bytes = ByteArray(size = org.size * Short.SIZE_BYTES)
                val byteBuffer = ByteBuffer.wrap(bytes)
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                byteBuffer.asShortBuffer().put(org)
                bytes
            }

            //2) Entity ---------------------------------------------
            val entity = History.HistoryEntity(
                0,
                LocalDateTime.now()
                    .minusSeconds(stList[0].transferTick.toLong()),
                usableTrack.measureWhat,
                History.MeasureHow.Reservation,
                usableTrack.measureTerm,
                History.MeasureLungPetState.Sleep,
                History.MeasureLungHow.Deep,
                History.DeviceAudioFormat.Fs8kAdPcm,
                getAudioHeadsetBytes(samples2),
                getAudioHeadsetBytes(samples2),
                0L,
                0.0f,
                0,
                0,
                0,
                History.ResultOpinion.Normal,
                petEntity.idx,
                petEntity.weight,
                petEntity.temperature,
            )
            // The entity time is now minus the first packet's transferTick in seconds, so a tick
            // of 600 dates the record ten minutes before the transfer. Result fields start at zero
            // and the opinion at Normal, and both audio fields hold the little-endian bytes of the
            // decoded samples, so a sample 0x0102 becomes the bytes 02 01.
            newHistoryEntities.add(entity)
        }
    }

    /**
     * Inserts every new entity into the history database on the calling thread.
     */
    private fun testSave() {
        val dao = History.HistoryDatabase.getInstance(requireContext())!!.dao
        newHistoryEntities.forEach { entity ->
            LLog.debug(msg = "$entity")
            dao.insertEntity(entity)
        }
    }

    /**
     * Turns each new entity into a table row in the same order, so row positions match entity
     * indexes. The value column shows resultBpm for heart and resultBreath for lung, and the state
     * text comes from the opinion's string resource.
     */
    private fun makeAndGetItems(): MutableList<History.TableRow> {
        val rows = mutableListOf<History.TableRow>()
        newHistoryEntities.forEach { entity ->
            val row = History.TableRow()
            entity.dateTime.let {
                row.name = DateTimeFormatter.ofPattern("yyyy.MM.dd").format(it)
                row.time = DateTimeFormatter.ofPattern("HH:mm:ss").format(it)
            }
            row.record = entity.measureTerm.tableString
            row.resultValue = when (entity.measureWhat) {
                History.MeasureWhat.Heart -> entity.resultBpm.toString()
                History.MeasureWhat.Lung -> entity.resultBreath.toString()
            }
            row.state = resources
                .getString(
                    entity.resultOpinion
                        .stringResourceId
                )
            rows.add(row)
        }
        return rows
    }

    /**
     * Sets up and starts the visualizer first, then creates the player, then starts feeding PCM.
     */
    private fun startPlay() {
        startVisualizer()
        //-----------------------------------------------------
        startPlayer()
        startSendPcm()
        //-----------------------------------------------------
    }

    /**
     * Tears down in the reverse order of startPlay: the PCM feed stops first, then the player,
     * then the visualizer.
     */
    private fun stopPlay() {
        //-----------------------------------------------------
        stopSendPcm()
        stopPlayer()
        //-----------------------------------------------------
        stopVisualizer()
    }

    /**
     * Creates a new player each time with a listener that forwards enqueue progress and audio
     * frames to the facade and fetches firmware info when the player reports a system version. The
     * mode comes from getMeasureMode and the headset flag becomes 1 or 0.
     */
    private fun startPlayer() {
        val listener = object : ClientPlayer.ClientPlayerListener {
            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) = Unit
            override fun onSystemInfo(version: String) {
                BleUtils.getFirmwareInfo(requireContext(), requireActivity())
            }
            override fun onCompleteEnqueue(enqueueSize: Int, sumWrite: Int) = eventFacade.onClientPlayerCompleteEnqueue(enqueueSize, sumWrite)
            override fun onAudio(audio: FloatArray) = eventFacade.onClientPlayerAudio(audio = audio)
        }
        player = ClientPlayer(requireActivity() as Context).also { p -> p.setListener(listener) }
        val headsetMode = App.instance.headsetPluggedIn
        player!!.create(nativeCb = null, measureMode = getMeasureMode(), headsetMode = if (headsetMode) 1 else 0, bpm = 450)
    }

    /**
     * Does nothing when no player was created; otherwise detaches the listener and stops playback.
     */
    private fun stopPlayer() {
        player?.let {
            it.setListener(null)
            it.stopPlay()
        }
    }

    /**
     * Maps the selected entity to the player's measure mode: 0 for heart, 2 for lung.
     */
    private fun getMeasureMode() = when (selectedEntity.measureWhat) {
        History.MeasureWhat.Heart -> 0
        History.MeasureWhat.Lung -> 2
    }

    private fun isHeart(): Boolean = when (selectedEntity.measureWhat) {
        History.MeasureWhat.Heart -> true
        History.MeasureWhat.Lung -> false
    }

    /**
     * Runs on the default dispatcher: refreshes App.instance.bufferPcm from selectedEntity, then
     * feeds it out through sendPcm.
     */
    private fun startSendPcm() {
        sendPcmJob = coroutineScope.launch {
            App.instance.updateBuffer(selectedEntity)
            sendPcm()
        }
    }

    /**
     * Cancellation takes effect at the next delay inside sendPcm, since delay is a cancellable
     * suspension point.
     */
    private fun stopSendPcm() = sendPcmJob?.cancel()


    /**
     * Returns at once when there is no buffer. Otherwise feeds 256 samples at a time into
     * Response.handlerRawPCM with a 30 ms pause between slices, the last slice being shorter.
     * Example: 1,000 samples go out as 256, 256, 256 and 232 over about 120 ms.
     */
    private suspend fun sendPcm() {
        App.instance.bufferPcm ?: return
        var sumWrite = 0
        AudioProcessing.setEndAutoGain(true)
        val pcm = App.instance.bufferPcm!!
        val delayFactor = 2
        val increase2 = 256
        var i = 0
        while (i < pcm.size) {
            val samples = pcm.sliceArray(i until minOf(i + increase2, pcm.size))
            sumWrite += samples.size
            Response.handlerRawPCM(samples)
            delay(15L * delayFactor)
            i += increase2
        }
    }

    /**
     * Re-initializes the bar width for the selected entity's type before starting, since heart and
     * lung use different divisors.
     */
    private fun startVisualizer() {
        initVisualizer(isHeart = isHeart())
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    /**
     * Bar width is the view's measured width divided by 187.5 for heart or 999 for lung; a
     * 1,080-pixel view gives 5.76 for heart and about 1.08 for lung.
     */
    private fun initVisualizer(isHeart: Boolean) {
        val n = if (isHeart) 187.5f else 999.0f
        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)
        binding.lineBarVisualizer.meteringLevelBarWidth = binding.lineBarVisualizer.measuredWidth / n
        binding.lineBarVisualizer.init()
    }

    /**
     * Created on first access and kept, so the instance registered in startBleDevice is the same
     * one removed in stopBleDevice.
     */
    private val connectionEventListener: ConnectionEventListener by lazy {
        ConnectionEventListener().apply {
            onConnectionSetupComplete = { bluetoothGatt ->
                LLog.debug(msg = "onConnectionSetupComplete:BluetoothGatt:$bluetoothGatt")
                eventFacade.onConManagerConnectionSetupComplete(bluetoothGatt)
            }
            onDisconnect = { bluetoothDevice ->
                LLog.debug(msg = "onDisconnect:BluetoothDevice:$bluetoothDevice")
                eventFacade.onConManagerDisconnect()
            }
            // Each notification is handed to Response.handler; the resulting replies come back
            // through eventListener.
            onCharacteristicChanged = { _, bluetoothGattCharacteristic ->
                eventFacade.onConManagerCharacteristicChanged(characteristic = bluetoothGattCharacteristic)
            }
            onNotificationsEnabled = { _, _ ->
                LLog.debug(msg = "onNotificationsEnabled")
            }
            onMtuChanged = { _, mtu ->
                LLog.debug(msg = "onMtuChanged")
                eventFacade.onConManagerMtuChanged(mtu = mtu)
            }
        }
    }

    /**
     * Also lazy and shared between register and unregister; each protocol reply is forwarded to
     * the matching facade method.
     */
    private val eventListener: EventListener by lazy {
        EventListener().apply {
            onError = { errorInfo ->
                LLog.debug(msg = "err: " +
                        "id ${errorInfo.id}, " +
                        "action ${errorInfo.action}, " +
                        "err ${errorInfo.error}")
                eventFacade.onResponseError(errorInfo)
            }
            onProtocolVersion = { version ->
                LLog.debug(msg = "version:$version")
                eventFacade.onResponseProtocolVersion(version)
            }
            onScheduledRecordRead = { scheduledRecordRead ->
                eventFacade.onResponseScheduledRecordRead(scheduledRecordRead)
            }
            onScheduledRecordTransfer = { scheduledRecordTransfer ->
                eventFacade.onResponseScheduledRecordTransfer(scheduledRecordTransfer)
            }
        }
    }

    /**
     * A row click forwards the holder's absolute position to the facade, which uses it to index
     * adapter.items and newHistoryEntities.
     */
    private inner class TableRowViewHolder(val binding: ItemWhereTableRowBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: History.TableRow? = null

        init {
            binding.root.setOnClickListener {
                val position = this.absoluteAdapterPosition
                eventFacade.onRecordTableItemClick(
                        position = position)
            }
        }

        /**
         * isActivated mirrors the selected flag, so the row's activated-state styling marks the
         * current selection.
         */
        fun bind(item: History.TableRow) {
            this.item = item
            binding.root.isActivated = item.isSelected
            binding.dateTextView.text = item.name
            binding.timeTextView.text = item.time
            binding.resultValueTextView.text = item.record
            binding.AiValueTextView.text = item.resultValue
            binding.stateTextView.text = item.state
        }
    }

    /**
     * items is replaced as a whole and followed by notifyDataSetChanged rather than edited in
     * place.
     */
    private inner class TableRowAdapter : RecyclerView.Adapter<TableRowViewHolder>() {
        var items: MutableList<History.TableRow> = mutableListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder {
            val binding = ItemWhereTableRowBinding.inflate(layoutInflater, parent, false)
            return TableRowViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TableRowViewHolder, position: Int) = holder.bind(items[position])
        override fun getItemCount(): Int = items.size
    }

    /**
     * Groups every event the screen reacts to: lifecycle, buttons, scan timeout, connection
     * callbacks, protocol replies, row clicks and player callbacks.
     */
    private interface EventFacade {
        fun onResume()
        fun onPause()
        //-----------------------------------------------------
        fun onDataGetClick()
        fun onDataSaveClick()
        fun onDataDeleteClick()
        //-----------------------------------------------------
        fun onBleScanTimeout()
        fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt)
        fun onConManagerDisconnect()
        fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
        fun onConManagerMtuChanged(mtu: Int)
        //-----------------------------------------------------
        fun onResponseError(errorInfo: ErrorInfo)
        fun onResponseProtocolVersion(version: String)
        fun onResponseScheduledRecordRead(scheduledRecordRead: ScheduledRecordRead)
        fun onResponseScheduledRecordTransfer(scheduledRecordTransfer: ScheduledRecordTransfer)
        //-----------------------------------------------------
        fun onRecordTableItemClick(position: Int)
        //-----------------------------------------------------
        fun onClientPlayerAudio(audio: FloatArray)
        fun onPlayCheckedChanged(checked: Boolean)
        fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int)
    }

    /**
     * Holds the scan state and carries out the read flow; timer and BLE callbacks can call it off
     * the main thread, so dialog and table updates are posted with Dispatcher.runOnUiThread.
     */
    private inner class EventFacadeByOne : EventFacade {
        //BLE -----------------------------------------------------
        private var bleScanTimer: Timer? = null
        /**
         * The setter ties the spinner to scanning: true shows it, false dismisses it.
         */
        private var isScanning = false
            set(value) {
                field = value
                if (value) loadingDialog.show() else loadingDialog.dismiss()
            }
        /**
         * Resolved on first use from the context's Bluetooth service.
         */
        private val bluetoothAdapter: BluetoothAdapter by lazy {
            (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        }
        private val bleScanner: BluetoothLeScanner by lazy { bluetoothAdapter.bluetoothLeScanner }
        /**
         * Low-latency mode scans at the highest duty cycle, suiting the short scan window.
         */
        private val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        /**
         * Matching devices seen during the current scan, one entry per address; guarded by
         * synchronized because the scan callback and the timer thread both touch it.
         */
        val scanResults: MutableList<ScanResult> = mutableListOf()
        private val scanFilters: MutableList<ScanFilter> = mutableListOf()

        //-----------------------------------------------------
        override fun onResume() {
            // Clears any leftover selection so the health card and play box start empty; the
            // loaded rows themselves are kept.
            if (lastSelectedPosition >= 0) {
                adapter.items[lastSelectedPosition].isSelected = false
                adapter.notifyItemChanged(lastSelectedPosition)
            }
            lastSelectedPosition = -1
            binding.sleepHealthCard.cleanAll()
            binding.playCheckBox.isChecked = false
            binding.playCheckBox.visibility = View.INVISIBLE
        }

        /**
         * Stops the scan timer and scan, disconnects, stops playback, then hides any spinner the
         * scan or connection left open.
         */
        override fun onPause() {
            stopBleScanWithTimer()
            stopBleDevice()
            stopPlay()
            loadingDialog.dismiss()
        }

        //-----------------------------------------------------
        override fun onDataGetClick() {
            //Read or Get---------------------------------------------
            lastSelectedPosition = -1
            // A get click clears selection, card, play box, every collected list and the table
            // before scanning, so a new read starts from empty lists.
            binding.sleepHealthCard.cleanAll()
            binding.playCheckBox.isChecked = false
            binding.playCheckBox.visibility = View.INVISIBLE
            //Change data---------------------------------------------
            scheduledRecordReadMap = mutableMapOf()
            usableTrackList = mutableListOf()
            scheduledRecordTransferListList = mutableListOf()
            newHistoryEntities = mutableListOf()
            adapter.items = mutableListOf()
            adapter.notifyDataSetChanged()
            //---------------------------------------------------------
            startBleScanWithTimer()
        }

        /**
         * Inserts only the selected entity, on the calling thread; without a selection nothing
         * happens.
         */
        override fun onDataSaveClick() {
            if (isSelectedItem().not()) return
            val entity = newHistoryEntities[lastSelectedPosition]
            val dao = History.HistoryDatabase.getInstance(requireContext())!!.dao
            dao.insertEntity(entity)
        }

        override fun onDataDeleteClick() {
            if (isSelectedItem().not()) return
            // Removes the same index from all three parallel lists to keep them aligned, then
            // rebuilds every row from newHistoryEntities.
            scheduledRecordTransferListList.removeAt(lastSelectedPosition)
            usableTrackList.removeAt(lastSelectedPosition)
            newHistoryEntities.removeAt(lastSelectedPosition)
            val items = makeAndGetItems()
            // The selection reset and the adapter swap are posted together so the table and
            // lastSelectedPosition change in one UI step.
            Dispatcher.runOnUiThread {
                lastSelectedPosition = -1
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Runs on the timer thread 1.5 s after scanning starts. It stops the timer, so only its
         * first run acts, then connects to the device with the strongest signal: results at -60
         * and -75 dBm sort with -60 first. With no results the device dialog is shown instead.
         */
        override fun onBleScanTimeout() {
            stopBleScanWithTimer()
            var n = 0
            scanResults.forEach { scanResult ->
                LLog.debug("$n: $scanResult")
                ++n
            }
            if (scanResults.isNotEmpty()) {
                App.instance.bluetoothDevice = run {
                    if (scanResults.size > 1) {
                        synchronized(scanResults) { scanResults.sortByDescending { it.rssi } }
                    }
                    scanResults[0].device
                }
                //BLE Device!
                startBleDevice()
                Dispatcher.runOnUiThread {
                    // The spinner comes back after stopBleScanWithTimer hid it, covering the
                    // connect, read and transfer steps.
                    loadingDialog.show()
                }
            } else {
                Dispatcher.runOnUiThread {
                    DeviceCustomDialog(requireContext()).show()
                }
            }
        }

        //BLE Device -----------------------------------------------------
        private  fun startBleScanWithTimer() {
            // isScanning is set last, and its setter shows the spinner.
            startBleScan();
            scheduleBleScanTimer()
            isScanning = true
        }

        private  fun stopBleScanWithTimer() {
            releaseBleScanTimer()
            stopBleScan()
            isScanning = false
        }

        private  fun scheduleBleScanTimer() {
            // First run after 1,500 ms, then every 1,000 ms; onBleScanTimeout cancels the timer on
            // its first run, so in practice it fires once.
            val t = Timer(false)
            t.schedule(object : TimerTask() {
                override fun run() {
                    eventFacade.onBleScanTimeout()
                }
            }, 1500, 1000)
            bleScanTimer = t
        }

        /**
         * Cancel followed by null lets the release run more than once.
         */
        private  fun releaseBleScanTimer() {
            bleScanTimer?.cancel()
            bleScanTimer = null
        }

        private  fun startBleScan() {
            // Results from a previous scan are dropped before starting.
            scanResults.clear()
            // Only devices advertising this service UUID are reported to the callback.
            val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).build()
            scanFilters.add(filter)
            bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        }
        /**
         * Looks the scanner up again from the adapter, so a null scanner makes the call a no-op.
         */
        private  fun stopBleScan() = bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        private  val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Ignores devices whose name is null or does not contain "WP-100", compared
                // case-insensitively.
                if (result.device.name?.contains("WP-100", true) != true) return
                synchronized(scanResults) {
                    // A repeat sighting replaces the stored result, so the RSSI used for sorting
                    // is the latest one.
                    val indexQuery = scanResults.indexOfFirst { it.device.address == result.device.address }
                    if (indexQuery != -1) {
                        scanResults[indexQuery] = result
                    } else {
                        with(result.device) {
                            scanResults.add(result)
                            Timber.i("Found BLE device! Name: ${name ?: "Unnamed"}, address: $address ${result.rssi} dBm")
                        }
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                Timber.e("onScanFailed: code $errorCode")
            }
        }

        //-----------------------------------------------------
        override fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt) {
            // After setup the notify characteristic is enabled, then the version request is
            // written with phase set to 1, so whichever reply comes next, version or error, moves
            // on to the record read.
            ConnectionManager.skeeperNotify?.let { notify ->
                ConnectionManager.enableNotifications(gatt.device, notify)
            }
            ConnectionManager.skeeperWrite?.let { write ->
                val payload = Request.getPayload(0xB0)
                phase = 1
                ConnectionManager.writeCharacteristic(gatt.device, write, payload)
            }
        }

        /**
         * A disconnect at any stage unregisters the listeners, hides the spinner and shows the
         * device dialog on the UI thread.
         */
        override fun onConManagerDisconnect() {
            LLog.debug()
            stopBleDevice()
            Dispatcher.runOnUiThread {
                loadingDialog.dismiss()
                DeviceCustomDialog(requireContext()).show()
            }
        }

        override fun onConManagerCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            Response.handler(characteristic.value)
        }
        override fun onConManagerMtuChanged(mtu: Int) {
            // The negotiated MTU is stored app-wide.
            App.instance.mtu = mtu
        }

        //-----------------------------------------------------

        override fun onResponseError(errorInfo: ErrorInfo) {
            // Codes are logged in hex, so 171 appears as 0xab.
            val id = errorInfo.id.toString(16)
            val action = errorInfo.action.toString(16)
            val error = errorInfo.error.toString(16)
            LLog.debug(msg = "errorInfo:id:0x$id, action:0x$action, error:0x$error")
            // Only an error during the version step is acted on: the default version is assumed
            // and the read continues; errors at other steps are only logged.
            if (phase == 1) {
                phase = 0
                protocolVersion = "100"
                writeCharacteristicByScheduledRecordRead()//[S1. Scheduled Record Read (요청)]
            }
        }

        override fun onResponseProtocolVersion(version: String) {
            LLog.debug()
            protocolVersion = version
            phase = 0
            writeCharacteristicByScheduledRecordRead()//[S1. Scheduled Record Read (요청)]
        }

        /**
         * Each reply is stored under its address, so a repeated address overwrites instead of
         * counting twice. Once two addresses are held, usable tracks are built; with none the link
         * is closed and a no-data dialog shown, otherwise the first track transfer is requested.
         */
        override fun onResponseScheduledRecordRead(scheduledRecordRead: ScheduledRecordRead) {
            val address = scheduledRecordRead.address
            scheduledRecordReadMap[address] = scheduledRecordRead
            if (scheduledRecordReadMap.size >= 2) {
                val size = scheduledRecordReadMap.size
                LLog.debug(msg = "OK: size:$size")
                scheduledRecordReadMap.forEach { (key, value) ->
                    LLog.debug(msg = "$key: $value")
                    value.tracks.forEach { track ->
                        LLog.debug(msg = "$track")
                    }
                }
                makeUsableTrackList()
                fun startMeasure() {
                    LLog.debug()
                    stopBleDevice()
                    Dispatcher.runOnUiThread {
                        loadingDialog.dismiss()
                        val alert = AlertDialog.Builder(context)
                            .setTitle(resources.getString(R.string.all_msg_title_noData))
                            .setMessage(resources.getString(R.string.all_msg_message_noData))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                LLog.debug()
                                dialog.dismiss()
                            }.create()
                        alert.show()
                    }
                }
                fun reWriteMeasure() {
                    val track = getNextUsableTrack()
                    if (track != null) {
                        writeCharacteristicByScheduledRecordTransfer(
                                address = track.address,
                                track = track.track)
                    }
                }
                if (usableTrackList.isEmpty()) startMeasure()
                if (usableTrackList.isNotEmpty()) {
                    reWriteMeasure()
                }
            }
        }

        /**
         * A packet numbered 1 opens a new group and every packet goes into the newest group. When
         * packetNumber equals packetSum the track is marked transferred, and the next
         * untransferred track is requested or, if none is left, the link is closed and entities
         * and rows are built. Example: packetSum 3 gives packets 1, 2 and 3, and the next request
         * follows packet 3.
         */
        override fun onResponseScheduledRecordTransfer(scheduledRecordTransfer: ScheduledRecordTransfer) {
            if (scheduledRecordTransfer.packetNumber == 1) {
                scheduledRecordTransferListList.add(mutableListOf<ScheduledRecordTransfer>())
            }
            // A group must already exist, so the first packet of a read has to be numbered 1;
            // otherwise last() throws on the empty list.
            scheduledRecordTransferListList.last().add(scheduledRecordTransfer)//Add Transfer item
            if (scheduledRecordTransfer.packetNumber == scheduledRecordTransfer.packetSum) {//last packet... then done!
                updateUsableTrackByTransferred(
                        address = scheduledRecordTransfer.address,
                        track = scheduledRecordTransfer.track)

                fun currentMeasure(track: AppData.UsableTrack) {
                    writeCharacteristicByScheduledRecordTransfer(
                            address = track.address,
                            track = track.track)
                }

                // Entities and rows are built on the calling thread; only the spinner dismissal
                // and the adapter swap are posted to the UI thread.
                fun completeMeasure() {
                    stopBleDevice()
                    //-----------------------------------------------------
                    makeNewHistoryEntities()//History.HistoryEntity
                    val items = makeAndGetItems()//History.tableRow
                    //-----------------------------------------------------
                    Dispatcher.runOnUiThread {
                        loadingDialog.dismiss()
                        adapter.items = items
                        adapter.notifyDataSetChanged()
                    }
                }

                val track = getNextUsableTrack()
                if (track != null) {
                    currentMeasure(track = track)
                } else {
                    completeMeasure()
                }
            }
        }

        //UI -----------------------------------------------------
        override fun onRecordTableItemClick(position: Int) {
            // Moves the selection flag from the previous row to the clicked one and redraws only
            // those two rows.
            if (lastSelectedPosition >= 0) {
                adapter.items[lastSelectedPosition].isSelected = false
                adapter.notifyItemChanged(lastSelectedPosition)
            }
            adapter.items[position].isSelected = true
            adapter.notifyItemChanged(position)
            lastSelectedPosition = position
            LLog.debug(msg = "Done:p:$position, l:$lastSelectedPosition")
            //sleepHealthCard---------------------------------------------
            binding.sleepHealthCard.apply {
                // The card shows the entity's date, type icon, measured value and normal or
                // abnormal verdict, plus min, max and average from the DAO's bpm or breath
                // calculation for this pet, queried on the calling thread.
                val entity = newHistoryEntities[position]
                setDate(entity.dateTime)
                val type = when (entity.measureWhat) {
                    History.MeasureWhat.Heart -> SleepHealthCard.Type.Heart
                    History.MeasureWhat.Lung -> SleepHealthCard.Type.Lung
                }
                setIcon(type)
                setValue(
                    type = type,
                    value = when (entity.measureWhat) {
                        History.MeasureWhat.Heart -> entity.resultBpm
                        History.MeasureWhat.Lung -> entity.resultBreath
                    }
                )
                val isNormal = when (entity.resultOpinion) {
                    History.ResultOpinion.Normal -> true
                    History.ResultOpinion.Abnormal -> false
                }
                setValueDiagnosis(isNormal = isNormal)
                //CALC MIN,MAX,AVR
                val dao = History.HistoryDatabase.getInstance(requireContext())!!.dao
                val calculate = when (entity.measureWhat) {
                    History.MeasureWhat.Heart -> dao.getBpmCalculateEntity(petIdx = petIdx)
                    History.MeasureWhat.Lung -> dao.getBreathCalculateEntity(petIdx = petIdx)
                }
                setMin(calculate.min)
                setMax(calculate.max)
                setAvr(calculate.avg)
                //Picture
                setPicture(petIdx)
            }
            //playCheckBox---------------------------------------------
            binding.playCheckBox.apply {
                val entity = newHistoryEntities[position]
                // The play box is offered only when both audio fields are present, and it starts
                // unchecked.
                if (entity.audioHeadsetData != null && entity.audioPcmData != null) {
                    isChecked = false
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
            // selectedEntity is set after the card and box and is what playback, the measure mode
            // and the visualizer use.
            selectedEntity = newHistoryEntities[position]
        }

        //Play/Sending packet -------------------------------------
        override fun onClientPlayerAudio(audio: FloatArray) {
            // Drawing is posted to the UI thread, and the graph type follows selectedEntity.
            Dispatcher.runOnUiThread {
                //signalGraphView------------------------------------
                if (isHeart()) {
                    displayHeartWave(audio = audio)
                } else {
                    displayLungWave(audio = audio)
                }
            }
        }

        override fun onPlayCheckedChanged(checked: Boolean) {
            if (checked) {
                startPlay()
            } else {
                stopPlay()
            }
        }

        /**
         * Heart mode turns the whole frame into one bar level scaled to the view height.
         */
        private fun displayHeartWave(audio: FloatArray) {
            val height = binding.lineBarVisualizer.measuredHeight.toFloat()
            val level = SignalGraph.calcHeartLevel(audio.toList(), height)
            binding.lineBarVisualizer.add(
                level)
        }

        /**
         * Lung mode uses only the first value of each frame for its bar level.
         */
        private fun displayLungWave(audio: FloatArray) {
            val height = binding.lineBarVisualizer.measuredHeight.toFloat()
            val l = SignalGraph.calcLungLevel(input = audio[0], height = height)

            binding.lineBarVisualizer.add(
                l)
        }

        /**
         * Playback ends once the player's written total reaches the buffer size: with a
         * 1,000-sample buffer, sumWrite 1,024 stops it. Unchecking the box on the UI thread fires
         * the check listener, which calls stopPlay a second time.
         */
        override fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
            val completeAllWrite = sumWrite >= App.instance.bufferPcm!!.size
            if (completeAllWrite) {
                stopPlay()
                Dispatcher.runOnUiThread {
                    binding.playCheckBox.isChecked = false
                }
            }
        }
    }

    /**
     * Factory that stores the pet index in the arguments that onCreate reads back.
     */
    companion object {
        //Fragmentの生成に使う、Argumentsのキー。今回は、PetのIdxを取得している。
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        //fragmentとしてActivityに結びつく場合は、ActivityでIdxなどの引数付きのfragmentを取得するためこのように書く。
        @JvmStatic
        fun newInstance(petIdx: Int) = LungSleepFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_PET_IDX, petIdx)
            }
        }
    }
}
