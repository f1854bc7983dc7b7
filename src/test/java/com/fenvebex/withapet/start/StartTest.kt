/*
 * Walks the app under Robolectric from the launcher intent onward: permission notices, the splash
 * delay, Intro, the ZeroActivity router and Home. It then covers the profile, My page, settings
 * and playback screens. Tests set up User and Pet rows directly and start activities with Drive or
 * Robolectric controllers. They click views reached through each activity's private binding field
 * and check stored rows, preferences and the next started activity. Screens opened from Home pass
 * through ZeroActivity, which route replays the way Android brings a CLEAR_TOP|SINGLE_TOP activity
 * forward. Between route calls the ZeroActivity controller must be left paused and stopped.
 */
package com.fenvebex.withapet.start

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.fenvebex.withapet.App
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.MainActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.ActivityHelper
import com.fenvebex.withapet.activity.DetailPetActivity
import com.fenvebex.withapet.activity.DurationActivity
import com.fenvebex.withapet.activity.FaqActivity
import com.fenvebex.withapet.activity.HeartHistoryActivity
import com.fenvebex.withapet.activity.HistoryActivity
import com.fenvebex.withapet.activity.HomeActivity
import com.fenvebex.withapet.activity.IntroActivity
import com.fenvebex.withapet.activity.LungHistoryActivity
import com.fenvebex.withapet.activity.MypageActivity
import com.fenvebex.withapet.activity.PetProfileActivity
import com.fenvebex.withapet.activity.QuestionaireActivity
import com.fenvebex.withapet.activity.SettingActivity
import com.fenvebex.withapet.activity.SettingAutoActivity
import com.fenvebex.withapet.activity.UserProfileActivity
import com.fenvebex.withapet.activity.ZeroActivity
import com.fenvebex.withapet.databinding.ActivityDetailPetBinding
import com.fenvebex.withapet.databinding.ActivityDurationBinding
import com.fenvebex.withapet.databinding.ActivityHistoryBinding
import com.fenvebex.withapet.databinding.ActivityHomeBinding
import com.fenvebex.withapet.databinding.ActivityIntroBinding
import com.fenvebex.withapet.databinding.ActivityMypageBinding
import com.fenvebex.withapet.databinding.ActivityPetProfileBinding
import com.fenvebex.withapet.databinding.ActivitySettingAutoBinding
import com.fenvebex.withapet.databinding.ActivitySettingBinding
import com.fenvebex.withapet.databinding.ActivityUserProfileBinding
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.model.preference.PreferencesHelper.AutoMeasureTerm
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.ThreeSelectionBar
import com.fenvebex.withapet.view.TwoSelectionBar
import com.fenvebex.withapet.view.dialog.HeartBeatResetPopupDialog
import com.fenvebex.withapet.view.dialog.SearchableSpinnerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.util.Locale
import kotlin.math.abs
import stubs.device.Wav

