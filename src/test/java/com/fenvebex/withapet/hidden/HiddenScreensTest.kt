package com.fenvebex.withapet.hidden

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.App
import com.fenvebex.withapet.activity.HeartActivity
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.activity.fragment.HeartSleepFragment
import com.fenvebex.withapet.activity.fragment.LungSleepFragment
import com.fenvebex.withapet.activity.fragment.LungStabilityFragment
import com.fenvebex.withapet.activity.test.Test00Activity
import com.fenvebex.withapet.activity.test.Test01Activity
import com.fenvebex.withapet.activity.test.Test02Activity
import com.fenvebex.withapet.activity.test.Test03Activity
import com.kizitonwose.calendarview.CalendarView
import com.fenvebex.withapet.AiActivity
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.Drive.click
import com.fenvebex.withapet.Drive.text
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.DetailPetActivity
import com.fenvebex.withapet.activity.HistoryActivity
import com.fenvebex.withapet.activity.HistoryTableActivity
import com.fenvebex.withapet.activity.PetProfileActivity
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.github.mikephil.charting.charts.CombinedChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.Screens
import stubs.device.Wav
import java.io.File
import java.time.LocalDate
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The screens that no button opens, started by their intents. For the history screens the rows are put in
 * through the app's DAOs: measuring them is the heart and lung suites' job.
 */
@RunWith(RobolectricTestRunner::class)
class HiddenScreensTest {
    private val app get() = Drive.app
    private val histories get() = History.HistoryDatabase.getInstance(app)!!.dao

    private fun pet(name: String = "Bori"): Int {
        val pets = Pet.PetDatabase.getInstance(app)!!.dao
        pets.insertEntity(Pet.defaultEntity.copy(name = name, patientNum = "P-7", breed = "Jindo", weight = 8.5f))
        return pets.getAllEntity().first { it.name == name }.idx
    }

    /** A heart record with 2 s of sound, or a lung breath count without sound. */
    private fun record(petIdx: Int, at: LocalDateTime, bpm: Int = 0, breath: Int = 0, ai: Float? = null): Int {
        val heart = bpm > 0
        val sound = if (heart) Drive.pcm(Wav.heart(bpm, 2.0, 8000, bpm.toLong())) else null
        return histories.insertEntity(History.defaultEntity.copy(
            dateTime = at, petIdx = petIdx, resultBpm = bpm, resultBreath = breath, audioPcmData = sound, audioHeadsetData = sound,
            measureWhat = if (heart) History.MeasureWhat.Heart else History.MeasureWhat.Lung,
            measureHow = if (heart) History.MeasureHow.Immediately else History.MeasureHow.Reservation,
            aiNormal = ai?.let { 1 - it }, aiAbnormal = ai, mmvdLevel = ai?.let { 0f }
        )).toInt()
    }

    private fun rows(list: RecyclerView, id: Int = R.id.resultValueTextView): List<String> {
        Drive.idle()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Pixels a view has drawn (not white, not transparent): the waveform is there once the player fed it. */
    private fun inked(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val px = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        return px.count { Color.alpha(it) > 0 && it != Color.WHITE }
    }

    /** Checks the play box and lets the record play through: the waveform is drawn and the box unchecks itself. */
    private fun playThrough(activity: Activity) {
        val play = activity.findViewById<CheckBox>(R.id.playCheckBox)
        assertEquals(View.VISIBLE, play.visibility)
        play.isChecked = true
        val wave = activity.findViewById<View>(R.id.lineBarVisualizer)
        Drive.wait(8000) { !play.isChecked }
        assertFalse(play.isChecked)
        assertTrue(inked(wave) > 0)
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp") // a tall phone: the calendar, the chart and the table on one screen
    fun historyCalendarChartTableSelectPlayAiAndDelete() {
        val bori = pet()
        val today = LocalDate.now()
        // The calendar opens on the week that holds today; another day of that week has a record too.
        val weekStart = today.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).firstDayOfWeek))
        val other = if (today == weekStart) today.plusDays(1) else weekStart
        record(bori, other.atTime(8, 0), bpm = 80)
        record(bori, today.minusDays(7).atTime(8, 0), bpm = 60)
        val heart = record(bori, today.atTime(9, 0), bpm = 100, ai = 0.2f)
        val lung = record(bori, today.atTime(9, 30), breath = 24)
        record(pet("Coco"), today.atTime(9, 0), bpm = 140)

