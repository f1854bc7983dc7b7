/*
 * Runs the China edition's screens under Robolectric as a new user would meet them, with the
 * edition chosen by a system property set before and cleared after each test. Helpers write a
 * user, a pet and history rows straight into the Room databases; each test then starts activities
 * through Drive, presses buttons and dialog answers, and reads back text, toasts, started intents,
 * requested permissions and stored rows. Tests that need the network or Bluetooth start a local
 * server or a streaming device first and stop it in a finally block, so a failing assertion does
 * not leave it running.
 */
package com.fenvebex.withapet.china

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.AiNewActivity
import com.fenvebex.withapet.App
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.Drive.click
import com.fenvebex.withapet.Drive.pcm
import com.fenvebex.withapet.Drive.text
import com.fenvebex.withapet.MainActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.ResultHeartNewActivity
import com.fenvebex.withapet.activity.HeartHistoryActivity
import com.fenvebex.withapet.activity.IntroActivity
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.activity.LungHistoryActivity
import com.fenvebex.withapet.activity.PetProfileActivity
import com.fenvebex.withapet.activity.UserProfileActivity
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.LocalStrings
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.EditTextWithError
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.device.Wav
import java.net.URL
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The China edition's branches, one test per job, tried as a new user would. */
@RunWith(RobolectricTestRunner::class)
class ChinaEditionTest {
    /**
     * A getter, so every use returns the application set up for the current test.
     */
    private val app get() = Drive.app

    @Before
    fun china() {
        // Set before each test so every screen it starts reads the China edition.
        System.setProperty(Localization.EDITION_PROPERTY, Localization.EDITION_CHINA)
    }

    @After
    fun global() {
        // Cleared rather than set to another value, so later test classes run with the default
        // edition.
        System.clearProperty(Localization.EDITION_PROPERTY)
    }

    /** The message of the dialog showing now (app or AppCompat kind). */
    private val dialogMessage get() = Drive.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Presses a button on whichever dialog is showing. The platform and AppCompat AlertDialog
     * share no type that has getButton, so each kind is matched on its own; idling afterwards lets
     * work posted by the click run.
     */
    private fun answer(button: Int) {
        when (val d = Drive.dialog) {
            is AlertDialog -> d.getButton(button).performClick()
            is androidx.appcompat.app.AlertDialog -> d.getButton(button).performClick()
            else -> error("no dialog")
        }
        Drive.idle()
    }

    /** A named user and a dog with a heart rate, as the profile screens and a first measurement leave them. */
    private fun pet(): Int {
        // A user row already exists with an empty name (userProfileNeedsAgreement checks exactly
        // that); only its name is changed.
        val users = User.UserDatabase.getInstance(app)!!.dao
        users.updateEntity(users.getAllEntity().last().copy(name = "Mina"))
        val pets = Pet.PetDatabase.getInstance(app)!!.dao
        pets.insertEntity(Pet.defaultEntity.copy(name = "Bori", breed = "Maltese", weight = 4.2f, recentBpm = 90))
        // Each test starts from empty databases, so the one pet inserted above is first().
        return pets.getAllEntity().first().idx
    }

    /**
     * Inserts one history row and returns its id. A null audio makes a Reservation row holding
     * only a rate; otherwise an Immediately row with the sound in both audio columns. value goes
     * to resultBpm for Heart and resultBreath for Lung, the other stays 0.
     */
    private fun row(petIdx: Int, what: History.MeasureWhat, audio: ByteArray?, value: Int) =
        History.HistoryDatabase.getInstance(app)!!.dao.insertEntity(
            History.defaultEntity.copy(
                dateTime = LocalDateTime.now().withNano(0), measureWhat = what, measureTerm = History.MeasureTerm.Second15,
                measureHow = if (audio == null) History.MeasureHow.Reservation else History.MeasureHow.Immediately,
                audioPcmData = audio, audioHeadsetData = audio?.copyOf(), petIdx = petIdx,
                resultBpm = if (what == History.MeasureWhat.Heart) value else 0, resultBreath = if (what == History.MeasureWhat.Lung) value else 0
            )
        ).toInt()

    /**
     * Starts the heart result screen on one stored row, passing the row id, the pet and the heart
     * flag as extras, and returns the activity after setup.
     */
    private fun heartResult(petIdx: Int, idx: Int) = Drive.start<ResultHeartNewActivity>(
        Intent(app, ResultHeartNewActivity::class.java).putExtra("entity_idx", idx).putExtra("KEY_PET_IDX", petIdx).putExtra("IS_HEART", true)
    ).get()

