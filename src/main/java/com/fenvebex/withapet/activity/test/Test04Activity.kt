/*
 * Runs a Nordic DFU firmware upload from a debug bar, where one button scans for a BLE device, one
 * picks the firmware file and one starts or pauses the upload. The chosen device arrives through
 * onDeviceSelected. The chosen file goes from onActivityResult to updateFileInfo, either directly
 * for file URIs or through a CursorLoader for content URIs. updateFileInfo sets statusOk, and
 * onUploadClicked checks it, along with selectedDevice, before it builds a DfuServiceInitiator
 * from the stored path, URI, type and scope. The progress listener is registered in onCreate and
 * unregistered in onDestroy, and it only logs events. The file type chosen in the type dialog is
 * kept in fileTypeTmp and copied into fileType only when a chooser actually returns a file.
 */
package com.fenvebex.withapet.activity.test

import android.app.ActivityManager
import android.app.LoaderManager
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.CursorLoader
import android.content.Intent
import android.content.Loader
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityTest04Binding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.view.bar.DebugBar

import java.io.File

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import no.nordicsemi.android.nrftoolbox.dfu.DfuService
import no.nordicsemi.android.nrftoolbox.dfu.adapter.FileBrowserAppsAdapter
import no.nordicsemi.android.nrftoolbox.dfu.fragment.UploadCancelFragment
import no.nordicsemi.android.nrftoolbox.dfu.fragment.ZipInfoFragment
import no.nordicsemi.android.nrftoolbox.scanner.ScannerFragment

/**
 * Acts as the loader callback for content URI lookups, the scanner's device listener and the
 * upload-cancel dialog's listener, so those components call back into this activity.
 */
