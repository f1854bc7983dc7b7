package com.fenvebex.withapet.lung

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.HomeActivity
import com.fenvebex.withapet.activity.LungActivity
import com.fenvebex.withapet.activity.LungHistoryActivity
import com.fenvebex.withapet.activity.OnboardHeartActivity
import com.fenvebex.withapet.activity.ZeroActivity
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.view.BottomBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class LungTest {
    private val app get() = Drive.app

    /** A named user and two pets (the second one added last), as the profile screens leave them. */
    private fun seed(): Pair<Int, Int> {
        val users = User.UserDatabase.getInstance(app)!!.dao
        users.updateEntity(users.getAllEntity().last().copy(name = "Mina"))
        val pets = Pet.PetDatabase.getInstance(app)!!.dao
        pets.insertEntity(Pet.defaultEntity.copy(name = "Bori", weight = 8f))
        pets.insertEntity(Pet.defaultEntity.copy(name = "Coco", weight = 5f))
        val all = pets.getAllEntity()
        return all.first { it.name == "Coco" }.idx to all.first { it.name == "Bori" }.idx
    }

    private fun lungRow(petIdx: Int, breath: Int, daysAgo: Long, audio: ByteArray? = null, what: History.MeasureWhat = History.MeasureWhat.Lung) =
        History.HistoryDatabase.getInstance(app)!!.dao.insertEntity(
            History.defaultEntity.copy(measureWhat = what, petIdx = petIdx, resultBreath = breath, audioPcmData = audio,
                measureHow = if (audio == null) History.MeasureHow.Reservation else History.MeasureHow.Immediately,
                dateTime = LocalDateTime.now().minusDays(daysAgo))
        )

    /** Launch to Home as Android runs it: ZeroActivity (the router at the bottom of the stack) opens Home. */
    private fun home(): Pair<ActivityController<ZeroActivity>, ActivityController<out Activity>> {
        val zero = Drive.start<ZeroActivity>()
        val home = Drive.startNext()
        zero.pause().stop()
        return zero to home
    }

    /** The app asked for ZeroActivity with CLEAR_TOP|SINGLE_TOP: the screens above it close, it resumes and routes. */
    private fun backToZero(zero: ActivityController<ZeroActivity>, top: ActivityController<out Activity>): ActivityController<out Activity> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ZeroActivity::class.java.name, intent.component!!.className)
        top.pause()
        zero.newIntent(intent).restart().resume()
        Drive.idle()
        top.stop().destroy()
        val next = Drive.startNext()
        zero.pause().stop()
        return next
    }

    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.viewPager)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.resultValueTextView).text.toString() }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun lungHistory() {
        val (coco, bori) = seed()
        lungRow(coco, 24, 2); lungRow(coco, 30, 1); lungRow(coco, 0, 0, what = History.MeasureWhat.Heart); lungRow(bori, 18, 1)
        val (zero, home) = home()
        home.get().findViewById<BottomBar>(R.id.bottomBar).findViewById<View>(R.id.lungLayout).performClick()
        val history = backToZero(zero, home)
        val screen = history.get()
        assertEquals(LungHistoryActivity::class.java, screen.javaClass)
        assertEquals("Coco", text(screen, R.id.pet_name_text))
        assertEquals(listOf("30", "24"), rows(screen))

        screen.findViewById<View>(R.id.arrow_right).performClick()
        Drive.idle()
        assertEquals("Bori", text(screen, R.id.pet_name_text))
        assertEquals(listOf("18"), rows(screen))

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        screen.findViewById<View>(R.id.ascultationButton).performClick()
        assertEquals(OnboardHeartActivity::class.java.name, Drive.nextStartedClass())
        PreferencesHelper.setGuideOnOff(app, PreferencesHelper.OnOffMode.Off)
        history.pause().resume()
        screen.findViewById<View>(R.id.ascultationButton).performClick()
        assertEquals(LungActivity::class.java.name, Drive.nextStartedClass())
    }
}