    @Test
    fun launchAsksPrivacyFirstAndNothingElse() {
        // The launcher intent, so MainActivity opens as it does from the home screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        // Refusing leaves the app and stores nothing.
        val refused = Drive.start<MainActivity>(Intent(launch))
        // While the privacy dialog is up, both splash logos stay hidden.
        assertEquals(View.GONE, refused.get().findViewById<View>(R.id.img_splash_logo_ai).visibility)
        assertEquals(View.GONE, refused.get().findViewById<View>(R.id.img_splash_logo_title).visibility)
        assertTrue(dialogMessage!!.startsWith("SKEEPER 隐私政策"))
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(refused.get().isFinishing)
        assertFalse(prefs.getBoolean("privacy", false))
        // 3.5 s of main-looper time would run any delayed start of a next screen; after refusing,
        // none must come.
        Drive.idleFor(3500)
        assertNull(Drive.nextStartedClass())

        // Agreeing stores the choice and goes on to Intro; Bluetooth and location were never asked for.
        val agreed = Drive.start<MainActivity>(Intent(launch))
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(prefs.getBoolean("privacy", false))
        assertNull(Drive.dialog)
        // Agreeing must not lead the splash screen to request any permission.
        assertNull(shadowOf(agreed.get()).lastRequestedPermission)
        // After 3 s of main-looper time Intro has been started and the splash screen is finishing.
        Drive.idleFor(3000)
        assertEquals(IntroActivity::class.java.name, Drive.nextStartedClass())
        assertTrue(agreed.get().isFinishing)
    }

    @Test
    fun introShowsChineseCopy() {
        val intro = Drive.start<IntroActivity>().get()
        // isShown also needs every parent visible, so only the China title image is actually on
        // screen.
        assertTrue(intro.findViewById<View>(R.id.img_intro_title_china).isShown)
        assertFalse(intro.findViewById<View>(R.id.img_intro_title).isShown)
        assertEquals(
            listOf("WITHaPET的三个核心价值", "第一| 监测宠物的健康状况", "第二 | 通过分析早期发现宠物心脏疾病", "第三 | 与兽医分享宠物的健康信息"),
            listOf(R.id.textViewGrid1, R.id.textViewGrid2, R.id.textViewGrid3, R.id.textViewGrid4).map { text(intro, it) }
        )
    }