class Test04Activity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor>,
    ScannerFragment.OnDeviceSelectedListener, UploadCancelFragment.CancelFragmentListener {


    private val TAG = "Test04Activity"
    private val PREFS_DEVICE_NAME = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME"
    private val PREFS_FILE_NAME = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_NAME"
    private val PREFS_FILE_TYPE = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_TYPE"
    private val PREFS_FILE_SCOPE = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_SCOPE"
    private val PREFS_FILE_SIZE = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_SIZE"

    /**
     * Bundle key that carries the picked Uri from onActivityResult into onCreateLoader.
     */
    private val EXTRA_URI = "uri"
    /**
     * Serves both as the file chooser request code and as the loader id passed to restartLoader.
     */
    private val SELECT_FILE_REQ = 1
    private val SELECT_INIT_FILE_REQ = 2

    /**
     * 블루투스 요청.
     */
    private var ENABLE_BT_REQ = 0

    /**
     * View Binding
     */
    private lateinit var binding: ActivityTest04Binding

    /**
     * 아두이노 기기
     */
    private var selectedDevice: BluetoothDevice? = null

    /**
     * 디버그 바 표시 여부.
     */
    private var showedDebugBar = false


    /**
     * DFU PATH
     */
    private var filePath: String? = null
    /**
     * Set only for content URIs. It holds the EXTRA_STREAM Uri when the picking app supplied one,
     * otherwise the picked Uri itself.
     */
    private var fileStreamUri: Uri? = null
    private var initFilePath: String? = null
    private var initFileStreamUri: Uri? = null

    /**
     * DFU Scope
     */
    private var scope: Int? = null

    /**
     * True only after updateFileInfo has seen an extension that matches the current file type.
     * onLoaderReset clears it, and onUploadClicked refuses to start while it is false.
     */
    private var statusOk = false

    /**
     * Zip 파일을 대상으로 할 것인지 아니면 Hex or Bin 파일을 대상으로 할 것인지 여부.
     */
    private var fileType = DfuBaseService.TYPE_AUTO
    /**
     * Holds the type picked in the type dialog until a file is actually returned. Cancelling the
     * chooser therefore leaves fileType unchanged.
     */
    private var fileTypeTmp = DfuBaseService.TYPE_AUTO

    /**
     * DFU 가 완료 되었는지 여부.
     */
    private var dfuCompleted = false

    private var dfuError: String? = null

    private var resumed = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // The binding must be inflated before initDebugBar, which reads binding.debugBar.
        binding = ActivityTest04Binding.inflate(layoutInflater)
        setContentView(binding.root)

        initDebugBar()

        // Registered here and removed in onDestroy, so DFU events are received for the whole
        // lifetime of this activity instance.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener)
    }


    override fun onDestroy() {
        super.onDestroy()
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener)
    }

    override fun onResume() {
        super.onResume()

        // Removes any DFU notification left from an earlier run and clears the completion and
        // error flags each time the screen comes back.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(DfuBaseService.NOTIFICATION_ID)
        dfuCompleted = false
        dfuError = null
    }


    /**
     * Debug Bar 를 초기화 한다.
     */
    private fun initDebugBar() {
        // The bar stays in its layout default state, without a listener, unless showedDebugBar is
        // true.
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    /**
     * 디버그 바 클릭 리스너.
     */
    private val debugBarListener: DebugBar.BasicListener = object : DebugBar.BasicListener {
        override fun onClicked1() {
            LLog.debug()
            // Button 1 starts device selection, button 2 starts file selection and button 3 starts
            // the upload. The remaining buttons only log.
            onConnectClicked()
        }

        override fun onClicked2() {
            LLog.debug()
            onSelectFileClicked()
        }

        override fun onClicked3() {
            LLog.debug()
            onUploadClicked()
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



    /**
     * 장치 스캔을 시작 한다.
     */
    private fun onConnectClicked() {
        // If Bluetooth is off, the user is asked to enable it first, and the scanner is not opened
        // in that case.
        if (isBLEEnabled()) {
            showDeviceScanningDialog()
        } else {
            showBLEDialog()
        }
    }

    /**
     * BLE 가능 여부를 확인 한다.
     *
     * @return
     */
    private fun isBLEEnabled(): Boolean {
        // A device without Bluetooth has no default adapter, so a null adapter counts as not
        // enabled.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return adapter != null && adapter.isEnabled
    }

    /**
     * BLE 가 불가능 하다면 켜라고 시스템에 요청 한다.
     */
    private fun showBLEDialog() {
        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableIntent, ENABLE_BT_REQ)
    }


    /**
     * 다바이스를 찾기위해 Dialog Fragment 를 사용한다.
     */
    private fun showDeviceScanningDialog() {
        // A null argument passes no filter to ScannerFragment. The pick comes back through
        // onDeviceSelected.
        val dialog = ScannerFragment.getInstance(null) // no customization
        dialog.show(supportFragmentManager, "scan_fragment")
    }

    /**
     * 장치가 선택되었을때 위 ScannerFragment.OnDeviceSelectedListener 를 통해 들어 온다.
     */
    override fun onDeviceSelected(device: BluetoothDevice, name: String?) {
        LLog.debug()
        // Only the device is kept. The upload later takes the device name from
        // selectedDevice.name, not from the name argument here.
        selectedDevice = device
    }

    override fun onDialogCanceled() {
        LLog.debug()
        // no action required
    }

    /**
     * Zip 아니면 Hex or Binary 를 선택 가능 다이얼로그를 표시 한다.
     */
    private fun onSelectFileClicked() {
        // The dialog works on the temporary copy, so only a completed file pick commits the new
        // type.
        fileTypeTmp = fileType
        // Index of the current selected type in the dfu_file_type list
        val index = when (fileType) {
            // Maps the stored type to its position in the dfu_file_type array. For example,
            // TYPE_BOOTLOADER preselects row 2, and any unlisted type preselects row 0 (auto/ZIP).
            DfuBaseService.TYPE_SOFT_DEVICE -> 1
            DfuBaseService.TYPE_BOOTLOADER -> 2
            DfuBaseService.TYPE_APPLICATION -> 3
            else -> 0
        }

        val activity = this@Test04Activity
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.dfu_file_type_title)
            .setSingleChoiceItems(
                R.array.dfu_file_type,
                index
            ) { dialog, which ->
                when (which) {
                    // The rows map back to types in the same order as the index mapping above, so
                    // this mapping and that one must be kept in step.
                    0 -> fileTypeTmp = DfuBaseService.TYPE_AUTO
                    1 -> fileTypeTmp = DfuBaseService.TYPE_SOFT_DEVICE
                    2 -> fileTypeTmp = DfuBaseService.TYPE_BOOTLOADER
                    3 -> fileTypeTmp = DfuBaseService.TYPE_APPLICATION
                }
            }
            .setPositiveButton(R.string.ok) { dialog, which -> // Show file chooser dialog
                activity.openFileChooser()
            }
            .setNeutralButton(R.string.dfu_file_info) { dialog, which ->
                val fragment = ZipInfoFragment()
                // The neutral button only shows information and does not open the chooser.
                fragment.show(activity.supportFragmentManager, "help_fragment")
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * 사용자에게 Zip[ .zip ] 파일 or Hex[ .hex .bin ] 파일인지를 물어본다.
     */
    private fun openFileChooser() {
        val action = Intent(Intent.ACTION_GET_CONTENT)
        // Auto type means a ZIP package. Every other type asks for raw binary data, which covers
        // HEX and BIN files.
        action.type = if (fileTypeTmp == DfuBaseService.TYPE_AUTO) "application/zip" else "application/octet-stream"
        action.addCategory(Intent.CATEGORY_OPENABLE)

        // Check whether any app can handle the file chooser intent
        val isIntentSafe: Boolean = action.resolveActivity(packageManager) != null
        // Starting an intent that no app can handle would throw, so resolution is checked before
        // startActivityForResult.
        if (isIntentSafe) {
            startActivityForResult(action, SELECT_FILE_REQ)
        } else {
            // Otherwise let the user pick a file browser app to open
            val dialogView = layoutInflater.inflate(R.layout.app_file_browser, null)
            val listView = dialogView.findViewById<View>(android.R.id.list) as ListView
            listView.adapter = FileBrowserAppsAdapter(this)
            listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            // The first browser app is preselected, so pressing OK without a tap still chooses row
            // 0.
            listView.setItemChecked(0, true)
            val context: Context = this
            val builder = AlertDialog.Builder(context)
            val activity = this
            builder.setTitle(R.string.dfu_alert_no_filebrowser_title).setView(dialogView)
                .setNegativeButton(R.string.no) { dialog, which -> dialog.dismiss() }
                .setPositiveButton(R.string.ok) { dialog, which ->
                    val selected = listView.checkedItemPosition
                    // checkedItemPosition is -1 when nothing is checked. In that case no browser
                    // is opened.
                    if (selected >= 0) {
                        // The string array is indexed by list position, so it must have the same
                        // order as the entries shown by FileBrowserAppsAdapter.
                        val action: String = activity.resources.getStringArray(R.array.dfu_app_file_browser_action)[selected]
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
                    }
                }.show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored entirely, and the previous file and type stay in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE_REQ) {
                LLog.debug()
                // clear previous data
                fileType = fileTypeTmp
                filePath = null
                fileStreamUri = null

                // and read the new one
                val uri = data!!.data
                // The URI returned from application may be in 'file' or 'content' schema. 'File' schema allows us to create a File object and read details from it directly.
                // Data from 'Content' schema must be read by Content Provider. To do that we are using a Loader.

                if (uri!!.scheme == "file") {
                    // the direct path to the file has been returned
                    LLog.debug("file")
                    // For file URIs the path is used directly, so name and size come from File
                    // without a loader.
                    val path = uri.path
                    val file = File(path!!)
                    filePath = path
                    val fileName = file.name
                    updateFileInfo(fileName, file.length(), fileType)
                } else if (uri.scheme == "content") {
                    // an Uri has been returned
                    LLog.debug("content")
                    // The picked Uri is kept as a fallback stream source, and EXTRA_STREAM below
                    // overrides it when present.
                    fileStreamUri = uri

                    // if application returned Uri for streaming, let's use it
                    val extras = data.extras
                    if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                        fileStreamUri = extras.getParcelable(Intent.EXTRA_STREAM)
                    }

                    // file name and size must be obtained from Content Provider
                    //* 컨텐츠 프로바이더를 통해서 파일명과 사이즈를 얻어 온다.
                    val bundle = Bundle()
                    // The loader is still queried with the picked Uri, even when the stream Uri
                    // was replaced by EXTRA_STREAM.
                    bundle.putParcelable(EXTRA_URI, uri)
                    // restartLoader discards any earlier query under the same id, so a second pick
                    // reloads instead of returning the old cursor.
                    loaderManager.restartLoader(SELECT_FILE_REQ, bundle, this)
                }
            } else if (requestCode == SELECT_INIT_FILE_REQ) {
                // The init file result is only logged here, and initFilePath and initFileStreamUri
                // are not set.
                LLog.debug()
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        LLog.debug()
        //* 컨텐츠 URI 로부터 파일명과 파일 사이즈를 추출하기위해 CursorLoader 를 생성 한다.
        val uri = args?.getParcelable<Uri>(EXTRA_URI)!!
        // Null projection, selection and sort order query all columns of the single item behind
        // the Uri, which is why columns are later looked up by name.
        return CursorLoader(this, uri, null, null, null, null)
    }


    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        LLog.debug()
        // On a fresh cursor, moveToNext moves to the first row. An empty cursor skips the update,
        // and the file info stays unchanged.
        if (data != null && data.moveToNext()) {
            LLog.debug()
            /*
             * Here we have to check the column indexes by name as we have requested for all. The order may be different. Avoid
             * hard-coded fields indexes.
             */
            val fileName = data.getString(data.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            // The size is read as an Int and widened to Long for updateFileInfo.
            val fileSize = data.getInt(data.getColumnIndex(OpenableColumns.SIZE))
            // Many providers have no DATA column. In that case getColumnIndex returns -1, and the
            // path lookup is skipped.
            val filePathColumn = data.getColumnIndex(MediaStore.MediaColumns.DATA)
            var filePath: String? = null
            if (filePathColumn != -1) {
                filePath = data.getString(filePathColumn)
            }
            // Only a non-empty provider path replaces the stored path, so null or an empty string
            // keeps the previous value.
            if (!TextUtils.isEmpty(filePath)) {
                this.filePath = filePath
            }
            updateFileInfo(
                fileName!!,
                fileSize.toLong(),
                fileType
            )
        } else {
            LLog.debug()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        LLog.debug()
        // When the cursor is reset, the stored location and validity are dropped, so the upload is
        // refused until a new file is chosen.
        filePath = null
        fileStreamUri = null
        statusOk = false
    }

    /**
     * 선택된 파일의 확장자를 검사 한다.
     * ZIP 타입이면 ZIP 파일만, 그 외에는 HEX, BIN 파일만 허용 한다.
     * ZIP 파일이면 Scope 를 선택하고, 그 외에는 Init 파일을 선택할지 물어본다.
     *
     * @param fileName
     * @param fileSize
     * @param fileType
     */
    private fun updateFileInfo(
        fileName: String,
        fileSize: Long,
        fileType: Int
    ) {
        LLog.debug("fileName:$fileName, fileSize:$fileSize, fileType:$fileType")
        // The pattern has to match the whole extension. For example, "fw.zip" gives "zip", which
        // matches under auto type, while "fw.hex" under auto type sets statusOk to false.
        val fileNameExt =
            if (this.fileType == DfuBaseService.TYPE_AUTO) Regex("(?i)ZIP") else Regex(
                "(?i)HEX|BIN"
            )
        // getFileExtensionFromUrl takes the text after the last dot of the name, and a name
        // without a dot gives an extension that matches neither pattern.
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
        statusOk = fileNameExt.matches(extension)
        if (statusOk) {
            // HEX or BIN uploads may take a separate init file, so the user is asked whether to
            // choose one. ZIP uploads instead get a scope choice.
            if (fileType != DfuBaseService.TYPE_AUTO) {
                LLog.debug()
                // A previous ZIP scope must not carry over to a non-ZIP upload.
                scope = null
                val activity = this@Test04Activity
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.dfu_file_init_title).setMessage(R.string.dfu_file_init_message)
                    .setNegativeButton(R.string.no) { dialog, which ->
                        LLog.debug()
                        // Answering No clears any earlier init file, and the upload then passes
                        // null for both init fields.
                        activity.initFilePath = null
                        activity.initFileStreamUri = null
                    }
                    .setPositiveButton(R.string.yes) { dialog, which -> // Show file chooser dialog for the init file.
                        LLog.debug()
                        val action = Intent(Intent.ACTION_GET_CONTENT)
                        action.type = "application/octet-stream"
                        action.addCategory(Intent.CATEGORY_OPENABLE)
                        // The result returns to onActivityResult under SELECT_INIT_FILE_REQ.
                        activity.startActivityForResult(action, activity.SELECT_INIT_FILE_REQ)
                    }.show()
            } else {
                LLog.debug()
                // ZIP 선택
                scope = null
                val activity = this@Test04Activity
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.dfu_file_scope_title)
                    .setCancelable(false) // prevents the dialog from being dismissed
                    .setSingleChoiceItems(
                        R.array.dfu_file_scope,
                        0
                    ) { dialog, which ->
                        when (which) {
                            // Row 0 keeps scope null, which means setScope is not called. Rows 1
                            // and 2 store the numbers 1 and 2, and these are passed as they are to
                            // setScope.
                            0 -> activity.scope = null
                            1 -> activity.scope = 1
                            2 ->
                                activity.scope = 2
                        }
                    }
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        // the selected scope is kept as it is
                    }.show()
            }
        }
    }

    private fun onUploadClicked() {
        // While DfuService is running, a tap on upload pauses the service and offers cancellation
        // instead of starting a second upload.
        if (isDfuServiceRunning()) {
            showUploadCancelDialog()
            return
        } else LLog.debug()
        // Checked before the device so that an invalid file is reported first, even when no device
        // has been chosen either.
        if (statusOk == false) {
            Toast.makeText(this, R.string.dfu_file_status_invalid_message, Toast.LENGTH_LONG)
                .show()
            return
        } else LLog.debug()

        if (selectedDevice == null) {
            Toast.makeText(this, R.string.select_device_for_fw_update, Toast.LENGTH_LONG).show()
            return
        }

        val manager = PreferenceManager.getDefaultSharedPreferences(this)

        // Each option defaults to false when the user has never set it in preferences.
        val keepBond = manager.getBoolean("settings_keep_bond", false)
        val restoreBond = manager.getBoolean("settings_assume_dfu_mode", false)
        val packetReceiptNotificationEnabled =
            manager.getBoolean("settings_packet_receipt_notification_enabled", false)

        // The packet count is stored as a string. A value that is not a number, such as "abc",
        // fails toInt, and the default of 12 is kept.
        val numberOfPacketsString = manager.getString("settings_number_of_packets", "12")
        var numberOfPackets = 12
        try {
            numberOfPackets = numberOfPacketsString!!.toInt()
        } catch (e: NumberFormatException) {
            /* do nothing*/
        }
        LLog.debug()
        /*
        *   1. selectedDevice : Device
        *   2. filePath : upload image file name
        *   3. keepBond : bond 유무.
        *   4. restoreBond : force DFU mode
        *   5. packetReceiptNotificationEnabled : notification enable
        *   6. numberOfPackets : number of packets
        */
        var dfu = DfuServiceInitiator(selectedDevice!!.address)
            .setDeviceName(selectedDevice!!.name)
            .setKeepBond(keepBond)
            .setForceDfu(restoreBond)
            .setPacketsReceiptNotificationsEnabled(packetReceiptNotificationEnabled)
            .setPacketsReceiptNotificationsValue(numberOfPackets)
            .setPrepareDataObjectDelay(400L)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)

        when (fileType) {
            DfuBaseService.TYPE_AUTO -> {
                // The ZIP is passed both as a stream Uri and as a path. For a file URI only the
                // path is set, and for a content URI the Uri is always set and the path only if
                // the provider exposed one.
                dfu = dfu.setZip(fileStreamUri, filePath)
                if (scope != null) {
                    // The builder is changed in place, so the return value of setScope does not
                    // need to be reassigned.
                    dfu.setScope(scope!!)
                }
            }
            else -> {
                // Non-ZIP uploads pass the stored type so the library knows which image the HEX or
                // BIN file holds.
                dfu = dfu.setBinOrHex(fileType, fileStreamUri, filePath)
                    .setInitFile(initFileStreamUri, initFilePath)
            }
        }
        LLog.debug()
        // Starts DfuService in the background. Progress then arrives through dfuProgressListener
        // rather than through this call.
        dfu.start(this, DfuService::class.java)
    }



    /**
     * DFU Service 가 실행 되고 있는지 여부를 확인 한다.
     *
     * @return
     */
    private fun isDfuServiceRunning(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by the fully qualified service class name. Int.MAX_VALUE asks for the whole list
        // instead of a truncated one.
        return manager.getRunningServices(Int.MAX_VALUE).any {
            DfuService::class.java.name == it.service.className
        }
    }

    /**
     * DFU Service 가 실행중이라면 Dialog 를 표시하고 멈출것인지를 사용자에게 물어 본다.
     */
    private fun showUploadCancelDialog() {
        val manager = LocalBroadcastManager.getInstance(this)
        // The pause is broadcast before the dialog is shown, so the upload stays paused while the
        // user decides.
        val intent = Intent(DfuBaseService.BROADCAST_ACTION)
        intent.putExtra(DfuBaseService.EXTRA_ACTION, DfuBaseService.ACTION_PAUSE)
        manager.sendBroadcast(intent)
        val fragment: UploadCancelFragment = UploadCancelFragment.getInstance()
        fragment.show(supportFragmentManager, TAG)
    }

    /**
     * 위 UploadCancelFragment.CancelFragmentListener 리스너를 통해서 들어 온다.
     */
    override fun onCancelUpload() {
        // Only logs here. No resume or abort broadcast is sent from this activity.
        LLog.debug()
    }

    /**
     * Every callback forwards to the adapter's default and logs, so DFU state is never reflected
     * in the UI or in dfuCompleted or dfuError.
     */
    private val dfuProgressListener: DfuProgressListener = object : DfuProgressListenerAdapter() {
        override fun onDeviceConnecting(deviceAddress: String) {
            super.onDeviceConnecting(deviceAddress)
            LLog.debug()
        }

        override fun onDeviceConnected(deviceAddress: String) {
            super.onDeviceConnected(deviceAddress)
            LLog.debug()
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            Log.i("test", "onDfuProcessStarting")
            super.onDfuProcessStarting(deviceAddress)
            LLog.debug()
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            Log.i("test", "onDfuProcessStarted")
            super.onDfuProcessStarted(deviceAddress)
            LLog.debug()
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            super.onEnablingDfuMode(deviceAddress)
            LLog.debug()
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            // percent is the overall upload progress that the library reports.
            Log.i("test", "onProgressChanged = percent : $percent")
            super.onProgressChanged(
                deviceAddress,
                percent,
                speed,
                avgSpeed,
                currentPart,
                partsTotal
            )
            LLog.debug()
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            super.onFirmwareValidating(deviceAddress)
            LLog.debug()
        }

        override fun onDeviceDisconnecting(deviceAddress: String) {
            super.onDeviceDisconnecting(deviceAddress)
            LLog.debug()
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            super.onDeviceDisconnected(deviceAddress)
            LLog.debug()
        }

        override fun onDfuCompleted(deviceAddress: String) {
            Log.i("test", "onDfuCompleted")
            super.onDfuCompleted(deviceAddress)
            LLog.debug()
        }

        override fun onDfuAborted(deviceAddress: String) {
            super.onDfuAborted(deviceAddress)
            LLog.debug()
        }


        // error and errorType are only forwarded to the adapter, not stored in dfuError.
        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            super.onError(deviceAddress, error, errorType, message)
            LLog.debug()
        }
    }
}
