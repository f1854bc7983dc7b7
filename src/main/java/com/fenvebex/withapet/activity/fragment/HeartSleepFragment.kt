/*
 * Fetches heart recordings stored on a BLE device, decodes them into history entries and lists
 * them in a table where one row can be played, saved or dropped. Control moves by callbacks: the
 * Get button clears all lists and starts a timed scan, and the scan timeout picks a device and
 * connects. After that, ConnectionManager and Response callbacks drive the request chain, kept in
 * order by phase and by which usable tracks are still untransferred. Every callback funnels into
 * EventFacadeByOne. The facade keeps scheduledRecordTransferListList, usableTrackList,
 * newHistoryEntities and the table rows index-aligned, so one position means the same recording in
 * each. Playback streams the selected entry's PCM through ClientPlayer on a coroutine while the
 * visualizer draws the audio the player reports back.
 */
package com.fenvebex.withapet.activity.fragment

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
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
import com.fenvebex.withapet.databinding.FragmentHeartSleepBinding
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

/**
 * Heart sleep records kept by the device (the heart mode of LungSleepFragment):
 * Get data -> scan -> connect -> version -> Scheduled Record Read of addresses 0 and 1 -> transfer
 * of each usable heart track -> table; a selected row can be played, saved or dropped.
 */
class HeartSleepFragment : Fragment() {
    //UI ---------------------------------------------
    private lateinit var binding: FragmentHeartSleepBinding
    /**
     * It cannot be cancelled by the user, so it stays up until code dismisses it: when there is no
     * data, when the table is built, on disconnect or on pause.
     */
    private lateinit var loadingDialog: KProgressHUD
    /**
     * Nothing in this class sets it to true, so initDebugBar leaves the debug bar hidden and its
     * listener unset.
     */
    private var showedDebugBar = false
    //DATA ------------------------------------------
    private var petIdx: Int = 0
    val eventFacade = EventFacadeByOne()
    /**
     * Reads by petIdx, so it must not be touched before onCreate has set petIdx. onCreate forces
     * the read right away.
     */
    private val petEntity: Pet.PetEntity by lazy { Pet.PetDatabase.getInstance(requireContext())!!.dao.getEntity(petIdx) }
    /**
     * Set to 1 when the 0xB0 request is sent after connection, and back to 0 on its reply or
     * error. onResponseError acts only while it is 1.
     */
    private var phase = 0
    private val adapter = TableRowAdapter()
    /**
     * -1 means no row is selected. Otherwise it indexes adapter.items, newHistoryEntities,
     * usableTrackList and scheduledRecordTransferListList alike.
     */
    private var lastSelectedPosition = -1
    /**
     * Holds the device's reply, or "100" when that request ends in an error.
     */
    private var protocolVersion = "100"
    private val scheduledRecordReadMode = ScheduledRecordRead.Mode.Heart
    /**
     * Keyed by the reply's address. Once it holds two keys, makeUsableTrackList reads keys 0 and 1
     * with getValue.
     */
    private var scheduledRecordReadMap: MutableMap<Int, ScheduledRecordRead> = mutableMapOf()
    private var usableTrackList: MutableList<AppData.UsableTrack> = mutableListOf()
    /**
     * One inner list per transferred track, filled packet by packet in arrival order.
     */
    private var scheduledRecordTransferListList: MutableList<MutableList<ScheduledRecordTransfer>> = mutableListOf()
    private var newHistoryEntities: MutableList<History.HistoryEntity> = mutableListOf()
    /**
     * Starts as History.defaultEntity and is replaced by each row click. startSendPcm plays
     * whatever it holds at that moment.
     */
    private var selectedEntity: History.HistoryEntity = History.defaultEntity
    /**
     * Runs the PCM streaming off the main thread. Stopping playback cancels only sendPcmJob.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private var sendPcmJob: Job? = null
    private var player: ClientPlayer? = null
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
        // The !! throws if the fragment has no arguments. newInstance always supplies them.
        petIdx = arguments?.getInt(KEY_PET_IDX, 0)!!
        petEntity//Lazy init.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LLog.debug()
        binding = FragmentHeartSleepBinding.inflate(inflater, container, false)
        initLoadingDialog()
        initDebugBar()
        initPlayCheckBox()
        initSaveDeleteBar()
        initRecordTable()
        initGetButton()
        return binding.root
    }

    private fun initLoadingDialog() {
        loadingDialog = KProgressHUD(context)
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
    }

    private fun initDebugBar() = if (showedDebugBar) {
        binding.debugBar.visibility = View.VISIBLE
        binding.debugBar.setListener(debugBarListener)
    } else Unit

    private fun initPlayCheckBox() = binding.playCheckBox.setOnCheckedChangeListener { _, isChecked ->
        LLog.debug(msg = "checked:$isChecked")
        eventFacade.onPlayCheckedChanged(checked = isChecked)
    }

    private fun initSaveDeleteBar() {
        binding.saveTextView.text = resources.getString(R.string.where_sleep_save)
        binding.deleteTextView.text = resources.getString(R.string.where_sleep_delete)
        binding.saveTextView.setOnClickListener { eventFacade.onDataSaveClick() }
        binding.deleteTextView.setOnClickListener { eventFacade.onDataDeleteClick() }
    }

    private fun initRecordTable() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun initGetButton() {
        binding.getButton.text = resources.getString(R.string.where_sleep_get_data)
        binding.getButton.setOnClickListener { eventFacade.onDataGetClick() }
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

    /**
     * False when no row is selected or the index is past the list, because getOrNull(-1) gives
     * null. Save and delete check it first.
     */
    private fun isSelectedItem(): Boolean = adapter.items.getOrNull(lastSelectedPosition)?.isSelected ?: false