    @Test
    fun userProfileNeedsAgreement() {
        val users = User.UserDatabase.getInstance(app)!!.dao
        // The profile opens in add mode; a name is entered but the agreement box is left
        // unchecked.
        val screen = Drive.start<UserProfileActivity>(UserProfileActivity.getIntentByAdd(app)).get()
        val box = screen.findViewById<CheckBox>(R.id.userAgreement)
        assertTrue(box.isShown)
        screen.findViewById<EditTextWithError>(R.id.usernameEditText).setText("Mina")

        // With the box unchecked, Next only shows a toast: the stored name stays empty and the
        // screen stays open.
        click(screen, R.id.userNextButton)
        assertEquals("请阅读并同意《隐私政策》和《用户协议》。", ShadowToast.getTextOfLatestToast())
        assertEquals("", users.getAllEntity().last().name)
        assertFalse(screen.isFinishing)

        // performClick toggles the CheckBox, so the same Next now saves the name and moves on to
        // the pet profile.
        box.performClick()
        click(screen, R.id.userNextButton)
        assertEquals("Mina", users.getAllEntity().last().name)
        assertEquals(PetProfileActivity::class.java.name, Drive.nextStartedClass())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun lungLiveAsksBluetoothAndLocationOnStart() {
        val petIdx = pet()
        // A 15 s term; the check at the end asks for more than 14 s of 16-bit 8 kHz audio, that is
        // over 224,000 bytes.
        PreferencesHelper.setAutoMeasureTerm(app, PreferencesHelper.AutoMeasureTerm.Second15)
        val device = Drive.device(Wav.lung(20.0, 6.0, 8000, 11))
        val bt = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both groups start denied, so Start has to ask for each in turn.
        shadowOf(app).denyPermissions(*bt, *location)
        // Stores the device's address as the favourite device in the app options before the screen
        // opens.
        App.getInstance().run { loadOption(); option.favoriteDeviceId = device.device().address; updateOption() }
        try {
            val screen = Drive.start<LungActivity>(LungActivity.getIntent(app, petIdx)).get()
            answer(DialogInterface.BUTTON_NEGATIVE) // the notice the screen shows as it opens: not now

            // One Start press while a group is missing: a dialog titled for that group, whose
            // positive answer requests exactly those permissions; granting them lets the next
            // press get further.
            fun startAsks(title: Int, permissions: Array<String>) {
                click(screen, R.id.startButton)
                assertEquals(app.getString(title), shadowOf(Drive.dialog as AlertDialog).title)
                answer(DialogInterface.BUTTON_POSITIVE)
                assertArrayEquals(permissions, shadowOf(screen).lastRequestedPermission.requestedPermissions)
                shadowOf(app).grantPermissions(*permissions)
            }
            // Bluetooth is asked for before location; swapping these calls would fail the title
            // check.
            startAsks(R.string.all_msg_title_bluetooth, bt)
            startAsks(R.string.all_msg_title_location, location)

            // Now Start measures: it finds the device, listens, records the term and saves it.
            click(screen, R.id.startButton)
            // Real time passes, up to 8 s, until the device streams and Record is visible.
            Drive.wait(8000) { device.isStreaming && screen.findViewById<View>(R.id.recordButton).isShown }
            click(screen, R.id.recordButton)
            Drive.wait(20000) { screen.findViewById<View>(R.id.doneButton).isShown }
            click(screen, R.id.doneButton)
            // single() fails if Done saved no row or more than one.
            val saved = History.HistoryDatabase.getInstance(app)!!.dao.getAllEntityByPet(petIdx).single()
            assertEquals(History.MeasureWhat.Lung, saved.measureWhat)
            assertTrue("${saved.audioPcmData?.size}", saved.audioPcmData!!.size > 14 * 8000 * 2)
        } finally {
            // Powered off even when an assertion fails, so its stream does not run on into later
            // tests.
            device.powerOff()
        }
    }

    @Test
    fun resultsExplainTheMmvdGrade() {
        val server = Drive.server()
        try {
            val petIdx = pet()
            val idx = row(petIdx, History.MeasureWhat.Heart, pcm(Wav.heart(90, 15.0, 8000, 2)), 90)
            val history = History.HistoryDatabase.getInstance(app)!!.dao
            val result = heartResult(petIdx, idx)
            // The grade is filled in asynchronously; wait until the row's mmvdLevel is set.
            Drive.wait(10_000) { history.getEntity(idx).mmvdLevel != null }
            // Grades 0, 2, 3 and 4 map to their own detail texts; any other value, 1 included,
            // maps to the unknown text.
            val detail = when (history.getEntity(idx).mmvdLevel!!.toInt()) {
                0 -> LocalStrings.n_detail
                2 -> LocalStrings.b1_detail
                3 -> LocalStrings.b2_detail
                4 -> LocalStrings.c_detail
                else -> LocalStrings.unknown_detail
            }
            assertEquals(detail, text(result, R.id.tvAboutMmvd))

            val ai = Drive.start<AiNewActivity>(
                Intent(app, AiNewActivity::class.java).putExtra("entity_idx", idx).putExtra("KEY_PET_IDX", petIdx)
            ).get()
            // The AI screen fills this text later, so it is polled for before the assertion.
            Drive.wait(10_000) { text(ai, R.id.tvAboutMmvd) == detail }
            assertEquals(detail, text(ai, R.id.tvAboutMmvd))
        } finally {
            server.stop()
        }
    }

    @Test
    fun sharingSendsHeartReportAndSharesItsLink() {
        val server = Drive.server()
        try {
            val petIdx = pet()
            val idx = row(petIdx, History.MeasureWhat.Heart, pcm(Wav.heart(90, 15.0, 8000, 4)), 90)
            val result = heartResult(petIdx, idx)
            // Earlier started activities are dropped, so the next one found is the share chooser.
            shadowOf(app).clearNextStartedActivities()
            click(result, R.id.header_title_share)
            var chooser: Intent? = null
            // Polls until an activity is started and keeps its intent.
            Drive.wait(10_000) { shadowOf(app).nextStartedActivity?.also { chooser = it } != null }

            // The chooser carries the actual send intent in EXTRA_INTENT.
            val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, shared.action)
            // The first line of the shared text that starts with http is taken as the report link.
            val link = shared.getStringExtra(Intent.EXTRA_TEXT)!!.lines().first { it.startsWith("http") }
            assertEquals(server.baseUrl() + "report/1/", link)
            // The heart-only report: one WAV, named as this edition names it (time, term, mode).
            val stamp = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(History.HistoryDatabase.getInstance(app)!!.dao.getEntity(idx).dateTime)
            // Collects every href of the report page in order: exactly the WAV, then data.json.
            assertEquals(listOf("${stamp}_15_0.wav", "data.json"), Regex("href=\"([^\"]+)\"").findAll(URL(link).readText()).map { it.groupValues[1] }.toList())
            assertEquals("Bori", org.json.JSONObject(URL(link + "data.json").readText()).getString("name"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun historiesShowChineseTitles() {
        val petIdx = pet()
        row(petIdx, History.MeasureWhat.Heart, pcm(Wav.heart(90, 2.0, 8000, 6)), 90)
        row(petIdx, History.MeasureWhat.Lung, pcm(Wav.lung(20.0, 2.0, 8000, 6)), 0)
        // A lung row without sound, holding a breath count of 24.
        row(petIdx, History.MeasureWhat.Lung, null, 24)
        // Reads the title of each child the RecyclerView has laid out.
        fun titles(activity: Activity): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.viewPager)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.resultTitleTextView).text.toString() }
        }
        // Heart history lists only the heart row, under one Chinese title.
        assertEquals(listOf("心率"), titles(Drive.start<HeartHistoryActivity>(HeartHistoryActivity.getIntent(app, petIdx)).get()))
        // Lung history shows both lung rows with two different titles; compared as a set, so their
        // order is not checked.
        assertEquals(setOf("呼吸听诊", "呼吸数"), titles(Drive.start<LungHistoryActivity>(LungHistoryActivity.getIntent(app, petIdx)).get()).toSet())
    }
}
