package com.fenvebex.withapet.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenvebex.withapet.App
import com.fenvebex.withapet.R
import com.fenvebex.withapet.data.FirmwareInfo
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.preference.PreferencesHelper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Bluetooth and location permissions with their notice dialogs, the Bluetooth adapter, and the
 * latest firmware version from the firmware server.
 */
object BleUtils {
    /** Setting (system property) holding the firmware server's base address, ending with '/'. */
    const val FIRMWARE_URL_PROPERTY = "withapet.firmwareUrl"
    const val FIRMWARE_URL_DEFAULT = "http://127.0.0.1:8089/"

    /** Below Android 12 the Bluetooth permissions are granted at install, so nothing is asked. */
    private val btPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else arrayOf()

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    //region Bluetooth permission
    fun shouldReqPermissionForBT(context: Context): Boolean =
        btPermissions.any { !granted(context, it) }

    /** Shows the notice, then asks for the Bluetooth permissions. */
    fun reqBT(activity: Activity, context: Context, title: String, msg: String) {
        showNotice(context, title, msg) {
            PreferencesHelper.setBluetoothPermissions(context, true)
            ActivityCompat.requestPermissions(activity, btPermissions, AppData.ENABLE_BLUETOOTH_REQUEST_CODE)
        }
    }

    /**
     * False once the system no longer shows the request: asked before, still denied and no
     * rationale to show (the user chose not to be asked again).
     */
    fun canQueryPermissionForBT(activity: Activity): Boolean =
        canQuery(activity, btPermissions, PreferencesHelper.getBluetoothPermissions(activity))

    /** Tells that the Bluetooth permission is off and opens the app's system settings. */
    fun openBTPermissionDialog(context: Context) {
        showNotice(context, context.getString(R.string.all_BLUETOOTH),
            context.getString(R.string.all_msg_bt_permissions_off)) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    //endregion

    //region Location permission
    fun shouldRequestPermissionForLocation(context: Context): Boolean =
        locationPermissions.none { granted(context, it) }

    /** Shows the notice, then asks for the location permissions. */
    fun requestLocationPermission(activity: Activity, context: Context, title: String, msg: String) {
        showNotice(context, title, msg) {
            PreferencesHelper.setLocationPermissions(context, true)
            ActivityCompat.requestPermissions(activity, locationPermissions, AppData.LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    fun canQueryPermissionForLocation(activity: Activity): Boolean =
        !shouldRequestPermissionForLocation(activity) ||
            canQuery(activity, locationPermissions, PreferencesHelper.getLocationPermissions(activity))
    //endregion

    private fun canQuery(activity: Activity, permissions: Array<String>, asked: Boolean): Boolean =
        permissions.all { granted(activity, it) } || !asked ||
            permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    private fun showNotice(context: Context, title: String, msg: String, onOk: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.all_OK)) { dialog, _ ->
                dialog.dismiss()
                onOk()
            }
            .setNegativeButton(context.getString(R.string.all_Cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    //region Bluetooth adapter
    fun bluetoothAdapter(context: Context): BluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** Asks the user to turn Bluetooth on (the system's enable request after the notice). */
    fun openBTDialog(context: Context) {
        if (shouldReqPermissionForBT(context)) {
            // The enable request needs the connect permission.
            openBTPermissionDialog(context)
            return
        }
        showNotice(context, context.getString(R.string.all_BLUETOOTH),
            context.getString(R.string.all_msg_bluetooth_off)) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            if (context is Activity) {
                context.startActivityForResult(intent, AppData.ENABLE_BLUETOOTH_REQUEST_CODE)
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
    //endregion

    //region Firmware
    /**
     * Asks the firmware server, off the main thread, for the latest package version of the
     * connected model and hands it to [onLatest] on the activity's UI thread. Nothing is handed
     * on when the server cannot be reached or answers without a version.
     */
    fun getFirmwareInfo(context: Context, activity: Activity, onLatest: ((String) -> Unit)? = null) {
        val info = FirmwareInfo().apply {
            deviceModelCode = App.getInstance().bluetoothDevice?.name ?: AppData.PRODUCT_NAME
        }
        val base = System.getProperty(FIRMWARE_URL_PROPERTY, FIRMWARE_URL_DEFAULT)
        Thread {
            try {
                val url = URL(base + "portal/firmware/latestVersion" +
                    "?deviceModelCode=" + URLEncoder.encode(info.deviceModelCode, "UTF-8") +
                    "&hardwareVersion=" + URLEncoder.encode(info.hardwareVersion, "UTF-8"))
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val body = try {
                    connection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection.disconnect()
                }
                val json = JSONObject(body)
                val version = json.optJSONObject("data")?.optString("firmwareVersion", "") ?: ""
                LLog.debug("model:${info.deviceModelCode} current:${App.getInstance().fwVersion} latest:$version")
                if (json.optInt("resultCode") == 200 && version.isNotEmpty()) {
                    activity.runOnUiThread { onLatest?.invoke(version) }
                }
            } catch (e: Exception) {
                LLog.debug("firmware info failed: $e")
            }
        }.start()
    }
    //endregion
}
