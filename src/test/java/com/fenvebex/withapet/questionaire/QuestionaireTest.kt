/*
 * Drives the questionnaire screens and Home's dashboard tiles through Robolectric, after putting
 * data straight into the Room DAOs. seed, question and the History rows fill the databases.
 * openList and the Drive helpers start the screens and run the looper. rows, text, chart, ys and
 * labels read back what the views show. The write and edit tests go from the list to the form and
 * then check the stored Question row. The dashboard tests open each tile's dialog with openTile,
 * compare its chart against numbers worked from the seeded rows, and close it with close, which
 * requires Drive.dialog to be null again before the next tile.
 */
package com.fenvebex.withapet.questionaire

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.Drive
import com.fenvebex.withapet.Drive.text
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.QuestionaireActivity
import com.fenvebex.withapet.activity.QuestionaireWriteActivity
import com.fenvebex.withapet.activity.ZeroActivity
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.Question
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogAi
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogHeart
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogLung
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogWeight
import com.ixvevio.charting.visuals.IxveVioSurface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.Screens
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The questionnaire list and form, and Home's dashboard tiles with their chart dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's density: the charts' fonts and markers are sized in pixels
class QuestionaireTest {
    /**
     * These are getters, so each access calls getInstance again against the current test's
     * application.
     */
    private val app get() = Drive.app
    private val questions get() = Question.QuestionDatabase.getInstance(app)!!.dao
    private val pets get() = Pet.PetDatabase.getInstance(app)!!.dao
    /**
     * Fixed start time that the list and dashboard tests offset by days, hours and minutes.
     */
    private val day0 = LocalDateTime.of(2024, 3, 10, 9, 0)

    /** A named user and two pets, [second] added last (so its card comes first on Home). */
    private fun seed(first: Pet.PetEntity, second: Pet.PetEntity): Pair<Int, Int> {
        val users = User.UserDatabase.getInstance(app)!!.dao
        // Renames the last existing user row, so a user row must already exist; last() throws on
        // an empty table.
        users.updateEntity(users.getAllEntity().last().copy(name = "Mina"))
        pets.insertEntity(first)
        pets.insertEntity(second)
        val all = pets.getAllEntity()
        // Returns the second pet's idx first: seed(dog("Bori"), dog("Coco")) gives (Coco's idx,
        // Bori's idx). Names are the lookup key, so the two names must differ.
        return all.first { it.name == second.name }.idx to all.first { it.name == first.name }.idx
    }

    /**
     * A dog from the default entity at 8 kg, so only the name tells two such pets apart.
     */
    private fun dog(name: String) = Pet.defaultEntity.copy(name = name, weight = 8f)

    /**
     * answers[0] to answers[7] go to q1 to q8, defaulting to eight 1s; the new row's id is
     * returned as an Int.
     */
    private fun question(petIdx: Int, at: LocalDateTime, weight: Float, answers: List<Int> = List(8) { 1 }) =
        questions.insertEntity(Question.getDefaultEntity().copy(petIdx = petIdx, dateTime = at, petWeight = weight,
            q1 = answers[0], q2 = answers[1], q3 = answers[2], q4 = answers[3],
            q5 = answers[4], q6 = answers[5], q7 = answers[6], q8 = answers[7])).toInt()

    /** Home's bottom bar Questionnaire: the app asks for ZeroActivity (CLEAR_TOP|SINGLE_TOP), which routes on. */
    private fun openList(): ActivityController<out Activity> {
        val (zero, home) = Drive.home()
        home.get().findViewById<View>(R.id.questionLayout).performClick()
        // The list activity is reached only after control is handed back to ZeroActivity.
        val list = Drive.backToZero(zero, home)
        assertEquals(QuestionaireActivity::class.java, list.get().javaClass)
        return list
    }

    private fun text(root: Dialog, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun rows(list: Activity): List<String> {
        val view = list.findViewById<RecyclerView>(R.id.viewPager)
        // Reads only the RecyclerView's attached children, so the result lists what is laid out,
        // in display order.
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(R.id.dateTextView).text.toString() }
    }

