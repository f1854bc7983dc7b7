/*
 * Shows one pet's questionnaire history and lets the user cycle through the pets. The starting pet
 * idx comes from the launching intent. initPetItems loads the pet cards and finds that pet's
 * position. The arrow buttons then step the position with wraparound and update petIdx, the name
 * and the picture. Whenever the pet changes or the activity resumes, getAllHistory reloads that
 * pet's question entities, turns them into date/time rows for the adapter and toggles the
 * empty-state layout. Row taps open the edit screen, the write button opens the add screen, and
 * bottom bar taps pass the current petIdx to ActivityHelper.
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
import com.fenvebex.withapet.databinding.ActivityQuestionaireBinding
import com.fenvebex.withapet.databinding.ItemListHistoryBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.Question
import com.fenvebex.withapet.view.BottomBar
import java.time.format.DateTimeFormatter

class QuestionaireActivity : AppCompatActivity() {
    private lateinit var binding: ActivityQuestionaireBinding

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        fun getIntent(context: Context, petIdx: Int): Intent {
            val intent = Intent(context, QuestionaireActivity::class.java)
            intent.putExtra(KEY_PET_IDX, petIdx)
            return intent
        }
    }

    /**
     * petIdx is the database idx of the shown pet, and petItemIndex is its position in petItems;
     * the arrow handlers keep the two in step.
     */
    private var petIdx = 0
    private var petItemIndex = 0
    private val adapter = TableRowAdapter()
    private var lastSelectedPosition: Int = -1

    /**
     * Evaluated on first access, which happens in onCreate after initIntent has set petIdx. It
     * keeps that first pet's entity even after the arrows switch pets.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(this)!!.dao.getEntity(petIdx)
    }

    private var petItems = listOf<Pet.PetCard>()
    private var allHistoryEntities = emptyList<Question.QuestionEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionaireBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initIntent must run before initPetItems, because getPetItemIndex looks up the petIdx
        // read from the intent.
        initIntent()
        initBottomBar()
        initPetItems()

        binding.writeQuestionaireButton.setOnClickListener {
            startActivity(QuestionaireWriteActivity.getIntentByAdd(this, petIdx, -1))
            overridePendingTransition(0, 0)
        }
        if (petEntity.picture != null) {
            binding.petImageView.setImageBitmap(Util.pictureByteArrayToBitmap(petEntity.picture!!))
        }


        binding.arrowRight.setOnClickListener {
            // Wraps forward: with 3 pets, index 2 becomes 3, which is not below the size, so it
            // resets to 0.
            var newIndex = petItemIndex + 1
            if (newIndex >= petItems.size) newIndex = 0
            petItemIndex = newIndex
            petIdx = getPetIdxByPetItems(petItemIndex)!!
            binding.petNameText.text = petItems[petItemIndex].name
            if (petItems[petItemIndex].picture != null) {
                binding.petImageView.setImageBitmap(petItems[petItemIndex]!!.picture)
            } else {
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }
            getAllHistory()
        }
        binding.arrowLeft.setOnClickListener {
            // Wraps backward: with 3 pets, index 0 becomes -1, so it resets to size - 1 = 2.
            var newIndex = petItemIndex - 1
            if (newIndex < 0) newIndex = petItems.size - 1
            petItemIndex = newIndex
            petIdx = getPetIdxByPetItems(petItemIndex)!!
            binding.petNameText.text = petItems[petItemIndex].name
            if (petItems[petItemIndex].picture != null) {
                binding.petImageView.setImageBitmap(petItems[petItemIndex]!!.picture)
            } else {
                binding.petImageView.setImageResource(R.drawable.ic_pet_profile_default)
            }
            getAllHistory()
        }

        // The first load runs here, and onResume calls getAllHistory again, so the list is queried
        // twice when the activity opens.
        getAllHistory()
        initRecordTable()
    }

    /**
     * Linear scan matching on the card's idx field. Returns the first matching position, or -1
     * when no card has that idx.
     */
    fun getPetItemIndex(idx: Int): Int {
        for (i in 0 until petItems.size) {
            if (petItems[i].idx == idx) return i
        }
        return -1
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    // Returns the pet idx at the given list position, or -1 if the position is out of range
    private fun getPetIdxByPetItems(index: Int? = 0): Int {
        // A null argument falls back to position 0.
        val index = index ?: 0
        var ret = -1
        try {
            ret = petItems[index].idx
        } catch (e: IndexOutOfBoundsException) {
        }

        LLog.debug("ret:$ret")
        return ret
    }

    private fun initRecordTable() {
        binding.viewPager.layoutManager = LinearLayoutManager(this)
        binding.viewPager.adapter = adapter
    }

    private fun initIntent() {
        run {
            // A missing extra throws, so the default of 0 only applies if the key is present but
            // cannot be read as an Int.
            if (!intent.hasExtra(KEY_PET_IDX)) throw NotImplementedError()
            petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
            LLog.debug("petIdx:$petIdx")
        }
    }

    private fun initPetItems() {
        // Cards come back in the order given by getPetCardsByLatest, and that order is what the
        // arrows step through.
        petItems = Pet.getPetCardsByLatest(this, resources)
        petItemIndex = getPetItemIndex(petIdx)
        binding.petNameText.text = petItems[petItemIndex].name
    }

    private fun initBottomBar() {
        binding.bottomBar.apply {
            setListener(bottomBarListener)
            setDestination(BottomBar.Destination.History)
        }
    }

    private val bottomBarListener = object : BottomBar.BasicListener {
        override fun onBottomBarHomeClick() {
            ActivityHelper.goZeroAndHome(this@QuestionaireActivity)
        }

        override fun onBottomBarHeartClick() {
            ActivityHelper.goZeroAndHeart(this@QuestionaireActivity, petIdx)
        }

        override fun onBottomBarLungClick() {
            ActivityHelper.goZeroAndLung(this@QuestionaireActivity, petIdx)
        }

        override fun onBottomBarMyClick() {
            LLog.debug()
            ActivityHelper.goZeroAndMypage(this@QuestionaireActivity, petIdx)
        }

        override fun onBottomBarHistoryClick() {
            LLog.debug()
        }
    }

    override fun onResume() {
        super.onResume()
        getAllHistory()
    }

    private fun getAllHistory() {
        // The whole list is replaced on each call. allHistoryEntities keeps the same order as the
        // rows built below, so row positions map directly to entities.
        allHistoryEntities =
            Question.QuestionDatabase.getInstance(this)!!.dao.getAllEntityByPet(petIdx)
        val rows = arrayListOf<Question.TableRow>()
        for (entity in allHistoryEntities) {
            val row = Question.TableRow()
            row.name =
                entity.dateTime.let { DateTimeFormatter.ofPattern("yy.MM.dd").format(it) }
            row.time = entity.dateTime.let { DateTimeFormatter.ofPattern("HH:mm").format(it) }
            rows.add(row)
        }
        adapter.items = rows
        adapter.notifyDataSetChanged()
        binding.totalQuestionaireText.text = getString(R.string.total_records, rows.size)



        // itemCount is items.size, which here is the number of rows just built, so the empty-state
        // layout shows only when the pet has no entities.
        if (adapter.itemCount == 0) {
            binding.nodataLayout.visibility = View.VISIBLE
        } else {
            binding.nodataLayout.visibility = View.GONE
        }
    }

    /**
     * The item list is swapped out as a whole by getAllHistory and followed by a full
     * notifyDataSetChanged, not by per-item updates.
     */
    private inner class TableRowAdapter : RecyclerView.Adapter<TableRowViewHolder>() {

        var items = listOf<Question.TableRow>()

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

        override fun getItemCount(): Int {
            return items.size
        }
    }


    private inner class TableRowViewHolder(val binding: ItemListHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var item: Question.TableRow? = null

        init {
            binding.root.setOnClickListener {
                // A holder can be clicked while it has no adapter position, for example during a
                // layout change, so that case is ignored. Otherwise the position indexes
                // allHistoryEntities, which only works because the rows mirror that list one to
                // one.
                val position = this.absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val idx = allHistoryEntities[position].idx
                startActivity(QuestionaireWriteActivity.getIntentByEdit(this@QuestionaireActivity, petIdx, idx))
            }
            // These sections are hidden once when the holder is created, and bind never shows them
            // again.
            binding.aiLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.GONE
        }

        fun bind(item: Question.TableRow) {
            this.item = item
            // The activated state follows the row's isSelected flag, which lets the item
            // background reflect selection.
            binding.root.isActivated = item.isSelected
            binding.dateTextView.text = item.name + " " + item.time
            binding.dateTitleTextView.text = getString(R.string.new_question_write)
        }
    }
}
