/*
 * Drives the app's three server paths against the local server from Drive.server() and checks what
 * ends up in the History database. Each test seeds a pet and a heart record through heartRecord
 * and opens ResultHeartNewActivity or HomeActivity on it. It then waits for the app's background
 * work and compares the stored rows or served files with values it works out itself. The analysis
 * test asks the same server for the reply through reply and rebuilds the stored numbers from it.
 * The report test follows the shared link with fetch, and the failure test stops the server before
 * anything is sent. Each test that keeps a server running stops it in a finally block.
 */
package com.fenvebex.withapet.remote

import android.content.Intent
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.R
import com.fenvebex.withapet.ResultHeartNewActivity
import com.fenvebex.withapet.activity.HomeActivity
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.device.Wav
import stubs.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDateTime
import java.util.Locale

/** The app's server calls (analysis, health report, failure path) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /**
     * A getter, so each use asks for the database instance tied to Drive.app at that moment.
     */
    private val history get() = History.HistoryDatabase.getInstance(Drive.app)!!.dao

    /** A dog with a heart record whose audio is stored as the app stores it: 16-bit little-endian PCM. */
    private fun heartRecord(samples: ShortArray, bpm: Int, minutesAgo: Long = 0): Pair<Int, Int> {
        // Only the first call in a test inserts the pet, so both records of the analysis test
        // share the one pet Bori, whose recentBpm comes from that first call.
        val pets = Pet.PetDatabase.getInstance(Drive.app)!!.dao
        if (pets.getAllEntity().isEmpty()) {
            pets.insertEntity(Pet.defaultEntity.copy(name = "Bori", breed = "Maltese", weight = 4.2f, recentBpm = bpm))
        }
        // first() of all pets: with a single pet seeded, this is the one just made or found.
        val petIdx = pets.getAllEntity().first().idx
        val pcm = Drive.pcm(samples)
        // The same PCM bytes go into both audio columns, and the headset copy is a separate array;
        // the report test expects the headset column back as the served 0.wav.
        val idx = history.insertEntity(
            History.defaultEntity.copy(
                dateTime = LocalDateTime.now().minusMinutes(minutesAgo), measureTerm = History.MeasureTerm.Second15,
                audioPcmData = pcm, audioHeadsetData = pcm.copyOf(), resultBpm = bpm, petIdx = petIdx
            )
        ).toInt()
        // Returns (pet idx, history idx), the pair openResult takes.
        return petIdx to idx
    }

    private fun openResult(petIdx: Int, idx: Int) = Drive.start<ResultHeartNewActivity>(
        Intent(Drive.app, ResultHeartNewActivity::class.java)
            .putExtra("entity_idx", idx).putExtra("KEY_PET_IDX", petIdx).putExtra("IS_HEART", true)
    )

    /** The analysis reply for [samples], asked of the stand-in directly, as the oracle of what the app stores. */
    private fun reply(server: StandInServer, samples: ShortArray): List<Float> {
        // The recording goes as a WAV file part named multipartFileList, built from the samples at
        // 8000, with an empty JSON object as the data part.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("multipartFileList", "pcm.wav", Wav.bytes(samples, 8000).toRequestBody("audio/wav".toMediaType()))
            .addFormDataPart("data", "{}").build()
        // A blocking call, and use closes the response. The comparison only holds if the server
        // answers the same samples with the same reply it gave the app.
        val text = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "ai/auscultation/multi").post(body).build())
            .execute().use { it.body!!.string() }
        // aiResult is a comma-separated string. The level logic below reads indices 0 to 5, so the
        // reply needs at least six values.
        return JSONObject(text).getJSONObject("data").getJSONObject("aiAuscultationMmvd").getString("aiResult")
            .split(",").map { it.toFloat() }
    }

    /**
     * Rounds to two decimals through text. Locale.US keeps a period as the separator so toFloat
     * can parse it: 0.456f becomes "0.46" and then 0.46f.
     */
    private fun r2(v: Float) = String.format(Locale.US, "%.2f", v).toFloat()

    @Test
    fun heartResultSendsRecordingAndStoresAnalysis() {
        val server = Drive.server()
        try {
            // Two recordings at different rates. The first is stored 10 minutes ago and the second
            // 9 minutes ago.
            val stored = listOf(Wav.heart(70, 15.0, 8000, 1), Wav.heart(150, 15.0, 8000, 7)).mapIndexed { n, samples ->
                val (petIdx, idx) = heartRecord(samples, if (n == 0) 70 else 150, minutesAgo = 10L - n)
                val activity = openResult(petIdx, idx).get()
                // mmvdLevel stays null until the app has stored the analysis, so a value there
                // marks the end of the round trip.
                Drive.wait(10_000) { history.getEntity(idx).mmvdLevel != null }
                val row = history.getEntity(idx)

                // What AiRepository.updateAiMultiResult makes of the reply.
                val r = reply(server, samples)
                // Example: r = [0.1, 0.5, 0.2, 0.15, 0.05, 0.0] gives abnormal r2(0.5+0.0)=0.5 and
                // sum r2(0.1+0.5+0.0)=0.6. Normal is then r2(0.1 + r2(0.4)) = 0.5.
                val abnormal = r2(r[1] + r[5])
                val sum = r2(r[0] + r[1] + r[5])
                val normal = r2(r2(r[0]) + r2(1f - sum))
                var level = r.indexOf(r.max())
                // With that r the max sits at index 1, so the level comes from indices 2 to 4: 0.2
                // at index 2, giving level 2. indexOf searches the whole list, so an equal value
                // earlier in r would win.
                if (level == 1) level = r.indexOf(r.subList(2, 5).max())
                assertEquals(normal, row.aiNormal!!, 0.0001f)
                assertEquals(abnormal, row.aiAbnormal!!, 0.0001f)
                assertEquals(level.toFloat(), row.mmvdLevel)
                // On success the result screen stays open.
                assertTrue(!activity.isFinishing)
                Triple(row.aiNormal, row.aiAbnormal, row.mmvdLevel)
            }
            // Fails if two different recordings stored the same analysis triple.
            assertNotEquals(stored[0], stored[1])
        } finally {
            server.stop()
        }
    }

    @Test
    fun healthReportFromHomeSharesLinkServingItsFiles() {
        val server = Drive.server()
        try {
            val (petIdx, idx) = heartRecord(Wav.heart(90, 15.0, 8000, 3), 90)
            // A lung recording as LungStabilityFragment saves it, and a newer manual count, which has no audio.
            val lung = Drive.pcm(Wav.heart(60, 15.0, 8000, 4))
            history.insertEntity(History.defaultEntity.copy(measureWhat = History.MeasureWhat.Lung, resultBreath = 20,
                dateTime = LocalDateTime.now().minusMinutes(5), audioPcmData = lung, audioHeadsetData = lung, petIdx = petIdx))
            history.insertEntity(History.defaultEntity.copy(measureWhat = History.MeasureWhat.Lung, resultBreath = 18,
                measureHow = History.MeasureHow.Reservation, petIdx = petIdx))
            // Renames the last user row. The report checks below read the pet's name, Bori.
            User.UserDatabase.getInstance(Drive.app)!!.dao.let { it.updateEntity(it.getAllEntity().last().copy(name = "Kim")) }
            val home = Drive.start<HomeActivity>(HomeActivity.getIntent(Drive.app, petIdx)).get()
            home.findViewById<android.view.View>(R.id.lay_pet_health_report).performClick()
            var chooser: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // in chooser.
            Drive.wait(10_000) { shadowOf(home).nextStartedActivity?.also { chooser = it } != null }

            // The started intent wraps the share intent under EXTRA_INTENT, and the share text
            // ends with the report link.
            val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            val link = text.lines().last()
            assertTrue(link, link.startsWith(server.baseUrl() + "report/"))
            val page = String(fetch(link))
            // Collects every .wav href on the page. The single calls below need exactly one name
            // ending in 0.wav and one ending in 1.wav.
            val wavNames = Regex("href=\"([^\"]+\\.wav)\"").findAll(page).map { it.groupValues[1] }.toList()
            val audio = history.getEntity(idx).audioHeadsetData!!
            // Each served file must be a WAV header for the PCM length followed by the stored
            // bytes. The heart record's headset audio is the 0 file, and the lung recording, not
            // the manual count, is the 1 file.
            assertArrayEquals(Util.makeWaveHeader(audio.size) + audio, fetch(link + wavNames.single { it.endsWith("0.wav") }))
            assertArrayEquals(Util.makeWaveHeader(lung.size) + lung, fetch(link + wavNames.single { it.endsWith("1.wav") }))
            val data = JSONObject(String(fetch(link + "data.json")))
            assertEquals("Bori", data.getString("name"))
            // The first history entry carries the heart record's bpm, 90.
            assertEquals("90", data.getJSONArray("reportHistoryList").getJSONObject(0).getString("historyValue"))
        } finally {
            server.stop()
        }
    }

    /**
     * Fails with the URL as the message unless the reply is 200, and disconnects even when that
     * assertion throws.
     */
    private fun fetch(url: String): ByteArray {
        val c = URL(url).openConnection() as HttpURLConnection
        try {
            assertEquals(url, 200, c.responseCode)
            return c.inputStream.readBytes()
        } finally {
            c.disconnect()
        }
    }

    @Test
    fun failedAnalysisCallToastsAndCloses() {
        // The server is stopped before the screen opens, so the analysis call cannot connect.
        Drive.server().stop()
        val (petIdx, idx) = heartRecord(Wav.heart(80, 15.0, 8000, 5), 80)
        val activity = openResult(petIdx, idx).get()
        Drive.wait(10_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Drive.app.getString(R.string.communicate_server_failed), ShadowToast.getTextOfLatestToast())
        // After the failure the row is still unanalysed.
        assertEquals(null, history.getEntity(idx).aiNormal)
    }
}