    /**
     * Matches the list's date text: 2024-03-10 09:00 gives "24.03.10 09:00".
     */
    private fun stamp(at: LocalDateTime) = DateTimeFormatter.ofPattern("yy.MM.dd HH:mm").format(at)

    /**
     * Each answer bar holds three items; clicking one selects that answer for the bar's question.
     */
    private fun answer(form: Activity, bar: Int, item: Int) =
        form.findViewById<View>(bar).findViewById<View>(item).performClick()

    /**
     * bars[i] is question i + 1, and items[j] is the answer index j stored for it, as
     * writeQuestionnaire checks against q1 to q8.
     */
    private val bars = listOf(R.id.three_answer_0, R.id.three_answer_1, R.id.three_answer_2, R.id.three_answer_3,
        R.id.three_answer_4, R.id.three_answer_5, R.id.three_answer_6, R.id.three_answer_7)
    private val items = listOf(R.id.textView0, R.id.textView1, R.id.textView2)

    /** The photo source dialog (album, camera) that the form opens; picks [which]. */
    private fun choosePhotoSource(which: Int) {
        // Index 0 is the album and index 1 the camera, as the two callers use them.
        val list = (Drive.dialog as AlertDialog).listView
        // The item view comes from the adapter, so performItemClick gets a real view together with
        // its position.
        list.performItemClick(list.adapter.getView(which, null, list), which, which.toLong())
        Drive.idle()
    }

    private fun imageUri(color: Int): Uri {
        // A real 40 x 30 single-colour PNG, so the form can decode each picked URI; the file is
        // removed when the JVM exits.
        val file = File.createTempFile("photo", ".png").also { it.deleteOnExit() }
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun questionnaireList() {
        // Coco is seeded second, so it is the first card and the list opens on it.
        val (coco, bori) = seed(dog("Bori"), dog("Coco"))
        // Inserted out of order (day 0, day 3 at 11:00, day 1), so the newest-first sort is what
        // puts day 3 on top.
        val times = listOf(day0, day0.plusDays(3).plusHours(2), day0.plusDays(1))
        times.forEach { question(coco, it, 7f) }
        question(bori, day0.plusDays(5), 9f)

        val list = openList().get()
        assertEquals("Coco", text(list, R.id.pet_name_text))
        assertEquals(times.sortedDescending().map(::stamp), rows(list))
        // The total counts only Coco's three rows; Bori's row is not included.
        assertEquals(app.getString(R.string.total_records, 3), text(list, R.id.total_questionaire_text))

        // The right arrow moves to the next pet card, Bori, whose single row replaces the list;
        // the left arrow goes back to Coco's three.
        list.findViewById<View>(R.id.arrow_right).performClick()
        Drive.idle()
        assertEquals("Bori", text(list, R.id.pet_name_text))
        assertEquals(listOf(stamp(day0.plusDays(5))), rows(list))
        list.findViewById<View>(R.id.arrow_left).performClick()
        Drive.idle()
        assertEquals("Coco", text(list, R.id.pet_name_text))
        assertEquals(3, rows(list).size)
    }

    @Test
    fun writeQuestionnaire() {
        val (coco, _) = seed(dog("Bori"), dog("Coco"))
        val listController = openList()
        val list = listController.get()
        // No questionnaires exist yet, so the empty-state layout is visible.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.nodata_layout).visibility)
        list.findViewById<View>(R.id.writeQuestionaireButton).performClick()
        val formController = Drive.startNext()
        val form = formController.get() as QuestionaireWriteActivity
        // The form opens on the pet the list was showing.
        assertEquals("Coco", text(form, R.id.pet_name_text))

        // Four photos from the gallery: the system photo picker, allowed five.
        form.findViewById<View>(R.id.photo_image_layout).performClick()
        choosePhotoSource(0)
        // The gallery choice starts the system photo picker; its result is fed back below as a
        // ClipData holding four URIs.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        assertEquals(5, pick.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
        val uris = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).map(::imageUri)
        val picked = Intent().apply {
            clipData = ClipData.newRawUri(null, uris[0]).also { c -> uris.drop(1).forEach { c.addItem(ClipData.Item(it)) } }
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        // Decoding the picked files gets 100 ms of looper time before the grid is read.
        Drive.idleFor(100)
        val grid = form.findViewById<RecyclerView>(R.id.myGridView)
        assertEquals(5, grid.childCount) // four photos and the add tile, all shown

        // The fifth from the camera, through the add tile; the camera permission is asked first.
        grid.getChildAt(4).findViewById<View>(R.id.mainlayout).performClick()
        choosePhotoSource(1)
        // Choosing the camera requests the permission first instead of starting the camera at
        // once.
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).lastRequestedPermission.requestedPermissions.single())
        // The permission is granted on the shadow application before the result arrives with
        // request code 1; the capture intent is expected only after both steps.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        form.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val shot = shadowOf(form).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
        // The capture result carries its bitmap in the "data" extra.
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        Drive.idleFor(100)
        // Position 4 was the add tile; with five photos it holds a photo and the add image is
        // hidden.
        assertEquals(View.GONE, grid.getChildAt(4).findViewById<View>(R.id.gridAddImg).visibility) // five photos, no add tile