    /**
     * Both listeners are registered before connect is called, so callbacks from the new connection
     * reach the facade. Nothing is connected when no device has been chosen.
     */
    private fun startBleDevice() {
        Response.registerEventListener(eventListener)
        ConnectionManager.registerListener(connectionEventListener)
        App.instance.bluetoothDevice?.let {
            ConnectionManager.connect(it, requireContext())
        }
    }

    /**
     * Listeners are removed first. Then, if a write characteristic is known, a request built from
     * 0xA1 and 0x04 is sent before the connection is torn down.
     */
    private fun stopBleDevice() {
        Response.unregisterEventListener(eventListener)
        ConnectionManager.unregisterListener(connectionEventListener)
        App.instance.bluetoothDevice?.let {
            ConnectionManager.skeeperWrite?.let { write ->
                ConnectionManager.writeCharacteristic(it, write, Request.getPayload(0xA1, 0x04))
            }
            ConnectionManager.teardownConnection(it)
        }
    }

    /**
     * Asks for both record addresses back to back. The replies arrive one at a time in
     * onResponseScheduledRecordRead, which waits until both are stored.
     */
    private fun writeCharacteristicByScheduledRecordRead() {
        App.instance.bluetoothDevice?.let {
            ConnectionManager.skeeperWrite?.let { write ->
                ConnectionManager.writeCharacteristic(it, write, Request.payloadByScheduledRecordReadAddress0)
                ConnectionManager.writeCharacteristic(it, write, Request.payloadByScheduledRecordReadAddress1)
            }
        }
    }

    /**
     * The next transfer is requested only after the previous track's last packet, so one track is
     * in flight at a time.
     */
    private fun writeCharacteristicByScheduledRecordTransfer(address: Int, track: Int) {
        App.instance.bluetoothDevice?.let {
            ConnectionManager.skeeperWrite?.let { write ->
                ConnectionManager.writeCharacteristic(it, write,
                    Request.getPayloadByScheduledRecordTransfer(address = address, track = track))
            }
        }
    }

