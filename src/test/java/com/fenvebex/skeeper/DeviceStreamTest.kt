package com.fenvebex.skeeper

import android.bluetooth.BluetoothAdapter
import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import stubs.device.StandInDevice
import stubs.device.Wav
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.log10

/**
 * A ClientPlayer fed by the device stand-in through the app's own ConnectionManager, Request and
 * Response, in the call sequence of LungStabilityFragment (heart mode 0), with the native library.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceStreamTest {
    @get:Rule
    val folder = TemporaryFolder()

    private class Session(val rates: List<Int>, val sumWrite: Int, val cumulative: Boolean, val played: Long, val recorded: ShortArray)

    @Test
    fun playsCountsRecordsAndHearsTheRateOfTheDeviceSound() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The stand-in loops its WAV: 2 s of heart hold whole beats, and the noise does not repeat
        // while heard. A phone that keeps the default MTU gets the 3.2 kHz stream of 20-byte
        // frames, the others 8 kHz, 160 bytes.
        for ((wav, bpm, smallMtu) in listOf(
            Triple(Wav.heart(90, 2.0, 8000, 1), 90, false),
            Triple(Wav.heart(120, 2.0, 8000, 2), 120, true),
            Triple(Wav.noise(8.0, 8000, 3), 0, false),
        )) {
            val s = listen(wav, smallMtu)
            val what = "bpm $bpm, small MTU $smallMtu"
            assertTrue(what, s.played > 0)
            assertTrue(what, s.cumulative)
            assertEquals(what, s.sumWrite, s.recorded.size)
            val snr = snr(wav, s.recorded)
            assertTrue("$what: SNR $snr dB", snr > 10)
            assertTrue("$what: ${s.rates}", s.rates.size > 50)
            if (bpm > 0) assertTrue("$what: ${s.rates}", s.rates.all { it in bpm - 4..bpm + 4 })
            else assertTrue("$what: ${s.rates}", s.rates.all { it == 0 })
        }
    }

    /** Streams the WAV for 6.5 s of sound; the rates are those reported from 5 s on. */
    private fun listen(wav: ShortArray, smallMtu: Boolean): Session {
        System.setProperty("withapet.device.wav", Wav.write(folder.newFile(), wav, 8000).path)
        val device = StandInDevice.powerOn()
        val app = App.getInstance()
        val ble = device.device()
        app.bluetoothDevice = ble
        val played = AtomicLong()
        val onTrack = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> played.addAndGet(bytes.size.toLong()) }
        ShadowAudioTrack.addAudioDataListener(onTrack)

        val events = EventListener().apply {
            setOnProtocolVersion { version ->
                ConnectionManager.writeCharacteristic(ble, ConnectionManager.skeeperWrite!!,
                    Request.getPayload(161, 3, 0, app.mtu, version))
            }
        }
        val link = ConnectionEventListener().apply {
            setOnConnectionSetupComplete { gatt ->
                ConnectionManager.enableNotifications(gatt.device, ConnectionManager.skeeperNotify!!)
                ConnectionManager.writeCharacteristic(gatt.device, ConnectionManager.skeeperWrite!!, Request.getPayload(176))
            }
            setOnCharacteristicChanged { _, characteristic -> Response.handler(characteristic.value) }
            setOnMtuChanged { _, mtu -> app.mtu = if (smallMtu) 23 else mtu }
        }
        val sumWrite = AtomicInteger()
        val cumulative = AtomicBoolean(true)
        val rates = CopyOnWriteArrayList<Int>()
        val player = ClientPlayer(app)
        player.setListener(object : ClientPlayer.ClientPlayerListener {
            override fun onAudio(audio: FloatArray) {}
            override fun onSystemInfo(version: String) {}
            override fun onCompleteEnqueue(enqueueSize: Int, sum: Int) {
                if (sum != sumWrite.get() + enqueueSize) cumulative.set(false)
                sumWrite.set(sum)
            }
            override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int, err: Int) {
                if (sumWrite.get() >= 5 * 8000) rates.add(bpm)
            }
        })
        player.create(ble, 0, 0, 450)
        player.setRecording(true)
        // The fragments connect just before this; the stand-in links at once, quicker than a first
        // create, which resets the ADPCM decoder, so here the link comes after.
        Response.registerEventListener(events)
        ConnectionManager.registerListener(link)
        ConnectionManager.connect(ble, app)

        val deadline = System.currentTimeMillis() + 20_000
        while (sumWrite.get() < 6.5 * 8000 && System.currentTimeMillis() < deadline) Thread.sleep(50)

        Response.unregisterEventListener(events)
        ConnectionManager.unregisterListener(link)
        ConnectionManager.writeCharacteristic(ble, ConnectionManager.skeeperWrite!!, Request.getPayload(161, 4))
        ConnectionManager.teardownConnection(ble)
        player.stopPlay()
        Thread.sleep(100) // a frame already under way ends
        app.updateBuffer(player)
        device.powerOff()
        ShadowAudioTrack.removeAudioDataListener(onTrack)
        return Session(rates, sumWrite.get(), cumulative.get(), played.get(), app.bufferPcm)
    }

    /** The recording against the looped WAV, at the best of a few samples' lag. */
    private fun snr(wav: ShortArray, recorded: ShortArray): Double = (-4..4).maxOf { lag ->
        var signal = 0.0
        var error = 0.0
        for (i in 8 until recorded.size) {
            val x = wav[Math.floorMod(i + lag, wav.size)].toDouble()
            signal += x * x
            error += (x - recorded[i]) * (x - recorded[i])
        }
        10 * log10(signal / error)
    }
}