        val screen = Drive.start<HistoryActivity>(HistoryActivity.getIntent(app, bori)).get()
        Drive.idle()
        // The calendar shows the week's seven days.
        val calendar = screen.findViewById<ViewGroup>(R.id.calendarView)
        val cells = views(calendar, R.id.dateTextView).filter { it.getGlobalVisibleRect(Rect()) }.map { it as TextView }
        assertEquals((0L..6L).map { "%02d".format(weekStart.plusDays(it).dayOfMonth) }, cells.map { it.text.toString() })
        // The week's chart: each day's heart-rate average as a bar, the breathing rate as the line.
        val data = screen.findViewById<CombinedChart>(R.id.combinedChart).data!!
        val day = { d: LocalDate -> ChronoUnit.DAYS.between(weekStart, d).toInt() }
        assertEquals(100f, data.barData.dataSets[0].getEntryForIndex(day(today)).y)
        assertEquals(80f, data.barData.dataSets[0].getEntryForIndex(day(other)).y)
        assertEquals(24f, data.lineData.dataSets[0].getEntryForIndex(day(today)).y)
        // The table holds the picked day's records: today's at first, then the other day's once it is picked.
        val table = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(setOf("24", "100"), rows(table).map { it.takeWhile(Char::isDigit) }.toSet())
        (cells[day(other)].parent as View).performClick()
        assertEquals(listOf("80"), rows(table).map { it.takeWhile(Char::isDigit) })
        (cells[day(today)].parent as View).performClick()
        assertEquals(2, rows(table).size)
        Screens.save(screen, "history")

        // Selecting the heart row offers playing it, and the detail opens its AI screen.
        table.getChildAt(1).performClick()
        Drive.idle()
        playThrough(screen)
        screen.findViewById<View>(R.id.aiTextView).performClick()
        val ai = shadowOf(app).nextStartedActivity
        assertEquals(AiActivity::class.java.name, ai.component!!.className)
        assertEquals(heart, ai.getIntExtra("entity_idx", 0))
        assertEquals(bori, ai.getIntExtra("KEY_PET_IDX", 0))