        // Save stays refused until all eight answers and the weight are given.
        val chosen = listOf(0, 1, 2, 0, 1, 2, 0, 1)
        (0 until 7).forEach { answer(form, bars[it], items[chosen[it]]) }
        // Questions 1 to 7 are answered just above; the eighth is left for the loop below.
        form.findViewById<TextView>(R.id.detaileditText).text = "Eats well"
        val save = form.findViewById<View>(R.id.saveButton)
        // Step 0 has seven answers and no weight; step 1 has all eight answers and still no
        // weight. Both are refused with the same message and leave the table empty; the eighth
        // answer is given between the two steps.
        for (step in 0..1) {
            save.performClick()
            Drive.idle()
            val refusal = Drive.dialog as AlertDialog
            assertEquals(app.getString(R.string.select_all_required_fields),
                refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
            refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            Drive.idle()
            assertTrue(questions.getAllEntityByPet(coco).isEmpty())
            if (step == 0) answer(form, bars[7], items[chosen[7]])
        }
        // Only once the weight is also set does save finish the form.
        form.findViewById<TextView>(R.id.weighteditText).text = "7.5"
        save.performClick()
        Drive.idle()
        assertTrue(form.isFinishing)

        val row = questions.getAllEntityByPet(coco).single()
        // The stored q1 to q8 equal the chosen item indices, 0 to 2 each.
        assertEquals(chosen, listOf(row.q1, row.q2, row.q3, row.q4, row.q5, row.q6, row.q7, row.q8))
        assertEquals(7.5f, row.petWeight)
        assertEquals("Eats well", row.detail)
        // All five pictures, four from the picker and one from the camera, land in picture1 to
        // picture5.
        assertEquals(5, listOfNotNull(row.picture1, row.picture2, row.picture3, row.picture4, row.picture5).size)
        assertEquals(7.5f, pets.getEntity(coco).weight) // the pet's weight is the entered one

        // The form is torn down and the list is brought back through restart and resume, after
        // which it shows the new row.
        formController.pause().stop().destroy()
        listController.restart().resume()
        Drive.idle()
        assertEquals(listOf(stamp(row.dateTime)), rows(list))
    }

