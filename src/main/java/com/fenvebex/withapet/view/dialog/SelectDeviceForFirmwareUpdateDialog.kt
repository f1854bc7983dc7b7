/*
 * Shows a dialog that scans over BLE for devices advertising one fixed service UUID and named with
 * WP-100, lists them strongest signal first, and passes the tapped one to BasicListener.onClick
 * before closing. The fragment builds the view and sends lifecycle and click events to
 * EventFacadeByOne, which owns the scanner, the scan results and a one-shot timer. Scanning starts
 * when the dialog is created, or once the system enable-Bluetooth screen returns OK, and the timer
 * stops it after about 1500 ms and fills DevicesAdapter. Adapter rows and scanResults are kept in
 * the same order, so a row position indexes straight into scanResults.
 */
package com.fenvebex.withapet.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.ParcelUuid
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvevio.core.utility.Dispatcher
import com.fenvebex.skeeper.Request
import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.App
import com.fenvebex.withapet.databinding.DialogSelectDeviceForFirmwareUpdateBinding
import com.fenvebex.withapet.databinding.ItemDevicesBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import java.util.Timer
import timber.log.Timber

class SelectDeviceForFirmwareUpdateDialog(val listener: BasicListener?) : DialogFragment() {
    private var _binding: DialogSelectDeviceForFirmwareUpdateBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the binding or after onDestroyView clears it,
     * so UI work posted to the UI thread late can hit a null binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: DevicesAdapter
    private val eventFacade = EventFacadeByOne()
    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created. A refusal calls promptEnableBluetooth again, which relaunches the request while
     * Bluetooth stays off, so the dialog keeps asking until it is enabled.
     */
    private val bluetoothRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                LLog.debug()
                eventFacade.startBleScanWithTimer()
            } else {
                LLog.debug()
                eventFacade.promptEnableBluetooth()
            }
        }
    private var newDeviceName = ""

    interface BasicListener {
        fun onClick(selectedDevice: BluetoothDevice)
        fun onFail()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LLog.debug()
        _binding = DialogSelectDeviceForFirmwareUpdateBinding.inflate(LayoutInflater.from(context))
        initRecyclerView()
        // Runs before the rescan button is wired, so the first scan may already be running when
        // the dialog is shown.
        eventFacade.onViewCreated()
        binding.btnScan.setOnClickListener {
            eventFacade.onRescanClick()
        }
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
        return dialog
    }

    override fun onPause() {
        super.onPause()
        LLog.debug()
        // Stops both the scan and its timer, so a paused dialog does no background scanning;
        // nothing restarts it on resume except the rescan button.
        eventFacade.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initRecyclerView() {
        adapter = DevicesAdapter()
        binding.rvConnectableDevice.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectDeviceForFirmwareUpdateDialog.adapter
        }
    }

    private interface EventFacade {
        fun onViewCreated()
        fun onPause()
        fun onClickedFindItem(position: Int)
        fun onBleScanTimeout()
        fun onConnectionSetupComplete(gatt: BluetoothGatt)
        fun onRescanClick()
    }

    private inner class EventFacadeByOne : EventFacade {
        /**
         * Lazy because context is only available once the fragment is attached; reading it earlier
         * would make the cast fail on a null service.
         */
        private val bluetoothAdapter: BluetoothAdapter by lazy {
            (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        }

        /**
         * A getter rather than a stored value, because the adapter returns no LE scanner while
         * Bluetooth is off and a scanner can appear after the user enables it.
         */
        private val bleScanner
            get() = bluetoothAdapter.bluetoothLeScanner
        private var isScanning = false
        private val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        private val scanResults = mutableListOf<ScanResult>()
        private val scanFilters: MutableList<ScanFilter> = mutableListOf()
        private var bleScanTimer: Timer? = null

        /**
         * Runs on the thread the scanner reports on, and only writes scanResults; the adapter only
         * sees results when onBleScanTimeout copies them.
         */
        private val scanCallback = object : ScanCallback() {
            @SuppressLint("MissingPermission")
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val deviceName = result.device.name
                // Devices with a null name are dropped too, because the safe call gives null and
                // null is not true; the match ignores case, so wp-100 also passes.
                if (deviceName?.contains("WP-100", ignoreCase = true) != true) return

                val indexQuery =
                    scanResults.indexOfFirst { it.device.address == result.device.address }
                // The same device is reported many times during one scan; matching on the address
                // keeps one entry per device and replaces it with the newest result, so the later
                // sort uses the latest RSSI. Only the first sighting is logged.
                if (indexQuery != -1) {
                    scanResults[indexQuery] = result
                } else {
                    scanResults.add(result)

                    Timber.i(
                        "Found BLE device! Name: ${result.device.name ?: "Unnamed"}, address: ${result.device.address} " +
                                "${result.rssi} dBm"
                    )
                }
            }

            override fun onScanFailed(errorCode: Int) {
                Timber.e("onScanFailed: code $errorCode")
                // A failed scan only notifies the listener; the progress bar and timer keep
                // running until the timeout stops them.
                listener?.onFail()
            }
        }

        override fun onViewCreated() {
            App.instance.loadOption()
            val option = App.instance.option
            LLog.debug("Load: favoriteDeviceName:" + option.favoriteDeviceName)
            LLog.debug("Load: favoriteDeviceId  :" + option.favoriteDeviceId)

            initFindDeviceUi()
            // With Bluetooth off, scanning waits for the result of the enable request instead of
            // starting here.
            if (!bluetoothAdapter.isEnabled) {
                promptEnableBluetooth()
            } else {
                startBleScanWithTimer()
            }
        }

        override fun onPause() {
            stopBleScanWithTimer()
        }

        override fun onClickedFindItem(position: Int) {
            // Checks both lists because a click can arrive with NO_POSITION (-1) or after a rescan
            // has cleared one of them.
            if (position !in adapter.items.indices || position !in scanResults.indices) return
            LLog.debug("id:" + adapter.items[position].id)
            val bluetoothDevice = scanResults[position].device
            listener?.onClick(bluetoothDevice)
            dismiss()
        }

        override fun onBleScanTimeout() {
            stopBleScanWithTimer() // 1회만 스캔
            // Sorting strongest first, for example -48 dBm before -71 dBm, also sets the row
            // order, which is why onClickedFindItem can take the device from scanResults at the
            // clicked position.
            if (scanResults.size > 1) {
                scanResults.sortByDescending { it.rssi }
            }

            LLog.debug("size:" + scanResults.size)
            val tmpItems = ArrayList<DeviceItem>()
            for (scanResult in scanResults) {
                val deviceItem = DeviceItem()
                deviceItem.setScanResult(scanResult)
                tmpItems.add(deviceItem)
            }
            // The list is replaced before the refresh runs, so the RecyclerView only sees the new
            // size once notifyDataSetChanged is called.
            adapter.items = tmpItems
            // The adapter refresh is posted to the UI thread.
            Dispatcher.runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        }

        override fun onConnectionSetupComplete(gatt: BluetoothGatt) {
            val request = Request.getPayloadByDeviceName(newDeviceName)
            Util.printByteArray("A", request)
            // Nothing is written if the connection manager has no write characteristic.
            ConnectionManager.skeeperWrite?.also {
                ConnectionManager.writeCharacteristic(gatt.device, it, request)
            }

            // ChooseDevice Bluetooth connection disconnection
            unAcquireBleDevice()
        }


        override fun onRescanClick() {
            // The old scan and timer are stopped first so that an earlier timer cannot fire
            // onBleScanTimeout during the new scan.
            stopBleScanWithTimer()
            initFindDeviceUi()
            startBleScanWithTimer()
        }

        private fun initFindDeviceUi() {
            // Only the adapter list is cleared here; scanResults is emptied by startBleScan, so
            // the two lists are empty together only once a new scan has started.
            adapter.items.clear()
            Dispatcher.runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        }


        fun promptEnableBluetooth() {
            // The check makes a repeat call harmless when the adapter is already on.
            if (!bluetoothAdapter.isEnabled) {
                LLog.debug()
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                bluetoothRequestLauncher.launch(enableBtIntent)
            }
        }

        fun startBleScanWithTimer() {
            startBleScan()
            scheduleBleScanTimer()
            // The scanning flag and progress bar are set after the scan call, so they are shown
            // even if the scanner reported an immediate failure.
            setScanning(true)
        }

        private fun stopBleScanWithTimer() {
            cancelBleScanTimer()
            stopBleScan()
            setScanning(false)
        }

        private fun scheduleBleScanTimer() {
            // The first tick comes 1500 ms after the scan starts. onBleScanTimeout cancels this
            // timer on its first run, so the 1000 ms period never gives a second call. The tick
            // runs on the timer thread and hands the timeout to the UI thread.
            bleScanTimer = kotlin.concurrent.timer(initialDelay = 1500, period = 1000) {
                Dispatcher.runOnUiThread {
                    eventFacade.onBleScanTimeout()
                }
            }
        }

        private fun cancelBleScanTimer() {
            bleScanTimer?.cancel()
            bleScanTimer = null
        }

        @SuppressLint("MissingPermission")
        private fun startBleScan() {
            // Each scan starts from an empty list, so devices from an earlier scan do not show up
            // unless they are seen again.
            scanResults.clear()

            val filter: ScanFilter =
                ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).build()
            scanFilters.add(filter)
            // With the service UUID filter, only devices whose advertisement carries that UUID
            // reach scanCallback, and the name check there narrows them further.
            bleScanner.startScan(scanFilters, scanSettings, scanCallback)
        }

        @SuppressLint("MissingPermission")
        private fun stopBleScan() {
            // The scanner is null while Bluetooth is off, and in that state there is no scan to
            // stop.
            if(bleScanner != null) {
                bleScanner.stopScan(scanCallback)
            }
        }

        /**
         * Visibility changes are posted because this runs from the timer path and from click
         * handlers alike.
         */
        private fun setScanning(value: Boolean) {
            isScanning = value
            if (value) {
                Dispatcher.runOnUiThread {
                    binding.groupProgressBar.visibility = View.VISIBLE
                }
            } else {
                Dispatcher.runOnUiThread {
                    binding.groupProgressBar.visibility = View.GONE
                }
            }
        }
    }

    private inner class DevicesAdapter :
        RecyclerView.Adapter<DevicesViewHolder>() {
        /**
         * Replaced as a whole by onBleScanTimeout and cleared in place by initFindDeviceUi; only
         * changes made through those paths are followed by a refresh.
         */
        var items = ArrayList<DeviceItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicesViewHolder {
            val itemBinding = ItemDevicesBinding.inflate(layoutInflater, parent, false)
            return DevicesViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: DevicesViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private inner class DevicesViewHolder(val itemBinding: ItemDevicesBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        private var item: DeviceItem? = null

        init {
            itemBinding.rootConstraintLayout.setOnClickListener {
                LLog.debug("absoluteAdapterPosition:" + absoluteAdapterPosition)
                // The position is read at click time, not at bind time, so it stays right after
                // the list has been replaced.
                eventFacade.onClickedFindItem(absoluteAdapterPosition)
            }
        }

        fun bind(item: DeviceItem) {
            this.item = item
            itemBinding.nameTextView.text = item.name
            itemBinding.idTextView.text = item.id;

            // Both branches set a typeface because view holders are reused; without the NORMAL
            // branch, a row that once showed the favourite device would stay bold.
            if (item.id == App.instance.option.favoriteDeviceId) {
                itemBinding.nameTextView.setTypeface(null, Typeface.BOLD)
                itemBinding.idTextView.setTypeface(null, Typeface.BOLD)
            } else {
                itemBinding.nameTextView.setTypeface(null, Typeface.NORMAL)
                itemBinding.idTextView.setTypeface(null, Typeface.NORMAL)
            }
        }

    }

    data class DeviceItem constructor(
        var name: String = "",
        var id: String = ""
    ) {
        fun setScanResult(scanResult: ScanResult) {
            val deviceName = scanResult.device.name
            // Takes the text after the first "WP-100 ", so "WP-100 Kitchen" becomes "Kitchen";
            // substringAfter is case-sensitive, so a name without that exact prefix, such as
            // "wp-100 Den", is shown unchanged.
            name = getSubDeviceName(deviceName)
            id = scanResult.device.address
        }

        private fun getSubDeviceName(name: String): String {
            // When the delimiter is missing, substringAfter returns the whole name instead of an
            // empty string.
            return name.substringAfter("WP-100 ")
        }
    }

    @SuppressLint("MissingPermission")
    private fun unAcquireBleDevice() {
        ConnectionManager.unregisterListener(connectionEventListener)
        App.instance.bluetoothDevice?.let { device ->
            ConnectionManager.teardownConnection(device)
        }
    }

    /**
     * Lazy so that the same listener object is used for both registering and unregistering, since
     * unregisterListener needs that one instance.
     */
    private val connectionEventListener by lazy {
        ConnectionEventListener().apply {
            onConnectionSetupComplete = { gatt ->
                LLog.debug("onConnectionSetupComplete:BluetoothGatt:" + gatt)
                eventFacade.onConnectionSetupComplete(gatt)
            }
            onDisconnect = {
                LLog.debug("onDisconnect:BluetoothDevice:" + it)
            }
        }
    }


}