        // Deleting the selected (lung) row removes that row and no other.
        table.getChildAt(0).performClick()
        Drive.idle()
        screen.findViewById<View>(R.id.deleteTextView).performClick()
        Drive.idle()
        assertEquals(null, histories.getEntity(lung))
        assertEquals(1, rows(table).size)
        assertTrue(rows(table)[0].startsWith("100"))
    }

    private fun views(v: View, id: Int): List<View> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), id) } else listOfNotNull(v.takeIf { it.id == id })

    @Test
    fun historyTableOfSevenDaysPlaysWithWaveform() {
        val bori = pet()
        val start = LocalDate.now().minusDays(6)
        record(bori, start.minusDays(1).atTime(8, 0), bpm = 70)
        record(bori, start.atTime(8, 0), bpm = 90)
        record(bori, start.plusDays(6).atTime(23, 0), breath = 20)
        record(bori, start.plusDays(7).atTime(0, 0), bpm = 120)

        val screen = Drive.start<HistoryTableActivity>(HistoryTableActivity.getIntent(app, bori, start)).get()
        val table = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, rows(table).size)
        val heartRow = rows(table).indexOfFirst { it.startsWith("90") }
        table.getChildAt(heartRow).performClick()
        Drive.idle()
        playThrough(screen)
    }

    @Test
    fun aiShowsGaugesAndChartAfterTheAnalysis() {
        val server = Drive.server()
        try {
            val bori = pet()
            val now = LocalDateTime.now()
            (1..8).forEach { record(bori, now.minusDays(9L - it), bpm = 60 + it, ai = 0.1f) }
            val heart = record(bori, now, bpm = 110)
            val screen = Drive.start<AiActivity>(Intent(app, AiActivity::class.java)
                .putExtra("KEY_PET_IDX", bori).putExtra("entity_idx", heart)).get()
            val progress = screen.findViewById<View>(R.id.progressBar)
            Drive.wait(15000) { progress.visibility != View.VISIBLE }
            // The analysis is stored with the record, and the gauges show its normal and abnormal shares.
            val stored = histories.getEntity(heart)!!
            assertNotNull(stored.aiNormal)
            val normal = text(screen, R.id.tvResultNormal).toInt()
            val abnormal = text(screen, R.id.tvResultAbnormal).toInt()
            assertTrue(normal in 0..100 && abnormal in 0..100 && normal + abnormal <= 100)
            // The combined chart of the last 8 analysed records, oldest first: heart rates as bars, AI shares as lines.
            val data = screen.findViewById<CombinedChart>(R.id.mpChart).data!!
            assertEquals(listOf(62f, 63f, 64f, 65f, 66f, 67f, 68f, 110f), (0 until 8).map { data.barData.dataSets[0].getEntryForIndex(it).y })
            assertEquals(2, data.lineData.dataSetCount)
            assertEquals("110", text(screen, R.id.tvBpmMax))
            Screens.save(screen, "ai")
        } finally {
            server.stop()
        }
    }

    @Test
    fun aiClosesBeforeItsAnswerAndWhenTheServerRefuses() {
        val bori = pet()
        val heart = record(bori, LocalDateTime.now(), bpm = 110)
        val intent = Intent(app, AiActivity::class.java).putExtra("KEY_PET_IDX", bori).putExtra("entity_idx", heart)
        val server = Drive.server()
        // Back before the analysis answers.
        Drive.start<AiActivity>(intent).apply {
            click(get(), R.id.btnBack)
            assertTrue(get().isFinishing)
            pause().stop().destroy()
        }
        // The server refuses: the code's message, and the screen closes.
        server.stop()
        val refused = Drive.start<AiActivity>(intent)
        Drive.wait(10000) { refused.get().isFinishing }
        assertEquals(app.getString(R.string.communicate_server_failed), ShadowToast.getTextOfLatestToast())
        refused.pause().stop().destroy()
    }

    @Test
    fun detailPetShowsProfileAndHealthCardsAndOpensEdit() {
        val bori = pet()
        Pet.PetDatabase.getInstance(app)!!.dao.let { it.updateEntity(it.getEntity(bori).copy(recentBpm = 96, recentBreath = 22)) }
        record(bori, LocalDateTime.now(), bpm = 96, ai = 0.3f)
        val screen = Drive.start<DetailPetActivity>(DetailPetActivity.getIntent(app, bori)).get()
        assertEquals("Bori | P-7", text(screen, R.id.petNameTextView))
        assertEquals("Jindo", text(screen, R.id.petBreedTextView))
        val cards = listOf(R.id.healthCard1, R.id.healthCard2, R.id.healthCard3, R.id.healthCard4)
            .map { screen.findViewById<View>(it).findViewById<TextView>(R.id.bodyTextView).text.toString() }
        // The AI card shows the latest record's normal share (70 %), read as normal.
        assertEquals(listOf("96", "70", "22", "8.5"), cards)
        assertEquals(app.getString(R.string.where_sleep_health_card_diagnosis_Normal),
            screen.findViewById<View>(R.id.healthCard2).findViewById<TextView>(R.id.bottomTextView).text.toString())

        screen.findViewById<View>(R.id.petMoreImageView).performClick()
        val edit = Drive.startNext().get()
        assertEquals(PetProfileActivity::class.java, edit.javaClass)
        assertTrue(Screens.save(edit, "detail-pet-edit").contains("Bori"))
    }

    /** "Get data" on a scheduled-records fragment: the device's records of its mode ([wavs]), their tracks transferred into the table. */
    private fun scheduledRecords(screen: Activity, fragment: Fragment, rate: Int, wavs: List<ShortArray>, stats: List<String>) {
        screen.findViewById<View>(R.id.getButton).performClick()
        val table = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Drive.wait(20000) { table.childCount == wavs.size }
        // The records of this mode, recorded every 30 minutes up to 30 minutes before the device was powered on.
        val times = rows(table, R.id.timeTextView).map { LocalTime.parse(it) }
        val now = LocalTime.now()
        assertEquals(wavs.indices.map { (wavs.size - it) * 30L }, times.map { Duration.between(it, now).toMinutes().let { m -> (m + 1440) % 1440 }.let { m -> (m + 5) / 10 * 10 } })

        // Selecting one shows its statistics and plays its track.
        table.getChildAt(1).performClick()
        Drive.idle()
        val card = screen.findViewById<View>(R.id.sleepHealthCard)
        assertEquals(stats, listOf(R.id.textView01, R.id.textView11, R.id.textView21).map { card.findViewById<TextView>(it).text.toString() })
        playThrough(screen)
        val played = App.getInstance().bufferPcm!!.size
        assertTrue("track of ${played} samples", played in rate * 2..rate * 3)

        // Save stores each row with its track as the device recorded it; Delete drops the selected row from the list.
        wavs.forEachIndexed { i, wav ->
            table.getChildAt(i).performClick()
            Drive.idle()
            screen.findViewById<View>(R.id.saveTextView).performClick()
            Drive.idle()
            val saved = Drive.samples(histories.getAllEntity().maxBy { it.idx }.audioPcmData!!)
            assertTrue("track $i", Drive.snr(wav, saved, 0..0) > 12)
        }
        screen.findViewById<View>(R.id.deleteTextView).performClick()
        Drive.idle()
        assertEquals(wavs.size - 1, rows(table).size)
    }

    /** Runs [block] on the started screen, then closes it (also on a failure), which ends its link to the device. */
    private fun <T : Activity> ActivityController<T>.closing(block: (T) -> Unit) =
        try { block(get()) } finally { pause().stop().destroy() }

    private fun <T : Fragment> show(activity: AppCompatActivity, fragment: T, tag: String): T {
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment, tag).commitNow()
        Drive.idle()
        return fragment
    }

    @Test
    fun scheduledRecordsAreReadFromTheDeviceListedPlayedSavedAndDropped() {
        val wav = { samples: ShortArray -> File.createTempFile("record", ".wav").also { it.deleteOnExit(); Wav.write(it, samples, 8000) }.path }
        // Whole 320-sample packets, so no zero padding brings the sound to rest between tracks.
        val hearts = listOf(Wav.heart(80, 2.4, 8000, 1), Wav.heart(90, 2.4, 8000, 2))
        val lungs = listOf(Wav.lung(20.0, 2.4, 8000, 3), Wav.lung(25.0, 2.4, 8000, 4), Wav.lung(30.0, 2.4, 8000, 6))
        System.setProperty("withapet.device.records.heart", hearts.joinToString(",") { wav(it) })
        System.setProperty("withapet.device.records.lung", lungs.joinToString(",") { wav(it) })
        val device = Drive.device(Wav.noise(1.0, 8000, 5))
        try {
            val bori = pet()
            // Earlier breath counts and heart rates, for the statistics.
            record(bori, LocalDateTime.now().minusDays(1), breath = 18)
            record(bori, LocalDateTime.now().minusDays(2), breath = 26)
            record(bori, LocalDateTime.now().minusDays(1), bpm = 70)

            // The lung records, in LungActivity (no tab shows the fragment: it goes into the activity's frame).
            Drive.start<LungActivity>(LungActivity.getIntent(app, bori)).closing {
                scheduledRecords(it, show(it, LungSleepFragment.newInstance(bori), "sleep"), 8000, lungs, listOf("18", "26", "22"))
            }
            // The heart records, in HeartActivity, with HeartSleepFragment (heart mode). Its heart-rate figures are
            // taken over all the pet's records, the lung ones too (rate 0), as the app's query has it.
            Drive.start<HeartActivity>(HeartActivity.getIntent(app, bori)).closing {
                scheduledRecords(it, show(it, HeartSleepFragment.newInstance(bori), "sleep"), 8000, hearts, listOf("0", "70", "11"))
            }
        } finally {
            device.powerOff()
            System.clearProperty("withapet.device.records.heart")
            System.clearProperty("withapet.device.records.lung")
        }
    }

    @Test
    fun lungStabilityConnectsRecordsForTheTermAndSaves() {
        val device = Drive.device(Wav.lung(20.0, 5.0, 8000, 1))
        try {
            val bori = pet()
            Drive.start<LungActivity>(LungActivity.getIntent(app, bori)).closing { screen ->
                // The code's flag picks the Pure fragment for the tab: the BLE one goes in as transactionStabilityFragmentByBle does.
                show(screen, LungStabilityFragment.newInstance(bori), "stability").setActivity(screen)
                screen.findViewById<View>(R.id.setMiddleBar).findViewById<View>(R.id.button10).performClick() // 15 s
                screen.findViewById<View>(R.id.startButton).performClick()
                val ing = screen.findViewById<View>(R.id.ingButton)
                Drive.wait(5000) { ing.visibility == View.VISIBLE && device.isStreaming() }
                assertTrue(device.isStreaming())
                val tap = screen.findViewById<View>(R.id.touchMiddleBar).findViewById<View>(R.id.button)
                repeat(5) { tap.performClick() }
                val done = screen.findViewById<View>(R.id.doneButton)
                Drive.wait(20000) { done.visibility == View.VISIBLE }
                assertFalse(device.isStreaming())
                done.performClick()
                Drive.idle()
                // Saved as a lung record of the recording with the count, and the pet's breathing rate.
                val saved = histories.getAllEntityByPet(bori).single()
                assertEquals(History.MeasureWhat.Lung, saved.measureWhat)
                assertEquals(History.MeasureTerm.Second15, saved.measureTerm)
                assertEquals(5, saved.resultBreath)
                assertTrue(saved.audioPcmData!!.size > 2 * 8000 * 10)
                assertEquals(5, Pet.PetDatabase.getInstance(app)!!.dao.getEntity(bori).recentBreath)
            }
        } finally {
            device.powerOff()
        }
    }

    @Test
    fun calendarTrialsOpenScrollMonthsAndMarkATappedDay() {
        listOf(Test00Activity::class.java, Test01Activity::class.java, Test02Activity::class.java, Test03Activity::class.java).forEach { type ->
            val controller = Robolectric.buildActivity(type).setup()
            Drive.idle()
            val screen = controller.get()
            val calendar = find(screen.window.decorView) { it is CalendarView } as CalendarView
            val today = LocalDate.now()
            assertTrue(type.simpleName, calendar.findFirstVisibleDay()!!.date <= today)
            // Swiped on until another month shows.
            var swipes = 0
            while (YearMonth.from(calendar.findFirstVisibleDay()!!.date) <= YearMonth.from(today) && swipes++ < 8) {
                if (calendar.layoutManager!!.canScrollHorizontally()) calendar.smoothScrollBy(calendar.width, 0)
                else calendar.smoothScrollBy(0, calendar.height)
                Drive.idleFor(1000)
            }
            assertTrue(type.simpleName, YearMonth.from(calendar.findFirstVisibleDay()!!.date) > YearMonth.from(today))
            // A tapped day is marked, and only that one.
            val marks = { all(calendar) { it.id == R.id.exSevenSelectedView || it.id == R.id.selectedView } }
            val mark = marks().first { it.visibility != View.VISIBLE && (it.parent as View).isShown && visible(calendar, it.parent as View) }
            val cell = generateSequence(mark.parent as View) { it.parent as? View }.first { it.hasOnClickListeners() }
            val label = { v: View -> all(v) { it is TextView }.joinToString(" ") { (it as TextView).text } }
            val tapped = label(cell)
            cell.performClick()
            Drive.idleFor(1000)
            val marked = marks().filter { it.visibility == View.VISIBLE && it.isShown }
                .map { m -> label(generateSequence(m.parent as View) { it.parent as? View }.first { it.hasOnClickListeners() }) }
            assertEquals(type.simpleName, listOf(tapped), marked)
            Screens.save(screen, "calendar-" + type.simpleName)
            controller.pause().stop().destroy()
        }
    }

    private fun all(root: View, test: (View) -> Boolean): List<View> =
        (if (test(root)) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), test) } } ?: emptyList())

    private fun find(root: View, test: (View) -> Boolean) = all(root, test).first()

    private fun visible(calendar: View, cell: View): Boolean {
        val r = Rect().also { cell.getDrawingRect(it); (calendar as ViewGroup).offsetDescendantRectToMyCoords(cell, it) }
        return r.left >= 0 && r.top >= 0 && r.right <= calendar.width && r.bottom <= calendar.height && r.width() > 0
    }
}
