package com.fenvebex.withapet.firmware

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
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
import org.junit.Assert.assertNull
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
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class FirmwareTest {
    private val app get() = Drive.app

    /** A 10,000-byte application image. */
    private val image = Random(19).nextBytes(10_000)

    /** The server's folder of packages, holding one newer package for the device's model: the image and its init packet. */
    private fun packages(version: String): File {
        val dir = Files.createTempDirectory("firmware").toFile()
        ZipOutputStream(File(dir, "wp-100-pkg-v$version.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("manifest.json"))
            it.write("""{"manifest":{"application":{"bin_file":"app.bin","dat_file":"app.dat"}}}""".toByteArray())
            it.putNextEntry(ZipEntry("app.bin"))
            it.write(image)
            it.putNextEntry(ZipEntry("app.dat"))
            // The init packet as nrfutil writes it (protobuf): Packet { command { op_code: INIT, init { app_size: 10000 } } }.
            it.write(byteArrayOf(0x0a, 0x07, 0x08, 0x01, 0x12, 0x03, 0x38, 0x90.toByte(), 0x4e))
        }
        System.setProperty("withapet.firmware.dir", dir.path)
        return dir
    }

    /** The host runs the DFU service that the app started, as Android would. */
    private fun runDfu(started: Intent) {
        assertEquals(DfuService::class.java.name, started.component!!.className)
        Robolectric.buildService(DfuService::class.java, started).create().startCommand(0, 1)
    }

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
            fun pick(shot: String? = null): Intent? {
                screen.findViewById<View>(R.id.constraintLayoutFW).performClick()
                Drive.idle()
                val dialog = Drive.dialog!!
                val list = dialog.findViewById<RecyclerView>(R.id.rvConnectableDevice)
                Drive.wait(5000) { list.childCount > 0 }
                assertEquals("0001", list.getChildAt(0).findViewById<TextView>(R.id.nameTextView).text.toString())
                shot?.let { Screens.save(screen, it) }
                list.getChildAt(0).findViewById<View>(R.id.rootConstraintLayout).performClick()
                // The package is downloaded off the main thread, which stays free meanwhile.
                Drive.wait(5000) { shadowOf(app).peekNextStartedService() != null || ShadowToast.getTextOfLatestToast() != null }
                val started = shadowOf(app).nextStartedService ?: return null
                assertEquals(device.device().address, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
                assertEquals(download.path, started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
                assertArrayEquals(File(dir, download.name).readBytes(), download.readBytes())
                return started
            }
            val toast = { ShadowToast.getTextOfLatestToast() }

            // The server no longer has the package when it is fetched: the code's message, and no update starts.
            val onServer = File(dir, download.name)
            onServer.renameTo(File(dir, "away"))
            assertNull(pick())
            assertEquals("File not Found", toast())
            assertFalse(download.exists())
            File(dir, "away").renameTo(onServer)
            ShadowToast.reset()

            // The device refuses the image (its CRC-32 of what it received does not match): the code's failure message.
            device.corruptDfuPackets(true)
            runDfu(pick("firmware-2-devices")!!)
            Drive.wait(30_000) { toast() != null }
            assertEquals(app.getString(R.string.firmware_update_failed), toast())
            assertEquals("V1.2.4", shown.text.toString())
            assertNull(device.updatedImage())

            // Uploaded through the library to the device, which resets: the new version shows and the package is gone.
            device.corruptDfuPackets(false)
            ShadowToast.reset()
            runDfu(pick()!!)
            Drive.wait(30_000) { toast() != null }
            assertEquals(app.getString(R.string.firmware_update_completed), toast())
            assertArrayEquals(image, device.updatedImage())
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
            assertEquals(device.device().address, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
            assertEquals(zip.path, started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
            runDfu(started)
            Drive.wait(30_000) { device.updatedImage() != null }
            assertArrayEquals(image, device.updatedImage())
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
}