    @Test
    fun editQuestionnaire() {
        val (coco, _) = seed(dog("Bori"), dog("Coco"))
        val stored = listOf(0, 1, 2, 0, 1, 2, 0, 1)
        // The stored answers are 0,1,2,0,1,2,0,1 with a weight of 6f.
        val idx = question(coco, day0, 6f, stored)
        val list = openList().get()
        // Clicking the first row opens the form for that stored row.
        list.findViewById<RecyclerView>(R.id.viewPager).getChildAt(0).performClick()
        val form = Drive.startNext().get()
        // The stored 6f is shown as "6.0".
        assertEquals("6.0", text(form, R.id.weighteditText))

        // Question 4 changes from 0 to 2; everything else is left as stored.
        answer(form, bars[3], items[2])
        form.findViewById<View>(R.id.saveButton).performClick()
        Drive.idle()
        assertTrue(form.isFinishing)
        val q = questions.getAllEntityByPet(coco).single()
        // The save updates the same row rather than adding one: idx is unchanged and only q4
        // differs.
        assertEquals(idx, q.idx)
        assertEquals(listOf(0, 1, 2, 2, 1, 2, 0, 1), listOf(q.q1, q.q2, q.q3, q.q4, q.q5, q.q6, q.q7, q.q8))
        assertEquals(6f, q.petWeight)
    }

    /** Opens a tile's dialog and checks its kind; leaves a PNG of it. */
    private fun openTile(home: Activity, tile: Int, kind: Class<out Dialog>, name: String): Dialog {
        // The dialog is taken from Drive.dialog after the looper runs, and its class must be the
        // one expected for the tile.
        home.findViewById<View>(tile).performClick()
        Drive.idle()
        val dialog = Drive.dialog!!
        assertEquals(kind, dialog.javaClass)
        // Screens.save writes the dialog's decor view under name.
        Screens.save(dialog.window!!.decorView, name, StringBuilder())
        return dialog
    }

    private fun close(dialog: Dialog) {
        // Closed through the dialog's own close view; Drive.dialog must be null afterwards, so the
        // next tile click starts with no dialog open.
        dialog.findViewById<View>(R.id.large_close_view).performClick()
        Drive.idle()
        assertNull(Drive.dialog)
    }

    /**
     * The default id is the chart in the heart, lung and weight dialogs; the analysis dialog
     * passes R.id.ixveVio.
     */
    private fun chart(dialog: Dialog, id: Int = R.id.ixvevio) = dialog.findViewById<IxveVioSurface>(id)
    /**
     * The y values of one series as Doubles; the heart dialog's daily values are in series 1.
     */
    private fun ys(chart: IxveVioSurface, series: Int = 0) = chart.renderableSeries[series].dataSeries.yValues.map { (it as Number).toDouble() }
    /**
     * The x-axis labels at positions 0 to 4, one for each of the five days a dialog shows.
     */
    private fun labels(chart: IxveVioSurface) = (0..4).map { chart.xAxes[0].labelProvider.formatLabel(it.toDouble()).toString() }

    /** The breathing dialog over a new year: the five latest days, in date order. */
    @Test
    fun breathingDaysAcrossTheNewYear() {
        // Coco gets recentBreath 25 and is seeded second, so Home opens on its card.
        val (coco, _) = seed(dog("Bori"), dog("Coco").copy(recentBreath = 25))
        val newYear = LocalDateTime.of(2024, 1, 1, 9, 0)
        // day runs from -2 to 3, giving six rows with breath counts 20 to 25.
        for (day in -2..3) { // 30 December to 4 January: 20 to 25 breaths
            History.HistoryDatabase.getInstance(app)!!.dao.insertEntity(History.defaultEntity.copy(petIdx = coco,
                dateTime = newYear.plusDays(day.toLong()), measureWhat = History.MeasureWhat.Lung,
                measureHow = History.MeasureHow.Reservation, resultBreath = 22 + day))
        }
        val dialog = openTile(Drive.home().second.get(), R.id.lay_rr, DashboardCustomDialogLung::class.java, "q13-dialog-lung-new-year")
        // Only the latest five days (21 to 25) appear, one series per day with one value each, in
        // date order across the year change.
        assertEquals(listOf(21.0, 22.0, 23.0, 24.0, 25.0), chart(dialog).renderableSeries.map { (it.dataSeries.yValues.single() as Number).toDouble() })
    }