    /**
     * Only heart records are used; a track qualifies when its result is Ok and the device still
     * holds it.
     */
    private fun makeUsableTrackList() {
        (0..1).forEach { i ->
            val information = scheduledRecordReadMap.getValue(i)
            // Only an address whose mode equals Heart contributes. Each track's index in the list
            // becomes its track number. Tracks are appended for address 0 first, then address 1,
            // and that order becomes the transfer order.
            if (information.mode == scheduledRecordReadMode.value)
                information.tracks.forEachIndexed { index, track ->
                    val con1 = (track.result == ScheduledRecordRead.Track.Result.Ok.value)
                    val con2 = (track.transferred == ScheduledRecordRead.Track.Transferred.StateHolding.value)
                    if (con1 && con2) {
                        // Sec20 maps to Second20 and any other measurement time to Second15, so an
                        // unrecognised value still gives Second15.
                        val measureTerm = when (information.measurementTime) {
                            ScheduledRecordRead.MeasurementTime.Sec20.value -> History.MeasureTerm.Second20
                            else -> History.MeasureTerm.Second15
                        }
                        // Appends without clearing. onDataGetClick replaces the list before each
                        // fetch, so every fetch starts from an empty list.
                        usableTrackList.add(AppData.UsableTrack(address = information.address,
                            track = index,
                            measureWhat = History.MeasureWhat.Heart,
                            measureTerm = measureTerm,
                            isTransferred = false,
                            isSaved = false))
                    }
                }
        }
        LLog.debug(msg = "usable:${usableTrackList.size}")
    }

    /**
     * Returns the first entry not yet marked transferred, in list order, or null once every track
     * has arrived.
     */
    private fun getNextUsableTrack(): AppData.UsableTrack? = usableTrackList.firstOrNull { !it.isTransferred }

    /**
     * Matches the address and track number from the finished packet. When no entry matches,
     * nothing is marked.
     */
    private fun updateUsableTrackByTransferred(address: Int, track: Int) {
        usableTrackList.firstOrNull { it.address == address && it.track == track }?.isTransferred = true
    }

    // The i-th transfer list belongs to the i-th usable track, since tracks are fetched in turn.
    private fun makeNewHistoryEntities() {
        scheduledRecordTransferListList.forEachIndexed { index, stList ->
            val usableTrack = usableTrackList[index]
            // A fixed buffer of 280 × 2000 = 560,000 samples. Only the filled prefix is kept
            // afterwards.
            val samples = ShortArray(size = 280 * 2000)
            var writePos = 0
            // The decoder is reset once per track, so all packets of one track decode as one
            // continuous stream.
            ImaAdpcm.reset()
            stList.forEach { scheduledRecordTransfer ->
                ImaAdpcm.decode(scheduledRecordTransfer.packet.toByteArray(), samples, writePos)
                // Each packet advances by 320 samples, so 3 packets fill samples 0 to 959 and
                // leave writePos at 960.
                writePos += 320
            }
            val samples2 = samples.sliceArray(0 until writePos)
            // Two bytes per sample, little-endian, so 960 samples become 1,920 bytes.
            val bytes = ByteArray(size = samples2.size * Short.SIZE_BYTES)
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples2)
            // The time is now minus the first packet's transferTick in seconds, so a tick of 3600
            // dates the recording one hour back. The same bytes fill two audio fields, the second
            // as a copy. The result numbers start at 0 with a Normal opinion, and the pet fields
            // come from petEntity.
            val entity = History.HistoryEntity(
                0,
                LocalDateTime.now().minusSeconds(stList[0].transferTick.toLong()),
                usableTrack.measureWhat,
                History.MeasureHow.Reservation,
                usableTrack.measureTerm,
                History.MeasureLungPetState.Sleep,
                History.MeasureLungHow.Deep,
                History.DeviceAudioFormat.Fs8kAdPcm,
                bytes,
                bytes.copyOf(),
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
            newHistoryEntities.add(entity)
        }
    }

    /**
     * Builds one row per entity in list order, so row i shows newHistoryEntities[i]. Date and time
     * are formatted from the entity's dateTime as yyyy.MM.dd and HH:mm:ss.
     */
    private fun makeAndGetItems(): MutableList<History.TableRow> {
        val rows = mutableListOf<History.TableRow>()
        newHistoryEntities.forEach { entity ->
            val row = History.TableRow()
            row.name = DateTimeFormatter.ofPattern("yyyy.MM.dd").format(entity.dateTime)
            row.time = DateTimeFormatter.ofPattern("HH:mm:ss").format(entity.dateTime)
            row.record = entity.measureTerm.tableString
            row.resultValue = entity.resultBpm.toString()
            row.state = resources.getString(entity.resultOpinion.stringResourceId)
            rows.add(row)
        }
        return rows
    }

