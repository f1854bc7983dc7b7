package com.fenvebex.withapet.lung

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.App
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.Drive.click
import com.fenvebex.withapet.Drive.text
import com.fenvebex.withapet.R
import com.fenvebex.withapet.ResultHeartNewActivity
import com.fenvebex.withapet.activity.DevicesActivity
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.view.TwoSelectionBar
import com.fenvebex.withapet.activity.LungHistoryActivity
import com.fenvebex.withapet.activity.OnboardHeartActivity
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.audio.visualizer.LineBarVisualizer2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import stubs.Screens
import stubs.device.StandInDevice
import stubs.device.Wav
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicLong

/** Lung history, live recording through the device, manual breath count, result, devices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class LungTest {
    private val app get() = Drive.app
    private val powered = mutableListOf<StandInDevice>()

    /** Bytes the app hands to its AudioTrack. */
    private val played = AtomicLong()
    /**
     * Counts bytes, not samples: the result test halves `played` to compare it with the length of
     * a 16-bit ShortArray.
     */
    private val onTrack = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> played.addAndGet(bytes.size.toLong()) }

    init {
        // JUnit builds a new instance for each test, so one listener is added per test and `off()`
        // removes that same one.
        ShadowAudioTrack.addAudioDataListener(onTrack)
    }

    @After
    fun off() {
        ShadowAudioTrack.removeAudioDataListener(onTrack)
        powered.forEach { it.powerOff() }
    }

    /** The stand-in streaming a lung sound. */
    private val sound = Wav.lung(20.0, 6.0, 8000, 7)
    private fun device() = Drive.device(sound).also { powered += it }

    /** A named user and two pets, as the profile screens leave them; returns (Coco, Bori). */
    private fun seed(): Pair<Int, Int> {
        val users = User.UserDatabase.getInstance(app)!!.dao
        // Needs at least one user row to exist, because `last()` throws on an empty list.
        users.updateEntity(users.getAllEntity().last().copy(name = "Mina"))
        val pets = Pet.PetDatabase.getInstance(app)!!.dao
        pets.insertEntity(Pet.defaultEntity.copy(name = "Bori", weight = 8f))
        pets.insertEntity(Pet.defaultEntity.copy(name = "Coco", weight = 5f))
        val all = pets.getAllEntity()
        // Coco is looked up by name and returned first even though it is inserted second, so the
        // result does not depend on insertion order or on the idx values the DAO assigns.
        return all.first { it.name == "Coco" }.idx to all.first { it.name == "Bori" }.idx
    }

    /** A saved measurement: manual (no audio) or recorded. */
    private fun row(petIdx: Int, breath: Int, daysAgo: Long, audio: ShortArray? = null, what: History.MeasureWhat = History.MeasureWhat.Lung) =
        History.HistoryDatabase.getInstance(app)!!.dao.insertEntity(
            History.defaultEntity.copy(
                measureWhat = what, petIdx = petIdx, resultBreath = breath, dateTime = LocalDateTime.now().minusDays(daysAgo),
                measureHow = if (audio == null) History.MeasureHow.Reservation else History.MeasureHow.Immediately,
                audioPcmData = audio?.let(Drive::pcm)
            )
        )

    /**
     * `manualBreathCount` reads `first()` of this list as the row just saved, so it relies on the
     * DAO returning the newest row first.
     */
    private fun rows(petIdx: Int) = History.HistoryDatabase.getInstance(app)!!.dao.getAllEntityByPet(petIdx)

    private fun pet(petIdx: Int) = Pet.PetDatabase.getInstance(app)!!.dao.getEntity(petIdx)

    /**
     * `isShown` is true only while the view and all of its ancestors are visible, so a view inside
     * a hidden layout counts as not shown.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idles the main looper so the click's effects, such as a fragment swap, are in place
        // before the next assertion.
        Drive.idle()
    }

    private fun listTexts(activity: Activity, listId: Int, textId: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        // Reads only the children the RecyclerView has laid out, and it does not idle first, so
        // callers must already have let the list bind.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    /** The bars the live waveform holds. */
    private fun waveBars(activity: Activity): Int {
        val view = activity.findViewById<LineBarVisualizer2>(R.id.lineBarVisualizer)
        // Reads the private `levels` field of LineBarVisualizer2 through reflection; renaming that
        // field breaks this at run time rather than at compile time.
        return (LineBarVisualizer2::class.java.getDeclaredField("levels").apply { isAccessible = true }.get(view) as Collection<*>).size
    }

    @Test
    fun lungHistory() {
        val (coco, bori) = seed()
        // Coco gets lung rows of 24 and 30 plus a heart row, and Bori gets one lung row of 18.
        // Since the history lists only lung rows, newest first, Coco's list reads 30, 24.
        row(coco, 24, 2); row(coco, 30, 1); row(coco, 0, 0, what = History.MeasureWhat.Heart); row(bori, 18, 1)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val (zero, home) = Drive.home()
        home.get().findViewById<BottomBar>(R.id.bottomBar).tap(R.id.lungLayout)
        val history = Drive.backToZero(zero, home)
        val screen = history.get()
        assertEquals(LungHistoryActivity::class.java, screen.javaClass)
        assertEquals("Coco", text(screen, R.id.pet_name_text))
        // The viewPager is read as a RecyclerView, so the list's children are the result rows.
        assertEquals(listOf("30", "24"), listTexts(screen, R.id.viewPager, R.id.resultValueTextView))

        click(screen, R.id.arrow_right)
        assertEquals("Bori", text(screen, R.id.pet_name_text))
        assertEquals(listOf("18"), listTexts(screen, R.id.viewPager, R.id.resultValueTextView))

        // The guide is on for a new user: the onboarding comes first, and leads to the measurement.
        click(screen, R.id.ascultationButton)
        val onboard = Drive.startNext().get()
        assertEquals(OnboardHeartActivity::class.java, onboard.javaClass)
        click(onboard, R.id.header_title_skip)
        // With the guide on, the onboarding's skip button leads on to LungActivity.
        assertEquals(LungActivity::class.java.name, Drive.nextStartedClass())
        PreferencesHelper.setGuideOnOff(app, PreferencesHelper.OnOffMode.Off)
        // Before the second tap the history screen is paused and resumed, as if the user came back
        // after the guide was switched off; the tap then opens LungActivity directly.
        history.pause().resume()
        click(screen, R.id.ascultationButton)
        assertEquals(LungActivity::class.java.name, Drive.nextStartedClass())
    }

    @Test
    fun liveRecording() {
        val (coco, _) = seed()
        // The 15 s term set here is what the row's `measureTerm` and the 14–16 s sample-count
        // check below expect.
        PreferencesHelper.setAutoMeasureTerm(app, PreferencesHelper.AutoMeasureTerm.Second15)
        val device = device()
        // The screen scans as it opens (1.5 s on a java.util.Timer: real time); with no favourite it asks for one.
        val lung = Drive.start<LungActivity>(LungActivity.getIntent(app, coco))
        // The scan runs on a real-time Timer, so the test waits on the clock until the screen
        // starts the device picker.
        Drive.wait(5000) { shadowOf(app).peekNextStartedActivity() != null }
        // The lung screen is paused by hand because the picker comes on top of it.
        lung.pause()
        val picker = Drive.startNext()
        assertEquals(DevicesActivity::class.java, picker.get().javaClass)
        val list = picker.get().findViewById<RecyclerView>(R.id.recyclerView)
        Drive.wait(5000) { list.childCount > 0 }
        // Picking the only listed device finishes the picker, and that device is the favourite the
        // Start button later connects to.
        list.getChildAt(0).performClick()
        assertTrue(picker.get().isFinishing)
        picker.pause().stop().destroy()
        lung.resume()
        Drive.idle()

        // Start: scan, connect to the favourite without asking; the sound plays and the waveform scrolls.
        val screen = lung.get()
        click(screen, R.id.startButton)
        // 16000 bytes are 8000 16-bit samples, which is one second of a single channel at 8000 Hz.
        Drive.wait(8000) { played.get() > 16000 && waveBars(screen) > 10 }
        val bars = waveBars(screen)
        Drive.wait(300)
        // The second reading, 300 ms later, must be larger, which shows the waveform keeps growing
        // while the sound streams.
        assertTrue(waveBars(screen) > bars)
        // No activity was started, so the favourite was connected without opening the picker
        // again.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(device.isStreaming)
        assertTrue(visible(screen, R.id.recordButton))

        // Record for the term of the settings (15 s); tapping the current tab again changes nothing.
        click(screen, R.id.recordButton)
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.frameLayout)
        screen.findViewById<View>(R.id.twoSelectionBar).tap(R.id.textView0)
        // Tapping the tab that is already current leaves the same fragment instance in the frame.
        assertSame(fragment, screen.supportFragmentManager.findFragmentById(R.id.frameLayout))
        assertTrue(visible(screen, R.id.ingButton))
        Drive.wait(3000)
        Screens.save(screen, "lung-live")
        // Waits on real time up to the whole 15 s term; after Done shows, the device is expected
        // to stop streaming.
        Drive.wait(15000) { visible(screen, R.id.doneButton) }
        assertTrue(visible(screen, R.id.doneButton))
        Drive.wait(2000) { !device.isStreaming }
        assertFalse(device.isStreaming)

        click(screen, R.id.doneButton)
        val row = rows(coco).single()
        assertEquals(History.MeasureWhat.Lung, row.measureWhat)
        assertEquals(History.MeasureHow.Immediately, row.measureHow)
        assertEquals(History.MeasureTerm.Second15, row.measureTerm)
        val rec = Drive.samples(row.audioPcmData!!)
        // The bounds of 14 to 16 seconds at 8000 samples per second leave slack around the 15 s
        // term for when recording started and stopped.
        assertTrue("${rec.size}", rec.size in 14 * 8000..16 * 8000)
        // What the screen decoded from the device's ADPCM frames is the WAV the stand-in was given.
        Drive.snr(sound, rec).let { assertTrue("SNR $it dB", it > 10) }
        // The headset copy is saved at the same byte length as the main recording.
        assertEquals(row.audioPcmData!!.size, row.audioHeadsetData!!.size)
        // This screen counts no breaths (its touch bar is empty): the code saves 0, also as the pet's rate.
        assertEquals(0, row.resultBreath)
        assertEquals(0, pet(coco).recentBreath)
    }

    /** The lung screen on its manual tab ("At rest"): the breath-count fragment. */
    private fun manualCount(petIdx: Int): LungActivity {
        device()
        val screen = Drive.start<LungActivity>(LungActivity.getIntent(app, petIdx)).get()
        // textView1 of the two-selection bar is the manual tab.
        screen.findViewById<View>(R.id.twoSelectionBar).tap(R.id.textView1)
        return screen
    }

    @Test
    fun manualBreathCount() {
        val (coco, _) = seed()
        row(coco, 30, 2); row(coco, 40, 1)
        val screen = manualCount(coco)
        screen.findViewById<View>(R.id.three_answer_0).tap(R.id.textView1) // at rest
        screen.findViewById<View>(R.id.three_answer_1).tap(R.id.textView1) // 30 s
        // The term bar is set to 30 s and then back to 15 s, so the count below runs for 15 s.
        screen.findViewById<View>(R.id.three_answer_1).tap(R.id.textView0) // 15 s
        click(screen, R.id.startButton)
        assertTrue(visible(screen, R.id.touch_layout))
        // 12 breaths, one a second; the term runs on a java.util.Timer (real time).
        repeat(12) {
            click(screen, R.id.touch_layout)
            Drive.wait(1000)
        }
        Drive.wait(5000) { visible(screen, R.id.doneButton) }
        assertTrue(visible(screen, R.id.touchresult_layout))
        // 12 in 15 s = 48 a minute; min/max/avg of the pet's earlier counts.
        assertEquals(listOf("48", "30", "40", "35"),
            listOf(R.id.timesTextView, R.id.minTextView, R.id.maxTextView, R.id.avrTextView).map { text(screen, it) })

        click(screen, R.id.doneButton)
        val row = rows(coco).first()
        assertEquals(48, row.resultBreath)
        assertEquals(History.MeasureHow.Reservation, row.measureHow)
        // The "at rest" answer is stored as the Stability pet state.
        assertEquals(History.MeasureLungPetState.Stability, row.measureLungPetState)
        assertNull(row.audioPcmData)
        assertEquals(48, pet(coco).recentBreath)
        // After Done the screen returns to its Start button for another count.
        assertTrue(visible(screen, R.id.startButton))
    }

    @Test
    fun turnedOnTheManualTab() {
        val (coco, _) = seed()
        device()
        val lung = Drive.start<LungActivity>(LungActivity.getIntent(app, coco))
        lung.get().findViewById<View>(R.id.twoSelectionBar).tap(R.id.textView1)
        // `recreate()` destroys and rebuilds the activity, so the manual fragment and the tab
        // selection must come back from saved state.
        lung.recreate()
        // The restored breath-count fragment shows, with its tab marked.
        assertEquals(TwoSelectionBar.Item.N1, lung.get().findViewById<TwoSelectionBar>(R.id.twoSelectionBar).getItemCheck())
        assertTrue(visible(lung.get(), R.id.three_answer_0))
        lung.pause().stop().destroy()
    }

    @Test
    fun manualBreathCountStoppedOrWithoutTaps() {
        val (coco, _) = seed()
        val screen = manualCount(coco)
        // Stopped before the end: back to the start, nothing kept, its timer gone.
        click(screen, R.id.startButton)
        repeat(3) {
            click(screen, R.id.touch_layout)
            Drive.wait(1000)
        }
        // The ingButton stops the count partway, after three taps.
        click(screen, R.id.ingButton)
        assertTrue(visible(screen, R.id.threeselectionbar_layout))
        assertTrue(rows(coco).isEmpty())
        // No taps: the whole term (not what was left of the stopped one), then 0 a minute, which Done saves.
        click(screen, R.id.startButton)
        val start = System.currentTimeMillis()
        Drive.wait(17000) { visible(screen, R.id.doneButton) }
        // The lower bound of 14500 ms, 15 s less 500 ms of slack, shows that the full term
        // restarted rather than the roughly 12 s left over from the stopped run.
        assertTrue(System.currentTimeMillis() - start >= 14500)
        assertEquals("0", text(screen, R.id.timesTextView))
        click(screen, R.id.doneButton)
        // With no taps the count is 0, and Done still saves a row with that value.
        assertEquals(0, rows(coco).single().resultBreath)
        assertEquals(0, pet(coco).recentBreath)
    }

    @Test
    fun result() {
        val (coco, _) = seed()
        val sound = Wav.lung(20.0, 2.0, 8000, 5)
        row(coco, 48, 2)
        // The recorded row is one day old and the manual row two days old, so with newest first
        // the recorded row is at position 0.
        row(coco, 0, 1, audio = sound)
        val history = Drive.start<LungHistoryActivity>(LungHistoryActivity.getIntent(app, coco)).get()
        fun open(position: Int): Activity {
            history.findViewById<RecyclerView>(R.id.viewPager).getChildAt(position).performClick()
            val next = shadowOf(app).peekNextStartedActivity()
            assertEquals(ResultHeartNewActivity::class.java.name, next.component!!.className)
            // The extra defaults to true here, so a missing IS_HEART extra also fails the check.
            assertFalse(next.getBooleanExtra("IS_HEART", true))
            return Drive.startNext().get()
        }
        // The recorded row (newest first) plays to its end, then the box unchecks itself.
        val recorded = open(0)
        assertEquals("0", text(recorded, R.id.rr_textview))
        val play = recorded.findViewById<CheckBox>(R.id.playCheckBox)
        click(recorded, R.id.playCheckBox)
        Drive.wait(1000)
        Screens.save(recorded, "lung-result")
        Drive.wait(4000) { !play.isChecked }
        Drive.idle()
        assertFalse(play.isChecked)
        // `played` counts from the start of this test and only this track plays, so half of it is
        // the number of samples played. It must reach the track's length less at most 3584
        // samples.
        assertTrue("${played.get()}", played.get() / 2 in (sound.size - 3584L)..sound.size.toLong())

        // The manual row: its count, "measured by hand" instead of sound, and delete.
        val manual = open(1)
        assertEquals("48", text(manual, R.id.rr_textview))
        click(manual, R.id.playCheckBox)
        // On a manual row, tapping play leaves the box unchecked because there is no sound to
        // play.
        assertFalse(manual.findViewById<CheckBox>(R.id.playCheckBox).isChecked)
        assertTrue(Screens.save(manual, "lung-result-manual").contains(app.getString(R.string.manually_measured_data)))
        Drive.dialog!!.dismiss()
        click(manual, R.id.header_delete)
        assertTrue(manual.isFinishing)
        // Deleting the manual row leaves only the recorded row, whose count is 0.
        assertEquals(listOf(0), rows(coco).map { it.resultBreath })
    }

    @Test
    fun devices() {
        val (coco, _) = seed()
        val weak = device()
        System.setProperty("withapet.device.rssi", "-40")
        val strong = StandInDevice.powerOn("WP-100 0002", "F0:5E:00:00:02:00").also { powered += it }
        System.clearProperty("withapet.device.rssi")
        val picker = Drive.start<DevicesActivity>(Intent(app, DevicesActivity::class.java))
        Drive.wait(5000) { picker.get().findViewById<RecyclerView>(R.id.recyclerView).childCount == 2 }
        // Strongest first, named without the "WP-100 " prefix.
        assertEquals(listOf("0002", "0001"), listTexts(picker.get(), R.id.recyclerView, R.id.nameTextView))
        // Recent stays disabled until a device has been picked once.
        assertFalse(picker.get().findViewById<View>(R.id.recent_layout).isEnabled)
        // Row 1 is the weaker "0001", which becomes the favourite.
        picker.get().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        assertTrue(picker.get().isFinishing)
        picker.pause().stop().destroy()

        // The next measurement (the app started afresh) connects to the favourite without asking.
        App.getInstance().bluetoothDevice = null
        val lung = Drive.start<LungActivity>(LungActivity.getIntent(app, coco))
        Drive.wait(6000) { weak.isStreaming }
        assertTrue(weak.isStreaming)
        assertFalse(strong.isConnected)
        assertNull(shadowOf(app).peekNextStartedActivity())
        lung.pause().stop().destroy()

        // "Recent" takes the last device again.
        App.getInstance().bluetoothDevice = null
        val again = Drive.start<DevicesActivity>(Intent(app, DevicesActivity::class.java)).get()
        Drive.wait(5000) { again.findViewById<View>(R.id.recent_layout).isEnabled }
        assertEquals("0001", text(again, R.id.recentNameTextView))
        click(again, R.id.recent_layout)
        assertEquals(weak.device(), App.getInstance().bluetoothDevice)
        assertTrue(again.isFinishing)
    }

    @Test
    fun devicesAfterBluetoothIsTurnedOn() {
        device()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(false)
        val picker = Drive.start<DevicesActivity>(Intent(app, DevicesActivity::class.java))
        val asked = shadowOf(picker.get()).nextStartedActivityForResult
        // With Bluetooth off, the picker asks the user to turn it on through
        // startActivityForResult.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.action)
        // The prompt pauses the screen: once Bluetooth is on, the result and the resume both scan.
        picker.pause()
        shadowOf(adapter).setEnabled(true)
        shadowOf(picker.get()).receiveResult(asked.intent, Activity.RESULT_OK, null)
        // The steps run in lifecycle order: the prompt pauses the screen, Bluetooth comes on, the
        // result arrives, and then the screen resumes.
        picker.resume()
        val list = picker.get().findViewById<RecyclerView>(R.id.recyclerView)
        Drive.wait(5000) { list.childCount == 1 }
        // One scan timer is left, so a refresh scans for its whole 1.5 s again.
        click(picker.get(), R.id.header_title_refresh)
        Drive.wait(1200)
        // The scan is still active 1.2 s after the refresh, so no older timer stopped it early.
        assertTrue(shadowOf(adapter.bluetoothLeScanner).activeScans.isNotEmpty())
        Drive.wait(2000) { list.childCount == 1 }
        // The list still holds one row after the refresh, with no duplicate entry for the same
        // device.
        assertEquals(1, list.childCount)
        picker.pause().stop().destroy()
    }
}