    @Test
    fun dashboardTiles() {
        // seed returns Coco's idx first, because Coco is added second.
        val (coco, nabi) = seed(Pet.defaultEntity.copy(name = "Nabi", type = Pet.Type.Cat, recentBpm = 150),
            dog("Coco").copy(recentBpm = 130, recentBreath = 24))
        val history = History.HistoryDatabase.getInstance(app)!!.dao
        // A row with bpm > 0 is an immediate heart measurement, otherwise a reserved lung one;
        // abnormal sets aiAbnormal and aiNormal = 1 - abnormal, and without it both stay null.
        fun row(pet: Int, day: Long, hour: Long, bpm: Int = 0, breath: Int = 0, abnormal: Float? = null) =
            history.insertEntity(History.defaultEntity.copy(petIdx = pet, dateTime = day0.plusDays(day).plusHours(hour),
                measureWhat = if (bpm > 0) History.MeasureWhat.Heart else History.MeasureWhat.Lung,
                measureHow = if (bpm > 0) History.MeasureHow.Immediately else History.MeasureHow.Reservation,
                resultBpm = bpm, resultBreath = breath, aiAbnormal = abnormal, aiNormal = abnormal?.let { 1 - it }))
        // Heart rows with their analysis (abnormal share), six days, two rows on two of them.
        row(coco, 0, 0, 90, abnormal = 0.25f)
        row(coco, 1, 0, 110, abnormal = 0.25f); row(coco, 1, 3, 114, abnormal = 0.5f)
        row(coco, 2, 0, 96, abnormal = 0.125f)
        row(coco, 3, 0, 120, abnormal = 0.375f); row(coco, 3, 3, 125, abnormal = 0.625f)
        row(coco, 4, 0, 104, abnormal = 0.25f)
        row(coco, 5, 0, 130, abnormal = 0.75f)
        // Breath counts on three days.
        row(coco, 2, 1, breath = 20); row(coco, 2, 2, breath = 24)
        row(coco, 3, 1, breath = 21)
        row(coco, 4, 1, breath = 24)
        // Weights from questionnaires on six days.
        listOf(0 to 9f, 1 to 7.5f, 2 to 7f, 2 to 8f, 3 to 8f, 4 to 6.5f, 5 to 8.5f).forEachIndexed { i, (day, kg) ->
            question(coco, day0.plusDays(day.toLong()).plusMinutes(i.toLong()), kg)
        }
        // Nabi's only row: a heart reading of 150 with an abnormal share of 0.5.
        row(nabi, 5, 0, 150, abnormal = 0.5f)

        val home = Drive.home().second.get()
        Drive.wait(3000) { text(home, R.id.tv_weight) != "-" } // the weight tile follows a LiveData query
        // Coco's tiles: bpm 130, breath 24, analysis 75 (the latest abnormal share, 0.75, as a
        // percentage) and weight 8.5 from the day-5 questionnaire.
        assertEquals(listOf("130", "24", "75", "8.5"), listOf(R.id.tv_bpm, R.id.tv_rr, R.id.tv_ai, R.id.tv_weight).map { text(home, it) })
        // Labels for days 1 to 5, "03.11" to "03.15"; day 0 falls outside the five days shown.
        val days = (1..5).map { DateTimeFormatter.ofPattern("MM.dd").format(day0.plusDays(it.toLong())) }

        // Heart: daily averages of the last five days (integer means), criteria = lowest, alert: last >= 1.2 x lowest.
        var dialog = openTile(home, R.id.lay_bpm, DashboardCustomDialogHeart::class.java, "q13-dialog-heart")
        // Day 1: (110 + 114) / 2 = 112; day 3: (120 + 125) / 2 = 122.5, shown as 122; days 2, 4
        // and 5 have one row each. The lowest is 96, and 130 >= 1.2 x 96 = 115.2, so the
        // medical-advice alert shows.
        assertEquals(listOf(112.0, 96.0, 122.0, 104.0, 130.0), ys(chart(dialog), 1))
        assertEquals(days, labels(chart(dialog)))
        assertEquals(listOf("96", "96", "130"), listOf(R.id.second_dialog_title_text, R.id.min_value, R.id.max_value).map { text(dialog, it) })
        assertEquals(app.getString(R.string.recommend_medical_advice_2), text(dialog, R.id.alert_message))
        close(dialog)

        // Breathing: three days, criteria = lowest, alert: 2-3 days and last >= 1.1 x lowest.
        dialog = openTile(home, R.id.lay_rr, DashboardCustomDialogLung::class.java, "q13-dialog-lung")
        // Day 2: (20 + 24) / 2 = 22; day 3: 21; day 4: 24. The lowest is 21; three days, and 24 >=
        // 1.1 x 21 = 23.1, give the observation message.
        assertEquals(listOf(22.0, 21.0, 24.0), chart(dialog).renderableSeries.map { (it.dataSeries.yValues.single() as Number).toDouble() })
        assertEquals(listOf("21", "21", "24"), listOf(R.id.second_dialog_title_text, R.id.min_value, R.id.max_value).map { text(dialog, it) })
        assertEquals(app.getString(R.string.more_three_require_observation), text(dialog, R.id.alert_message))
        close(dialog)

        // Analysis: abnormal share in %, daily means; min/max over all records; the alert from the latest (75).
        dialog = openTile(home, R.id.lay_ai, DashboardCustomDialogAi::class.java, "q13-dialog-ai")
        // Day 1: (25 + 50) / 2 = 37.5; day 3: (37.5 + 62.5) / 2 = 50; days 2, 4 and 5 are single
        // rows. The minimum 12.5 shows as "12"; the maximum 75 is also the latest value, which
        // drives the alert.
        assertEquals(listOf(37.5, 12.5, 50.0, 25.0, 75.0), ys(chart(dialog, R.id.ixveVio)))
        assertEquals(listOf("12", "12", "75"), listOf(R.id.second_dialog_title_text, R.id.min_value, R.id.max_value).map { text(dialog, it) })
        assertEquals(app.getString(R.string.suspected_disease), text(dialog, R.id.alert_message))
        close(dialog)

        // Weight: daily means of the last five days; criteria = the lowest single weight.
        dialog = openTile(home, R.id.lay_weight, DashboardCustomDialogWeight::class.java, "q13-dialog-weight")
        // Day 1: 7.5; day 2: (7 + 8) / 2 = 7.5; day 3: 8; day 4: 6.5; day 5: 8.5. Day 0's 9 kg
        // lies outside the five days, and the lowest single weight is 6.5.
        assertEquals(listOf(7.5, 7.5, 8.0, 6.5, 8.5), ys(chart(dialog)))
        assertEquals(days, labels(chart(dialog)))
        assertEquals("6.5", text(dialog, R.id.second_dialog_title_text))
        close(dialog)

        // The cat: no breathing or weight data, so those tiles stay shut; the analysis tile is off.
        home.findViewById<RecyclerView>(R.id.viewPager).getChildAt(1).performClick()
        // Waits for the weight tile to show "-" after the switch to the second card, Nabi.
        Drive.wait(3000) { text(home, R.id.tv_weight) == "-" }
        // Nabi shows its recentBpm of 150; the analysis tile shows "-" even though Nabi has a row
        // with an abnormal share, and the breathing and weight tiles are empty.
        assertEquals(listOf("150", "-", "-", "-"), listOf(R.id.tv_bpm, R.id.tv_rr, R.id.tv_ai, R.id.tv_weight).map { text(home, it) })
        for (tile in listOf(R.id.lay_rr, R.id.lay_weight, R.id.lay_ai)) {
            home.findViewById<View>(tile).performClick()
            Drive.idle()
            // A tile with no data opens no dialog.
            assertNull(Drive.dialog)
        }
        assertFalse(home.findViewById<View>(R.id.lay_ai).isEnabled)
        // The heart tile still opens a dialog for the cat.
        assertNotNull(openTile(home, R.id.lay_bpm, DashboardCustomDialogHeart::class.java, "q13-dialog-heart-cat"))
    }
}
