/*
 * Lets the user pick a Bluetooth LE device: each time the screen resumes or is refreshed, it scans
 * for devices advertising one service UUID for about 1.5 seconds, then lists them strongest signal
 * first. Lifecycle callbacks, list clicks and refresh events go to a single EventFacadeByOne,
 * which owns the scanner, its timer, the raw scan results and the loading dialog. Choosing a
 * listed device saves its name and address as the favorite option and stores its BluetoothDevice
 * in App.instance before the activity finishes. The recent row can be chosen only when the latest
 * scan saw the saved favorite again. A separate path writes a name payload to a characteristic
 * once a ConnectionManager connection is set up, then tears that connection down.
 */
package com.fenvebex.withapet.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.skeeper.Request
import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityDevicesNewBinding
import com.fenvebex.withapet.databinding.ItemDevicesNewBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.view.AppBar
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.util.Timer
import kotlin.concurrent.timer

class DevicesActivity : AppCompatActivity() {

  /**
   * The facade's Bluetooth adapter and scanner are lazy, so creating it with the activity touches
   * no system service until onResume first needs one.
   */
  private val eventFacade = EventFacadeByOne()

  /**
   * One row of the found-device list; both fields start empty and are filled from a ScanResult.
   */
  data class DeviceItem(var name: String = "", var id: String = "") {

    fun setScanResult(scanResult: ScanResult) {
      // A device with no advertised name gets an empty name rather than null.
      name = getSubDeviceName(scanResult.device.name ?: "")
      id = scanResult.device.address
    }

    private fun getSubDeviceName(name: String): String {
      // substringAfter returns the whole input when the prefix is missing, so "WP-100 A1" becomes
      // "A1" while "Tag" stays "Tag".
      return name.substringAfter("WP-100 ")
    }
  }


  private inner class DevicesAdapter : RecyclerView.Adapter<DevicesViewHolder>() {

    /**
     * Replaced wholesale by onBleScanTimeout and cleared in place by initFindDeviceUi; callers
     * must call notifyDataSetChanged themselves.
     */
    var items = arrayListOf<DeviceItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicesViewHolder {
      val itemBinding = ItemDevicesNewBinding.inflate(layoutInflater, parent, false)
      return DevicesViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: DevicesViewHolder, position: Int) {
      val item = items[position]
      holder.bind(item)
    }

    override fun getItemCount() = items.size
  }

  private inner class DevicesViewHolder(val itemBinding: ItemDevicesNewBinding) :
      RecyclerView.ViewHolder(itemBinding.root) {

    private var item: DeviceItem? = null

    init {
      // The position is read when the click happens, not when the row is bound, so it follows the
      // row's current place in the list.
      itemBinding.rootConstraintLayout.setOnClickListener {
        LLog.debug("absoluteAdapterPosition:" + absoluteAdapterPosition)

        eventFacade.onClickedFindItem(absoluteAdapterPosition)
      }
    }

    fun bind(item: DeviceItem) {
      this.item = item

      itemBinding.nameTextView.text = item.name
      itemBinding.idTextView.text = item.id
    }
  }

  private val debugBarListener = object {}


  /**
   * Only back and refresh do more than log, and both defer to the facade.
   */
  private val appBarListener = object : AppBar.BasicListener {
    override fun onAppBarHamburgerClick() {
      LLog.debug()
    }

    override fun onAppBarBackClick() {
      LLog.debug()

      eventFacade.onAppBarBackClick()
    }

    override fun onAppBarHumanClick() {
      LLog.debug()
    }

    override fun onAppBarOkClick() {
      LLog.debug()
    }

    override fun onAppBarRefresh() {
      LLog.debug()

      eventFacade.onAppBarRefreshClick()
    }

    override fun onShareClick() {
      LLog.debug()
    }

  }


  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LLog.debug()

    binding = ActivityDevicesNewBinding.inflate(layoutInflater)
    setContentView(binding.root)


    initDebugBar()
    initAppBar()

    // The dialog and adapter must exist before onResume, because the isScanning setter shows the
    // dialog and initFindDeviceUi clears the adapter.
    initLoadingDialog()
    initRecyclerView()

    binding.recentLayout.setOnClickListener {
      LLog.debug()
      eventFacade.onClickedRecentItem()
    }


    // The header back button finishes directly, while the header refresh button takes the same
    // path as the app bar refresh.
    binding.headerTitleBack.setOnClickListener {
      finish()
    }

