package com.fenvebex.skeeper

import com.fenvebex.skeeper.ble.ConnectionEventListener
import com.fenvebex.skeeper.ble.ConnectionManager
import com.fenvebex.withapet.App
import com.fenvebex.withapet.Drive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import stubs.device.Wav
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** The app's device path against the device stand-in and the native library. */
@RunWith(RobolectricTestRunner::class)
class DeviceStreamTest {
    private class Session(val rates: List<Int>, val sumWrite: Int, val cumulative: Boolean, val played: Long, val recorded: ShortArray)

    /**
     * A ClientPlayer fed through the app's own ConnectionManager, Request and Response, in the call
     * sequence of LungStabilityFragment (heart mode 0): plays, counts, records, and reports the rate.
     */
    @Test
    fun playsCountsRecordsAndHearsTheRateOfTheDeviceSound() {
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
            val snr = Drive.snr(wav, s.recorded, -4..4)
            assertTrue("$what: SNR $snr dB", snr > 10)
            assertTrue("$what: ${s.rates}", s.rates.size > 50)
            if (bpm > 0) assertTrue("$what: ${s.rates}", s.rates.all { it in bpm - 4..bpm + 4 })
            else assertTrue("$what: ${s.rates}", s.rates.all { it == 0 })
        }
    }

    /**
     * Lung mode (2) for 11 minutes, past the 70 s that the sample ring holds and past the 240
     * breath transitions that it keeps: the rate follows the faster breathing, and every frame is
     * processed. The samples go into the ring as Response puts them there, faster than real time.
     */
    @Test
    fun lungRateFollowsTheBreathingPastTheRing() {
        val rates = CopyOnWriteArrayList<Int>()
        val events = EventListener().apply { onVitalEvent = { rpm, _, _, _, _ -> rates.add(rpm) } }
        Response.registerEventListener(events)
        AudioProcessing.create(2, 450, false)
        fun unread() = synchronized(pcmBuffer) { (pcmIndex - pcmAudioProcessingIndex + PCM_BUFFER_SIZE) % PCM_BUFFER_SIZE }
        fun feed(sound: ShortArray) {
            for (start in sound.indices step 320) {
                Drive.wait(10_000) { unread() < 100_000 }
                assertTrue("frames stopped being processed", unread() < 100_000)
                synchronized(pcmBuffer) {
                    sound.copyInto(pcmBuffer, pcmIndex, start, start + 320)
                    pcmIndex = (pcmIndex + 320) % PCM_BUFFER_SIZE
                }
            }
            Drive.wait(10_000) { unread() == 0 }
        }
        feed(Wav.lung(15.0, 60.0, 8000, 8))
        val first = rates.last()
        feed(Wav.lung(40.0, 600.0, 8000, 9))
        AudioProcessing.destroy()
        Response.unregisterEventListener(events)
        assertEquals(660 * 8000 / 128, rates.size)
        assertTrue("$first -> ${rates.last()}", rates.last() > first)
    }

    /** Streams the WAV for 6.5 s of sound; the rates are those reported from 5 s on. */
    private fun listen(wav: ShortArray, smallMtu: Boolean): Session {
        val device = Drive.device(wav)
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

        Response.registerEventListener(events)
        ConnectionManager.registerListener(link)
        ConnectionManager.connect(ble, app)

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

        Drive.wait(20_000) { sumWrite.get() >= 6.5 * 8000 }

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
}
