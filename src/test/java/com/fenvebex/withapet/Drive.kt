package com.fenvebex.withapet

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenvebex.withapet.activity.ZeroActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.device.StandInDevice
import stubs.device.Wav
import stubs.server.StandInServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Shared steps of the tests: the stand-ins switched on, the main looper run, screens started as Android does. */
object Drive {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The server stand-in on a free port, with the app's base addresses pointed at it. */
    fun server(): StandInServer = StandInServer.start(0).also { s ->
        listOf("withapet.server", "withapet.server2", "withapet.firmwareUrl").forEach { System.setProperty(it, s.baseUrl()) }
    }

    /** The device stand-in streaming [samples] (8 kHz), with Bluetooth on and its permissions granted. */
    fun device(samples: ShortArray): StandInDevice {
        val wav = File.createTempFile("device", ".wav").also { it.deleteOnExit() }
        Wav.write(wav, samples, 8000)
        System.setProperty("withapet.device.wav", wav.path)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        return StandInDevice.powerOn()
    }

    /** Samples as the app keeps audio: 16-bit little-endian PCM bytes. */
    fun pcm(samples: ShortArray): ByteArray =
        ByteArray(samples.size * 2).also { ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples) }

    /** The samples of 16-bit little-endian PCM bytes. */
    fun samples(pcm: ByteArray): ShortArray =
        ShortArray(pcm.size / 2).also { ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets [millis] of app time pass on the main looper. */
    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Real time passes (for the device's stream and the app's worker threads), the main looper kept running. */
    fun wait(millis: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    inline fun <reified T : Activity> start(intent: Intent = Intent(app, T::class.java)): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, intent).setup().also { idle() }

    /** Starts the activity that the app started last, as Android would. */
    fun startNext(): ActivityController<out Activity> {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    fun nextStartedClass(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /** Launch to Home as Android runs it: ZeroActivity (the router at the bottom of the stack) opens Home. */
    fun home(): Pair<ActivityController<ZeroActivity>, ActivityController<out Activity>> {
        val zero = start<ZeroActivity>()
        val home = startNext()
        zero.pause().stop()
        return zero to home
    }

    /** The app asked for ZeroActivity with CLEAR_TOP|SINGLE_TOP: [top] closes, the router resumes and routes on. */
    fun backToZero(zero: ActivityController<ZeroActivity>, top: ActivityController<out Activity>): ActivityController<out Activity> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ZeroActivity::class.java.name, intent.component!!.className)
        top.pause()
        zero.newIntent(intent).restart().resume()
        idle()
        top.stop().destroy()
        val next = startNext()
        zero.pause().stop()
        return next
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** SNR (dB) of a recording against the WAV the device stand-in loops, at the lag among [lags] that fits best. */
    fun snr(wav: ShortArray, recorded: ShortArray, lags: IntRange = wav.indices): Double {
        fun at(lag: Int, n: Int): Double {
            var signal = 0.0
            var error = 0.0
            for (i in 8 until minOf(n, recorded.size)) { // past the ADPCM decoder's first steps
                val x = wav[Math.floorMod(i + lag, wav.size)].toDouble()
                signal += x * x
                error += (x - recorded[i]) * (x - recorded[i])
            }
            return 10 * kotlin.math.log10(signal / error)
        }
        return at(lags.maxBy { at(it, 2000) }, recorded.size)
    }
}