    binding.headerTitleRefresh.setOnClickListener {
      eventFacade.onAppBarRefreshClick()
    }


  }

  private fun initLoadingDialog() {
    loadingDialog = KProgressHUD(this).apply {
      setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
      setCancellable(false)
    }
  }


  private fun initRecyclerView() {
    adapter = DevicesAdapter()

    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(this@DevicesActivity)
      adapter = this@DevicesActivity.adapter
    }


  }

  override fun onResume() {
    super.onResume()
    LLog.debug()

    eventFacade.onResume()
  }

  override fun onPause() {
    super.onPause()
    LLog.debug()

    // Stopping here keeps the scan and its timer from outliving the visible screen; onResume
    // starts a fresh one.
    eventFacade.onPause()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    LLog.debug()

    eventFacade.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Lazy, so one instance is created and the same object is passed to both registerListener and
   * unregisterListener.
   */
  private val connectionEventListener: ConnectionEventListener by lazy {

    ConnectionEventListener().apply {
      // When Connection setup is complete.
      onConnectionSetupComplete = { gatt ->
        LLog.debug("onConnectionSetupComplete:BluetoothGatt:" + gatt)

        eventFacade.onConnectionSetupComplete(gatt)
      }

      // Disconnected.
      onDisconnect = {
        LLog.debug("onDisconnect:BluetoothDevice:" + it)
      }
    }
  }

  /**
   * Only finishes the activity; the chosen device travels through App.instance.bluetoothDevice,
   * which the callers set just before.
   */
  private fun goAuscultationAndFinish() {
    finish()
  }


  /**
   * Registers the listener before connecting so the setup-complete event reaches
   * onConnectionSetupComplete; with no device in App.instance nothing connects.
   */
  private fun acquireBleDevice() {
    //Receives the result of Bluetooth connection events.
    ConnectionManager.registerListener(connectionEventListener)

    App.instance.bluetoothDevice?.let { bluetoothDevice ->
      ConnectionManager.connect(bluetoothDevice, this)
    }
  }

  /**
   * Undoes acquireBleDevice in reverse order: stop listening, then tear down the connection to the
   * stored device, if there is one.
   */
  private fun unAcquireBleDevice() {
    //Stops receiving the result of Bluetooth connection events.
    ConnectionManager.unregisterListener(connectionEventListener)

    App.instance.bluetoothDevice?.let { bluetoothDevice ->
      ConnectionManager.teardownConnection(bluetoothDevice)
    }
  }

  private fun initAppBar() {
  }

  private fun initAppDrawer() {
  }

  private var showedDebugBar = false
  private fun initDebugBar() {
  }

  /**
   * Events the activity forwards to its facade; the drawer and edit handlers belong to the
   * contract, but the implementation below leaves them empty.
   */
  private interface EventFacade {
    fun onAppBarHamburgerClick()
    fun onAppBarBackClick()
    fun onAppBarRefreshClick()
    fun onResume()
    fun onPause()

    fun onConnectionSetupComplete(gatt: BluetoothGatt)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onClickedRecentItem()
    fun onClickedFindItem(position: Int)
    fun onClickedEditItem(position: Int)

    fun onBleScanTimeout()

    fun onDrawerPatient()
    fun onDrawerAuscultation()
    fun onDrawerHistoryLung()
    fun onDrawerHistoryHeart()
    fun onDrawerDevice()
    fun onDrawerSetting()

  }

  /**
   * Runs on the UI thread except for the timer tick, which it posts back with runOnUiThread.
   */
  private inner class EventFacadeByOne : EventFacade {

    // Bluetooth adapter for the activity
    private val bluetoothAdapter: BluetoothAdapter by lazy {
      (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Drives the non-cancellable loading dialog, so the user waits while a scan is timed;
     * initLoadingDialog must have run before the first assignment.
     */
    private var isScanning = false
      set(value) {
        field = value

        if (field) {
          loadingDialog.show()
        } else {
          loadingDialog.dismiss()
        }

      }

    // BLE
    private val bleScanner by lazy {
      bluetoothAdapter.bluetoothLeScanner
    }
    /**
     * Low-latency mode scans most aggressively, which suits a window of about 1.5 s.
     */
    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build()
    /**
     * Raw results, one per address. After onBleScanTimeout sorts them they match adapter.items in
     * order, which onClickedFindItem relies on when it indexes both lists with one position.
     */
    val scanResults = mutableListOf<ScanResult>()
    private val scanFilters = mutableListOf<ScanFilter>()
    private val scanCallback = object : ScanCallback() {
      override fun onScanResult(callbackType: Int, result: ScanResult) {
        // Keep one entry per device, replacing it with the latest result.
        val index = scanResults.indexOfFirst { it.device.address == result.device.address }
        if (index != -1) {
          scanResults[index] = result
        } else {
          scanResults.add(result)
        }
      }
    }

    /**
     * Null whenever no scan is being timed.
     */
    private var bleScanTimer: Timer? = null


    override fun onResume() {
      // Options are reloaded on each resume, so the recent row shows the favorite as currently
      // saved.
      App.instance.loadOption()
      val option = App.instance.option

      LLog.debug("Load: favoriteDeviceName:" + option.favoriteDeviceName)
      LLog.debug("Load: favoriteDeviceId  :" + option.favoriteDeviceId)

      //Recent Device ui
      initRecentDeviceUi()

      //Find Device ui
      initFindDeviceUi()

      // If Bluetooth is off, the scan waits for the enable request, and onActivityResult starts it
      // on success.
      when {
        !bluetoothAdapter.isEnabled -> {
          promptEnableBluetooth()
        }
        else -> {
          startBleScanWithTimer()
        }
      }


    }

    override fun onPause() {
      stopBleScanWithTimer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      when (requestCode) {
        DevicesActivity.ENABLE_BLUETOOTH_REQUEST_CODE -> {
          // A refusal prompts again; promptEnableBluetooth asks only while the adapter is still
          // disabled.
          if (resultCode != Activity.RESULT_OK) {
            promptEnableBluetooth()
          } else {
            startBleScanWithTimer()
          }
        }
      }
    }

    override fun onAppBarRefreshClick() {
      //Recent Device ui
      initRecentDeviceUi()

      //Find Device ui
      initFindDeviceUi()

      startBleScanWithTimer()
    }

    override fun onAppBarBackClick() {
      finish()
    }

    override fun onAppBarHamburgerClick() {
    }

    /**
     * Looks up the favorite's address among the latest results. If it is absent the stored device
     * stays as it was, though updateUiByBleScanResult enables the row only when it found that
     * address.
     */
    override fun onClickedRecentItem() {
      LLog.debug()

      val favoriteDeviceId = App.instance.option.favoriteDeviceId
      for (scanResult in scanResults) {
        if (scanResult.device.address == favoriteDeviceId) {
          App.instance.bluetoothDevice = scanResult.device
          break
        }
      }

      goAuscultationAndFinish()
    }

    /**
     * Saves the row as the new favorite and persists it with updateOption before the device is
     * handed over.
     */
    override fun onClickedFindItem(position: Int) {
      LLog.debug("id:" + adapter.items[position].id)

      App.instance.option.let { option ->

        option.favoriteDeviceName = adapter.items[position].name

        option.favoriteDeviceId = adapter.items[position].id

        App.instance.updateOption()

        //선택된 device
        App.instance.bluetoothDevice = scanResults[position].device

        goAuscultationAndFinish()
      }
    }

    override fun onClickedEditItem(position: Int) {
      LLog.debug("position:" + position)
    }

    override fun onDrawerPatient() {
    }
    override fun onDrawerAuscultation() {
    }
    override fun onDrawerHistoryLung() {
    }
    override fun onDrawerHistoryHeart() {
    }
    override fun onDrawerDevice() {
    }
    override fun onDrawerSetting() {
    }


    /**
     * Stops the scan and timer before sorting, so the list is built from one finished batch.
     * Example: results at -80, -55 and -70 dBm are listed in the order -55, -70, -80.
     */
    override fun onBleScanTimeout() {
      //Cancel the timer.
      stopBleScanWithTimer()

      scanResults.sortByDescending { it.rssi }

      LLog.debug("size:" + scanResults.size)

      val items = ArrayList<DeviceItem>()
      scanResults.forEach { scanResult ->
        val item = DeviceItem().apply {
          setScanResult(scanResult)
        }

        item?.let { items.add(it) }
      }
      adapter.items = items

      updateUiByBleScanResult()

    }


    /**
     * Builds a payload from newDeviceName and writes it to ConnectionManager.skeeperWrite when
     * that characteristic is known; the connection is released either way.
     */
    override fun onConnectionSetupComplete(gatt: BluetoothGatt) {
      val payload = Request.getPayloadByDeviceName(newDeviceName)
      Util.printByteArray("A", payload)

      ConnectionManager.skeeperWrite?.let { char ->
        ConnectionManager.writeCharacteristic(gatt.device, char, payload)
      }

      unAcquireBleDevice()
    }

    /**
     * Shows the saved favorite grayed out and disabled, and a null favorite as empty text; only
     * updateUiByBleScanResult re-enables the row once a scan sees that address.
     */
    private fun initRecentDeviceUi() {
      binding.recentLayout.isEnabled = false

      binding.recentNameTextView.text = App.instance.option.favoriteDeviceName ?: ""
      binding.recentIdTextView.text = App.instance.option.favoriteDeviceId ?: ""

      binding.recentNameTextView.setTextColor(resources.getColor(R.color.gray_215))
      binding.recentIdTextView.setTextColor(resources.getColor(R.color.gray_215))
    }

    /**
     * Empties the list before a new scan so rows from an earlier scan are not shown while
     * scanResults is rebuilt.
     */
    private fun initFindDeviceUi() {
      adapter.items.clear()
      adapter.notifyDataSetChanged()
    }

    /**
     * Checks the adapter again, so a call made after Bluetooth came on does nothing.
     */
    private fun promptEnableBluetooth() {
      if (!bluetoothAdapter.isEnabled) {
        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).also {
          startActivityForResult(it, ENABLE_BLUETOOTH_REQUEST_CODE)
        }
      }
    }

    private fun startBleScanWithTimer() {
      // A scan still running (refresh, or the Bluetooth result followed by onResume) ends with its
      // timer first, so one timer is left to time the new scan.
      stopBleScanWithTimer()
      startBleScan()
      scheduleBleScanTimer()
      isScanning = true
    }

    /**
     * Cancels the timer before stopping the scan, then clears isScanning, which also dismisses the
     * loading dialog.
     */
    private fun stopBleScanWithTimer() {
      cancelBleScanTimer()
      stopBleScan()
      isScanning = false
    }

    private fun scheduleBleScanTimer() {
      // The first tick fires 1.5 s after the scan starts, and onBleScanTimeout cancels the timer,
      // so in practice it runs once. It runs on the timer's thread and hands the timeout to the UI
      // thread, where the scan results arrive.
      bleScanTimer = timer(initialDelay = 1500L, period = 1000L) {
        runOnUiThread { eventFacade.onBleScanTimeout() }
      }
    }

    /**
     * Nulling the field lets later calls skip the cancel.
     */
    private fun cancelBleScanTimer() {
      bleScanTimer?.cancel()
      bleScanTimer = null
    }

    /**
     * Each scan starts from empty results.
     */
    private fun startBleScan() {
      scanResults.clear()

      scanFilters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).build())

      // Only devices advertising the filter's service UUID are reported to scanCallback.
      bleScanner.startScan(scanFilters, scanSettings, scanCallback)
    }

    private fun stopBleScan() {
      // Reads the scanner afresh and null-checks it, since getBluetoothLeScanner returns null
      // while Bluetooth is off.
      bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /**
     * Called from onBleScanTimeout on the UI thread, so runOnUiThread runs the block at once. If
     * the favorite address is among the new items, its row shows the fresh name in black and
     * becomes clickable; otherwise it stays gray.
     */
    private fun updateUiByBleScanResult() {
      //update of UI
      val favoriteDeviceId = App.instance.option.favoriteDeviceId
      val deviceItem = adapter.items.find { deviceItem ->
        deviceItem.id == favoriteDeviceId
      }

      runOnUiThread {
        deviceItem?.let { item ->

          binding.recentNameTextView.text = item.name
          binding.recentIdTextView.text = item.id

          binding.recentLayout.isEnabled = true

          binding.recentNameTextView.setTextColor(resources.getColor(R.color.black))
          binding.recentIdTextView.setTextColor(resources.getColor(R.color.black))
        }

        adapter.notifyDataSetChanged()
      }
    }
  }


  companion object {
    /**
     * Pairs the enable-Bluetooth request with its result in onActivityResult.
     */
    private const val ENABLE_BLUETOOTH_REQUEST_CODE = 1
  }

  /**
   * Name passed to Request.getPayloadByDeviceName when a connection setup completes.
   */
  private var newDeviceName: String = ""

  /**
   * Set in initLoadingDialog during onCreate.
   */
  private lateinit var loadingDialog: KProgressHUD


  private lateinit var binding: ActivityDevicesNewBinding

  /**
   * Set in initRecyclerView; the facade reads and refreshes it directly.
   */
  private lateinit var adapter: DevicesAdapter

}
