/*
 * Shows the lung (breathing) measurement history for one pet and lets the user switch between pets
 * and open a single record. The pet id comes from the launching intent; onCreate reads it, then
 * loads the pet cards and wires the arrow, auscultation and bottom-bar buttons. Each time the
 * screen resumes, getAllHistory reloads the pet's lung records from the database in database
 * order. It turns them into display rows for TableRowAdapter and refreshes the record count and
 * the empty-state layout. A tapped row is mapped back by position to its entity and opened in
 * ResultHeartNewActivity with heart mode set to false.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.R
import com.fenvebex.withapet.ResultHeartNewActivity
import com.fenvebex.withapet.databinding.ActivityLungHistoryBinding
import com.fenvebex.withapet.databinding.ItemListHistoryBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.BottomBar
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

class LungHistoryActivity : AppCompatActivity() {
    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        private const val KEY_MODE_IS_HEART = "IS_HEART"

        /**
         * The extra key is the same string as KEY_PET_IDX, which initIntent requires; an intent
         * built any other way without it makes the activity throw on start.
         */
        fun getIntent(context: Context, petIdx:Int): Intent {
            val intent = Intent(context, LungHistoryActivity::class.java)
            intent.putExtra("KEY_PET_IDX", petIdx)
            return intent
        }
    }

    private lateinit var binding: ActivityLungHistoryBinding

    /**
     * petIdx is the database id of the shown pet, while petItemIndex is that pet's position in
     * petItems; the arrow handlers keep the two in step.
     */
    private var petIdx = 0
    private var petItemIndex = 0
    private val adapter = TableRowAdapter()
    /**
     * Row positions in the adapter index straight into this list when a row is tapped, so rows
     * must be built in the same order as this list.
     */
    private var allHistoryEntities: List<History.HistoryEntity> = listOf() // MUST DB Order

    private var selectedEntity = History.defaultEntity
    /**
     * -1 means no row is selected; cleanBySelectedItem resets it to this value.
     */
    private var lastSelectedPosition = -1
    /**
     * -1 means fewer than seven daily averages exist, and getBpmValueString then shows a blank
     * value.
     */
    private var bpmThreshold = -1

    private var petItems: List<Pet.PetCard> = mutableListOf()

    /**
     * Refreshed from preferences in onResume, so the auscultation button always uses the latest
     * guide setting.
     */
    private var showGuide = PreferencesHelper.OnOffMode.On

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLungHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // initIntent must run first because initBpmThreshold and initPetItems both read petIdx.
        initIntent()
        initBottomBar()
        initBpmThreshold()
        initRecordTable()
        initPetItems()
        binding.ascultationButton.setOnClickListener {
            // With the guide on, the user is sent through onboarding (or asked to turn Bluetooth
            // on) instead of going straight to LungActivity.
            if (showGuide == PreferencesHelper.OnOffMode.On) {   // 안내용
                // 블루투스 켜져 있을 경우, Welcome화면으로 넘어간다.
                if (BleUtils.bluetoothAdapter(this).isEnabled) {
                    val intent = OnboardHeartActivity.getIntent(this, petIdx, 1)
                    startActivity(intent)
                } else {    // 꺼져있는경우, 블루투스 켜게끔 팝업을 띄워준다.
                    val context: Context = this
                    BleUtils.openBTDialog(context)
                }
            } else {
                val intent = LungActivity.getIntent(this, petIdx)
                startActivity(intent)
            }
            // Passing 0 for both animations makes the screen change without a transition.
            overridePendingTransition(0, 0)
        }
        binding.arrowLeft.setOnClickListener {
            // Wraps around: with 3 pets, pressing left at index 0 moves to index 2.
            petItemIndex -= 1
            // infinity 구현
            if (petItemIndex < 0) {
                petItemIndex = petItems.size - 1
            }
            petIdx = getPetIdxByPetItems(petItemIndex)
            binding.petNameText.text = petItems[petItemIndex].name
            if (petItems[petItemIndex].picture != null) {
                binding.petImageView.setImageBitmap(petItems[petItemIndex].picture)
            } else {
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }

            // Reloads the list for the newly chosen pet so the rows and the total count match the
            // pet shown above them.
            getAllHistory()

        }
        binding.arrowRight.setOnClickListener {
            // Wraps around: with 3 pets, pressing right at index 2 moves back to index 0.
            petItemIndex += 1
            // infinity 구현
            if (petItemIndex >= petItems.size) {
                petItemIndex = 0
            }
            petIdx = getPetIdxByPetItems(petItemIndex)
            binding.petNameText.text = petItems[petItemIndex].name
            if (petItems[petItemIndex].picture != null) {
                binding.petImageView.setImageBitmap(petItems[petItemIndex].picture)
            } else {
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }

            getAllHistory()


        }

    }

    override fun onResume() {
        super.onResume()
        showGuide = PreferencesHelper.getGuideOnOff(this@LungHistoryActivity)
        // Runs on first show and after returning from any opened record or measurement, so newly
        // saved records appear without restarting the activity.
        getAllHistory()
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    /**
     * Linear search by database id; returns -1 when no card has that id.
     */
    fun getPetItemIndex(idx: Int): Int {
        for (i in 0 until petItems.size) {
            if (petItems.get(i).idx == idx) {
                return i
            }
        }
        return -1
    }

    /**
     * A null position is treated as 0, and an out-of-range position yields -1 instead of throwing.
     */
    private fun getPetIdxByPetItems(position: Int? = 0): Int {
        var ret = -1
        try {
            ret = petItems[position ?: 0].idx
        } catch (e: IndexOutOfBoundsException) {

        }
        LLog.debug("ret:$ret")
        return ret
    }


    private fun initIntent() {
        if (intent.hasExtra(KEY_PET_IDX)) {
            petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
            LLog.debug("petIdx:$petIdx")
        } else {
            // The pet id is a required extra; launching without it throws NotImplementedError from
            // onCreate.
            throw NotImplementedError()
        }
    }


    private fun initPetItems() {
        // pet cards 가져오기
        val ctx = this@LungHistoryActivity
        val context: Context = ctx
        val res = ctx.resources
        petItems = Pet.getPetCardsByLatest(context, res)
        // Precondition: the pet with petIdx must be among the loaded cards, because a result of -1
        // would make the indexing below throw.
        petItemIndex = getPetItemIndex(petIdx)

        binding.petNameText.text = petItems[petItemIndex].name
        if (petItems[petItemIndex].picture != null) {
            binding.petImageView.setImageBitmap(petItems[petItemIndex].picture)
        } else {
            binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
        }
    }

    private fun initBottomBar() {
        binding.bottomBar.apply {
            // bottomBarListener is a property initialized at construction, so it is already set
            // when onCreate reaches this call.
            setListener(bottomBarListener)
            setDestination(BottomBar.Destination.Lung)
        }
    }

    private val bottomBarListener = object : BottomBar.BasicListener {
        override fun onBottomBarHomeClick() {
            ActivityHelper.goZeroAndHome(this@LungHistoryActivity)
        }

        override fun onBottomBarHeartClick() {
            ActivityHelper.goZeroAndHeart(this@LungHistoryActivity, petIdx)
        }

        override fun onBottomBarHistoryClick() {
            ActivityHelper.goZeroAndQuestionaire(this@LungHistoryActivity, petIdx)

        }

        override fun onBottomBarMyClick() {
            ActivityHelper.goZeroAndMypage(this@LungHistoryActivity, petIdx)
        }

        // Lung is this screen's own destination, so tapping it again does nothing.
        override fun onBottomBarLungClick() {
            // nothing
        }
    }

    private fun initRecordTable() {
        binding.viewPager.apply {
            layoutManager = LinearLayoutManager(this@LungHistoryActivity)
            adapter = this@LungHistoryActivity.adapter
        }
    }

    /**
     * Builds the comparison baseline from the pet's last seven daily averages, using the pet id
     * from the launching intent.
     */
    fun initBpmThreshold() {
        val housekeeper = History.HistoryDatabase.getInstance(this@LungHistoryActivity)!!
        val recentHistories = housekeeper.dao.getRecentDailyAvgValue(petIdx, 7)

        // The baseline needs all seven days; with fewer, the threshold stays -1.
        if (recentHistories.size < 7) {
            bpmThreshold = -1
            LLog.debug("bpmThreshold = Not up to data count criteria")
            return
        }

        // third-lowest daily average
        bpmThreshold = recentHistories
            .sortedBy { it.bpmAvg }[2].bpmAvg.roundToInt()

        LLog.debug("bpmThreshold = $bpmThreshold")
    }

    private fun getAllHistory() {
        val context: Context = this@LungHistoryActivity
        val housekeeper = History.HistoryDatabase.getInstance(context)!!
        allHistoryEntities = housekeeper.dao.getAllEntityByPet(
            petIdx,
            History.MeasureWhat.Lung
        )

        PreferencesHelper.getAutoMeasureTerm(context)

        // Each row is built in the same order as allHistoryEntities, which keeps row positions
        // aligned with entity positions for the click handler.
        val rows = mutableListOf<History.TableRow>()
        allHistoryEntities.forEach { e ->
            val row = History.TableRow()
            row.name = DateTimeFormatter.ofPattern("yy.MM.dd").format(e.dateTime)
            row.time = DateTimeFormatter.ofPattern("HH:mm").format(e.dateTime)
            row.resultValue = when (e.measureWhat) {
                History.MeasureWhat.Heart -> e.resultBpm.toString()
                // Lung records show the breath count, so a value of 0 later renders as a blank.
                History.MeasureWhat.Lung -> e.resultBreath.toString()
            }
            row.measureWhat = e.measureWhat
            // The stored abnormality fraction becomes a whole percentage, for example 0.347
            // becomes 35; a missing value becomes 0, which is shown as blank with a gray light.
            row.aiAbnormal = if (e.aiAbnormal != null) (e.aiAbnormal!! * 100).roundToInt() else 0
            // Marks whether raw audio was saved; only the China-version title reads this.
            row.isRecorded = e.audioPcmData != null
            rows.add(row)
        }

        adapter.items = rows
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        adapter.notifyDataSetChanged()
        binding.totalLungHistoryText.text = getString(R.string.total_records, rows.size)

        if (adapter.itemCount == 0) {
            binding.nodataLayout.visibility = View.VISIBLE
        } else {
            binding.nodataLayout.visibility = View.GONE
        }

    }

    private inner class TableRowAdapter : RecyclerView.Adapter<TableRowViewHolder>() {
        var items = mutableListOf<History.TableRow>()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TableRowViewHolder {
            val merge = ItemListHistoryBinding.inflate(layoutInflater, parent, false)
            return TableRowViewHolder(merge)
        }

        override fun onBindViewHolder(holder: TableRowViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    private inner class TableRowViewHolder(val binding: ItemListHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var item: History.TableRow? = null

        init {
            binding.root.setOnClickListener {
                LLog.debug("p:${absoluteAdapterPosition}")

                val position = absoluteAdapterPosition
                // Ignores taps that land while the holder is being removed or rebound and so has
                // no adapter position.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener

                val entity = allHistoryEntities[position]

                val intent = Intent(this@LungHistoryActivity, ResultHeartNewActivity::class.java)
                intent.putExtra("entity_idx", entity.idx)
                intent.putExtra("KEY_PET_IDX", petIdx)
                // Heart mode is set to false so the shared result screen opens the record as a
                // lung measurement.
                intent.putExtra(KEY_MODE_IS_HEART, false)
                startActivity(intent)

            }
            binding.aiLayout.visibility = View.GONE
            // Set once per holder; only the China-version branch in bind overwrites it.
            binding.resultTitleTextView.text = "RR"
        }

        fun bind(item: History.TableRow) {
            this.item = item

            binding.root.isActivated = item.isSelected

            binding.modeImageView.setImageResource(
                when (item.measureWhat) {
                    History.MeasureWhat.Heart -> R.drawable.ic_circle_heart
                    History.MeasureWhat.Lung -> R.drawable.ic_circle_lung
                }
            )
            binding.dateTextView.text = item.name + " " + item.time

            // resultValue holds a number rendered as text, so values of 0 or below show the blank
            // placeholder.
            if (item.resultValue.toInt() > 0) {
                binding.resultValueTextView.text = item.resultValue
            } else {
                binding.resultValueTextView.text = getString(R.string.where_unit_blank2)
            }

            binding.AiValueTextView.text =
                if (item.aiAbnormal == 0) getString(R.string.where_unit_blank2) else item.aiAbnormal.toString()

            // Color bands by percentage: 0 gray (no AI value), 1 to 30 green, 31 to 69 nordicFall,
            // and every other value red.
            binding.signalLightImageView.setBackgroundColor(
                when (item.aiAbnormal) {
                    0 -> {
                        resources.getColor(R.color.gray_127)
                    }
                    in 1..30 -> {
                        resources.getColor(R.color.ai_green)
                    }
                    in 31..69 -> {
                        resources.getColor(R.color.nordicFall)
                    }
                    else -> {
                        resources.getColor(R.color.red)
                    }
                }
            )

            // Recycled holders keep the title they were given earlier, because this branch always
            // sets one of the two titles.
            if (Localization.isChinaVersion()) {
                if (item.isRecorded)
                    binding.resultTitleTextView.text = "呼吸听诊"
                else
                    binding.resultTitleTextView.text = "呼吸数"
            }
        }


    }

    /**
     * Clears the flag on the previously selected row and redraws only that row; it is safe to call
     * when nothing is selected.
     */
    private fun cleanBySelectedItem() {
        if (lastSelectedPosition >= 0) {
            adapter.items.get(lastSelectedPosition).isSelected = false
            adapter.notifyItemChanged(lastSelectedPosition)
        }
        lastSelectedPosition = -1
    }

    private fun getBpmValueString(bpm: Int): String {
        if (bpmThreshold == -1)
            return getString(R.string.where_unit_blank)

        // Worked example with threshold 65: bpm 70 gives the plus sign followed by 5, bpm 60 gives
        // -5, and bpm 65 gives 0.
        val value = if (bpm > bpmThreshold) {
            getString(R.string.where_unit_plus) + (bpm - bpmThreshold)
        } else if (bpm <= bpmThreshold) {
            (bpm - bpmThreshold).toString()
        } else {
            getString(R.string.where_unit_blank2)
        }

        return value.toString()
    }


}
