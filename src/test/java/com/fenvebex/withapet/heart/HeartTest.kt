/*
 * Drives the heart-rate screens under Robolectric from seeded data to what the user sees. Each
 * test first seeds a user, two pets and heart rows through the Room DAOs. It then reaches the
 * heart history from Home through the ZeroActivity router with `openHistory`, and follows taps
 * into the onboarding guide, the live measurement, the result screen and the analysis screen.
 * Assertions read bound views, stored rows, started intents and bytes written to `AudioTrack`.
 * Tests that start a streaming device or the server, or register an audio listener, undo each of
 * these in `finally`, so no test leaves them running for the next.
 */
package com.fenvebex.withapet.heart

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.AiNewActivity
import com.fenvebex.withapet.App
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.Drive.click
import com.fenvebex.withapet.Drive.pcm
import com.fenvebex.withapet.Drive.text
import com.fenvebex.withapet.R
import com.fenvebex.withapet.ResultHeartNewActivity
import com.fenvebex.withapet.activity.HeartActivity
import com.fenvebex.withapet.activity.HeartHistoryActivity
import com.fenvebex.withapet.activity.HomeActivity
import com.fenvebex.withapet.activity.OnboardHeartActivity
import com.fenvebex.withapet.activity.ZeroActivity
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.ixvevio.charting.visuals.IxveVioSurface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioTrack
import stubs.Screens
import stubs.device.Wav
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class HeartTest {
    /**
     * Getters, not stored values, so each access reads `Drive.app` and the database singletons at
     * that moment instead of when the test instance is built.
     */
    private val app get() = Drive.app
    private val historyDao get() = History.HistoryDatabase.getInstance(app)!!.dao
    private val petDao get() = Pet.PetDatabase.getInstance(app)!!.dao

    /** A named user and two pets as the profile screens leave them: Bori (a cat), then Coco (a dog, added last). */
    private fun seed(): Pair<Int, Int> {
        // `last()` throws if there is no user row, so a user must already exist before seeding; it
        // is renamed to Mina.
        val users = User.UserDatabase.getInstance(app)!!.dao
        users.updateEntity(users.getAllEntity().last().copy(name = "Mina"))
        petDao.insertEntity(Pet.defaultEntity.copy(name = "Bori", type = Pet.Type.Cat, weight = 4f))
        petDao.insertEntity(Pet.defaultEntity.copy(name = "Coco", weight = 8f))
        val all = petDao.getAllEntity()
        // The pair is (Coco, Bori), found by name rather than by insertion order; the tests
        // destructure it in that order.
        return all.first { it.name == "Coco" }.idx to all.first { it.name == "Bori" }.idx
    }

    /** A heart row as HeartStabilityFragment saves it (the recording in both audio columns when no headset is in). */
    private fun heartRow(petIdx: Int, bpm: Int, daysAgo: Long, abnormal: Float? = null, audio: ByteArray? = null) =
        historyDao.insertEntity(
            History.defaultEntity.copy(petIdx = petIdx, resultBpm = bpm, measureTerm = History.MeasureTerm.Second15,
                dateTime = LocalDateTime.now().minusDays(daysAgo), audioPcmData = audio, audioHeadsetData = audio,
                aiAbnormal = abnormal, aiNormal = abnormal?.let { 1 - it }, mmvdLevel = abnormal?.let { 0f })
        ).toInt()

    /** Home, then the bottom bar's Heart: the router opens the heart history of Home's pet. */
    private fun openHistory(): Pair<ActivityController<ZeroActivity>, ActivityController<out Activity>> {
        // `Drive.home` yields the router's controller and Home's; the router is needed again when
        // the bottom-bar tap is routed.
        val (zero, home) = Drive.home()
        click(home.get(), R.id.heartLayout)
        val history = Drive.backToZero(zero, home)
        // The screen reached must be the heart history, or the helper fails before any test uses
        // it.
        assertEquals(HeartHistoryActivity::class.java, history.get().javaClass)
        return zero to history
    }

    /**
     * `isShown` is true only when the view and every ancestor are visible and it is attached to a
     * window, so a visible child of a gone layout counts as hidden.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    /** The history rows as the list binds them: rate, analysis value (null when hidden) and the light's colour. */
    private fun rows(activity: Activity): List<Triple<String, String?, Int?>> {
        val list = activity.findViewById<RecyclerView>(R.id.viewPager)
        // The unchecked cast lets `createViewHolder` and `bindViewHolder` be called with a plain
        // `ViewHolder`, whatever the adapter's own holder type is.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every adapter position is bound to a fresh holder of view type 0 instead of reading
        // on-screen children, so rows below the visible window are included too. Four stored heart
        // rows give four holders.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }.map { row ->
            val ai = row.findViewById<View>(R.id.aiLayout).visibility == View.VISIBLE
            // Second and third values are null when `aiLayout` is not VISIBLE; otherwise the
            // light's background must be a `ColorDrawable`, or the cast fails.
            Triple(row.findViewById<TextView>(R.id.resultValueTextView).text.toString(),
                if (ai) row.findViewById<TextView>(R.id.AiValueTextView).text.toString() else null,
                if (ai) (row.findViewById<View>(R.id.signalLightImageView).background as ColorDrawable).color else null)
        }
    }

    /**
     * Resolves a colour resource to the ARGB int that `ColorDrawable.color` returns, so the two
     * compare directly.
     */
    private fun color(id: Int) = app.getColor(id)

    /** Scrolls the screen's ScrollView so that the view [id] is at the top of the window (for the PNGs). */
    private fun scrollTo(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        var scroll = view.parent
        // Walks up the parents to the nearest `ScrollView`, so the view must have one as an
        // ancestor.
        while (scroll !is ScrollView) scroll = scroll.parent
        // The drawing rect is in the view's own coordinates; `offsetDescendantRectToMyCoords`
        // moves it into the scroll view's, so `r.top` is the view's offset in the scrolled
        // content. A view 600 px down scrolls by 600.
        val r = Rect().also { view.getDrawingRect(it) }
        scroll.offsetDescendantRectToMyCoords(view, r)
        scroll.scrollTo(0, r.top)
    }

    @Test
    fun heartHistory() {
        val (coco, bori) = seed()
        // Coco's heart rows are measured 3, 2, 1 and 0 days ago. All but the oldest have an
        // abnormal score: 0.2, 0.5 and 0.85.
        heartRow(coco, 80, 3); heartRow(coco, 88, 2, 0.2f); heartRow(coco, 95, 1, 0.5f); heartRow(coco, 120, 0, 0.85f)
        // A lung row for Coco, which must not appear among the heart rows or in the total of four.
        historyDao.insertEntity(History.defaultEntity.copy(measureWhat = History.MeasureWhat.Lung, petIdx = coco, resultBreath = 30))
        heartRow(bori, 70, 1, 0.1f)

        val (_, history) = openHistory()
        val screen = history.get()
        assertEquals("Coco", text(screen, R.id.pet_name_text))
        // Rows come newest first. The scores become percentages: 0.85 shows as "85" with red, 0.5
        // as "50" with `nordicFall`, and 0.2 as "20" with `ai_green`. The unanalysed row shows "-
        // -" with `gray_127`.
        assertEquals(listOf(Triple("120", "85", color(R.color.red)), Triple("95", "50", color(R.color.nordicFall)),
            Triple("88", "20", color(R.color.ai_green)), Triple("80", "- -", color(R.color.gray_127))), rows(screen))
        assertEquals(app.getString(R.string.total_records, 4), text(screen, R.id.total_heart_history_text))

        // With two pets, right and then right again cycles Coco, Bori, Coco; left from Coco
        // returns to Bori.
        click(screen, R.id.arrow_right)
        assertEquals("Bori", text(screen, R.id.pet_name_text))
        assertEquals(listOf(Triple("70", null, null)), rows(screen)) // a cat: no analysis shown
        click(screen, R.id.arrow_right) // wraps round
        assertEquals("Coco", text(screen, R.id.pet_name_text))
        click(screen, R.id.arrow_left)
        assertEquals("Bori", text(screen, R.id.pet_name_text))
    }

    @Test
    fun onboardingGuide() {
        val (coco, _) = seed()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // With the guide on, the auscultation button opens the onboarding screen instead of the
        // measurement.
        PreferencesHelper.setGuideOnOff(app, PreferencesHelper.OnOffMode.On)
        val (_, history) = openHistory()
        click(history.get(), R.id.ascultationButton)
        // The history is paused before the screen it started is brought up, as it would be once
        // covered.
        history.pause()
        val guide = Drive.startNext()
        assertEquals(OnboardHeartActivity::class.java, guide.get().javaClass)
        // Three Next taps go from the first page to 4/4. Nothing is started yet, which is what the
        // `peekNextStartedActivity` check proves.
        repeat(3) { click(guide.get(), R.id.nextButton) }
        assertEquals("4/4", text(guide.get(), R.id.progress_text))
        assertEquals(app.getString(R.string.new_onboard_done), text(guide.get(), R.id.nextButton))
        assertNull(shadowOf(app).peekNextStartedActivity())
        // The fourth tap on the done label finishes the guide and starts the heart screen for the
        // same pet.
        click(guide.get(), R.id.nextButton)
        assertTrue(guide.get().isFinishing)
        val heart = Drive.startNext()
        assertEquals(HeartActivity::class.java, heart.get().javaClass)
        assertEquals("Coco", text(heart.get(), R.id.pet_name_text))
        assertTrue(visible(heart.get(), R.id.startButton))
        // `recreate` rebuilds the activity as after a configuration change; the start button must
        // still be shown.
        heart.recreate() // turned: the restored fragment serves the new screen
        assertTrue(visible(heart.get(), R.id.startButton))
        heart.pause().stop().destroy()
        guide.pause().stop().destroy()

        // With the guide off the button goes straight to the measurement.
        PreferencesHelper.setGuideOnOff(app, PreferencesHelper.OnOffMode.Off)
        history.resume()
        click(history.get(), R.id.ascultationButton)
        val direct = shadowOf(app).nextStartedActivity
        assertEquals(HeartActivity::class.java.name, direct.component!!.className)
        // The pet travels as `KEY_PET_IDX`; the default -1 would show that the extra is missing.
        assertEquals(coco, direct.getIntExtra("KEY_PET_IDX", -1))
    }

    @Test
    fun measure() {
        val (coco, _) = seed()
        // The 15-second term sets how long recording runs; the guide is off so the button goes
        // straight to the measurement.
        PreferencesHelper.setAutoMeasureTerm(app, PreferencesHelper.AutoMeasureTerm.Second15)
        PreferencesHelper.setGuideOnOff(app, PreferencesHelper.OnOffMode.Off)
        val server = Drive.server()
        val device = Drive.device(Wav.heart(90, 10.0, 8000, 1))
        val played = AtomicLong()
        // The listener counts every byte written to any `AudioTrack`. It is registered statically,
        // so it is removed in `finally` to keep the count out of other tests.
        val onTrack = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> played.addAndGet(bytes.size.toLong()) }
        ShadowAudioTrack.addAudioDataListener(onTrack)
        try {
            // The favourite device, as DevicesActivity stores it.
            App.instance.loadOption()
            App.instance.option.favoriteDeviceName = device.name()
            App.instance.option.favoriteDeviceId = device.device().address
            App.instance.updateOption()

            val (zero, history) = openHistory()
            click(history.get(), R.id.ascultationButton)
            history.pause()
            val heart = Drive.startNext()
            val screen = heart.get()
            assertEquals(HeartActivity::class.java, screen.javaClass)

            // The screen scans as it opens (1.5 s) and connects to the favourite: live sound and the rate.
            val live = screen.findViewById<TextView>(R.id.bpmValueTextView)
            // Accepts 86 to 94. For example, "93" passes and "95" fails, and text that is not a
            // number gives null from `toIntOrNull` and so fails.
            fun near90(t: CharSequence) = t.toString().toIntOrNull()?.let { abs(it - 90) <= 4 } == true
            // 16000 bytes is 8000 two-byte samples, one second at 8000 Hz, so live sound has
            // reached the speaker.
            Drive.wait(15000) { live.isShown && played.get() > 16000 && near90(live.text) }
            assertNull(shadowOf(app).peekNextStartedActivity()) // no device list: the favourite was found
            assertTrue(device.isStreaming)
            assertTrue(visible(screen, R.id.recordButton))
            assertTrue("live ${live.text}", near90(live.text))
            assertFalse(visible(screen, R.id.heartbeatValueTextView)) // no stray "0 Heart rate" beside the rate
            // Whatever `Screens.save` returns must contain the live rate text.
            assertTrue(Screens.save(screen, "heart-live").contains(live.text))

            click(screen, R.id.recordButton)
            assertTrue(visible(screen, R.id.ingButton))
            // After the 15-second term the done button replaces the in-progress one and the device
            // stops streaming.
            Drive.wait(20000) { visible(screen, R.id.doneButton) }
            assertTrue(visible(screen, R.id.doneButton))
            assertFalse(device.isStreaming)
            assertTrue("result ${text(screen, R.id.bpmValue)}", near90(text(screen, R.id.bpmValue)))
            // The result shown is kept to check against the saved row, the history list and Home's
            // card.
            val shown = text(screen, R.id.bpmValue).toInt()

            click(screen, R.id.doneButton)
            // `single()` fails unless done saved exactly one row for Coco.
            val row = historyDao.getAllEntityByPet(coco).single()
            assertEquals(History.MeasureWhat.Heart, row.measureWhat)
            assertEquals(History.MeasureHow.Immediately, row.measureHow)
            assertEquals(History.MeasureTerm.Second15, row.measureTerm)
            assertEquals(shown, row.resultBpm)
            assertTrue("beats ${row.resultBeat}", abs(row.resultBeat - 22.5) <= 4) // 15 s at 1.5 beats a second
            // Bytes over two is the sample count. 14·8000..16·8000 is 112000..128000 samples, 14
            // to 16 s; for example 240000 bytes is 120000 samples, 15 s.
            assertTrue("${row.audioPcmData!!.size}", row.audioPcmData!!.size / 2 in 14 * 8000..16 * 8000)
            // Saving also writes the result to the pet's `recentBpm`.
            assertEquals(shown, petDao.getEntity(coco).recentBpm)

            // The AI step opens the analysis of the saved row.
            click(screen, R.id.aiButton)
            val aiIntent = shadowOf(app).nextStartedActivity
            assertEquals(AiNewActivity::class.java.name, aiIntent.component!!.className)
            assertEquals(coco, aiIntent.getIntExtra("KEY_PET_IDX", -1))
            assertEquals(row.idx, aiIntent.getIntExtra("entity_idx", -1))
            heart.pause()
            // Robolectric only records started intents, so the analysis screen is built from the
            // recorded intent.
            val ai = Robolectric.buildActivity(AiNewActivity::class.java, aiIntent).setup()
            // The row is analysed once `aiAbnormal` is stored and `tvArtifacts` is shown.
            Drive.wait(10000) { historyDao.getEntity(row.idx)!!.aiAbnormal != null && visible(ai.get(), R.id.tvArtifacts) }
            val analysed = historyDao.getEntity(row.idx)!!
            assertNotNull(analysed.aiAbnormal)
            Drive.idle()
            Screens.save(ai.get(), "heart-measure-analysis")
            ai.pause().stop().destroy()

            // Back to the history: the row with its rate and analysis; then Home's card.
            heart.resume()
            click(screen, R.id.header_title_back)
            heart.pause().stop().destroy()
            history.resume()
            Drive.idle()
            // For example, 0.374 becomes 37; a score that rounds to 0 is shown as "- -".
            val abnormal = (analysed.aiAbnormal!! * 100).roundToInt()
            // Only rate and analysis text are compared; the light's colour depends on the score
            // returned.
            assertEquals(listOf(shown.toString() to (if (abnormal == 0) "- -" else "$abnormal")),
                rows(history.get()).map { it.first to it.second })
            click(history.get(), R.id.homeLayout)
            // This time the router leads to Home, whose card shows the saved rate.
            val home = Drive.backToZero(zero, history)
            assertEquals(HomeActivity::class.java, home.get().javaClass)
            assertEquals(shown.toString(), text(home.get(), R.id.tv_bpm))
        } finally {
            ShadowAudioTrack.removeAudioDataListener(onTrack)
            device.powerOff()
            server.stop()
        }
    }

    @Test
    fun result() {
        val (coco, _) = seed()
        val server = Drive.server()
        val recording = pcm(Wav.heart(90, 15.0, 8000, 2))
        // An older row one day back, left in the list after the new row is deleted.
        heartRow(coco, 84, 1) // an older recording, never analysed
        val idx = heartRow(coco, 90, 0, audio = recording)
        val recorded = LocalDate.now().atTime(0, 5, 9) // shown on a 24-hour clock
        // The time is set after insertion because `heartRow` only takes whole days back. 00:05:09
        // would read 12:05:09 on a 12-hour clock.
        historyDao.updateEntity(historyDao.getEntity(idx)!!.copy(dateTime = recorded))
        val played = AtomicLong()
        val onTrack = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> played.addAndGet(bytes.size.toLong()) }
        ShadowAudioTrack.addAudioDataListener(onTrack)
        try {
            val (_, history) = openHistory()
            // Child 0 is the newest row, today's recording of 90.
            history.get().findViewById<RecyclerView>(R.id.viewPager).getChildAt(0).performClick()
            history.pause()
            val result = Drive.startNext()
            val screen = result.get()
            assertEquals(ResultHeartNewActivity::class.java, screen.javaClass)
            // Digits and colons in the pattern are literal text for `DateTimeFormatter`, so only
            // month and day vary; `endsWith` allows text before them.
            assertTrue(text(screen, R.id.date_text), text(screen, R.id.date_text).endsWith(recorded.format(DateTimeFormatter.ofPattern("MM.dd 00:05:09"))))

            // Play, pressed at once (before the analysis answers): the recording goes to the speaker.
            val play = screen.findViewById<CheckBox>(R.id.playCheckBox)
            play.performClick()
            Drive.wait(5000) { played.get() > 16000 }
            assertTrue("played ${played.get()}", played.get() > 16000)
            // The second tap stops playback before the analysis checks.
            play.performClick()
            Drive.idle()

            // The analysis is sent as the screen opens; the stored values are shown.
            Drive.wait(10000) { historyDao.getEntity(idx)!!.mmvdLevel != null && visible(screen, R.id.result_ringcard) }
            val row = historyDao.getEntity(idx)!!
            // For example, an `aiNormal` of 0.62 shows as "62" beside the rate and "62%" in the
            // ring.
            val normal = (row.aiNormal!! * 100).roundToInt()
            assertEquals("90", text(screen, R.id.heartrate_textview))
            assertEquals("$normal", text(screen, R.id.ai_textview))
            assertEquals("$normal%", text(screen, R.id.text_ai_result_main_percent))
            assertEquals("${(row.aiAbnormal!! * 100).roundToInt()}%", text(screen, R.id.text_ai_result_main_percent2))
            scrollTo(screen, R.id.result_ringcard)
            Screens.save(screen, "heart-result")

            // Share: the pet card, the WAV (uploaded), and the link the server returned.
            click(screen, R.id.header_title_share)
            Drive.wait(5000) { shadowOf(screen).peekNextStartedActivity() != null }
            val chooser = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            // The shared text must contain this link on the test server.
            val link = server.baseUrl() + "share/1/?lang=en"
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!, share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
            // The pet card is written to `pet.png` in the cache and must decode as a non-empty
            // bitmap.
            val card = File(app.cacheDir, "pet.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            assertTrue(card.width > 0 && card.height > 0)
            // The WAV is named from the row's time; today at 00:05:09 gives `yyyyMMdd000509.wav`
            // with today's date.
            val wavName = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(row.dateTime) + ".wav"
            // Both the cached copy and the one uploaded to the server must parse as 8000 Hz with
            // exactly the recorded samples.
            for (wav in listOf(File(app.cacheDir, wavName), File(server.dataDir(), "share/1/$wavName"))) {
                val parsed = Wav.read(wav)
                assertEquals(8000, parsed.sampleRate)
                assertTrue(pcm(parsed.samples).contentEquals(recording))
            }

            // Delete removes the row and closes the screen.
            click(screen, R.id.header_delete)
            // Delete takes effect at once: the row is gone and the screen finishing before
            // anything else runs.
            assertNull(historyDao.getEntity(idx))
            assertTrue(screen.isFinishing)
            result.pause().stop().destroy()
            history.resume()
            Drive.idle()
            // Only the older, unanalysed 84 row remains.
            assertEquals(listOf(Triple("84", "- -", color(R.color.gray_127))), rows(history.get()))
        } finally {
            ShadowAudioTrack.removeAudioDataListener(onTrack)
            server.stop()
        }
    }

    @Test
    fun analysisDetail() {
        val (coco, bori) = seed()
        val server = Drive.server()
        try {
            // Older rows: two analysed, three only measured; Bori's row must not show; and the new recording.
            heartRow(coco, 70, 9, 0.1f); heartRow(coco, 76, 8, 0.3f)
            heartRow(coco, 80, 3); heartRow(coco, 84, 2); heartRow(coco, 88, 1); heartRow(coco, 100, 1)
            heartRow(bori, 60, 7, 0.9f)
            val samples = Wav.heart(90, 15.0, 8000, 3)
            // The new recording, today at 90, is the row the screen analyses.
            val idx = heartRow(coco, 90, 0, audio = pcm(samples))

            // Opened as the measurement's AI step opens it (see measure).
            val ai = Drive.start<AiNewActivity>(Intent(app, AiNewActivity::class.java)
                .putExtra("KEY_PET_IDX", coco).putExtra("entity_idx", idx))
            val screen = ai.get()
            Drive.wait(10000) { historyDao.getEntity(idx)!!.mmvdLevel != null && visible(screen, R.id.tvArtifacts) }
            Drive.idle()

            // What the server's analysis of this recording says (its stand-in, asked directly).
            val analysis = Class.forName("stubs.server.StandInAnalysis").getDeclaredConstructor(Wav::class.java)
                .apply { isAccessible = true }.newInstance(Wav(8000, samples))
            // `mmvdResult` gives comma-separated floats. Score 0 goes to the main percent, score 1
            // to the second, and score 5 to the artifacts value.
            val scores = (analysis.javaClass.getDeclaredMethod("mmvdResult").apply { isAccessible = true }
                .invoke(analysis) as String).split(",").map { it.toFloat() }
            fun pct(f: Float) = (f * 100).roundToInt()
            assertEquals("${pct(scores[0])}%", text(screen, R.id.text_ai_result_main_percent))
            assertEquals("${pct(scores[1])}%", text(screen, R.id.text_ai_result_main_percent2))
            assertEquals("${pct(scores[5])}", text(screen, R.id.tvArtifacts))

            // The grade: the largest score, ABNORMAL passed over for the largest of B1..CnD.
            var grade = scores.indexOf(scores.max())
            // For example, with scores 0.1, 0.5, 0.2, 0.15 and 0.05, the largest is at index 1.
            // The largest of 0.2, 0.15 and 0.05 is 0.2, so the grade is 2.
            if (grade == 1) grade = scores.indexOf(scores.subList(2, 5).max())
            assertEquals(grade.toFloat(), historyDao.getEntity(idx)!!.mmvdLevel)
            val circles = listOf(R.id.clMmvd1, R.id.clMmvd2, R.id.clMmvd3, R.id.clMmvd4)
            // Grades 2 to 4 pick circles 2 to 4; any other index, 0 or 5, picks circle 1.
            val chosen = when (grade) { 2 -> R.id.clMmvd2; 3 -> R.id.clMmvd3; 4 -> R.id.clMmvd4; else -> R.id.clMmvd1 }
            // Exactly one circle, the chosen one, shows its speaker icon.
            assertEquals(listOf(chosen), circles.filter { screen.findViewById<View>(it).findViewById<View>(R.id.ivSpeaker).isShown })

            // Two five-day charts of Coco's rows, each labelled with its own rows' days.
            fun day(daysAgo: Long) = LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("MM.dd"))
            // Reads the chart's single x axis and its last series: each point's label from the
            // axis label provider, and its y value as a double.
            fun chart(id: Int): Pair<List<String>, List<Double>> {
                val surface = screen.findViewById<IxveVioSurface>(id)
                val axis = surface.xAxes.single()
                val series = surface.renderableSeries.last().dataSeries!!
                return (0 until series.count).map { axis.labelProvider.formatLabel(it.toDouble()).toString() } to
                    series.yValues.map { (it as Number).toDouble() }
            }
            // The bpm chart keeps the five latest days that have rows, not calendar days. Day 1's
            // two rows average (88 + 100) / 2 = 94, day 9 drops off, and Bori's row never appears.
            assertEquals(listOf(day(8), day(3), day(2), day(1), day(0)) to listOf(76.0, 80.0, 84.0, 94.0, 90.0), chart(R.id.bpm_Chart))
            val abnormals = listOf(0.1f, 0.3f, historyDao.getEntity(idx)!!.aiAbnormal!!).map { (it * 100f).toDouble() }
            // The analysis chart has only analysed rows, so day 9 appears here though not in the
            // bpm chart. Values are percentages, 0.1 becoming 10.
            assertEquals(listOf(day(9), day(8), day(0)) to abnormals, chart(R.id.ai_Chart))
            scrollTo(screen, R.id.bpm_Chart)
            Screens.save(screen, "heart-analysis-charts")
        } finally {
            server.stop()
        }
    }
}
