/*
 * Downloads a firmware zip for the selected Bluetooth device into the shared Download folder, then
 * sends that zip to the device with a Nordic DFU transfer and reports back through
 * FwUpdateCallback. initFirmwareUpdate is the entry point. It runs the download on the IO
 * dispatcher and looks up the file by updateFileName. It then stores the file's Uri and path in
 * fileStreamUri and filePath and calls uploadFile. uploadFile checks the extension, builds a
 * DfuServiceInitiator from preferences and registers a listener that forwards progress, completion
 * and failure. The loader callbacks are a second route into uploadFile from a content Uri, and
 * onLoaderReset clears the shared fields.
 */
package com.fenvebex.withapet

import android.app.ActivityManager
import android.bluetooth.BluetoothDevice
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.utils.BleUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import no.nordicsemi.android.nrftoolbox.dfu.DfuService

/**
 * When selectedDevice is null, nothing is downloaded and uploadFile builds no initiator, so no
 * transfer starts.
 */
class FirmwareUpdate(val activity: AppCompatActivity, internal val selectedDevice: BluetoothDevice?, val callback: FwUpdateCallback?, val updateVersion: String?) : LoaderManager.LoaderCallbacks<Cursor> {
    private val EXTRA_URI = "uri"
    private var filePath: String? = null
    private var fileStreamUri: Uri? = null
    /**
     * Set by uploadFile to whether the file extension matches zip in any letter case, and reset to
     * false by onLoaderReset.
     */
    private var statusOk = false

    /**
     * With updateVersion "1.2" this yields wp-100-pkg-v1.2.zip; a null version gives
     * wp-100-pkg-vnull.zip, because string templates print null.
     */
    internal val updateFileName: String
        get() = "wp-100-pkg-v$updateVersion.zip"

    internal fun updateFileDownloadUrl(modelName: String): String {
        // For model X and version 1.2 this gives
        // <base>portal/firmware/versionDown?deviceModelCode=X&firmwareVersion=1.2. No slash is
        // inserted after the base, and neither value is URL-encoded.
        return "${System.getProperty(BleUtils.FIRMWARE_URL_PROPERTY, BleUtils.FIRMWARE_URL_DEFAULT)}portal/firmware/versionDown?deviceModelCode=${modelName}&firmwareVersion=${updateVersion}"
    }

    /**
     * startFwUpdate fires once the file is found, and showUploadCancelDialog fires when a DFU
     * service is already running. Progress percentages follow, then onDfuCompleted or onDfuFailed,
     * after which the listener unregisters itself.
     */
    interface FwUpdateCallback {
        fun startFwUpdate()
        fun showUploadCancelDialog()
        fun onProgressChanged(percent: Int)
        fun onDfuCompleted()
        fun onDfuFailed()
    }

