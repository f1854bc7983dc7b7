/*
 * Shows one pet's heart-measurement history as a scrolling list, lets the user step between pets
 * with arrow buttons, and launches the measurement or result screens. onCreate reads the pet index
 * from the launching intent, computes a bpm threshold, wires up the list and loads the pet cards.
 * onResume re-reads the guide preference and queries the history again, so the list shows
 * measurements taken on other screens. The arrow handlers, getAllHistory and the row holders share
 * petItems, petItemIndex and petIdx. allHistoryEntities stays in the same order as adapter.items,
 * so a row position maps directly to its database entity.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.withapet.R
import com.fenvebex.withapet.ResultHeartNewActivity
import com.fenvebex.withapet.databinding.ActivityHeartHistoryBinding
import com.fenvebex.withapet.databinding.ItemListHistoryBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.History.MeasureWhat
import com.fenvebex.withapet.model.database.History.TableRow
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.BleUtils
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.BottomBar
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * Started through getIntent in the companion, which supplies the pet index extra that initIntent
 * requires.
 */
class HeartHistoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHeartHistoryBinding
    /**
     * petIdx is the pet's database idx, while petItemIndex is its position in petItems; the arrow
     * handlers always update both together.
     */
    private var petIdx: Int = 0
    private var petItemIndex: Int = 0

    private val adapter = TableRowAdapter()
    private var allHistoryEntities = listOf<History.HistoryEntity>()
    /**
     * A value of -1 means no row is highlighted; cleanBySelectedItem resets it to -1 after
     * clearing the highlight.
     */
    private var lastSelectedPosition = -1
    /**
     * A value of -1 means there were fewer than seven days of data, and getBpmValueString then
     * shows a blank comparison.
     */
    private var bpmThreshold = -1
    private var petItems: List<Pet.PetCard> = ArrayList()
    /**
     * Holds On until onResume replaces it with the stored preference.
     */
    private var showGuide = PreferencesHelper.OnOffMode.On

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartHistoryBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // initIntent must run first, because initBpmThreshold and initPetItems both read petIdx.
        initIntent()
        initBottomBar()
        initBpmThreshold()
        initRecordTable()
        initPetItems()

        binding.ascultationButton.setOnClickListener {
            // With the guide on and Bluetooth enabled, the onboarding screen opens; with the guide
            // on and Bluetooth off, a dialog asks to turn Bluetooth on; with the guide off,
            // HeartActivity opens whatever the Bluetooth state.
            if (showGuide==PreferencesHelper.OnOffMode.On && BleUtils.bluetoothAdapter(this@HeartHistoryActivity).isEnabled) {
                startActivity(OnboardHeartActivity.getIntent(this@HeartHistoryActivity, petIdx, 0))
            } else if(showGuide==PreferencesHelper.OnOffMode.On && !BleUtils.bluetoothAdapter(this@HeartHistoryActivity).isEnabled){
                BleUtils.openBTDialog(this@HeartHistoryActivity)
            } else {
                startActivity(HeartActivity.getIntent(this@HeartHistoryActivity, petIdx))
            }
            // Runs after every branch, including the one that only shows the Bluetooth dialog.
            overridePendingTransition(0, 0)
        }

        binding.arrowLeft.setOnClickListener{
            //previous pet
            val previndex = petItemIndex-1
            // Wraps to the last pet, so with three pets index 0 goes to 2.
            petItemIndex = if(previndex<0){
                petItems.size-1
            }else{
                previndex
            }

            // petIdx is updated before getAllHistory, so the query runs for the newly shown pet.
            petIdx = getPetIdxByPetItems(petItemIndex)
            binding.petNameText.text = petItems[petItemIndex].name
            if(petItems[petItemIndex].picture!=null){
                binding.petImageView.setImageBitmap(petItems[petItemIndex].picture)
            }else{
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }

            getAllHistory()
        }

        binding.arrowRight.setOnClickListener{
            //next pet
            val nextindex = petItemIndex+1
            // Wraps to the first pet, so with three pets index 2 goes to 0.
            petItemIndex = if(nextindex>=petItems.size){
                0
            }else{
                nextindex
            }

            petIdx = getPetIdxByPetItems(petItemIndex)
            binding.petNameText.text = petItems[petItemIndex].name
            if(petItems[petItemIndex].picture!=null){
                binding.petImageView.setImageBitmap(petItems[petItemIndex].picture)
            }else{
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }

            getAllHistory()
        }
    }

    override fun onResume() {
        super.onResume()
        showGuide = PreferencesHelper.getGuideOnOff(this)
        // onResume also runs right after onCreate, so this call does the first load of the list as
        // well.
        getAllHistory()
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    /**
     * A null position counts as 0, and an out-of-range position returns -1 instead of throwing.
     */
    private fun getPetIdxByPetItems(position: Int? = 0): Int {
        val idx = try {
            petItems[position ?: 0].idx
        } catch (e: IndexOutOfBoundsException) {
            -1
        }
        LLog.debug("ret:$idx")
        return idx
    }

    /**
     * Linear scan that returns the first card whose idx matches, or -1 when none does.
     */
    fun getPetItemIndex(idx: Int): Int {
        for (i in petItems.indices) {
            if (petItems[i].idx == idx) return i
        }
        return -1
    }

    private fun initIntent() {
        // Without the extra, startup stops with NotImplementedError, so the activity cannot run
        // without a pet index.
        if (!intent.hasExtra(KEY_PET_IDX)) throw NotImplementedError()
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:$petIdx")
    }

    private fun initPetItems() {
        petItems = Pet.getPetCardsByLatest(this, resources)
        // Maps the pet that was passed in to its position in the card list, so the arrows start
        // from that pet.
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
            setListener(bottomBarListener)
            setDestination(BottomBar.Destination.Heart)
        }
    }

    private fun initRecordTable() {
        binding.viewPager.apply {
            layoutManager = LinearLayoutManager(this@HeartHistoryActivity)
            adapter = this@HeartHistoryActivity.adapter
        }
    }

    /**
     * Example: daily averages 60, 62, 64.6, 70, 71, 73 and 80 sort ascending, index 2 is 64.6, and
     * rounding gives a threshold of 65.
     */
    fun initBpmThreshold() {
        /*threshold is the third-lowest daily average bpm of the last 7 days*/
        val data = History.HistoryDatabase.getInstance(this)!!
            .dao.getRecentDailyAvgValue(petIdx, 7)
        if (data.size < 7) {
            bpmThreshold = -1
            LLog.debug("bpmThreshold = Not up to data count criteria")
            return
        }
        // Index 2 after an ascending sort is the third-lowest value, and the data size check
        // guarantees at least seven entries.
        val bpm = data.sortedBy { it.bpmAvg }[2].bpmAvg.roundToInt()
        bpmThreshold = bpm
        LLog.debug("bpmThreshold = $bpmThreshold")
    }

    private fun getAllHistory() {
        // Only Heart records for the current petIdx are fetched, and the result is kept so row
        // clicks can look up the entity.
        allHistoryEntities = History.HistoryDatabase.getInstance(this)!!.dao.getAllEntityByPet(petIdx, MeasureWhat.Heart)
        adapter.items = allHistoryEntities.map { entity ->
            TableRow().apply {
                // Date and time go into separate fields; bind joins them with a space.
                name = DateTimeFormatter.ofPattern("yy.MM.dd").format(entity.dateTime)
                time = DateTimeFormatter.ofPattern("HH:mm").format(entity.dateTime)
                // The when covers both MeasureWhat values, so Lung entries would show the breath
                // result.
                resultValue = when (entity.measureWhat) {
                    MeasureWhat.Heart -> entity.resultBpm.toString()
                    MeasureWhat.Lung -> entity.resultBreath.toString()
                }
                measureWhat = entity.measureWhat
                // The stored fraction is scaled to a percentage and a null counts as 0, so 0.347
                // becomes 35; bind shows 0 as "- -".
                aiAbnormal = ((entity.aiAbnormal ?: 0f) * 100).roundToInt()
                // isRecorded is true only when PCM audio was stored with the entity.
                isRecorded = entity.audioPcmData != null
            }
        }
        // The whole list is replaced, so a full refresh is used rather than item-level change
        // events.
        adapter.notifyDataSetChanged()
        binding.totalHeartHistoryText.text =
            getString(R.string.total_records, adapter.items.size)
        // The empty-state layout is shown only when the pet has no heart records.
        if(adapter.itemCount==0){
             binding.nodataLayout.visibility = VISIBLE
         }else{
             binding.nodataLayout.visibility = GONE
         }

    }

    /**
     * The guard skips the adapter when nothing is selected; the position is then reset to -1 in
     * every case.
     */
    private fun cleanBySelectedItem() {
        if (lastSelectedPosition >= 0) {
            adapter.items[lastSelectedPosition].isSelected = false
            adapter.notifyItemChanged(lastSelectedPosition)
        }
        lastSelectedPosition = -1
    }

    /**
     * Example with threshold 65: bpm 70 gives the plus string followed by 5 inside the
     * parentheses, bpm 60 gives -5, and bpm 65 gives 0.
     */
    private fun getBpmValueString(bpm: Int): String {
        // 심박 분석 비교 문구
        if (bpmThreshold == -1)
            return bpm.toString() +
                    this.getString(R.string.where_unit_parenthesis_for_string,
                        this.getString(R.string.where_unit_blank))
        return bpm.toString() + this.getString(R.string.where_unit_parenthesis_for_string,
            when {
                bpm > bpmThreshold -> this.getString(R.string.where_unit_plus) + (bpm - bpmThreshold)
                bpm <= bpmThreshold -> bpm - bpmThreshold
                else -> this.getString(R.string.where_unit_blank2)
            }
        )
    }

    /**
     * Its items list is swapped out wholesale by getAllHistory, never edited in place.
     */
    private inner class TableRowAdapter : RecyclerView.Adapter<TableRowViewHolder>() {
        var items = listOf<TableRow>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableRowViewHolder {
            return TableRowViewHolder(
                ItemListHistoryBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: TableRowViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size
    }

    private inner class TableRowViewHolder(
        val binding: ItemListHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var item: TableRow? = null

        init {
            // The listener is set once per holder, and the position is read at click time so
            // recycled holders open the right record.
            binding.root.setOnClickListener {
                LLog.debug("p:${absoluteAdapterPosition}")
                // NO_POSITION occurs while the adapter is updating or after the row was removed,
                // so the click is ignored.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                // This works because allHistoryEntities and adapter.items come from the same map
                // in getAllHistory and share their order.
                val res = allHistoryEntities[absoluteAdapterPosition]
                val intent = Intent(this@HeartHistoryActivity, ResultHeartNewActivity::class.java)
                // The result screen gets the entity idx, the current pet idx and a heart-mode flag
                // of true.
                intent.putExtra("entity_idx", res.idx)
                intent.apply {
                    putExtra(KEY_PET_IDX, petIdx)
                    putExtra(KEY_MODE_IS_HEART, true)
                }

                startActivity(intent)
            }
        }

        fun bind(item: TableRow) {
            this.item = item
            // isActivated lets the row's background reflect the isSelected flag.
            binding.root.isActivated = item.isSelected

            binding.modeImageView.setImageResource(when (item.measureWhat) {
                MeasureWhat.Heart -> R.drawable.ic_circle_heart
                MeasureWhat.Lung -> R.drawable.ic_circle_lung
            })

            binding.dateTextView.text = "${item.name} ${item.time}"
            // The China build replaces the result title with a fixed label.
            if (Localization.isChinaVersion()) {
                binding.resultTitleTextView.text = "心率"
            }
            binding.resultValueTextView.text = item.resultValue
            // The pet type is compared by its string form; for "Cat" the AI panel is hidden
            // completely.
            if(petItems[petItemIndex].type.toString()=="Cat"){
                binding.aiLayout.visibility = GONE
            }else{
                binding.aiLayout.visibility = VISIBLE
                //ai abnormal detection sign
                //0 gray, 1~30 green, 31~69 nordicFall, >=70 red
                binding.AiValueTextView.text = if (item.aiAbnormal == 0) { "- -" } else { item.aiAbnormal.toString() }
                // Example: 45 falls in 31..69 and gets nordicFall; the else branch covers 70 and
                // above as well as any value outside the listed ranges.
                binding.signalLightImageView.setBackgroundColor(
                    when (item.aiAbnormal) {
                        0            -> resources.getColor(R.color.gray_127)
                        in 1..30     -> resources.getColor(R.color.ai_green)
                        in 31..69   -> resources.getColor(R.color.nordicFall)
                        else         -> resources.getColor(R.color.red)
                    }
                )
            }

        }
    }

    /**
     * Heart is this screen's own destination, set in initBottomBar, so its click does nothing.
     */
    private val bottomBarListener = object : BottomBar.BasicListener {
        override fun onBottomBarHomeClick() { ActivityHelper.goZeroAndHome(this@HeartHistoryActivity, petIdx) }
        override fun onBottomBarHeartClick() {}
        override fun onBottomBarLungClick() { ActivityHelper.goZeroAndLung(this@HeartHistoryActivity, petIdx) }
        override fun onBottomBarHistoryClick() { ActivityHelper.goZeroAndQuestionaire(this@HeartHistoryActivity, petIdx) }
        override fun onBottomBarMyClick() { ActivityHelper.goZeroAndMypage(this@HeartHistoryActivity, petIdx) }
    }

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        /**
         * Puts only the pet index extra, which is the one initIntent checks for.
         */
        fun getIntent(context: Context, petIdx: Int) =
            Intent(context, HeartHistoryActivity::class.java).apply {
                putExtra(KEY_PET_IDX, petIdx)
            }

        /**
         * Sent as true with each row click, together with the entity and pet indexes.
         */
        private const val KEY_MODE_IS_HEART = "IS_HEART"
    }
}