/** The app as a new user meets it, from the launcher on. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Getters, so every use asks for the current app and database instances.
     */
    private val app get() = Drive.app
    private val users get() = User.UserDatabase.getInstance(app)!!.dao
    private val pets get() = Pet.PetDatabase.getInstance(app)!!.dao

    @Before
    fun freshProcess() {
        // These live on ActivityHelper itself, outside any activity, so each test starts with no
        // pending route and no selected pet.
        ActivityHelper.nextActivity = ActivityHelper.NextActivity.None
        ActivityHelper.petIdx = 0
    }

    @Test
    @Config(qualifiers = "ko")
    fun launch() {
        val koDogs = app.resources.getStringArray(R.array.dog_breed)
        val enDogs = Util.getStringArrayByLocale(app, R.array.dog_breed, Locale.ENGLISH)
        // The Korean and English breed lists must differ at index 5 for the check after launch to
        // mean anything; the pet is stored under the Korean name.
        assertNotEquals(enDogs[5], koDogs[5])
        pets.insertEntity(Pet.defaultEntity.apply { name = "Bori"; breed = koDogs[5] })

        val main = launcher()
        // Launching rewrote the stored breed to its English entry.
        assertEquals(enDogs[5], pets.getAllEntity().single().breed)

        // Each notice, then the system's request; the flow goes on at the next resume.
        for ((title, asked) in listOf(R.string.all_msg_title_bluetooth to BLUETOOTH_CONNECT,
                R.string.all_msg_title_location to ACCESS_FINE_LOCATION)) {
            // The headset receiver is not registered while a notice is pending.
            assertFalse(headsetReceiverOn())
            val notice = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(app.getString(title), shadowOf(notice).title)
            notice.press()
            // Pressing OK on the notice leads to a system permission request, and the test grants
            // everything it asked for.
            val request = shadowOf(main.get()).lastRequestedPermission
            assertTrue(asked in request.requestedPermissions)
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            shadowOf(app).clearNextStartedActivities() // the system's prompt
            main.pause().resume()
            Drive.idle()
        }
        // Only after both notices is the headset receiver registered.
        assertTrue(headsetReceiverOn())

        // Nothing has started 2900 ms after the last resume, and by 3100 ms MainActivity is
        // finishing, so its delay lies between the two.
        Drive.idleFor(2900)
        assertNull(shadowOf(app).peekNextStartedActivity())
        Drive.idleFor(200)
        assertTrue(main.get().isFinishing)
        val intro = Drive.startNext()
        assertTrue(intro.get() is IntroActivity)
        offersToQuit(intro.get())
        // Intro's button leads to ZeroActivity, which starts Home with no further click.
        intro.get().binding<ActivityIntroBinding>().button.performClick()
        val zero = Drive.startNext()
        assertTrue(zero.get() is ZeroActivity)
        offersToQuit(zero.get())
        val home = Drive.startNext()
        assertTrue(home.get() is HomeActivity)
        offersToQuit(home.get())
    }

    @Test
    fun firstRun() {
        // second is the Home controller; the router is not needed here.
        val home = launchToHome().second
        // Launching made exactly one user row.
        assertEquals(1, users.getAllEntity().size)
        // Home is paused while the profiles are filled in; the counts and card are checked after
        // it resumes.
        home.pause()

        val user = Drive.startNext()
        val ub = user.get().binding<ActivityUserProfileBinding>()
        assertTrue(user.get() is UserProfileActivity)
        // With an empty name, Next keeps the screen open and turns the name field's bottom line
        // red.
        ub.userNextButton.performClick()
        assertFalse(user.get().isFinishing)
        assertEquals(app.getColor(R.color.red), (ub.usernameEditText.bottomLine.background as ColorDrawable).color)
        ub.usernameEditText.setText("Mina")
        ub.userNextButton.performClick()
        assertTrue(user.get().isFinishing)
        // single() also proves no second user row was made.
        assertEquals("Mina", users.getAllEntity().single().name)

        val pet = Drive.startNext()
        val pb = pet.get().binding<ActivityPetProfileBinding>()
        assertTrue(pet.get() is PetProfileActivity)
        assertFalse(pb.deletePetButton.isShown) // Add mode: nothing to delete
        // Register with the empty form brings up the check_pet_profile notice. After it is
        // dismissed the screen stays open and no pet is saved.
        pb.registPetButton.performClick()
        val refusal = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.check_pet_profile), shadowOf(refusal).message)
        refusal.press()
        assertFalse(pet.get().isFinishing)
        assertTrue(pets.getAllEntity().isEmpty())

        pb.nameEditText.setText("Nabi")
        pb.threeSelectionBar.item(1).performClick() // cat
        pb.breedAutoComplete.performClick()
        val picker = ShadowDialog.getLatestDialog() as SearchableSpinnerDialog
        // The search matches regardless of case, as the lowercase check of the single hit shows.
        // The list may update later, so the test waits for one row.
        picker.findViewById<EditText>(R.id.searchEditText).setText("PERS")
        val list = picker.findViewById<ListView>(R.id.listView)
        Drive.wait(3000) { list.adapter.count == 1 }
        val persian = list.adapter.getItem(0) as String
        assertTrue(persian, persian.lowercase().contains("pers"))
        list.performItemClick(null, 0, 0)
        assertEquals(persian, pb.breedAutoComplete.text.toString())
        pb.birthEditText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months start at 0, so (2021, 2, 14) is 14 March 2021, the birth checked
            // below.
            updateDate(2021, 2, 14)
            press()
        }
        pb.sixSelectionBar.item(1).performClick() // female
        // Checking neutered on top of female is stored as NeuteredFemale.
        pb.checkNeutered.findViewById<View>(R.id.layout_myCheckBox_root).performClick()
        pb.petSizeSelection.findViewById<View>(R.id.textView1).performClick() // big
        pb.weightEditText.setText("4.5")
        pb.temperatureEditText.setText("38.6")
        pb.registPetButton.performClick()
        assertTrue(pet.get().isFinishing)

        // single() means exactly one pet was saved, with every field as entered.
        val saved = pets.getAllEntity().single()
        assertEquals(listOf("Nabi", Pet.Type.Cat, persian, LocalDateTime.of(2021, 3, 14, 0, 0),
            Pet.Gender.NeuteredFemale, Pet.FilterNum.BigPet, 4.5f, 38.6f),
            saved.run { listOf(name, type, breed, birth, gender, petSize, weight, temperature) })

        home.resume()
        // After resume and a short idle, Home shows one pet and its card.
        Drive.idleFor(100)
        assertEquals(app.getString(R.string.total_pets, 1), home.get().binding<ActivityHomeBinding>().totalPets.text)
        assertEquals("Nabi", cardName(home.get(), 0))
        // The profile steps updated the launch's user row rather than adding one.
        assertEquals(1, users.getAllEntity().size)
    }

    @Test
    fun profilesLater() {
        seedUser()
        // processTiming 420 is the value the heart-beat reset should clear.
        val big = seedPet("Bori", bpm = 0, size = Pet.FilterNum.BigPet, timing = 420)
        // Opened directly with pet idx 0, without going through the launcher.
        val home = Drive.start<HomeActivity>(HomeActivity.getIntent(app, 0))
        val hb = home.get().binding<ActivityHomeBinding>()

        hb.mainUserImage.performClick()
        val user = Drive.startNext()
        val ub = user.get().binding<ActivityUserProfileBinding>()
        ub.birthEditText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // Months start at 0 here too: (1990, 2, 4) is 4 March 1990.
            updateDate(1990, 2, 4)
            press()
        }
        ub.threeSelectionBar.item(1).performClick()
        // The app bar's OK saves and closes the user profile.
        ub.appBar.findViewById<View>(R.id.okTextView).performClick()
        assertTrue(user.get().isFinishing)
        users.getAllEntity().single().run {
            assertEquals(LocalDateTime.of(1990, 3, 4, 0, 0), birth)
            assertEquals(User.Gender.Female, gender)
        }

        // Edit keeps the stored size: a big pet stays big after a save.
        Drive.idleFor(100)
        // The first card's edit icon opens the pet profile for that pet.
        hb.viewPager.getChildAt(0).findViewById<View>(R.id.editImageView).performClick()
        var pet = Drive.startNext()
        var pb = pet.get().binding<ActivityPetProfileBinding>()
        // A BigPet is shown with N1 checked.
        assertEquals(TwoSelectionBar.Item.N1, pb.petSizeSelection.getItemCheck())
        pb.weightEditText.setText("9.5")
        pb.temperatureEditText.setText("") // left empty: the stored temperature stays
        pb.breedPlusButton.performClick() // a breed typed in by hand
        ShadowAlertDialog.getLatestAlertDialog().run {
            (shadowOf(this).view as EditText).setText("Jindo mix")
            press()
        }
        pb.appBar.findViewById<View>(R.id.okTextView).performClick()
        assertTrue(pet.get().isFinishing)
        // Weight and breed take the new values, while temperature keeps the default that seedPet
        // left.
        pets.getEntity(big).run { assertEquals(listOf(Pet.FilterNum.BigPet, 9.5f, Pet.defaultEntity.temperature, "Jindo mix"), listOf(petSize, weight, temperature, breed)) }

        pet = Drive.start<PetProfileActivity>(PetProfileActivity.getIntentByEdit(app, big))
        pb = pet.get().binding()
        // Confirming without ticking the box shows the second-message notice and leaves
        // processTiming at 420.
        pb.resetPetHBButton.performClick()
        val reset = ShadowDialog.getLatestDialog() as HeartBeatResetPopupDialog
        reset.findViewById<View>(R.id.confirm_btn).performClick()
        val unchecked = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.new_dialog_hb_reset_second_message), shadowOf(unchecked).message)
        unchecked.press()
        assertEquals(420, pets.getProcessTiming(big))
        // With the box ticked, confirm closes the dialog and resets processTiming to 0.
        reset.findViewById<View>(R.id.check_reset).performClick()
        reset.findViewById<View>(R.id.confirm_btn).performClick()
        assertFalse(reset.isShowing)
        assertEquals(0, pets.getProcessTiming(big))

        pb.weightEditText.setText("") // an empty field does not keep the pet from being deleted
        // On this screen petHealthReport brings up the delete confirmation.
        pb.petHealthReport.performClick()
        val delete = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.where_pet_profile_delete_dialog_msg), shadowOf(delete).message)
        delete.press()
        // Deleting the only pet empties the table and sends the app to ZeroActivity with Home as
        // the pending route.
        assertTrue(pets.getAllEntity().isEmpty())
        assertEquals(ZeroActivity::class.java.name, Drive.nextStartedClass())
        assertEquals(ActivityHelper.NextActivity.Home, ActivityHelper.nextActivity)
    }

    @Test
    fun home() {
        seedUser()
        val first = seedPet("Bori", bpm = 80)
        // Nabi is inserted second, so it is the newer pet.
        val second = seedPet("Nabi", bpm = 120)
        val (zero, launched) = Drive.home()
        var home = launched
        Drive.idleFor(100)
        var hb = home.get().binding<ActivityHomeBinding>()
        // Cards list the newest pet first, and the dashboard shows the first card's bpm.
        assertEquals(listOf("Nabi", "Bori"), listOf(cardName(home.get(), 0), cardName(home.get(), 1)))
        assertEquals("120", hb.petdetailDashbord.tvBpm.text.toString())

        // Selecting a card is remembered by the next start of Home.
        hb.viewPager.getChildAt(1).performClick()
        assertEquals("80", hb.petdetailDashbord.tvBpm.text.toString())
        home.pause().stop().destroy()
        // Home is destroyed and started again with pet idx 0, yet it shows Bori's 80.
        home = Drive.start<HomeActivity>(HomeActivity.getIntent(app, 0))
        hb = home.get().binding()
        assertEquals("80", hb.petdetailDashbord.tvBpm.text.toString())

        // Bottom bar and drawer go through the router (ZeroActivity) to each screen.
        val bottom = hb.bottomBar
        bottom.findViewById<View>(R.id.heartLayout).performClick()
        assertEquals(HeartHistoryActivity::class.java.name, route(zero))
        // The router is handed the selected pet, Bori, as ActivityHelper.petIdx.
        assertEquals(first, ActivityHelper.petIdx)
        bottom.findViewById<View>(R.id.lungLayout).performClick()
        assertEquals(LungHistoryActivity::class.java.name, route(zero))
        bottom.findViewById<View>(R.id.questionLayout).performClick()
        assertEquals(QuestionaireActivity::class.java.name, route(zero))
        val drawer = hb.appDrawer
        hb.drawerLayout.openDrawer(Gravity.START)
        // The drawer's Home item only closes the drawer, checked after a second of idle time.
        drawer.findViewById<View>(R.id.homeConstraintLayout).performClick()
        Drive.idleFor(1000)
        assertFalse(hb.drawerLayout.isDrawerOpen(Gravity.START))
        drawer.findViewById<View>(R.id.heartConstraintLayout).performClick()
        assertEquals(HeartHistoryActivity::class.java.name, route(zero))
        drawer.findViewById<View>(R.id.lungConstraintLayout).performClick()
        assertEquals(LungHistoryActivity::class.java.name, route(zero))
        drawer.findViewById<View>(R.id.historyConstraintLayout).performClick()
        assertEquals(QuestionaireActivity::class.java.name, route(zero))
        drawer.findViewById<View>(R.id.settingConstraintLayout).performClick()
        // Settings opens directly rather than through the router.
        assertEquals(SettingActivity::class.java.name, Drive.nextStartedClass())

        bottom.findViewById<View>(R.id.myLayout).performClick()
        assertEquals(MypageActivity::class.java.name, route(zero))
        val mypage = Robolectric.buildActivity(MypageActivity::class.java, MypageActivity.getIntent(app, first)).setup()
        mypage.get().binding<ActivityMypageBinding>().bottomBar.findViewById<View>(R.id.homeLayout).performClick()
        assertEquals(HomeActivity::class.java.name, route(zero))

        // DetailPetActivity's My tab goes to My page, as every other screen's does.
        val detail = Drive.start<DetailPetActivity>(DetailPetActivity.getIntent(app, first))
        detail.get().binding<ActivityDetailPetBinding>().bottomBar.findViewById<View>(R.id.myLayout).performClick()
        assertEquals(MypageActivity::class.java.name, route(zero))

        // The heart/lung choice sheet of a card (nothing in the first commit's card calls it).
        val facade = HomeActivity::class.java.getDeclaredField("eventFacade").apply { isAccessible = true }
        (facade.get(home.get()) as HomeActivity.EventFacadeByOne).onPetCardAuscultationClick(0)
        val sheet = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.where_actionSheet_title), shadowOf(sheet).title)
        // Item 1 of the sheet routes to LungHistoryActivity.
        shadowOf(sheet).clickOnItem(1)
        assertEquals(LungHistoryActivity::class.java.name, route(zero))
    }

    @Test
    fun myPage() {
        seedUser()
        App.instance.fwVersion = "102005" // as the last connected device reported it
        // The expected text is the package's versionName with a V in front.
        val version = "V" + app.packageManager.getPackageInfo(app.packageName, 0).versionName
        val my = Drive.start<MypageActivity>(MypageActivity.getIntent(app, 0))
        val mb = my.get().binding<ActivityMypageBinding>()
        assertEquals("Mina", mb.nameTextView.text.toString())
        assertEquals(version, mb.txtAppversion.text.toString())

        mb.editImageView.performClick()
        assertTrue(Drive.startNext().get() is UserProfileActivity)

        mb.layoutDuration.performClick()
        var duration = Drive.startNext()
        var db = duration.get().binding<ActivityDurationBinding>()
        // Item 1 of each bar picks the 30-second term, guide Off and sound off, and Save writes
        // them to preferences.
        db.threeSelectionBarDuration.item(1).performClick()
        db.threeSelectionBarGuide.item(1).performClick()
        db.threeSelectionBarFilter.item(1).performClick()
        db.saveButton.performClick()
        assertTrue(duration.get().isFinishing)
        assertEquals(AutoMeasureTerm.Second30, PreferencesHelper.getAutoMeasureTerm(app))
        assertEquals(PreferencesHelper.OnOffMode.Off, PreferencesHelper.getGuideOnOff(app))
        assertFalse(PreferencesHelper.getSoundMode(app))
        // Reopening shows item 1 checked on all three bars, read back from the stored values.
        mb.layoutDuration.performClick()
        duration = Drive.startNext()
        db = duration.get().binding()
        assertEquals(List(3) { ThreeSelectionBar.Item.N1 }, listOf(db.threeSelectionBarDuration, db.threeSelectionBarGuide,
            db.threeSelectionBarFilter).map { it.getItemCheck() })

        mb.layoutFaq.performClick()
        val faq = Drive.startNext()
        assertTrue(faq.get() is FaqActivity)
        // The FAQ header's back button closes the screen.
        faq.get().findViewById<View>(R.id.header_title_back).performClick()
        assertTrue(faq.get().isFinishing)

        mb.layoutFirmwareupdate.performClick()
        assertTrue(Drive.startNext().get() is SettingActivity)
        mb.layoutAppinfo.performClick()
        val settings = Drive.startNext()
        val sb = settings.get().binding<ActivitySettingBinding>()
        // Settings shows the user's name, the firmware text V1.2.5 for the fwVersion set above,
        // and the app version.
        assertEquals(listOf("Mina", "V1.2.5", version), listOf(sb.nameTextView, sb.firmwareVersionTextView,
            sb.appVersionTextView).map { it.text.toString() })

        // The auto-measure term, which the lung screen reads.
        sb.constraintLayout2.performClick()
        val auto = Drive.startNext()
        assertTrue(auto.get() is SettingAutoActivity)
        // Picking item 2 stores Second60 at once, with no save step.
        auto.get().binding<ActivitySettingAutoBinding>().timeThreeSelectionBar.item(2).performClick()
        assertEquals(AutoMeasureTerm.Second60, PreferencesHelper.getAutoMeasureTerm(app))
    }

    @Test
    fun headset() {
        grantAll()
        // Launching with every permission granted registers the headset receiver that the plug
        // broadcasts below rely on.
        launcher()
        val pet = seedPet("Bori", bpm = 90, timing = 450)
        // Room for 8000 16-bit samples (16000 bytes), written little-endian.
        val pcm = ByteBuffer.allocate(8000 * 2).order(ByteOrder.LITTLE_ENDIAN)
        Wav.heart(90, 1.0, 8000, 3).forEach { pcm.putShort(it) }
        // One history row for the pet, carrying the same bytes as both speaker and headset audio.
        History.HistoryDatabase.getInstance(app)!!.dao.insertEntity(History.defaultEntity.apply {
            petIdx = pet; audioPcmData = pcm.array(); audioHeadsetData = pcm.array()
        })
        val history = Drive.start<HistoryActivity>(HistoryActivity.getIntent(app, pet))
        Drive.idleFor(100)
        val hb = history.get().binding<ActivityHistoryBinding>()
        hb.recyclerView.getChildAt(0).performClick()

        /** Mean level of what the player sends to the AudioTrack while the record plays. */
        fun played(): Double {
            var sum = 0.0
            var n = 0
            // Adds the absolute value of each 16-bit sample written to any AudioTrack and counts
            // the samples.
            val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ ->
                val samples = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                while (samples.hasRemaining()) { sum += abs(samples.get().toDouble()); n++ }
            }
            ShadowAudioTrack.addAudioDataListener(listener)
            hb.playCheckBox.performClick()
            // Plays until at least 7000 samples are written; the second click stops playback.
            Drive.wait(5000) { n >= 7000 }
            hb.playCheckBox.performClick()
            // Removing the listener keeps the next call's sum to its own playback.
            ShadowAudioTrack.removeAudioDataListener(listener)
            assertTrue("played $n samples", n >= 7000)
            return sum / n
        }

        // First playback with no headset, so it takes the speaker path.
        val speaker = played()
        // state 1 reports a headset plugged in, and state 0 later reports it unplugged.
        app.sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1))
        Drive.idle()
        assertTrue(App.instance.headsetPluggedIn)
        val earjack = played()
        app.sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0))
        Drive.idle()
        assertFalse(App.instance.headsetPluggedIn)
        // The heart path plays the speaker frame at about six times the earjack frame's gain.
        assertTrue("speaker $speaker, earjack $earjack", speaker > 2 * earjack)
    }

    @Test
    fun appBarItemsReachTheListener() {
        val heard = mutableListOf<String>()
        // Built directly with the app theme, outside any activity.
        val bar = AppBar(ContextThemeWrapper(app, R.style.Theme_WithaPet))
        bar.setListener(object : AppBar.BasicListener {
            override fun onAppBarHamburgerClick() { heard += "hamburger" }
            override fun onAppBarBackClick() { heard += "back" }
            override fun onAppBarHumanClick() { heard += "human" }
            override fun onAppBarOkClick() { heard += "ok" }
            override fun onAppBarRefresh() { heard += "refresh" }
            override fun onShareClick() { heard += "share" }
        })
        // Clicked in this order: the listener must hear exactly one event per view, in the same
        // order.
        listOf(R.id.hamburgerImageView, R.id.humanImageView, R.id.backImageView, R.id.okTextView,
            R.id.refreshImageView, R.id.shareImageView).forEach { bar.findViewById<View>(it).performClick() }
        assertEquals(listOf("hamburger", "human", "back", "ok", "refresh", "share"), heard)
    }

    // -- steps

    @Suppress("UNCHECKED_CAST")
    private fun <B> Activity.binding(): B =
        javaClass.getDeclaredField("binding").run { isAccessible = true; get(this@binding) as B }

    /**
     * Maps 0, 1 and 2 to textView0 through textView2; any other n throws
     * IndexOutOfBoundsException.
     */
    private fun ThreeSelectionBar.item(n: Int): View =
        findViewById(listOf(R.id.textView0, R.id.textView1, R.id.textView2)[n])

    /**
     * Clicks a dialog button, positive by default, then calls Drive.idle so work posted by the
     * click runs before the next check.
     */
    private fun AlertDialog.press(button: Int = BUTTON_POSITIVE) {
        getButton(button).performClick()
        Drive.idle()
    }

    /**
     * With these granted, launcher() gets past the permission notices that the launch test has to
     * answer.
     */
    private fun grantAll() =
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /** The launcher's intent, as the home screen sends it. */
    private fun launcher(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().also { Drive.idle() }

    /** Launcher → splash → Intro's Start → ZeroActivity → Home, the permissions already granted. */
    @Suppress("UNCHECKED_CAST")
    private fun launchToHome(): Pair<ActivityController<ZeroActivity>, ActivityController<HomeActivity>> {
        grantAll()
        launcher()
        // 3000 ms falls inside the 2900 to 3100 ms window that the launch test pins for
        // MainActivity's finish.
        Drive.idleFor(3000)
        Drive.startNext().get().binding<ActivityIntroBinding>().button.performClick()
        // Intro's button starts ZeroActivity, which starts Home on its own.
        val zero = Drive.startNext() as ActivityController<ZeroActivity>
        val home = Drive.startNext() as ActivityController<HomeActivity>
        // The router is left paused and stopped, the state route expects.
        zero.pause().stop()
        return zero to home
    }

    /**
     * The router brought forward (CLEAR_TOP|SINGLE_TOP) as Android does: new intent, restart, resume; it
     * routes by ActivityHelper.nextActivity. Returns the screen it opened.
     */
    private fun route(zero: ActivityController<ZeroActivity>): String? {
        // Consumes the next started intent, which must target ZeroActivity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ZeroActivity::class.java.name, intent.component!!.className)
        zero.newIntent(intent).restart().resume()
        Drive.idle()
        // Stops the router again so the next route call finds it in the same state.
        return Drive.nextStartedClass().also { zero.pause().stop() }
    }

    private fun offersToQuit(activity: Activity) {
        // On these screens back shows a quit dialog instead of finishing.
        @Suppress("DEPRECATION") activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.quit), shadowOf(dialog).title)
        dialog.press(BUTTON_NEGATIVE) // OK would end the process
        assertFalse(activity.isFinishing)
    }

    /**
     * True once any registered receiver listens for ACTION_HEADSET_PLUG.
     */
    private fun headsetReceiverOn() =
        shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(AudioManager.ACTION_HEADSET_PLUG) }

    /**
     * Reads the name on the ViewPager child at position; tests idle first so the cards exist.
     */
    private fun cardName(home: Activity, position: Int): String =
        home.binding<ActivityHomeBinding>().viewPager.getChildAt(position)
            .findViewById<TextView>(R.id.petNameTextView).text.toString()

    /**
     * single() requires exactly one user row, which is renamed Mina.
     */
    private fun seedUser() = users.updateEntity(users.getAllEntity().single().apply { name = "Mina" })

    private fun seedPet(name: String, bpm: Int, size: Pet.FilterNum = Pet.FilterNum.SmallPet, timing: Int = 0): Int {
        pets.insertEntity(Pet.defaultEntity.apply {
            this.name = name; breed = "Maltese"; recentBpm = bpm; petSize = size; processTiming = timing; weight = 3f
        })
        // The first pet in latest order is taken as the one just inserted.
        return pets.getAllEntityByLatest().first().idx
    }
}