    /**
     * Blocks its calling thread until the copy finishes or fails; initFirmwareUpdate calls it on
     * Dispatchers.IO so the main thread keeps running.
     */
    private fun downloadFirmwareUpdateFile(context: Context) {
        val filePath = Environment.getExternalStorageDirectory().toString() + "/Download"
        val directory = File(filePath)
        val files = directory.listFiles()

        // 1. 이전에 다운로드된 업데이트 파일 및 같은 이름(확장자 제외)으로 시작하는 파일 삭제
        if (files != null) {
            for (file in files) {
                // dropLast(4) strips ".zip", so for version 1.2 any name starting with
                // wp-100-pkg-v1.2 is deleted, including copies like "wp-100-pkg-v1.2 (1).zip" and
                // also wp-100-pkg-v1.2.1.zip.
                if (file.name.equals(updateFileName) || file.name.startsWith(updateFileName.dropLast(4))) {
                    LLog.debug("DELETE fileName = ${file.name}")
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }

        // MediaStore.Downloads exists only from API 29, so older versions write with plain File
        // I/O instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            /**  Android Q 이상에서는 MediaStore로 download 폴더에 접근
             */
            runBlocking {
                // Launching on IO and then joining inside runBlocking means the function returns
                // only after the copy or its failure.
                val downloadJob = launch(Dispatchers.IO) {

                    // MediaStore values
                    val values = ContentValues().apply {
                        // initFirmwareUpdate later searches the Download directory for exactly
                        // this display name.
                        put(MediaStore.Downloads.DISPLAY_NAME, updateFileName)
                        put(MediaStore.Downloads.MIME_TYPE, "application/zip")
                        put(
                            MediaStore.Downloads.RELATIVE_PATH,
                            Environment.DIRECTORY_DOWNLOADS
                        )
                    }

                    // Insert values in download folder
                    context.contentResolver.insert(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            values
                    )?.let { mediaUri ->
                        try {
                            // With no selected device the inserted entry is left without content,
                            // and if insert returns null nothing is written at all.
                            if (selectedDevice != null) {
                                val urlPath = updateFileDownloadUrl(selectedDevice.name)
                                // Streams the HTTP response straight into the MediaStore entry;
                                // use closes both streams even when copying throws.
                                URL(urlPath).openStream().use { input ->
                                    context.contentResolver.openOutputStream(mediaUri).use { output ->
                                        input.copyTo(output!!, DEFAULT_BUFFER_SIZE)
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            LLog.debug("download failed: ${e.message}")
                            // Removing the partly written entry keeps initFirmwareUpdate from
                            // finding and uploading a truncated zip.
                            context.contentResolver.delete(mediaUri, null, null)
                        }
                    }
                }

                downloadJob.join()
            }

        } else {
            val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(filePath, updateFileName)

            // 2. 펌웨어 파일 다운로드
            if (selectedDevice != null) {
                val urlPath = updateFileDownloadUrl(selectedDevice.name)
                // Blocks until the copy ends, matching the Q branch, so the lookup afterwards sees
                // the finished file.
                runBlocking(Dispatchers.IO) {
                    try {
                        URL(urlPath).openStream().use { input ->
                            FileOutputStream(file).use { output ->
                                input.copyTo(output)
                            }
                        }
                    } catch (e: IOException) {
                        LLog.debug("download failed: ${e.message}")
                        // Deleting the partial file makes the later lookup show "File not Found"
                        // rather than upload a truncated zip.
                        file.delete()
                    }
                }
            }
        }
    }

    public fun initFirmwareUpdate() {
        // The coroutine starts on Main so the toast and callbacks run on the main thread; the
        // scope is not tied to the activity lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { downloadFirmwareUpdateFile(activity) }

            // 3. 펌웨어 업데이트 파일 로드 (zip 파일의 Uri, Path를 바로 전달)
            var updateFile: File? = null
            val filePath = Environment.getExternalStorageDirectory().toString() + "/Download"
            val directory = File(filePath)
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    // Only an exact name match counts; renamed copies such as "(1)" duplicates are
                    // ignored.
                    if (file.name.equals(updateFileName)) {
                        updateFile = file
                        break
                    }
                }
            }

            if (updateFile != null) {
                callback?.startFwUpdate()

                // Both fields must be set before uploadFile, which passes them to setZip.
                fileStreamUri = Uri.fromFile(updateFile)
                this@FirmwareUpdate.filePath = updateFile.path

                uploadFile(updateFile.name)
            } else {
                // Reached when the download failed and its file was deleted, or when no device was
                // selected on older versions.
                Toast.makeText(activity, "File not Found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // args must carry a Uri under EXTRA_URI; a null bundle or a missing key throws here.
        val intentData = args?.getParcelable<Uri>(EXTRA_URI)!!
        return CursorLoader(activity, intentData, null, null, null, null)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Only the first row of the query is read.
        if (data != null && data.moveToNext()) {
            LLog.debug()
            val displayNameColumn = data.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val displayName = data.getString(displayNameColumn)
            val pathColumn = data.getColumnIndex(MediaStore.MediaColumns.DATA)
            // The DATA column may be absent, in which case filePath keeps its earlier value;
            // fileStreamUri is not changed here.
            val path: String? = if (pathColumn != -1) data.getString(pathColumn) else null
            if (!TextUtils.isEmpty(path)) {
                filePath = path
            }
            // The display name drives the zip extension check in uploadFile.
            uploadFile(displayName!!)
        } else {
            LLog.debug()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // After this, initFirmwareUpdate or onLoadFinished must set the file again before another
        // upload.
        filePath = null
        fileStreamUri = null
        statusOk = false
    }


    fun removeUpdateFile() {
        val filePath = Environment.getExternalStorageDirectory().toString() + "/Download"
        val directory = File(filePath)
        val files = directory.listFiles()

        // 1. 이전에 다운로드된 업데이트 파일 삭제
        if (files != null) {
            for (file in files) {
                // Unlike the cleanup before a download, this removes only the exact update file
                // name, not prefixed copies.
                if (file.name.equals(updateFileName) && file.exists() ) {
                    file.delete()
                }
            }
        }
    }

    private fun uploadFile(fileName: String) {
        // Starting a second transfer over an active one is avoided; the caller is asked to show a
        // cancel dialog instead.
        if (isDfuServiceRunning()) {
            callback?.showUploadCancelDialog()
            return
        }

        val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
        // matches needs the whole extension, so "ZIP" and "Zip" pass but "zipx" or an empty
        // extension fail.
        statusOk = "(?i)ZIP".toRegex().matches(extension)
        if (!statusOk) {
            Toast.makeText(activity, R.string.dfu_file_status_invalid_message, Toast.LENGTH_LONG).show()
            return
        }
        val settings = PreferenceManager.getDefaultSharedPreferences(activity)
        // The preference is stored as a string; "8" gives 8 packets, while a non-numeric value
        // such as "abc" leaves the default of 12.
        val stringNumberOfPackets = settings.getString("settings_number_of_packets", "12")
        var numberOfPackets = 12
        try {
            numberOfPackets = stringNumberOfPackets!!.toInt()
        } catch (e: NumberFormatException) {
            // do nothing, default value was set above
        }
        LLog.debug()
        var starter: DfuServiceInitiator? = null
        if (selectedDevice != null) {
            // Targets the device by its address. Bond handling and forced DFU are turned off. A
            // receipt notification is asked for every numberOfPackets packets, with a 400 ms delay
            // before each data object. The library's experimental buttonless Secure DFU service is
            // allowed.
            starter = DfuServiceInitiator(selectedDevice.address)
                .setDeviceName(selectedDevice.name)
                .setKeepBond(false)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(numberOfPackets)
                .setPrepareDataObjectDelay(400L)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(
                    true
                )
        }
        LLog.debug()
        // With a null starter nothing starts, yet the listener below is still registered.
        starter?.setZip(fileStreamUri, filePath)
        starter?.start(activity, DfuService::class.java)

        // Only the percentage is forwarded; speed and part counts are dropped.
        val dfuProgressListener: DfuProgressListener = object : DfuProgressListenerAdapter() {
            override fun onProgressChanged(
                deviceAddress: String,
                percent: Int,
                speed: Float,
                avgSpeed: Float,
                currentPart: Int,
                partsTotal: Int
            ) {
                callback?.onProgressChanged(percent)
            }

            override fun onDfuCompleted(deviceAddress: String) {
                callback?.onDfuCompleted()
                // Each terminal event unregisters this listener so it does not stay attached to
                // the activity after the transfer ends.
                DfuServiceListenerHelper.unregisterProgressListener(
                    activity,
                    this
                )
            }

            override fun onDfuAborted(deviceAddress: String) {
                // Abort and error both map to onDfuFailed; the error code, type and message are
                // not passed on.
                callback?.onDfuFailed()
                DfuServiceListenerHelper.unregisterProgressListener(
                    activity,
                    this
                )
            }

            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
                callback?.onDfuFailed()
                DfuServiceListenerHelper.unregisterProgressListener(
                    activity,
                    this
                )
            }
        }
        // A new listener is registered on every upload call and removes itself only on completion,
        // abort or error.
        DfuServiceListenerHelper.registerProgressListener(activity, dfuProgressListener)
    }

    private fun isDfuServiceRunning(): Boolean {
        val manager =
            activity.getSystemService(AppCompatActivity.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE lifts the count limit. The service class names are compared with
        // DfuService; getRunningServices is deprecated from API 26 and then lists only the app's
        // own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (DfuService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

}