    /**
     * stopPlay undoes these steps in reverse order: sending, then the player, then the visualizer.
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
     * A new ClientPlayer is made on each start. Its enqueue and audio callbacks go to the facade,
     * which unchecks the play box once the player has written the whole buffer.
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
        // The current headset state becomes headsetMode 1 or 0 for this playback.
        val headsetMode = App.instance.headsetPluggedIn
        player!!.create(nativeCb = null, measureMode = 0, headsetMode = if (headsetMode) 1 else 0, bpm = 450)
    }

    /**
     * The listener is cleared before stopPlay. The reference is kept until the next start replaces
     * it.
     */
    private fun stopPlayer() {
        player?.let {
            it.setListener(null)
            it.stopPlay()
        }
    }

    /**
     * Runs on the Default dispatcher. The shared buffer is updated from selectedEntity before
     * streaming begins.
     */
    private fun startSendPcm() {
        sendPcmJob = coroutineScope.launch {
            App.instance.updateBuffer(selectedEntity)
            sendPcm()
        }
    }

    private fun stopSendPcm() = sendPcmJob?.cancel()

    // 256 samples every 30 ms.
    private suspend fun sendPcm() {
        // Returns at once when no buffer is set, so nothing is streamed.
        val pcm = App.instance.bufferPcm ?: return
        AudioProcessing.setEndAutoGain(true)
        var i = 0
        while (i < pcm.size) {
            // The last chunk may be shorter: 600 samples go out as 256, 256 and 88.
            Response.handlerRawPCM(pcm.sliceArray(i until minOf(i + 256, pcm.size)))
            // delay is a suspension point, so cancelling sendPcmJob ends the loop here.
            delay(30L)
            i += 256
        }
    }

    private fun startVisualizer() {
        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)
        // Bar width is the measured width divided by 187.5, so a 750 px view gives 4 px bars.
        // Before layout the width is 0.
        binding.lineBarVisualizer.meteringLevelBarWidth = binding.lineBarVisualizer.measuredWidth / 187.5f
        binding.lineBarVisualizer.init()
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    /**
     * Lazy, so it is created at first registration in startBleDevice. The same instance is later
     * passed to unregisterListener.
     */
    private val connectionEventListener: ConnectionEventListener by lazy {
        ConnectionEventListener().apply {
            onConnectionSetupComplete = { bluetoothGatt ->
                eventFacade.onConManagerConnectionSetupComplete(bluetoothGatt)
            }
            onDisconnect = { _ ->
                eventFacade.onConManagerDisconnect()
            }
            onCharacteristicChanged = { _, bluetoothGattCharacteristic ->
                eventFacade.onConManagerCharacteristicChanged(characteristic = bluetoothGattCharacteristic)
            }
            onMtuChanged = { _, mtu ->
                eventFacade.onConManagerMtuChanged(mtu = mtu)
            }
        }
    }

    /**
     * Registered with Response in startBleDevice and removed in stopBleDevice. Each parsed reply
     * type goes to its own facade handler.
     */
    private val eventListener: EventListener by lazy {
        EventListener().apply {
            onError = { errorInfo -> eventFacade.onResponseError(errorInfo) }
            onProtocolVersion = { version -> eventFacade.onResponseProtocolVersion(version) }
            onScheduledRecordRead = { scheduledRecordRead ->
                eventFacade.onResponseScheduledRecordRead(scheduledRecordRead)
            }
            onScheduledRecordTransfer = { scheduledRecordTransfer ->
                eventFacade.onResponseScheduledRecordTransfer(scheduledRecordTransfer)
            }
        }
    }

