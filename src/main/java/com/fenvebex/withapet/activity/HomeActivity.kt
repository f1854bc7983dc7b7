/*
 * Runs the home screen: a vertical list of pet cards, a health dashboard for the selected pet and
 * a report upload. Navigation clicks from the app bar, bottom bar, drawer, user image and cards go
 * through the EventFacadeByOne instance, which resolves the selected pet and starts other screens.
 * The selected pet index is shared state. It comes from the launching intent, is overridden in
 * onResume by the value saved in onPause, and is then matched against the current card list before
 * the dashboard is redrawn. Reports are built from the history, pet and question databases,
 * written as WAV files in the cache directory and sent on an IO coroutine.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.khoiron.actionsheets.ActionSheet
import com.khoiron.actionsheets.callback.ActionSheetCallBack
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityHomeBinding
import com.fenvebex.withapet.databinding.NewItemPetCardBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.Question
import com.fenvebex.withapet.model.database.User
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.AppDrawer
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.bar.DebugBar
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogAi
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogHeart
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogLung
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogWeight
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class HomeActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key under which getIntent stores the pet index; initIntent refuses to start the
         * screen without it.
         */
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * The index stored here is the database idx of the pet to preselect, not a list position.
         */
        fun getIntent(context: Context, petIdx: Int): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(KEY_PET_IDX, petIdx)
            return intent
        }
    }

    private lateinit var binding: ActivityHomeBinding

    /**
     * Adapter position of the highlighted card. PetCardViewHolder.bind compares each holder
     * against it, so every change needs notifyDataSetChanged to repaint the highlight.
     */
    private var lastSelectedPosition = 0
    /**
     * Database idx of the selected pet. It is set from the intent, replaced in onResume by the
     * saved preference, then matched against the card list, and becomes -1 when there are no
     * cards.
     */
    private var petIdx = 0

    /**
     * Gate for initDebugBar; the debug bar is shown and its listener attached only while this is
     * true.
     */
    private var showedDebugBar = false

    private val eventFacade = EventFacadeByOne()
    private val adapter = PetCardViewAdapter()
    /**
     * Weight LiveData currently observed by updatePetDetailDashboard, kept so its observer can be
     * removed before another pet is observed.
     */
    private var weightLive: LiveData<*>? = null
    /**
     * Link text that shareReport appends verbatim after the date line; it is public and is not
     * assigned inside this class.
     */
    var reportUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Call init() for each componet in Activity
        this.initIntent()
        this.initDebugBar()
        this.initAppBar()
        this.initBottomBar()
        this.initAppDrawer()
        this.initViewPager()
        this.initAddButton()
        this.initReportButton()

        // Runs after initIntent, so the lung migration inside it uses the pet from the intent;
        // onResume may later switch to another pet and migrate again.
        this.initDashboard()

        // The user image opens the profile editor through the facade, since the Human app-bar item
        // is hidden in initAppBar.
        binding.mainUserImage.setOnClickListener {
            this.eventFacade.onAppBarHumanClick()
        }

    }

    /**
     * Each tile handler reads petIdx at click time, so a dialog always follows the currently
     * selected pet. The heart, lung and weight tiles open their dialog only when the matching
     * value is non-zero, per the is...Available checks below.
     */
    private fun initDashboard(){
        val btnHeart = binding.petdetailDashbord.layBpm
        btnHeart.setOnClickListener {
            if (isBpmDataAvailable()) {
                val dialog = DashboardCustomDialogHeart(this@HomeActivity)
                dialog.setIndex(petIdx)
                dialog.show()
            }
        }

        val btnLung = binding.petdetailDashbord.layRr
        btnLung.setOnClickListener {
            if (isRrDataAvailable()) {
                val dialog = DashboardCustomDialogLung(this@HomeActivity)
                dialog.setIndex(petIdx)
                dialog.show()
            }
        }

        val btnAi = binding.petdetailDashbord.layAi
        btnAi.setOnClickListener {
            // For a cat the AI tile is disabled on click and no dialog opens. For other types the
            // AI dialog needs a recorded heart rate, the same rule as the heart tile.
            val db = Pet.PetDatabase.getInstance(this@HomeActivity)
            val entity = db!!.dao.getEntity(petIdx)

            if(entity!!.type == Pet.Type.Cat){
                binding.petdetailDashbord.layAi.isEnabled = false
            }else{
                binding.petdetailDashbord.layAi.isEnabled = true

                if (isBpmDataAvailable()) {
                    val dialog = DashboardCustomDialogAi(this@HomeActivity)
                    dialog.setIndex(petIdx)
                    dialog.show()
                }
            }
        }

        // In the China build the AI icon is hidden and a fixed notice text is shown under the
        // dashboard.
        if (Localization.isChinaVersion()) {
            binding.petdetailDashbord.aiImage.visibility = View.GONE
            binding.notification.text = "注：数据仅供参考，宠物如有不适，请及时就医"
            binding.notification.visibility = View.VISIBLE
        }

        val btnWeight = binding.petdetailDashbord.layWeight
        btnWeight.setOnClickListener {
            if (isWeightDataAvailable()) {
                val dialog = DashboardCustomDialogWeight(this@HomeActivity)
                dialog.setIndex(petIdx)
                dialog.show()
            }
        }

        this.lungHistoryMigration()
    }

    /**
     * True only when the pet row exists and its recentBpm is non-zero. A value of 0 counts as not
     * measured, matching the "-" that updatePetDetailDashboard shows.
     */
    private fun isBpmDataAvailable(): Boolean {
        val petDb = Pet.PetDatabase.getInstance(this@HomeActivity)
        val petEntity = petDb!!.dao.getEntity(petIdx)
        return petEntity != null && petEntity.recentBpm != 0
    }

    /**
     * Same rule as isBpmDataAvailable, applied to recentBreath.
     */
    private fun isRrDataAvailable(): Boolean {
        val petDb = Pet.PetDatabase.getInstance(this@HomeActivity)
        val petEntity = petDb!!.dao.getEntity(petIdx)
        return petEntity != null && petEntity.recentBreath != 0
    }

    /**
     * Only the first question entity the DAO returns is checked; the weight dialog opens only when
     * its petWeight is above 0.
     */
    private fun isWeightDataAvailable(): Boolean {
        val questionDb = Question.QuestionDatabase.getInstance(this@HomeActivity)
        val questionEntity = questionDb!!.dao.getAllEntityByPet(petIdx)
        return questionEntity.isNotEmpty() && questionEntity.first().petWeight > 0
    }

    // Immediate lung measurements with a breath result are turned into reservation ones
    private fun lungHistoryMigration() {
        val context = this@HomeActivity
        val db = History.HistoryDatabase.getInstance(context)
        // The migration rewrites records in the history database, so it must run before the
        // dashboard or history screens read lung records.
        val dao = db!!.dao
        val entityAllByPet = dao.getAllEntityByPet(petIdx, History.MeasureWhat.Lung)

        // Example: lung records (Immediately, breath 18), (Immediately, breath 0) and
        // (Reservation, breath 20) yield only the first one. It becomes Reservation and is written
        // back. A second run finds nothing, since converted records no longer match the filter.
        val entityList = entityAllByPet
            .filter { it.measureHow == History.MeasureHow.Immediately && it.resultBreath > 0 }
            .toList()

        if (entityList.isNotEmpty()) {
            for (x in entityList.indices) {
                entityList[x].measureHow = History.MeasureHow.Reservation
                dao.updateEntity(entityList[x])
            }
        }
        // The migration flag is cleared on every call, whether or not any record matched; this
        // method never reads it.
        PreferencesHelper.setLungMigrationMode(context, false)
    }

    private fun initIntent() {
        // Without the extra the screen fails at start with NotImplementedError instead of
        // defaulting to pet 0.
        if (!intent.hasExtra(KEY_PET_IDX)) {
            throw NotImplementedError()
        }
        this.petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:" + this.petIdx)
    }

    private fun initDebugBar() {
        if (this.showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    /**
     * Every app-bar item is hidden, so the profile is reached through mainUserImage instead of the
     * Human item.
     */
    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)      // Set appBarListener
        binding.appBar.apply {
            setItemShewed(AppBar.Item.Hamburger, false)
            setItemShewed(AppBar.Item.Human, false)
            setItemShewed(AppBar.Item.Back, false)
            setItemShewed(AppBar.Item.Ok, false)
            setItemShewed(AppBar.Item.Title, false)
            setItemShewed(AppBar.Item.Refresh, false)
            setItemShewed(AppBar.Item.Share, false)
        }
    }

    private fun initBottomBar() {
        binding.bottomBar.apply {
            setListener(bottomBarListener)                  // Set bottomBarListener
            // Marks Home as the current destination; the bottom bar's Home callback only logs.
            setDestination(BottomBar.Destination.Home)      // Set this activity Destination
        }
    }

    private fun initAppDrawer() {
        binding.appDrawer.setListener(appDrawerListener)    // Set appDrawerListener
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            // viewPager is a RecyclerView, here laid out as a plain vertical list rather than
            // paged.
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = this@HomeActivity.adapter
        }
    }

    private fun dodoDummyData(): List<Pet.PetCard> {
        val list: MutableList<Pet.PetCard> = ArrayList()
        for (i in 0..5) {
            val petCard = Pet.PetCard()
            petCard.name = i.toString()
            petCard.breed = i.toString()
            petCard.heartRate = i + 100
            petCard.breathRate = i + 200
            list.add(petCard)
        }
        return list
    }

    private fun initReportButton() {
        // The report is started directly from this click, not through the facade.
        binding.layPetHealthReport.setOnClickListener {
            LLog.debug("lay_pet_health_report button clicked")
            this@HomeActivity.sendReport()
        }
    }

    private fun reportCalcYear(year: Int, month: Int, day: Int) : String {
        val today = LocalDate.now()
        val birthday = LocalDate.of(year, month, day)
        var diff = Period.between(birthday, today)

        return diff.years.toString() + "년 " + diff.months.toString() + "개월"
    }

    @Throws(InterruptedException::class)
    private fun reportDataCreateAndSend() {
        runBlocking { }
    }

    private fun initAddButton() {
        binding.addpetBtnLayout.setOnClickListener {
            LLog.debug()
            this.eventFacade.onAddPetButtonClick()
        }
    }

    /**
     * Missing rows and zero values are drawn as "-" in black with a grey icon; real values use
     * their tile colour. The facade calls this from onResume and onPetCardClick, after petIdx has
     * been settled.
     */
    private fun updatePetDetailDashboard() {
        val petDb = Pet.PetDatabase.getInstance(this@HomeActivity)
        val petEntity = petDb!!.dao.getEntity(petIdx)

        val historydb = History.HistoryDatabase.getInstance(this@HomeActivity)
        val dao = historydb!!.dao
        // The stored AI value is scaled by 100, so 0.82 becomes 82.0; the AI tile later shows 100
        // minus this.
        val recentAiValue = dao.getRecentAiValue(petIdx) * 100

        val questionDb = Question.QuestionDatabase.getInstance(this@HomeActivity)
        // The old observer is removed first, so switching pets leaves only one weight observer;
        // weightLive then keeps the new LiveData for the next switch.
        weightLive?.removeObservers(this)
        questionDb!!.dao.getEntityLive(petIdx).also { weightLive = it }.observe(this) { questionEntity ->
           if(questionEntity !== null && questionEntity.petWeight > 0) {
               binding.petdetailDashbord.tvWeight.text = questionEntity.petWeight.toString()
               binding.petdetailDashbord.tvWeight.setTextColor(getResources().getColor(R.color.home_dashboard_kg, null))
               binding.petdetailDashbord.weightImage.setColorFilter(getResources().getColor(R.color.home_dashboard_kg, null))
                Log.d("Weight", "Weight from database: ${questionEntity.petWeight}")
            } else {
                binding.petdetailDashbord.tvWeight.text = "-"
                binding.petdetailDashbord.tvWeight.setTextColor(getResources().getColor(R.color.black, null))
                binding.petdetailDashbord.weightImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
                Log.d("Weight", "Weight from database is 0 or null")
            }
        }

        // With no pet row, every other tile shows "-" and the method returns. The weight observer
        // registered above keeps driving the weight tile.
        if(petEntity == null){
            binding.petnameHealthInfo.text = getString(R.string.pet_name_helth_info, getString(R.string.home_default_pet_name))
            binding.petdetailDashbord.tvBpm.text = "-"
            binding.petdetailDashbord.tvRr.text = "-"
            binding.petdetailDashbord.tvAi.text = "-"
            binding.petdetailDashbord.tvBpm.setTextColor(getResources().getColor(R.color.black, null))
            binding.petdetailDashbord.tvRr.setTextColor(getResources().getColor(R.color.black, null))
            binding.petdetailDashbord.tvAi.setTextColor(getResources().getColor(R.color.black, null))

            binding.petdetailDashbord.heartImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
            binding.petdetailDashbord.lungImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
            binding.petdetailDashbord.aiImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
            binding.petdetailDashbord.weightImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
            return
        }
        // The pet name is put into a string resource that is parsed as HTML, so markup in the
        // resource styles the heading.
        binding.petnameHealthInfo.text = Html.fromHtml(getString(R.string.pet_name_helth_info, petEntity.name))


        if(petEntity.recentBpm == 0){
            binding.petdetailDashbord.tvBpm.text = "-"
            binding.petdetailDashbord.tvBpm.setTextColor(getResources().getColor(R.color.black, null))
            binding.petdetailDashbord.heartImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
        }else{
            binding.petdetailDashbord.tvBpm.text = petEntity.recentBpm.toString()
            binding.petdetailDashbord.tvBpm.setTextColor(getResources().getColor(R.color.home_dashboard_bpm, null))
            binding.petdetailDashbord.heartImage.setColorFilter(getResources().getColor(R.color.new_red, null))
        }

        PreferencesHelper.getAutoMeasureTerm(this@HomeActivity)
        val breathValue = petEntity.recentBreath

        if( petEntity.recentBreath == 0 ){
            binding.petdetailDashbord.tvRr.text = "-"
            binding.petdetailDashbord.tvRr.setTextColor(getResources().getColor(R.color.black, null))
            binding.petdetailDashbord.lungImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
        }else{
            binding.petdetailDashbord.tvRr.text = breathValue.toString()
            binding.petdetailDashbord.tvRr.setTextColor(getResources().getColor(R.color.home_dashboard_rr, null))
            binding.petdetailDashbord.lungImage.setColorFilter(getResources().getColor(R.color.home_dashboard_rr, null))
        }

        // toInt truncates, so 82.9 becomes 82 and the tile shows 18. recentAi is shown only when
        // the stored value is non-zero.
        val recentAi = 100 - recentAiValue.toInt()

        // The AI tile stays "-" for cats, even when a value is stored, and whenever the scaled
        // value is exactly 0.
        if(recentAiValue==0.toFloat() || petEntity.type == Pet.Type.Cat){
            binding.petdetailDashbord.tvAi.text = "-"
            binding.petdetailDashbord.tvAi.setTextColor(getResources().getColor(R.color.black, null))
            binding.petdetailDashbord.aiImage.setColorFilter(getResources().getColor(R.color.black_pet_card_btn_bg, null))
        }else{
            binding.petdetailDashbord.tvAi.text = recentAi.toString()
            binding.petdetailDashbord.tvAi.setTextColor(getResources().getColor(R.color.home_dashboard_ai, null))
            binding.petdetailDashbord.aiImage.setColorFilter(getResources().getColor(R.color.home_dashboard_ai, null))
        }
    }

    /**
     * An open drawer is closed first; only when it is closed is the back press passed to
     * ActivityHelper.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.close()
            return
        }
        ActivityHelper.backPress(this@HomeActivity)
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()

        // Any index saved by an earlier onPause, even from an earlier launch, overrides the one
        // from the intent. The intent value is used only when nothing has been saved yet.
        this.petIdx = getSharedPreferences("HomeActivityPrefs", Context.MODE_PRIVATE)
            .getInt("LAST_SELECTED_PET_IDX", this.petIdx)
        this.eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()

        // Written with apply, which saves in the background, before the facade's onPause, which
        // does nothing.
        val editor = getSharedPreferences("HomeActivityPrefs", Context.MODE_PRIVATE).edit()
        editor.putInt("LAST_SELECTED_PET_IDX", this.petIdx)
        editor.apply()
        this.eventFacade.onPause()
        super.onPause()
    }

    // Report button select event

    fun sendReport() {
        // At least one heart record is needed, or a no-data dialog is shown. The first heart
        // record the DAO returns, plus the first qualifying lung record if there is one, are
        // written as WAV files and wrapped as multipart parts. Both parts use the form field name
        // "file".
        LLog.debug("sendReport called")

        val db = History.HistoryDatabase.getInstance(this@HomeActivity)
        val dao = db!!.dao
        val entityAllByPetHeart = dao.getAllEntityByPet(petIdx, History.MeasureWhat.Heart)
        val entityAllByPetReservationLung = dao.getAllEntityByPet(petIdx, History.MeasureWhat.Lung)

        // Only lung records that are not immediate, have a positive breath result and carry audio
        // are taken. If none qualify, the lung part is simply left out.
        val entityAllByPetLung = entityAllByPetReservationLung
            .filter { it.measureHow != History.MeasureHow.Immediately && it.resultBreath > 0 && it.audioHeadsetData != null }
            .toList()

        val qdb = Question.QuestionDatabase.getInstance(this@HomeActivity)
        val questiondao = qdb!!.dao
        questiondao.getAllEntityByPet(petIdx)

        // Lung audio alone never sends a report; the heart list decides between upload and dialog.
        if (entityAllByPetHeart.isNotEmpty()) {

            // Formats the string for file name
            val waveFileNameHeart = saveAndGetWaveFileName(entityAllByPetHeart.first())
            LLog.debug("Heart wave file created: $waveFileNameHeart")

            val fileHeart = File(waveFileNameHeart)
            // The media type is "audio/" plus the file extension, and saveAndGetWaveFileName
            // always ends in .wav, giving audio/wav.
            val requestFileHeart = fileHeart.asRequestBody(("audio/" + fileHeart.extension).toMediaTypeOrNull())
            val multipartBodyHeart = MultipartBody.Part.createFormData("file", fileHeart.name, requestFileHeart)

            var waveFileNameLung = ""
            var multipartBodyLung:MultipartBody.Part?=null

            // The lung part comes only from the filtered list, so a report can go out with heart
            // audio alone.
            if (entityAllByPetLung.isNotEmpty()) {
                waveFileNameLung = saveAndGetWaveFileName(entityAllByPetLung.first())
                LLog.debug("Lung wave file created: $waveFileNameLung")

                val fileLung = File(waveFileNameLung)
                val requestFileLung = fileLung.asRequestBody(("audio/" + fileLung.extension).toMediaTypeOrNull())
                multipartBodyLung = MultipartBody.Part.createFormData("file", fileLung.name, requestFileLung)
            }
            // The request is sent from an IO thread. SendReportCallback stores the returned link
            // on a reply, shares it and deletes the wave files.
            CoroutineScope(Dispatchers.IO).launch {
                // The lung part and lung file name are passed in mutable Ref holders. The name is
                // null exactly when no lung part was built, so the receiver can tell which files
                // exist.
                this@HomeActivity.sendReportRequest(
                    Ref.ObjectRef<MultipartBody.Part?>().apply { element = multipartBodyLung },
                    multipartBodyHeart,
                    waveFileNameHeart,
                    Ref.ObjectRef<String?>().apply { element = if (multipartBodyLung != null) waveFileNameLung else null }
                )
            }
        } else {
            // Click handlers already run on the main thread, where runOnUiThread runs the block at
            // once.
            runOnUiThread {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@HomeActivity)

                builder.setTitle(resources.getString(R.string.all_msg_title_noData))
                builder .setMessage(resources.getString(R.string.new_report_alert_message))
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.all_OK)) { _, _ ->
                        LLog.debug("No data available alert shown")
                    }

                val alert: AlertDialog = builder.create()
                alert.show()
            }
        }
    }

    /**
     * Shares the report link of the selected pet as plain text.
     */
    internal fun shareReport() {
        // The message is the title line, the name line, the current local time as yyyy/MM/dd
        // HH:mm:ss, a blank line, then reportUrl. A null chooser title leaves the heading to the
        // system.
        val db = Pet.PetDatabase.getInstance(this@HomeActivity)
        val entity = db!!.dao.getEntity(petIdx)

        val reportTitle = getString(R.string.new_report_text_title) + "\n"

        val petName = getString(R.string.new_report_text_name) + " " + entity.name + "\n"

        val currentDateTime = LocalDateTime.now()
        val timeformatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
        val dateTime = currentDateTime.format(timeformatter)

        val reportDateTime = getString(R.string.new_report_text_date) + " " + dateTime + "\n\n"

        val dynamicLink = this.reportUrl

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND

            putExtra(Intent.EXTRA_TEXT, reportTitle + petName + reportDateTime + dynamicLink)
            type = "text/plain"
        }

        LLog.debug("Starting share intent")
        startActivity(Intent.createChooser(sendIntent, null))
    }

    /**
     * Builds the JSON body of a report from the selected pet, its recent AI history entries and
     * its question answers. Every scalar goes in as a string, and questionItems is added as a
     * serialized JSON string rather than a nested object.
     */
    fun makeData(isHeart: Boolean): JsonObject {
        val petDb = Pet.PetDatabase.getInstance(this@HomeActivity)
        val petEntity = petDb!!.dao.getEntity(petIdx)

        val historydb = History.HistoryDatabase.getInstance(this@HomeActivity)
        val daoHistory = historydb!!.dao
        daoHistory.getEntity(petIdx)

        // Only the first entry returned decides mmvdLevel. Whether the list is empty also decides
        // if aiNormal and aiAbnormal are sent as "0".
        val mmvdLevel = daoHistory.getRecentAiEntityDESC(petIdx, 10)
        val qdb = Question.QuestionDatabase.getInstance(this@HomeActivity)
        val questiondao = qdb!!.dao
        val questionAllByPet = questiondao.getAllEntityByPet(petIdx)

        // JsonObject 만들기
        val data = JsonObject()

        // Locale 정보를 뽑아낸 다음에, 현재 지역 정보를 세팅해 준다.
        val cLang: String = Locale.getDefault().country
        // Uses the country part of the default locale, lowercased, so "US" becomes "us".
        val currentLang: String = cLang.lowercase()
        data.addProperty("locale", currentLang)
        data.addProperty("name", petEntity.name)

        when (petEntity.type) {
            Pet.Type.Dog -> data.addProperty("speciesCode", "Dog")
            Pet.Type.Cat-> data.addProperty("speciesCode", "Cat")
            Pet.Type.Etc -> data.addProperty("speciesCode","ETC")
        }
        // Age text comes from Util.getAgeCalculate, the same helper that fills the age line on
        // each pet card.
        data.addProperty("age", Util.getAgeCalculate(this@HomeActivity,petEntity.birth).toString())

        val dateTimeString = petEntity.birth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))!!.toString()
        data.addProperty("birthday", dateTimeString)

        data.addProperty("breedCode", petEntity.breed)

        when (petEntity!!.gender) {
            Pet.Gender.Male -> data.addProperty("sex", "Male")
            Pet.Gender.Female -> data.addProperty("sex", "Female")
            Pet.Gender.NeuteredMale -> data.addProperty("sex", "NeuteredMale")
            Pet.Gender.NeuteredFemale -> data.addProperty("sex", "NeuteredFemale")
        }

        data.addProperty("heartRate", petEntity.recentBpm.toString())
        data.addProperty("respiratoryRate", petEntity.recentBreath.toString())
        // Weight is taken from the pet row, not from the question entity that drives the weight
        // tile.
        data.addProperty("weight", petEntity.weight.toString())

        // AI 값이 없을때는 U로 보내도록 하자.
        if (mmvdLevel.isEmpty()) {
            data.addProperty("mmvdLevel", "U");
        }else{
            // Levels map as 0 to N, 2 to B1, 3 to B2 and 4 to C. Any other value, including 1, is
            // sent as U, and so is an empty list.
            when(mmvdLevel.first().mmvdLevel) {
                0f -> data.addProperty("mmvdLevel", "N")
                2f -> data.addProperty("mmvdLevel", "B1")
                3f -> data.addProperty("mmvdLevel", "B2")
                4f -> data.addProperty("mmvdLevel", "C")
                else -> data.addProperty("mmvdLevel", "U")
            }
        }

        // reportHistoryList를 만든다.
        val informationJsonArray = JsonArray()

        val reportList = makeHistoryArr()
        data.add("reportHistoryList", reportList)

        // aiNormal과 aiAbnormal값을 만든다.
        if (mmvdLevel.isEmpty()) {
            data.addProperty("aiNormal", "0");
            data.addProperty("aiAbnormal", "0");
        }else{
            // Example: a stored value of 0.734 gives aiNormal 73.4, sent as "73", and aiAbnormal
            // 26.6, sent as "27". Each is rounded on its own.
            val aiNormal = daoHistory.getRecentAiValue(petIdx) * 100
            data.addProperty("aiNormal", aiNormal.roundToInt().toString())
            val aiAbnormal = 100 - aiNormal
            data.addProperty("aiAbnormal", aiAbnormal.roundToInt().toString())
        }

        // QuestionItems의 값을 만든다.
        val questionItems = JsonObject()

        // With no question entity all eight answers are "0"; otherwise they are copied from the
        // first entity returned.
        if (questionAllByPet.isEmpty()) {
            questionItems.addProperty("q1", "0")
            questionItems.addProperty("q2", "0")
            questionItems.addProperty("q3", "0")
            questionItems.addProperty("q4", "0")
            questionItems.addProperty("q5", "0")
            questionItems.addProperty("q6", "0")
            questionItems.addProperty("q7", "0")
            questionItems.addProperty("q8", "0")
        } else {
            questionItems.addProperty("q1", questionAllByPet.first().q1)
            questionItems.addProperty("q2", questionAllByPet.first().q2)
            questionItems.addProperty("q3", questionAllByPet.first().q3)
            questionItems.addProperty("q4", questionAllByPet.first().q4)
            questionItems.addProperty("q5", questionAllByPet.first().q5)
            questionItems.addProperty("q6", questionAllByPet.first().q6)
            questionItems.addProperty("q7", questionAllByPet.first().q7)
            questionItems.addProperty("q8", questionAllByPet.first().q8)
        }

        // toString turns the object into JSON text, so the server receives questionItems as one
        // string field.
        data.addProperty("questionItems", questionItems.toString())

        if (questionAllByPet.isEmpty()) {
            data.addProperty("questionComment", "")
        }else{
            data.addProperty("questionComment", questionAllByPet!!.first().detail.toString())
        }

        return data
    }

    /**
     * Writes the record's audio as a WAV file in the cache directory and returns its absolute
     * path. The name is the record time as yyyyMMddHHmmss, then _15_, _30_ or _60_ for those terms
     * (nothing for others), then 0 for heart or 1 for lung, e.g. <cache>/<14 digits>_30_1.wav.
     * Records sharing second, term and type map to one path and overwrite each other.
     */
    private fun saveAndGetWaveFileName(mEntity: History.HistoryEntity): String {
        LLog.debug()

        val stringBuilder = StringBuilder()
        stringBuilder.append(this@HomeActivity.cacheDir.absolutePath)
        stringBuilder.append("/")
        stringBuilder.append(DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(mEntity.dateTime))

        when (mEntity.measureTerm) {
            History.MeasureTerm.Second15 -> stringBuilder.append("_15_")
            History.MeasureTerm.Second30 -> stringBuilder.append("_30_")
            History.MeasureTerm.Second60 -> stringBuilder.append("_60_")
            else -> Unit
        }
        when (mEntity.measureWhat) {
            History.MeasureWhat.Heart -> stringBuilder.append("0")
            History.MeasureWhat.Lung -> stringBuilder.append("1")
        }
        val waveFileName = stringBuilder.append(".wav").toString()
        // The raw audio length goes to Util.makeWaveHeader and the result is put in front, so the
        // file is header bytes followed by the unchanged samples.
        val headerSize = mEntity.audioHeadsetData!!.size
        val header = Util.makeWaveHeader(headerSize)
        val waveFile = header + mEntity.audioHeadsetData!!
        // saveWaveFile only logs an IOException, so the path is returned even if nothing was
        // written.
        this@HomeActivity.saveWaveFile(waveFileName, waveFile)
        return waveFileName
    }

    /**
     * Lists every heart record as code H with its bpm, then every qualifying lung record as code L
     * with its breath rate, each dated yyyy.MM.dd. Example: two heart records and one lung record
     * give [H, H, L], with the DAO's order kept inside each group.
     */
    private fun makeHistoryArr(): JsonArray {
        val informationJsonArray = JsonArray()
        val reportHistoryJsonObject = JsonObject()
        val db = History.HistoryDatabase.getInstance(this@HomeActivity)
        val dao = db!!.dao
        val entityAllByPetHeart = dao.getAllEntityByPet(petIdx, History.MeasureWhat.Heart)
        val entityAllByPetReservationLung = dao.getAllEntityByPet(petIdx, History.MeasureWhat.Lung)
        // This excludes Immediately lung records and keeps only those with a positive breath
        // result. sendReport uses the same filter and also skips records without audio.
        val entityAllByPetLung = entityAllByPetReservationLung
            .filter { it.measureHow != History.MeasureHow.Immediately && it.resultBreath > 0 }
            .toList()

        for (x in 0..entityAllByPetHeart.size-1) {
            val reportHistoryJsonObject = JsonObject()
            reportHistoryJsonObject.addProperty("historyCode", "H")
            reportHistoryJsonObject.addProperty("historyValue", entityAllByPetHeart[x].resultBpm.toString())
            reportHistoryJsonObject.addProperty("historyDate", entityAllByPetHeart[x].dateTime.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")))
            informationJsonArray.add(reportHistoryJsonObject)
        }
        for (x in 0..entityAllByPetLung.size-1) {
            val reportHistoryJsonObject = JsonObject()
            reportHistoryJsonObject.addProperty("historyCode", "L")
            reportHistoryJsonObject.addProperty("historyValue", entityAllByPetLung[x].resultBreath.toString())
            reportHistoryJsonObject.addProperty("historyDate", entityAllByPetLung[x].dateTime.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")))
            informationJsonArray.add(reportHistoryJsonObject)
        }

        return informationJsonArray
    }

    /**
     * The stream is closed in finally whether or not the write worked; if opening fails it stays
     * null and the close is skipped.
     */
    private fun saveWaveFile(filePathName: String, srcByteArray: ByteArray) {
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(filePathName)
            outputStream.write(srcByteArray)
        } catch (e: IOException) {
            LLog.debug("IOException:$e")
        } finally {
            outputStream?.close()
        }
    }

    /**
     * Takes a path such as saveAndGetWaveFileName returns. A failed delete is only logged, so the
     * file then stays in the cache directory.
     */
    internal fun deleteWaveFile(fileName: String) {
        try {
            val file = File(fileName)
            if (file.delete()) LLog.debug("Saved file delete success")
            else LLog.debug("Saved file delete failed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // MARK: - DEFINES
    inner class EventFacadeByOne : EventFacade {

        /**
         * Refreshes the whole screen from the databases: user header and drawer, pet cards,
         * selection and dashboard. If the latest user has an empty name, the registration screen
         * is started, but the rest of this method still runs.
         */
        override fun onResume() {
            // User
            val userDb = User.UserDatabase.getInstance(this@HomeActivity)
            // The last entity the user DAO returns is treated as the current user.
            val userEntity = userDb!!.dao.getAllEntity().last()

            /* 만일 저장된 유저정보가 없는 최초 앱 기동시, 사용자 등록 페이지로 이동한다. */
            if (userEntity.name == "") {
                val intent = UserProfileActivity.getIntentByAdd(this@HomeActivity)
                startActivity(intent)
            }

            val picture = userEntity.picture
            if (picture != null) binding.mainUserImage.setImageBitmap( Util.pictureByteArrayToBitmap(picture) )
            binding.nameTextView.text = getString(R.string.where_home_user, userEntity.name)

            binding.appDrawer.setUserEntity(userEntity)

            // Pet
            adapter.items = Pet.getPetCardsByLatest(this@HomeActivity, resources)
            val petCardList = Pet.getPetCardsByLatest(this@HomeActivity, resources)
            adapter.items = petCardList

            // The count and bar appear only with at least one pet. With an empty list the adapter
            // still shows its single placeholder card.
            var totalPets = adapter.items.size

            if (totalPets == 0) {
                binding.totalPets.visibility = View.GONE
                binding.bar.visibility = View.GONE
            } else {
                val totalPetsStr = getString(R.string.total_pets, totalPets)
                binding.totalPets.text = totalPetsStr
                binding.totalPets.visibility = View.VISIBLE
                binding.bar.visibility = View.VISIBLE
            }

            // 마지막으로 선택한 PetcardIndex, lastSelectedPosition
            lastSelectedPosition = adapter.getItemIndex(petIdx)
            if (lastSelectedPosition < 0) lastSelectedPosition = 0
            petIdx = this.getPetIdxByViewPager(lastSelectedPosition)

            // Migration and dashboard run only after petIdx is settled, so they act on the
            // highlighted pet.
            this@HomeActivity.lungHistoryMigration()
            this@HomeActivity.updatePetDetailDashboard()
            adapter.notifyDataSetChanged()
        }

        override fun onPause() {
        }

        // Appbar handle
        override fun onAppBarHamburgerClick() = ActivityHelper.drawerOpenDrawer(binding.drawerLayout)
        override fun onAppBarHumanClick() {
            val intent = UserProfileActivity.getIntentByEdit(this@HomeActivity)
            startActivity(intent)
        }

        // Bottom bar handle
        override fun onBottomBarHeartClick() {
            // The bottom bar uses the highlighted position, while the drawer handlers use position
            // 0.
            val petIdx = this.getPetIdxByViewPager(lastSelectedPosition)
            LLog.debug("petIdx:" + petIdx)
            this.goHeart(petIdx = petIdx)
        }

        override fun onBottomBarLungClick() {
            val petIdx = this.getPetIdxByViewPager(lastSelectedPosition)
            LLog.debug("petIdx:" + petIdx)
            this.goLung(petIdx = petIdx)
        }

        override fun onBottomBarHistoryClick() {
            // The empty-list check and the -1 lookup result both lead to the same register-pet
            // toast.
            if (adapter.items.size == 0) {
                Toast.makeText(this@HomeActivity, getString(R.string.register_pet), Toast.LENGTH_SHORT).show()
                return
            }

            val petIdx = this.getPetIdxByViewPager(lastSelectedPosition)
            if (petIdx == -1) {
                Toast.makeText(this@HomeActivity, getString(R.string.register_pet), Toast.LENGTH_SHORT).show()
                return
            }
            LLog.debug("petIdx:" + petIdx)
            this.goHistory(petIdx = petIdx)
        }

        override fun onBottomBarMyClick() {
            // petIdx is passed as is, with no -1 check, so My page opens even when there are no
            // pets.
            LLog.debug("petIdx:" + petIdx)
            this.goMypage(petIdx = petIdx)
        }

        // AppDrawer handle
        override fun onDrawerHome() = ActivityHelper.drawerCloseDrawer(binding.drawerLayout, true)
        override fun onDrawerHeart() {
            // Called without a position, so drawer actions always use the first card, not the
            // highlighted one.
            val petIdx = this.getPetIdxByViewPager()
            LLog.debug("petIdx:" + petIdx)
            this.goHeart(petIdx = petIdx)
        }
        override fun onDrawerLung() {
            val petIdx = this.getPetIdxByViewPager()
            LLog.debug("petIdx:" + petIdx)
            this.goLung(petIdx = petIdx)
        }
        override fun onDrawerHistory() {
            val petIdx = this.getPetIdxByViewPager()
            LLog.debug("petIdx:" + petIdx)
            this.goHistory(petIdx = petIdx)
        }
        override fun onDrawerSetting() {
            val intent = Intent(this@HomeActivity, SettingActivity::class.java)
            this@HomeActivity.startActivity(intent)
        }

        // ViewPager handle
        override fun onPetCardClick(position: Int) {
            // Tapping the placeholder card of an empty list gives position 0 and, with no items,
            // petIdx -1.
            val petIdx = this.getPetIdxByViewPager(position)
            this@HomeActivity.petIdx = petIdx
            LLog.debug("petIdx:" + this@HomeActivity.petIdx)
            lastSelectedPosition = position
            this@HomeActivity.lungHistoryMigration()
            this@HomeActivity.updatePetDetailDashboard()
            // notifyDataSetChanged rebinds every card so the highlight moves to the new position.
            this@HomeActivity.adapter.notifyDataSetChanged()
        }

        override fun onPetCardEditClick(position: Int) {
            // This changes the selected pet without updating lastSelectedPosition. After the
            // editor closes, onResume derives the position from this petIdx, so the edited pet
            // becomes the highlighted one.
            petIdx = adapter.items[position].idx
            val intent = PetProfileActivity.getIntentByEdit(this@HomeActivity, petIdx = petIdx)
            startActivity(intent)
        }

        /**
         * The sheet acts on the already selected petIdx; the tapped position is not used.
         */
        override fun onPetCardAuscultationClick(position: Int) {
            // set the option items for the ActionSheet
            val option1 = this@HomeActivity.resources.getString(R.string.where_actionSheet_heart)
            val option2 = this@HomeActivity.resources.getString(R.string.where_actionSheet_lung)
            val items: MutableList<String> = ArrayList()
            items.add(option1)
            items.add(option2)

            // set the callback for the ActionSheet selections
            val callBack = object : ActionSheetCallBack {
                override fun data(data: String, position: Int) {
                    // Choices are matched by their label text, so the two option strings must
                    // differ for both branches to be reachable.
                    when (data) {
                        option1 -> goHeart(petIdx = this@HomeActivity.petIdx)
                        option2 -> goLung(petIdx = this@HomeActivity.petIdx)
                    }
                }
            }
            // create and an ActionSheet with the selection callback and show it
            val title = this@HomeActivity.resources.getString(R.string.where_actionSheet_title)
            val cancel = this@HomeActivity.resources.getString(R.string.where_actionSheet_cancel)

            ActionSheet(this@HomeActivity, items).setTitle(title).setCancelTitle(cancel).create(callBack)
        }

        override fun onAddPetButtonClick() {
            val intent = PetProfileActivity.getIntentByAdd(this@HomeActivity)
            startActivity(intent)
        }

        // HomeActivity only
        fun getPetIdxByViewPager(position: Int? = 0): Int {
            // A null position falls back to 0. An index outside the list is caught and yields -1,
            // which the go helpers treat as no pet.
            val idx = position ?: 0

            var ret = -1
            try { ret = adapter.items[idx].idx } catch (e: IndexOutOfBoundsException) {}
            LLog.debug("ret:" + ret)
            return ret
        }

        fun goHeart(petIdx: Int) {
            // -1 shows the register-pet toast instead of navigating; goLung, goHistory and
            // goPetDetail follow the same rule.
            if (petIdx == -1) {
                this.showPetEmptyToast()
                return
            }
            ActivityHelper.goZeroAndHeart(this@HomeActivity, petIdx)
        }
        fun goLung(petIdx: Int) {
            if (petIdx == -1) {
                this.showPetEmptyToast()
                return
            }
            ActivityHelper.goZeroAndLung(this@HomeActivity, petIdx)
        }

        private fun goHistory(petIdx: Int) {
            if (petIdx == -1) {
                this.showPetEmptyToast()
                return
            }
            ActivityHelper.goZeroAndQuestionaire(this@HomeActivity, petIdx)
        }

        private fun goMypage(petIdx: Int) {
            ActivityHelper.goZeroAndMypage(this@HomeActivity, petIdx)
        }

        private fun goPetDetail(petIdx: Int) {
            if (petIdx == -1) {
                this.showPetEmptyToast()
                return
            }
            val intent = DetailPetActivity.getIntent(this@HomeActivity, petIdx = petIdx)
            startActivity(intent)
        }

        private fun showPetEmptyToast() {
            Toast.makeText(this@HomeActivity, getString(R.string.register_pet), Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * Lists every callback the screen routes, grouped by source. The listener objects below turn
     * view callbacks into these calls, and EventFacadeByOne is the only implementation here.
     */
    private interface EventFacade {
        // Activity Lifecycle
        fun onResume()
        fun onPause()

        // Appbar
        fun onAppBarHamburgerClick()
        fun onAppBarHumanClick()

        // Bottom bar
        fun onBottomBarHeartClick()
        fun onBottomBarLungClick()
        fun onBottomBarHistoryClick()
        fun onBottomBarMyClick()

        // App drawer
        fun onDrawerHome()
        fun onDrawerHeart()
        fun onDrawerLung()
        fun onDrawerHistory()
        fun onDrawerSetting()

        // View pager
        fun onPetCardClick(position: Int)
        fun onPetCardEditClick(position: Int)
        fun onPetCardAuscultationClick(position: Int)

        fun onAddPetButtonClick()
    }

    // ViewPager Adapter and View Holder
    private inner class PetCardViewAdapter : RecyclerView.Adapter<PetCardViewHolder>() {
        /**
         * Replaced as a whole by the facade's onResume and by debug actions. getItemCount and
         * onBindViewHolder treat an empty list as one placeholder card.
         */
        var items: MutableList<Pet.PetCard> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetCardViewHolder {
            return PetCardViewHolder(
                NewItemPetCardBinding.inflate(
                    this@HomeActivity.layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: PetCardViewHolder, position: Int) {
            // The placeholder position has no item behind it, so the no-pets layout is shown
            // instead of binding.
            if (items.isEmpty()) {
                holder.showNoPetsLayout()
                return
            }

            holder.bind(items[position])
        }

        // With no pets a single placeholder card is shown
        override fun getItemCount(): Int {
            return if (items.isEmpty()) 1 else items.size
        }

        /**
         * Linear search for the card with the given database idx; returns its position, or -1 when
         * absent.
         */
        fun getItemIndex(idx: Int): Int {
            for (i in items.indices) {
                if (items[i].idx == idx) return i
            }
            return -1
        }
    }

    private inner class PetCardViewHolder(val binding: NewItemPetCardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The card at lastSelectedPosition gets a purple background and white text; the others get
         * white and black. The breed text view receives the pet's age, read from the pet database
         * on each bind.
         */
        fun bind(item: Pet.PetCard) {
            var bgcolor = R.color.white
            var fontcolor = R.color.black
            // Both layouts are reset on each bind because a recycled holder may last have shown
            // the no-pets layout.
            binding.mainSelectLayout.visibility = View.VISIBLE
            binding.mainNotyetLayout.visibility = View.GONE

            if( lastSelectedPosition == absoluteAdapterPosition ) {
                bgcolor = R.color.new_base_button_purple
                fontcolor = R.color.white
            }

            binding.mainSelectLayout.setBackgroundColor(itemView.context.getResources().getColor(bgcolor))
            binding.petNameTextView.setTextColor(itemView.context.getResources().getColor(fontcolor))

            if (item.picture != null) {
                binding.petImageView.setImageBitmap(item.picture)
            } else {
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }
            binding.petNameTextView.text = item.name

            val context = this.itemView.context
            val petentity = Pet.PetDatabase.getInstance(context)!!.dao.getEntity(item.idx)
            binding.petBreedTextView.text = Util.getAgeCalculate(context,petentity!!.birth)
        }

        /* 등록한 펫 정보가 하나도 없을 때, 펫정보 등록 페이지로 유도하는 드레스가 변경된다. */
        fun showNoPetsLayout() {
            binding.mainSelectLayout.visibility = View.GONE
            binding.mainNotyetLayout.visibility = View.VISIBLE
            binding.firstLay.visibility = View.VISIBLE
            binding.secondLay.visibility = View.VISIBLE
            val cLang: String = Locale.getDefault().language
            // Korean uses 20sp main text and other languages 18sp; the sub text is 14sp in both.
            if (cLang == "ko") {
                binding.notRegistMainText.textSize = 20f
                binding.notRegistSubText.textSize = 14f
            } else {
                binding.notRegistMainText.textSize = 18f
                binding.notRegistSubText.textSize = 14f
            }
        }

        init {

            binding.editImageView.setOnClickListener {
                LLog.debug("Position:" + this.absoluteAdapterPosition)
                // The edit click is dropped while the holder has no adapter position. The card
                // click below forwards whatever position it has.
                if (this.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                this@HomeActivity.eventFacade.onPetCardEditClick(position = this.absoluteAdapterPosition)
            }
            binding.root.setOnClickListener {
                LLog.debug("Position:" + this.absoluteAdapterPosition)
                this@HomeActivity.eventFacade.onPetCardClick(position = this.absoluteAdapterPosition)
            }
        }
    }

    // Listeners
    private val debugBarListener = object : DebugBar.BasicListener {
        override fun onClicked1() { LLog.debug() }
        override fun onClicked2() { LLog.debug() }
        override fun onClicked3() { LLog.debug() }
        override fun onClicked4() { LLog.debug() }
        // Clears the shared list in place, so the adapter falls back to the placeholder card; the
        // cast gives back the same adapter instance as the field.
        override fun onClicked5() {
            LLog.debug()

            val adapter = binding.viewPager.adapter as PetCardViewAdapter
            val items = adapter.items
            items.clear()
            adapter.notifyDataSetChanged()
        }

        // Replaces the list with three cards named "0" to "2", whose other fields keep the PetCard
        // defaults.
        override fun onClicked6() {
            LLog.debug()

            val adapter = binding.viewPager.adapter as PetCardViewAdapter
            val items: MutableList<Pet.PetCard> = ArrayList()
            for (i in 0 until 3) {
                val petCard = Pet.PetCard()
                petCard.name = i.toString()
                items.add(petCard)
            }
            adapter.items = items
            adapter.notifyDataSetChanged()
        }

        override fun onClicked7() { LLog.debug() }
        override fun onClicked8() {
            LLog.debug()

            // Rebinds every card without reloading any data.
            this@HomeActivity.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the hamburger and human items forward to the facade; the other callbacks only log.
     */
    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
            this@HomeActivity.eventFacade.onAppBarHamburgerClick()
        }

        override fun onAppBarBackClick() { LLog.debug() }
        override fun onAppBarHumanClick() {
            LLog.debug()
            this@HomeActivity.eventFacade.onAppBarHumanClick()
        }
        override fun onAppBarOkClick() { LLog.debug() }
        override fun onAppBarRefresh() { LLog.debug() }
        override fun onShareClick() { LLog.debug() }
    }

    private val bottomBarListener = object : BottomBar.BasicListener {
        // Home only logs, because this screen is the Home destination.
        override fun onBottomBarHomeClick() { LLog.debug() }

        override fun onBottomBarHeartClick() {
            LLog.debug()
            this@HomeActivity.eventFacade.onBottomBarHeartClick()
        }

        override fun onBottomBarLungClick() {
            LLog.debug()
            this@HomeActivity.eventFacade.onBottomBarLungClick()
        }

        override fun onBottomBarHistoryClick() {
            LLog.debug()
            this@HomeActivity.eventFacade.onBottomBarHistoryClick()
        }

        override fun onBottomBarMyClick() {
            LLog.debug()
            this@HomeActivity.eventFacade.onBottomBarMyClick()
        }
    }

    private val appDrawerListener = object : AppDrawer.BasicListener {
        // Every drawer entry forwards straight to the facade; onDrawerHome only closes the drawer,
        // as this is already the home screen.
        override fun onDrawerHome() = this@HomeActivity.eventFacade.onDrawerHome()
        override fun onDrawerHeart() = this@HomeActivity.eventFacade.onDrawerHeart()
        override fun onDrawerLung() = this@HomeActivity.eventFacade.onDrawerLung()
        override fun onDrawerHistory() = this@HomeActivity.eventFacade.onDrawerHistory()
        override fun onDrawerSetting() = this@HomeActivity.eventFacade.onDrawerSetting()
    }
}
