package com.fenvebex.withapet.firmware

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.App
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.HeartActivity
import com.fenvebex.withapet.activity.SettingActivity
import com.fenvebex.withapet.activity.test.Test04Activity
import com.fenvebex.withapet.model.database.Pet
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.nrftoolbox.dfu.DfuService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.MediaDownloads
import stubs.Screens
import stubs.device.Wav
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FirmwareTest {
    private val app get() = Drive.app

    /** The server's folder of packages, holding one newer package for the device's model. */
    private fun packages(version: String): File {
        val dir = Files.createTempDirectory("firmware").toFile()
        ZipOutputStream(File(dir, "wp-100-pkg-v$version.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("manifest.json"))
            it.write("""{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}""".toByteArray())
        }
        System.setProperty("withapet.firmware.dir", dir.path)
        return dir
    }

    private fun dfuBroadcast(action: String, address: String, data: Int) =
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action)
            .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address).putExtra(DfuBaseService.EXTRA_DATA, data)
            .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_COMMUNICATION_STATE))
            .also { Drive.idle() }

    @Test
    fun updateFromSettings() {
        val dir = packages("102005")
        Robolectric.setupContentProvider(MediaDownloads::class.java, MediaStore.AUTHORITY)
        val server = Drive.server()
        val device = Drive.device(Wav.heart(90, 5.0, 8000, 1))
        try {
            device.setFirmwareVersion("102004")
            // The device is connected once by a heart measurement (the favourite device, found when the screen opens).
            App.instance.loadOption()
            App.instance.option.favoriteDeviceId = device.device().address
            App.instance.updateOption()
            val pets = Pet.PetDatabase.getInstance(app)!!.dao
            pets.insertEntity(Pet.defaultEntity.copy(name = "Bori"))
            val heart = Drive.start<HeartActivity>(HeartActivity.getIntent(app, pets.getAllEntity().last().idx))
            Drive.wait(8000) { App.instance.fwVersion == "102004" }
            heart.pause().stop().destroy()

            val settings = Drive.start<SettingActivity>()
            val screen = settings.get()
            val shown = screen.findViewById<TextView>(R.id.firmwareVersionTextView)
            assertEquals("V1.2.4", shown.text.toString())
            // The latest version for the model comes from the server off the main thread.
            val latest = SettingActivity::class.java.getDeclaredField("newFwVersion").apply { isAccessible = true }
            Drive.wait(5000) { latest.get(screen) != "" }
            Screens.save(screen, "firmware-1-settings")

            val download = File(android.os.Environment.getExternalStorageDirectory(), "Download/wp-100-pkg-v102005.zip")
            /** Firmware row -> the device dialog scans and lists the stand-in -> picking it downloads and starts the DFU. */
            fun pick(shot: String? = null) {
                screen.findViewById<View>(R.id.constraintLayoutFW).performClick()
                Drive.idle()
                val dialog = Drive.dialog!!
                val list = dialog.findViewById<RecyclerView>(R.id.rvConnectableDevice)
                Drive.wait(5000) { list.childCount > 0 }
                assertEquals("0001", list.getChildAt(0).findViewById<TextView>(R.id.nameTextView).text.toString())
                shot?.let { Screens.save(screen, it) }
                list.getChildAt(0).findViewById<View>(R.id.rootConstraintLayout).performClick()
                Drive.idle()
                val started = shadowOf(app).nextStartedService
                assertEquals(DfuService::class.java.name, started.component!!.className)
                assertEquals(device.device().address, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
                assertEquals(download.path, started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
                assertArrayEquals(File(dir, download.name).readBytes(), download.readBytes())
            }
            val address = device.device().address
            val hudBar = { findBar(Drive.dialog!!.window!!.decorView)!! }

            // Cancelled in the library (its notification's abort): the code's failure message.
            pick("firmware-2-devices")
            dfuBroadcast(DfuBaseService.BROADCAST_PROGRESS, address, 40)
            assertEquals(40, hudBar().progress)
            Screens.save(screen, "firmware-3-progress")
            dfuBroadcast(DfuBaseService.BROADCAST_PROGRESS, address, DfuBaseService.PROGRESS_ABORTED)
            assertEquals(app.getString(R.string.firmware_update_failed), ShadowToast.getTextOfLatestToast())
            // A failure reported by the library: the same message.
            ShadowToast.reset()
            pick()
            dfuBroadcast(DfuBaseService.BROADCAST_ERROR, address, 133)
            assertEquals(app.getString(R.string.firmware_update_failed), ShadowToast.getTextOfLatestToast())
            assertEquals("V1.2.4", shown.text.toString())

            // Completed: the new version shows and the downloaded package is gone.
            pick()
            dfuBroadcast(DfuBaseService.BROADCAST_PROGRESS, address, 100)
            dfuBroadcast(DfuBaseService.BROADCAST_PROGRESS, address, DfuBaseService.PROGRESS_COMPLETED)
            assertEquals(app.getString(R.string.firmware_update_completed), ShadowToast.getTextOfLatestToast())
            assertEquals("V1.2.5", shown.text.toString())
            assertEquals("102005", App.instance.fwVersion)
            assertFalse(download.exists())
            Screens.save(screen, "firmware-6-done")
        } finally {
            device.powerOff()
            server.stop()
            System.clearProperty("withapet.firmware.dir")
        }
    }

    @Test
    fun test04StartsDfuWithChosenPackageAndDevice() {
        val zip = File(packages("102005"), "wp-100-pkg-v102005.zip")
        val device = Drive.device(Wav.heart(90, 2.0, 8000, 1))
        // A file picker to answer the screen's "get content" request.
        val picker = ComponentName("picker", "picker.Pick")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(picker)
            addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_OPENABLE); addDataType("application/zip")
            })
        }
        try {
            // The debug bar (its only controls) is shown when the code's flag is set before onCreate.
            val controller = Robolectric.buildActivity(Test04Activity::class.java, Intent(app, Test04Activity::class.java))
            Test04Activity::class.java.getDeclaredField("showedDebugBar").apply { isAccessible = true }.set(controller.get(), true)
            val screen = controller.setup().get()
            Drive.idle()
            val bar = screen.findViewById<View>(R.id.debugBar)

            // Upload before a package is chosen: the code's message.
            bar.findViewById<View>(R.id.button_3).performClick()
            assertEquals(app.getString(R.string.dfu_file_status_invalid_message), ShadowToast.getTextOfLatestToast())

            bar.findViewById<View>(R.id.button_1).performClick()
            Drive.idle()
            val list = Drive.dialog!!.findViewById<ListView>(android.R.id.list)
            Drive.wait(3000) { list.childCount > 0 }
            list.performItemClick(list.getChildAt(0), 0, 0)
            Drive.idle()

            bar.findViewById<View>(R.id.button_2).performClick()
            Drive.idle()
            (Drive.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Drive.idle()
            val chooser = shadowOf(screen).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
            shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
            Drive.idle()
            (Drive.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Drive.idle()

            bar.findViewById<View>(R.id.button_3).performClick()
            Drive.idle()
            val started = shadowOf(app).nextStartedService
            assertEquals(DfuService::class.java.name, started.component!!.className)
            assertEquals(device.device().address, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
            assertEquals(zip.path, started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
            controller.pause().stop().destroy()
        } finally {
            device.powerOff()
            System.clearProperty("withapet.firmware.dir")
        }
    }

    @Test
    fun settingsShowsTheDeviceVersionInItsFormat() {
        // The version the device's system info last reported (App.fwVersion), as Settings writes it.
        mapOf("100" to "V1.0.0", "102005" to "V1.2.5", "210015a" to "V2.10.15", "10200" to "", "1x2005" to "").forEach { (reported, shown) ->
            App.instance.fwVersion = reported
            val settings = Drive.start<SettingActivity>()
            assertEquals(reported, shown, settings.get().findViewById<TextView>(R.id.firmwareVersionTextView).text.toString())
            settings.pause().stop().destroy()
        }
    }

    private fun findBar(v: View): ProgressBar? = when (v) {
        is ProgressBar -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findBar(v.getChildAt(it)) }
        else -> null
    }
}