    /**
     * The position is read when the row is clicked, so it reflects the list after any
     * notifyDataSetChanged.
     */
    private inner class TableRowViewHolder(val binding: ItemWhereTableRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                eventFacade.onRecordTableItemClick(position = this.absoluteAdapterPosition)
            }
        }

        fun bind(item: History.TableRow) {
            // Shows the row's isSelected flag as the view's activated state.
            binding.root.isActivated = item.isSelected
            binding.dateTextView.text = item.name
            binding.timeTextView.text = item.time
            // The record column shows the measurement term and the AI column the bpm result, as
            // makeAndGetItems filled them.
            binding.resultValueTextView.text = item.record
            binding.AiValueTextView.text = item.resultValue
            binding.stateTextView.text = item.state
        }
    }

    /**
     * items is replaced as a whole, and only isSelected is changed in place, so each assignment is
     * followed by notifyDataSetChanged.
     */
    private inner class TableRowAdapter : RecyclerView.Adapter<TableRowViewHolder>() {
        var items: MutableList<History.TableRow> = mutableListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder =
            TableRowViewHolder(ItemWhereTableRowBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: TableRowViewHolder, position: Int) = holder.bind(items[position])
        override fun getItemCount(): Int = items.size
    }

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
     * Owns the scan state and handles every event. Handlers that may run off the main thread post
     * their view changes through Dispatcher.runOnUiThread.
     */
    inner class EventFacadeByOne : EventFacade {
        //BLE -----------------------------------------------------
        private var bleScanTimer: Timer? = null
        /**
         * Setting it shows or hides the loading dialog on the UI thread, so starting and stopping
         * the scan also drive the spinner.
         */
        private var isScanning = false
            set(value) {
                field = value
                Dispatcher.runOnUiThread { if (value) loadingDialog.show() else loadingDialog.dismiss() }
            }
        /**
         * Lazy, so the system service is fetched on first use, when the fragment has a context.
         */
        private val bluetoothAdapter: BluetoothAdapter by lazy {
            (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        }
        private val bleScanner: BluetoothLeScanner by lazy { bluetoothAdapter.bluetoothLeScanner }
        private val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val scanResults: MutableList<ScanResult> = mutableListOf()
        private val scanFilters: MutableList<ScanFilter> = mutableListOf()
        private val scanCallback = HeartSleepScanCallback(this)

        //-----------------------------------------------------
        override fun onResume() {
            // Clears any selection and hides the play box, so coming back never shows an old row
            // as selected.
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
         * Scan, connection and playback are all stopped, so the next Get starts from nothing.
         */
        override fun onPause() {
            stopBleScanWithTimer()
            stopBleDevice()
            stopPlay()
            loadingDialog.dismiss()
        }

        //-----------------------------------------------------
        override fun onDataGetClick() {
            // Everything from the last fetch is swapped for new empty collections before scanning,
            // so indexes in all lists start aligned.
            lastSelectedPosition = -1
            binding.sleepHealthCard.cleanAll()
            binding.playCheckBox.isChecked = false
            binding.playCheckBox.visibility = View.INVISIBLE
            scheduledRecordReadMap = mutableMapOf()
            usableTrackList = mutableListOf()
            scheduledRecordTransferListList = mutableListOf()
            newHistoryEntities = mutableListOf()
            adapter.items = mutableListOf()
            adapter.notifyDataSetChanged()
            startBleScanWithTimer()
        }

        override fun onDataSaveClick() {
            if (isSelectedItem().not()) return
            // Nothing happens without a selected row. The entity at that position is inserted as
            // built, with 0 as its first field.
            History.HistoryDatabase.getInstance(requireContext())!!.dao.insertEntity(newHistoryEntities[lastSelectedPosition])
        }

        override fun onDataDeleteClick() {
            if (isSelectedItem().not()) return
            // The same position is removed from all three lists, so they stay aligned with the
            // rebuilt rows.
            scheduledRecordTransferListList.removeAt(lastSelectedPosition)
            usableTrackList.removeAt(lastSelectedPosition)
            newHistoryEntities.removeAt(lastSelectedPosition)
            val items = makeAndGetItems()
            // The selection reset and the new rows are applied together on the UI thread.
            Dispatcher.runOnUiThread {
                lastSelectedPosition = -1
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
        }

        // The strongest device is taken.
        override fun onBleScanTimeout() {
            // Cancelling the timer stops further ticks, and the scan ends before a device is
            // chosen.
            stopBleScanWithTimer()
            if (scanResults.isNotEmpty()) {
                // Sorted while holding the lock on scanResults, and the first entry afterwards is
                // used.
                synchronized(scanResults) { scanResults.sortWith(HeartSleepRssiComparator()) }
                App.instance.bluetoothDevice = scanResults[0].device
                startBleDevice()
                Dispatcher.runOnUiThread {
                    // Shown again because stopBleScanWithTimer just hid it through isScanning,
                    // while the connection is still pending.
                    loadingDialog.show()
                }
            } else {
                Dispatcher.runOnUiThread {
                    DeviceCustomDialog(requireContext()).show()
                }
            }
        }

        //BLE Device -----------------------------------------------------
        private fun startBleScanWithTimer() {
            startBleScan()
            bleScanTimer = Timer(false).apply {
                // The first tick comes after 1500 ms, then one every 1000 ms, until
                // stopBleScanWithTimer cancels the timer.
                schedule(HeartSleepBleScanTimerTask(this@HeartSleepFragment), 1500, 1000)
            }
            // Set after the scan has started, which shows the loading dialog.
            isScanning = true
        }

        private fun stopBleScanWithTimer() {
            bleScanTimer?.cancel()
            bleScanTimer = null
            // Uses the adapter's current scanner instead of the lazy bleScanner. The ?. skips
            // stopScan when that scanner is null.
            bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
            isScanning = false
        }

        private fun startBleScan() {
            scanResults.clear()
            scanFilters.clear()
            // Only devices advertising this one service UUID are reported.
            scanFilters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).build())
            bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        }

        //-----------------------------------------------------
        override fun onConManagerConnectionSetupComplete(gatt: BluetoothGatt) {
            // Notifications are enabled before the first write so its reply can be received. phase
            // becomes 1 only when a write characteristic exists and the request is sent.
            ConnectionManager.skeeperNotify?.let { notify ->
                ConnectionManager.enableNotifications(gatt.device, notify)
            }
            ConnectionManager.skeeperWrite?.let { write ->
                phase = 1
                ConnectionManager.writeCharacteristic(gatt.device, write, Request.getPayload(0xB0))
            }
        }

        /**
         * A dropped link ends the fetch: listeners are removed, the spinner closes and the device
         * dialog appears.
         */
        override fun onConManagerDisconnect() {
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
            App.instance.mtu = mtu
        }

        //-----------------------------------------------------
        // Without a version reply the record read still follows, with protocol "100".
        override fun onResponseError(errorInfo: ErrorInfo) {
            LLog.debug(msg = "errorInfo:id:0x${errorInfo.id.toString(16)}, action:0x${errorInfo.action.toString(16)}, error:0x${errorInfo.error.toString(16)}")
            // Only an error while phase is 1 starts the record read. Clearing phase means a second
            // error does not send the read again.
            if (phase == 1) {
                phase = 0
                protocolVersion = "100"
                writeCharacteristicByScheduledRecordRead()
            }
        }

        /**
         * phase is cleared before the read, so a later error is not treated as a failed version
         * request.
         */
        override fun onResponseProtocolVersion(version: String) {
            protocolVersion = version
            phase = 0
            writeCharacteristicByScheduledRecordRead()
        }

        override fun onResponseScheduledRecordRead(scheduledRecordRead: ScheduledRecordRead) {
            // Replies are keyed by address, so a repeated reply for one address overwrites the
            // earlier one instead of counting twice.
            scheduledRecordReadMap[scheduledRecordRead.address] = scheduledRecordRead
            // Both addresses answered: fetch the first usable track, or tell there is none.
            if (scheduledRecordReadMap.size >= 2) {
                makeUsableTrackList()
                val track = getNextUsableTrack()
                if (track != null) {
                    writeCharacteristicByScheduledRecordTransfer(address = track.address, track = track.track)
                } else {
                    // With nothing to fetch, the connection is closed before the message appears.
                    stopBleDevice()
                    Dispatcher.runOnUiThread {
                        loadingDialog.dismiss()
                        AlertDialog.Builder(context)
                            .setTitle(resources.getString(R.string.all_msg_title_noData))
                            .setMessage(resources.getString(R.string.all_msg_message_noData))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            .create().show()
                    }
                }
            }
        }

        // A track ends when packetNumber reaches packetSum; then the next track is asked for, or
        // the table is built.
        override fun onResponseScheduledRecordTransfer(scheduledRecordTransfer: ScheduledRecordTransfer) {
            // Packet number 1 opens a new inner list, so each track's packets collect separately,
            // in the order the tracks were requested.
            if (scheduledRecordTransfer.packetNumber == 1) {
                scheduledRecordTransferListList.add(mutableListOf())
            }
            scheduledRecordTransferListList.last().add(scheduledRecordTransfer)
            if (scheduledRecordTransfer.packetNumber == scheduledRecordTransfer.packetSum) {
                // Marking this track lets getNextUsableTrack move on. With three usable tracks,
                // the third completion returns null and starts decoding.
                updateUsableTrackByTransferred(address = scheduledRecordTransfer.address, track = scheduledRecordTransfer.track)
                val track = getNextUsableTrack()
                if (track != null) {
                    writeCharacteristicByScheduledRecordTransfer(address = track.address, track = track.track)
                } else {
                    stopBleDevice()
                    // Decoding waits until every usable track has arrived, so transfer list i
                    // lines up with usable track i.
                    makeNewHistoryEntities()
                    val items = makeAndGetItems()
                    Dispatcher.runOnUiThread {
                        loadingDialog.dismiss()
                        adapter.items = items
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        //UI -----------------------------------------------------
        override fun onRecordTableItemClick(position: Int) {
            // The previous row is deselected before the new one is selected, so only one row is
            // highlighted.
            if (lastSelectedPosition >= 0) {
                adapter.items[lastSelectedPosition].isSelected = false
                adapter.notifyItemChanged(lastSelectedPosition)
            }
            adapter.items[position].isSelected = true
            adapter.notifyItemChanged(position)
            lastSelectedPosition = position
            val entity = newHistoryEntities[position]
            binding.sleepHealthCard.apply {
                setDate(entity.dateTime)
                setIcon(SleepHealthCard.Type.Heart)
                setValue(type = SleepHealthCard.Type.Heart, value = entity.resultBpm)
                setValueDiagnosis(isNormal = entity.resultOpinion == History.ResultOpinion.Normal)
                // Min, max and average come from a database query for this pet, not from the
                // fetched entries.
                val calculate = History.HistoryDatabase.getInstance(requireContext())!!.dao.getBpmCalculateEntity(petIdx = petIdx)
                setMin(calculate.min)
                setMax(calculate.max)
                setAvr(calculate.avg)
                setPicture(petIdx)
            }
            binding.playCheckBox.apply {
                // The play box appears only when both audio arrays exist. Unchecking it fires the
                // listener, which stops any playback in progress.
                if (entity.audioHeadsetData != null && entity.audioPcmData != null) {
                    isChecked = false
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }
            // Set after the card is filled. Playback started later reads this entity.
            selectedEntity = entity
        }

        //Play/Sending packet -------------------------------------
        override fun onClientPlayerAudio(audio: FloatArray) {
            Dispatcher.runOnUiThread {
                // The level is scaled to the visualizer's current height and added on the UI
                // thread.
                val height = binding.lineBarVisualizer.measuredHeight.toFloat()
                binding.lineBarVisualizer.add(SignalGraph.calcHeartLevel(audio.toList(), height))
            }
        }

        override fun onPlayCheckedChanged(checked: Boolean) {
            if (checked) {
                startPlay()
            } else {
                stopPlay()
            }
        }

        override fun onClientPlayerCompleteEnqueue(enqueueSize: Int, sumWrite: Int) {
            // Ends once the player has written at least as many samples as the buffer holds. With
            // no buffer the threshold is 0, so the first report unchecks the box, which stops
            // playback through its listener.
            if (sumWrite >= (App.instance.bufferPcm?.size ?: 0)) {
                Dispatcher.runOnUiThread {
                    binding.playCheckBox.isChecked = false
                }
            }
        }
    }

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Stores the pet index in the arguments, where onCreate reads it under the same key.
         */
        @JvmStatic
        fun newInstance(petIdx: Int) = HeartSleepFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_PET_IDX, petIdx)
            }
        }
    }
}
