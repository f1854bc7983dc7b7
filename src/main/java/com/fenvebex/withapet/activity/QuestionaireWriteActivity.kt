/*
 * Lets the user fill in or edit a questionnaire record for one pet: eight three-choice answers, a
 * weight, a free-text detail and up to five photos, which are then stored and the weight copied
 * onto the pet. Callers build the launching Intent with getIntentByAdd or getIntentByEdit.
 * onCreate wires the input listeners first, then reads the extras and loads either a default
 * Question entity or a stored one whose values are pushed into the views. Every answer tap, weight
 * edit and focus change calls CheckSaveBtn, which colours the save button and reports whether all
 * eight answers and a parsable weight are present. Photos come from the camera, the gallery intent
 * or a photo-picker launcher sized to the free slots, and all of them edit the shared list;
 * onSaveClick turns that list into picture fields, inserts or updates by mode, and closes the
 * screen.
 */
package com.fenvebex.withapet.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityQuestionaireWriteBinding
import com.fenvebex.withapet.model.AppData
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.database.Question
import com.fenvebex.withapet.view.ImageGridAdapter
import com.fenvebex.withapet.view.ThreeSelectionBarOutline
import java.time.LocalDateTime

/**
 * State lives in plain fields shared by the listeners: checkAnswerN/answerN per question,
 * checkAnswers for values loaded in edit mode, checkWeight for the weight field and list for
 * photos.
 */
class QuestionaireWriteActivity : AppCompatActivity() {
    lateinit var picture: Image
    var weight : Float = 0.0f
    var checkWeight = false
    /**
     * One three-column grid manager is reused for every adapter rebuild of the photo grid.
     */
    var listManager : GridLayoutManager = GridLayoutManager(this, 3)
    /**
     * Holds up to five entries: chosen bitmaps in display order, followed by a null when fewer
     * than five entries exist, so the grid can show an add slot; for example two photos give
     * [bitmap, bitmap, null] with size 3.
     */
    val list: ArrayList<Bitmap?> = ArrayList()
    var deailStr: String = ""

    /**
     * Extra keys shared by the two intent builders and initIntent; the Add and Edit builders must
     * use the same keys that initIntent checks.
     */
    companion object {
        private const val HEADER = "QuestionaireWriteActivity"
        private const val KEY_ACT_MODE = "KEY_ACT_MODE"
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        private const val KEY_QUESTIONAIRE_IDX = "KEY_QUESTIONAIRE_IDX"

        /**
         * Chosen by the caller's builder and read back in initIntent and onSaveClick; Add ends in
         * an insert, Edit loads an existing row and ends in an update.
         */
        enum class ActivityMode {
            Add, Edit
        }

        /**
         * Builds the Intent for a new record; questionaireIdx is stored too, but only the Edit
         * path reads a row with it.
         */
        fun getIntentByAdd(
            context: Context,
            petIdx: Int,
            questionaireIdx: Int
        ): Intent {
            // The enum goes in as a Serializable extra, which is why initIntent reads it with
            // getSerializableExtra and a cast.
            return Intent(context, QuestionaireWriteActivity::class.java).apply {
                putExtra(KEY_ACT_MODE, ActivityMode.Add)
                putExtra(KEY_PET_IDX, petIdx)
                putExtra(KEY_QUESTIONAIRE_IDX, questionaireIdx)
            }
        }

        /**
         * Same extras as getIntentByAdd with mode Edit, so initIntentByEdit loads the row at
         * questionaireIdx and the save becomes an update.
         */
        fun getIntentByEdit(
            context: Context,
            petIdx: Int,
            questionaireIdx: Int
        ): Intent {
            return Intent(context, QuestionaireWriteActivity::class.java).apply {
                putExtra(KEY_ACT_MODE, ActivityMode.Edit)
                putExtra(KEY_PET_IDX, petIdx)
                putExtra(KEY_QUESTIONAIRE_IDX, questionaireIdx)
            }
        }
    }

    /**
     * These three are assigned only in onCreate's call chain; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityMode: ActivityMode
    private lateinit var binding: ActivityQuestionaireWriteBinding
    private lateinit var questionEntity: Question.QuestionEntity

    private var petIdx = 0
    /**
     * Replaced in initIntent; if the extra is absent it becomes 0 there rather than staying -1.
     */
    private var questionaireIdx = -1

    /**
     * Lazy, so the database read happens on first access and uses whatever petIdx is at that
     * moment; it must first be read after initIntent, otherwise it would load pet index 0.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(this)!!.dao.getEntity(petIdx)
    }

    /**
     * Order matters: the binding must exist before initQuestion attaches listeners, and initIntent
     * must set petIdx before petEntity is first touched below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuestionaireWriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners are attached before initIntent so that the edit path's setText on the weight
        // field already runs the TextWatcher and CheckSaveBtn.
        initQuestion()

        initIntent()

        // First access to petEntity, so this is where the pet row is read from the database.
        binding.petNameText.text = petEntity.name
        binding.headerTitleBack.setOnClickListener {
            finish()
        }
        // The whole photo area opens the gallery/camera chooser dialog.
        binding.photoImageLayout.setOnClickListener {
            onPetImageClick();
        }
        // 펫이미지 변경
        if (petEntity.picture != null ) {
            // When the pet has no stored picture the image view keeps whatever the layout defines.
            binding.petImageView.setImageBitmap(
                Util.pictureByteArrayToBitmap(
                    petEntity.picture!!)
            )
        }
    }

    /**
     * Set to true when the user taps the matching answer bar this session; CheckSaveBtn accepts
     * either this flag or the loaded checkAnswers entry.
     */
    var checkAnswer0 = false
    var checkAnswer1 = false
    var checkAnswer2 = false
    var checkAnswer3 = false
    var checkAnswer4 = false
    var checkAnswer5 = false
    var checkAnswer6 = false
    var checkAnswer7 = false

    /**
     * Answer codes written to q1..q8 on save: 0, 1 or 2 for bar items N0, N1 and N2; they stay 0
     * in add mode until a bar is tapped.
     */
    var answer0 = 0
    var answer1 = 0
    var answer2 = 0
    var answer3 = 0
    var answer4 = 0
    var answer5 = 0
    var answer6 = 0
    var answer7 = 0

    /**
     * Handles the replies to checkPermission: request code 1 came from openCamera and 2 from
     * openGallery, and on a grant the same action is retried.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission's result decides; a denial, or an empty result after a
        // cancelled request, does nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                openCamera()
            }
            if (requestCode == 2) {
                openGallery()
            }
        }
    }

    /**
     * Missing mode or pet index extras throw NotImplementedError, so launching without a builder
     * crashes in onCreate.
     */
    private fun initIntent() {
        if (false == intent.hasExtra(KEY_ACT_MODE)) {
            throw NotImplementedError()
        }
        if (false == intent.hasExtra(KEY_PET_IDX)) {
            throw NotImplementedError()
        }

        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        // A missing questionnaire index gives 0 here, which the Edit path would then look up.
        questionaireIdx = intent.getIntExtra(KEY_QUESTIONAIRE_IDX, 0)
        // The cast fails with an exception if the extra holds something other than an
        // ActivityMode.
        activityMode = intent.getSerializableExtra(KEY_ACT_MODE) as ActivityMode

        when (activityMode) {
            ActivityMode.Add -> {
                //init by add intent
                initIntentByAdd()
            }
            ActivityMode.Edit -> {
                //init by edit intent
                initIntentByEdit()
            }
        }
    }

    /**
     * Filled only in edit mode, index i for question i+1, marking answers already chosen in the
     * stored record.
     */
    var checkAnswers = BooleanArray(8) //saze 8 까지 가능하도록 작성
    /**
     * Add mode starts from the default entity; its answer fields are not read back into answer0..7
     * or checkAnswers, so every bar must be tapped before saving.
     */
    private fun initIntentByAdd() {
        questionEntity = Question.getDefaultEntity()
    }
 
    /**
     * Loads the stored row, then copies its answers, weight, detail and pictures into the views
     * and the shared fields.
     */
    private fun initIntentByEdit() {
        questionEntity =
            Question.QuestionDatabase.getInstance(this@QuestionaireWriteActivity)!!.dao.getEntity(questionaireIdx)
        // 질문 저장한 값 불러옴
        val answerBars = listOf(binding.threeAnswer0, binding.threeAnswer1, binding.threeAnswer2, binding.threeAnswer3, binding.threeAnswer4, binding.threeAnswer5, binding.threeAnswer6, binding.threeAnswer7)
        // Stored values 0, 1 and 2 select N0, N1 and N2 and mark the question answered; any other
        // value leaves that bar unset and checkAnswers false, so the save button stays grey until
        // that bar is tapped.
        listOf(questionEntity.q1, questionEntity.q2, questionEntity.q3, questionEntity.q4, questionEntity.q5, questionEntity.q6, questionEntity.q7, questionEntity.q8).forEachIndexed { i, it ->
            when (it) {
                0 -> {
                    answerBars[i].setItemCheck(ThreeSelectionBarOutline.Item.N0)
                    checkAnswers[i] = true
                }
                1 -> {
                    answerBars[i].setItemCheck(ThreeSelectionBarOutline.Item.N1)
                    checkAnswers[i] = true
                }
                2 -> {
                    answerBars[i].setItemCheck(ThreeSelectionBarOutline.Item.N2)
                    checkAnswers[i] = true
                }
            }
        }
        // The stored answers are what a save writes back for the questions not tapped again.
        answer0 = questionEntity.q1; answer1 = questionEntity.q2; answer2 = questionEntity.q3; answer3 = questionEntity.q4
        answer4 = questionEntity.q5; answer5 = questionEntity.q6; answer6 = questionEntity.q7; answer7 = questionEntity.q8

        // setText runs the TextWatcher attached in initQuestion, so the regex and the 1000 cap
        // also apply to the loaded weight.
        binding.weighteditText.setText(questionEntity.petWeight.toString())
        binding.detaileditText.setText(questionEntity.detail)

        // The loaded weight is counted as entered without parsing it, and the button is recoloured
        // from the restored answers.
        checkWeight = true
        CheckSaveBtn()

        // Rebuilds the photo list from picture1..picture5 in order, skipping nulls; for example
        // only picture1 and picture3 stored gives [p1, p3].
        list.clear();
        if (questionEntity.picture1 != null) {
            list.add(Util.pictureByteArrayToBitmap(questionEntity.picture1!!))
        }
        if (questionEntity.picture2 != null) {
            list.add(Util.pictureByteArrayToBitmap(questionEntity.picture2!!))
        }
        if (questionEntity.picture3 != null) {
            list.add(Util.pictureByteArrayToBitmap(questionEntity.picture3!!))
        }
        if (questionEntity.picture4 != null) {
            list.add(Util.pictureByteArrayToBitmap(questionEntity.picture4!!))
        }
        if (questionEntity.picture5 != null) {
            list.add(Util.pictureByteArrayToBitmap(questionEntity.picture5!!))
        }

        if (list.size > 0) {
            // With four or fewer photos the null add slot is appended, so [p1, p3] becomes [p1,
            // p3, null]; five photos leave no add slot.
            if (list.size < 5) { list.add(null); } // +버튼 추가

            // 어댑터 생성
            val adapter = ImageGridAdapter(this, this, list)
            // 리사이클러^^ 뷰
            val recyclerView = binding.myGridView
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = listManager
            recyclerView.adapter = adapter

            // Switches from the empty placeholder to the grid; the image callbacks later use
            // imageDefaultLayout's visibility to tell whether the list already has an add slot.
            binding.imageDefaultLayout.visibility = View.GONE
            binding.imageSelectedLayout.visibility = View.VISIBLE
        }  else {
            binding.imageSelectedLayout.visibility = View.GONE
            binding.imageDefaultLayout.visibility = View.VISIBLE
        }
    }

    // 질문 리스너
    private fun initQuestion() {
        // The button starts grey and only CheckSaveBtn turns it purple; it stays clickable, and
        // onSaveClick re-checks before saving.
        binding.saveButton.setBackgroundResource(R.drawable.round_button_gray)
        binding.saveButton.setOnClickListener {
            onSaveClick()
        }

        // 소수점 이하 1자리 허용
        binding.weighteditText.addTextChangedListener(object : TextWatcher {
            // The text from just before the edit, used to undo an edit that breaks the pattern.
            var beforeNum: String = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                this.beforeNum = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editText = s.toString()
                // Empty, "12", "12." and "12.3" match; "12.34" or "12345" do not and are rolled
                // back to the earlier text.
                if (!editText.matches("^(\\d{0,4}(\\.\\d{0,1})?)?$".toRegex())) {
                    val restored = beforeNum
                    // This setText runs the watcher again with the restored text, which matches
                    // the pattern, so the rollback does not loop.
                    binding.weighteditText.setText(restored)
                    // The cursor goes to one before the end of the restored text, clamped at 0;
                    // restoring "12.3" puts it at position 3.
                    binding.weighteditText.setSelection(if ((restored.length - 1) < 0) 0 else restored.length - 1)
                }
                // The button colour is refreshed here with the checkWeight value from before this
                // edit; afterTextChanged below updates checkWeight and refreshes it again.
                CheckSaveBtn()
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    try {
                        val number = text.toFloat()
                        // A value above 1000, such as "1500", is replaced with "1000.0" and the
                        // cursor moved to its end; that setText runs the watcher again.
                        if (number > 1000.0) {
                            binding.weighteditText.setText(1000.0.toString())
                            binding.weighteditText.setSelection(1000.0.toString().length)
                        }
                        // Any text that parses counts as a weight, including "0".
                        checkWeight = true
                    } catch (_: NumberFormatException) {
                        checkWeight = false
                    }
                } else {
                    checkWeight = false
                }
                CheckSaveBtn()
            }
        })


        // Both branches apply the same rule: weight counts as entered whenever the field holds
        // a parsable number, regardless of focus.
        binding.weighteditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) { // 포커스 되었을 때
                if(binding.weighteditText.text.toString().toFloatOrNull() != null){
                    checkWeight = true
                }else{
                    checkWeight = false
                }
            } else { // 포커스 벗어나면
                if(binding.weighteditText.text.toString().toFloatOrNull() != null){
                    checkWeight = true
                }else{
                    checkWeight = false
                }
            }
            CheckSaveBtn() // 저장 버튼 처리 함수
        }

        // Each of the eight bars gets its own listener plus three labels; label choice differs per
        // bar, but N2 always uses new_answer_no.
        binding.threeAnswer0.setListener(
            threeSelectionBarListener0
        )
        binding.threeAnswer0.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_decrease_1
        )
        binding.threeAnswer0.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_decrease_2
        )
        binding.threeAnswer0.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer1.setListener(
            threeSelectionBarListener1
        )
        binding.threeAnswer1.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_decrease_1
        )
        binding.threeAnswer1.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_decrease_2
        )
        binding.threeAnswer1.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer2.setListener(
            threeSelectionBarListener2
        )
        binding.threeAnswer2.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_decrease_1
        )
        binding.threeAnswer2.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_decrease_2
        )
        binding.threeAnswer2.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer3.setListener(
            threeSelectionBarListener3
        )
        // Bars 3, 4 and 6 use the often_1/often_2 pair for N0 and N1 instead of the decrease pair
        // used by bars 0 to 2.
        binding.threeAnswer3.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_often_1
        )
        binding.threeAnswer3.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_often_2
        )
        binding.threeAnswer3.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer4.setListener(
            threeSelectionBarListener4
        )
        binding.threeAnswer4.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_often_1
        )
        binding.threeAnswer4.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_often_2
        )
        binding.threeAnswer4.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer5.setListener(
            threeSelectionBarListener5
        )
        binding.threeAnswer5.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_often_1
        )
        // Bar 5 differs only in its middle item, which uses new_answer_one_time.
        binding.threeAnswer5.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_one_time
        )
        binding.threeAnswer5.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer6.setListener(
            threeSelectionBarListener6
        )
        binding.threeAnswer6.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_often_1
        )
        binding.threeAnswer6.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_often_2
        )
        binding.threeAnswer6.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )

        binding.threeAnswer7.setListener(
            threeSelectionBarListener7
        )
        // Bar 7 uses the convex labels and, below, a smaller text size than the other bars.
        binding.threeAnswer7.setItemText(
            ThreeSelectionBarOutline.Item.N0,
            R.string.new_answer_convex_1
        )
        binding.threeAnswer7.setItemText(
            ThreeSelectionBarOutline.Item.N1,
            R.string.new_answer_convex_2
        )
        binding.threeAnswer7.setItemText(
            ThreeSelectionBarOutline.Item.N2,
            R.string.new_answer_no
        )
        binding.threeAnswer7.setTextSize(10.5f)
    }

    /**
     * Maps the tapped item to answer0 (N0 to 0, N1 to 1, N2 to 2), marks question 1 answered and
     * refreshes the save button; listeners 1 to 7 repeat this for their own answer and flag.
     */
    private val threeSelectionBarListener0 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer0 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer0 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer0 = 2
                }
            }
            // Tapping any item, including the N2 one, counts as answering the question.
            checkAnswer0 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    private val threeSelectionBarListener1 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer1 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer1 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer1 = 2
                }
            }
            checkAnswer1 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    private val threeSelectionBarListener2 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer2 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer2 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer2 = 2
                }
            }
            checkAnswer2 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    private val threeSelectionBarListener3 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer3 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer3 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer3 = 2
                }
            }
            checkAnswer3 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    private val threeSelectionBarListener4 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer4 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer4 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer4 = 2
                }
            }
            checkAnswer4 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    private val threeSelectionBarListener5 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer5 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer5 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer5 = 2
                }
            }
            checkAnswer5 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    private val threeSelectionBarListener6 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer6 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer6 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer6 = 2
                }
            }
            checkAnswer6 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }
    /**
     * Last of the eight listeners; it feeds answer7, which onSaveClick writes to q8.
     */
    private val threeSelectionBarListener7 = object : ThreeSelectionBarOutline.BasicListener {
        override fun onClick(item: ThreeSelectionBarOutline.Item) {
            LLog.debug("item:$item")
            when (item) {
                ThreeSelectionBarOutline.Item.N0 -> {
                    answer7 = 0
                }
                ThreeSelectionBarOutline.Item.N1 -> {
                    answer7 = 1
                }
                ThreeSelectionBarOutline.Item.N2 -> {
                    answer7 = 2
                }
            }
            checkAnswer7 = true
            CheckSaveBtn() // 저장버튼 함수
        }
    }

    // 사진 추가 버튼 선택 시
    fun onPetImageClick() {
        // Option order fixes the dispatch below: index 0 is the album/gallery entry and every
        // other index is the camera.
        val STRING_ITEM = arrayOf<CharSequence>(getString(R.string.all_msg_picture_album), getString(R.string.all_msg_picture_camera))
        val mDialogBuilder = AlertDialog.Builder(this)
        mDialogBuilder.setTitle(R.string.all_msg_picture_select)
        val mDialog: AlertDialog
        // -1 means no option is preselected, so any tap is a fresh choice.
        mDialogBuilder.setSingleChoiceItems(STRING_ITEM, -1,
            DialogInterface.OnClickListener { dialogInterface, i ->
                if (i == 0) {
                    LLog.debug("0")
                    openGallery()
                } else {
                    LLog.debug("else")

                    openCamera()
                }
                // The dialog closes right after starting the chosen source; the photo arrives
                // later through a result launcher.
                dialogInterface.dismiss()
            })
        mDialog = mDialogBuilder.create()
        mDialog.show()
    }

    // 갤러리에서 선택
    private fun openGallery() {
        // On Android 13 (API 33) and newer the system photo picker is used with no permission
        // request; older versions need the storage permissions first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launchNewPhotoPicker()
        } else if (checkPermission(AppData.STORAGE_PERMISSION, 2)) {
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.type = "image/*"
            galleryLauncher.launch(galleryIntent)
        }
    }

    // 카메라로 사진 촬영
    private fun openCamera() {
        // Request code 1 makes onRequestPermissionsResult call openCamera again after a grant.
        if (checkPermission(AppData.CAMERA_PERMISSION, 1)) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraLauncher.launch(cameraIntent)
        }
    }

    // Permission Check
    private fun checkPermission(permissionArray: Array<String>, requestCode: Int): Boolean {
        // Returns true only if every permission in the array is already granted; at the first
        // missing one it requests the whole array and returns false, so the caller waits for
        // onRequestPermissionsResult.
        var result = true
        var unpermitted = false
        for (permission in permissionArray) {
            // Once result turns false the loop stops, so later permissions are not checked; the
            // request still covers all of them.
            result = result && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
            if (!result) {
                unpermitted = true
                break
            }
        }
        if (unpermitted) {
            // The request code passed through here is what onRequestPermissionsResult uses to
            // choose camera or gallery.
            ActivityCompat.requestPermissions(this, permissionArray, requestCode)
        }
        return result
    }

    // 갤러리에서 이미지 선택 -> 이미지 추가
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Cancelled picks, or results without a URI, leave the list and grid unchanged.
            result.data?.data?.let {
                val imageStream = contentResolver.openInputStream(it)
                if (imageStream != null) {
                    // The stream is read only for EXIF and is closed by use; the bitmap itself is
                    // decoded from the URI again below.
                    val exif = imageStream.use { stream -> ExifInterface(stream) }
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    // A missing orientation tag counts as ORIENTATION_NORMAL; the decoded bitmap
                    // goes through Util.modifyOrientation with that tag and then
                    // Util.pictureScaledBitmap.
                    val selectedImageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, it)
                    val transformedBitmap = Util.modifyOrientation(selectedImageBitmap, orientation)
                    val bitmap = Util.pictureScaledBitmap(this, transformedBitmap)

                    // With the placeholder visible the list has no add slot yet, so the photo is
                    // appended; otherwise it overwrites the last entry, the null add slot, for
                    // example [a, null] becomes [a, b].
                    if (binding.imageDefaultLayout.visibility == View.VISIBLE) {
                        list.add(bitmap);
                        binding.imageDefaultLayout.visibility = View.GONE
                        binding.imageSelectedLayout.visibility = View.VISIBLE
                    } else {
                        list[list.size-1] = bitmap
                    }

                    // 5개가 꽉 차지 않았다면 +버튼 추가
                    if(list.size < 5) {
                        // Restores the add slot while there is room: [a, b] becomes [a, b, null],
                        // but a fifth photo leaves the list at five with no slot.
                        list.add(null)
                    }

                    // 어댑터 생성
                    val adapter = ImageGridAdapter(this, this, list)
                    // 리사이클러^^ 뷰
                    val recyclerView = binding.myGridView
                    // A new adapter over the same list is attached after each change.
                    recyclerView.setHasFixedSize(true)
                    recyclerView.layoutManager = listManager
                    recyclerView.adapter = adapter

                }
            }
        }
    }

    // 사진 이미지 바꾸기
    fun changeImageLayout(isDefault: Boolean) {
        // Takes a flag for which layout to show: true empties the photo list and shows the
        // placeholder again; false redraws the grid from the current list.
        if(isDefault) {
            list.clear()
            binding.imageSelectedLayout.visibility = View.GONE;
            binding.imageDefaultLayout.visibility = View.VISIBLE;
            return;
        } else {
            // 사진 4개일 때 + 버튼 추가
            if(list.size == 4 && list[3] != null) {
                // Four bitmaps with no trailing null, such as [a, b, c, d], get the add slot back
                // as [a, b, c, d, null]; other sizes are shown as they are.
                list.add(null);
            }

            // 어댑터 생성
            val adapter = ImageGridAdapter(this, this, list)
            // 리사이클러^^ 뷰
            val recyclerView = binding.myGridView
            // The grid is rebuilt on the existing list object, so any changes made to list before
            // this call are what gets drawn.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = listManager
            recyclerView.adapter = adapter

            binding.imageDefaultLayout.visibility = View.GONE;
            binding.imageSelectedLayout.visibility = View.VISIBLE;
        }
    }


    // 카메라에서 사진 촬영 -> 이미지 추가
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.e(HEADER, "cameraLauncher() size=" + list.size)
        if (result.resultCode == Activity.RESULT_OK) {
            // With ACTION_IMAGE_CAPTURE and no output URI the camera returns its picture as a
            // Bitmap in the "data" extra; no EXIF correction is applied on this path.
            result.data?.extras?.get("data")?.let {
                // A value of another type gives null here and the result is ignored.
                val selectedImageBitmap = it as? Bitmap
                if (selectedImageBitmap != null) {
                    val bitmap = Util.pictureScaledBitmap(this, selectedImageBitmap)

                    if (binding.imageDefaultLayout.visibility == View.VISIBLE) {
                        list.add(bitmap);
                        binding.imageDefaultLayout.visibility = View.GONE
                        binding.imageSelectedLayout.visibility = View.VISIBLE
                    } else {
                        // As in the gallery callback, an existing grid means the last entry is the
                        // null add slot and is overwritten.
                        list[list.size-1] = bitmap
                    }

                    // 5개가 꽉 차지 않았다면 +버튼 추가
                    if(list.size < 5) {
                        list.add(null)
                    }

                    // 어댑터 생성
                    val adapter = ImageGridAdapter(this, this, list)
                    // 리사이클러^^ 뷰
                    val recyclerView = binding.myGridView
                    recyclerView.setHasFixedSize(true)
                    recyclerView.layoutManager = listManager
                    recyclerView.adapter = adapter
                }
            }
        }
    }

    /**
     * Photo picker for up to five images, used when the list has fewer than two entries; the first
     * image fills the add slot if a grid is shown and the rest are appended.
     */
    val newPiker = registerForActivityResult<PickVisualMediaRequest, List<Uri>>(ActivityResultContracts.PickMultipleVisualMedia(5)){
        if (it.size > 0) {
            for ( n in it.indices) {
                val imageStream = contentResolver.openInputStream(it[n])
                if (imageStream != null) {
                    val exif = imageStream.use { stream -> ExifInterface(stream) }
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    val selectedImageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, it[n])
                    val transformedBitmap = Util.modifyOrientation(selectedImageBitmap, orientation)
                    val bitmap = Util.pictureScaledBitmap(this, transformedBitmap)

                    // Only the first picked image (n == 0) replaces the last entry, and only when
                    // the grid is showing; for example [a, null] plus two picks gives [a, p1, p2].
                    if (binding.imageDefaultLayout.visibility != View.VISIBLE && n <= 0) {
                        list[list.size - 1] = bitmap
                    } else {
                        list.add(bitmap)
                    }
                }
            }

            // After the loop the add slot is appended if fewer than five entries remain, and the
            // grid is redrawn.
            if (list.size > 0) {
                // 5개가 꽉 차지 않았다면 +버튼 추가
                if(list.size < 5) {
                    list.add(null)
                }

                // 어댑터 생성
                val adapter = ImageGridAdapter(this, this, list)
                // 리사이클러^^ 뷰
                val recyclerView = binding.myGridView
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = listManager
                recyclerView.adapter = adapter

                binding.imageDefaultLayout.visibility = View.GONE
                binding.imageSelectedLayout.visibility = View.VISIBLE
            } else {
                binding.imageSelectedLayout.visibility = View.GONE
                binding.imageDefaultLayout.visibility = View.VISIBLE
            }

            // The whole URI list is logged.
            Log.d(HEADER, "Selected URI: $it")
        } else {
            Log.d(HEADER, "No media selected")
        }
    }
    /**
     * Single-image picker, launched when the list has five entries, which means four photos and
     * the add slot; the pick overwrites that slot.
     */
    val newPiker1 = registerForActivityResult<PickVisualMediaRequest, Uri>(ActivityResultContracts.PickVisualMedia()){
        if (it != null) {
            val imageStream = contentResolver.openInputStream(it)
            if (imageStream != null) {
                val exif = imageStream.use { stream -> ExifInterface(stream) }
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                val selectedImageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, it)
                val transformedBitmap = Util.modifyOrientation(selectedImageBitmap, orientation)
                val bitmap = Util.pictureScaledBitmap(this, transformedBitmap)

                // No new add slot is appended afterwards, so the list ends with five photos; a
                // cancelled pick leaves the slot null.
                list[list.size-1] = bitmap
            }
        }

        // Runs even when nothing was picked, so the grid is redrawn from the unchanged list.
        if (list.size > 0) {
            // 어댑터 생성
            val adapter = ImageGridAdapter(this, this, list)
            // 리사이클러^^ 뷰
            val recyclerView = binding.myGridView
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = listManager
            recyclerView.adapter = adapter

            binding.imageDefaultLayout.visibility = View.GONE
            binding.imageSelectedLayout.visibility = View.VISIBLE
        } else {
            binding.imageSelectedLayout.visibility = View.GONE
            binding.imageDefaultLayout.visibility = View.VISIBLE
        }

        Log.d(HEADER, "Selected URI: $it")
    }
    /**
     * Picker for up to two images, launched when the list has four entries: three photos plus the
     * add slot.
     */
    val newPiker2 = registerForActivityResult<PickVisualMediaRequest, List<Uri>>(ActivityResultContracts.PickMultipleVisualMedia(2)){
        if (it.size > 0) {
            for ( n in it.indices) {
                val imageStream = contentResolver.openInputStream(it[n])
                if (imageStream != null) {
                    val exif = imageStream.use { stream -> ExifInterface(stream) }
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    val selectedImageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, it[n])
                    val transformedBitmap = Util.modifyOrientation(selectedImageBitmap, orientation)
                    val bitmap = Util.pictureScaledBitmap(this, transformedBitmap)

                    // First image fills the add slot, the second is appended; [a, b, c, null] plus
                    // two picks becomes [a, b, c, p1, p2] and gets no new slot.
                    if (binding.imageDefaultLayout.visibility != View.VISIBLE && n <= 0) {
                        list[list.size - 1] = bitmap;
                    } else {
                        list.add(bitmap)
                    }
                }
            }

            if (list.size > 0) {
                // 5개가 꽉 차지 않았다면 +버튼 추가
                if(list.size < 5) {
                    list.add(null)
                }

                // 어댑터 생성
                val adapter = ImageGridAdapter(this, this, list)
                // 리사이클러^^ 뷰
                val recyclerView = binding.myGridView
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = listManager
                recyclerView.adapter = adapter

                binding.imageDefaultLayout.visibility = View.GONE
                binding.imageSelectedLayout.visibility = View.VISIBLE
            } else {
                binding.imageSelectedLayout.visibility = View.GONE
                binding.imageDefaultLayout.visibility = View.VISIBLE
            }

            Log.d(HEADER, "Selected URI: $it")
        } else {
            Log.d(HEADER, "No media selected")
        }
    }
    /**
     * Picker for up to three images, launched when the list has three entries: two photos plus the
     * add slot.
     */
    val newPiker3 = registerForActivityResult<PickVisualMediaRequest, List<Uri>>(ActivityResultContracts.PickMultipleVisualMedia(3)){
        if (it.size > 0) {
            for ( n in it.indices) {
                val imageStream = contentResolver.openInputStream(it[n])
                if (imageStream != null) {
                    val exif = imageStream.use { stream -> ExifInterface(stream) }
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    val selectedImageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, it[n])
                    val transformedBitmap = Util.modifyOrientation(selectedImageBitmap, orientation)
                    val bitmap = Util.pictureScaledBitmap(this, transformedBitmap)

                    if (binding.imageDefaultLayout.visibility != View.VISIBLE && n <= 0) {
                        list[list.size - 1] = bitmap;
                    } else {
                        list.add(bitmap)
                    }
                }
            }

            if (list.size > 0) {
                // 5개가 꽉 차지 않았다면 +버튼 추가
                if(list.size < 5) {
                    list.add(null)
                }

                // 어댑터 생성
                val adapter = ImageGridAdapter(this, this, list)
                // 리사이클러^^ 뷰
                val recyclerView = binding.myGridView
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = listManager
                recyclerView.adapter = adapter

                binding.imageDefaultLayout.visibility = View.GONE
                binding.imageSelectedLayout.visibility = View.VISIBLE
            } else {
                binding.imageSelectedLayout.visibility = View.GONE
                binding.imageDefaultLayout.visibility = View.VISIBLE
            }

            Log.d(HEADER, "Selected URI: $it")
        } else {
            Log.d(HEADER, "No media selected")
        }
    }
    /**
     * Picker for up to four images, launched when the list has two entries: one photo plus the add
     * slot.
     */
    val newPiker4 = registerForActivityResult<PickVisualMediaRequest, List<Uri>>(ActivityResultContracts.PickMultipleVisualMedia(4)){
        if (it.size > 0) {
            for ( n in it.indices) {
                val imageStream = contentResolver.openInputStream(it[n])
                if (imageStream != null) {
                    val exif = imageStream.use { stream -> ExifInterface(stream) }
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    val selectedImageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, it[n])
                    val transformedBitmap = Util.modifyOrientation(selectedImageBitmap, orientation)
                    val bitmap = Util.pictureScaledBitmap(this, transformedBitmap)

                    if (binding.imageDefaultLayout.visibility != View.VISIBLE && n <= 0) {
                        list[list.size - 1] = bitmap
                    } else {
                        list.add(bitmap)
                    }
                }
            }

            if (list.size > 0) {
                // 5개가 꽉 차지 않았다면 +버튼 추가
                if(list.size < 5) {
                    list.add(null)
                }

                // 어댑터 생성
                val adapter = ImageGridAdapter(this, this, list)
                // 리사이클러^^ 뷰
                val recyclerView = binding.myGridView
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = listManager
                recyclerView.adapter = adapter

                binding.imageDefaultLayout.visibility = View.GONE
                binding.imageSelectedLayout.visibility = View.VISIBLE
            } else {
                binding.imageSelectedLayout.visibility = View.GONE
                binding.imageDefaultLayout.visibility = View.VISIBLE
            }

            Log.d(HEADER, "Selected URI: $it")
        } else {
            Log.d(HEADER, "No media selected")
        }
    }

    // 남은 자리 수에 맞는 사진 선택기 실행
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun launchNewPhotoPicker() {
        // The launcher is picked from list.size so the picker limit equals the free photo slots;
        // an existing add slot is counted as free, so size 5 allows 1, 4 allows 2, 3 allows 3, 2
        // allows 4, and anything else allows 5.
        if(list.size == 5)
            newPiker1.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        else if(list.size == 4)
            newPiker2.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        else if(list.size == 3)
            newPiker3.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        else if(list.size == 2)
            newPiker4.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        else
            newPiker.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
    }

    /**
     * Save needs each of the eight questions answered, either by a tap this session or by a stored
     * value loaded in edit mode, plus a weight counted as entered; it colours the button and
     * returns the result so onSaveClick can reuse it.
     */
    private fun CheckSaveBtn(): Boolean {
        if (!(checkAnswer0 || checkAnswers[0])
            || !(checkAnswer1 || checkAnswers[1])
            || !(checkAnswer2 || checkAnswers[2])
            || !(checkAnswer3 || checkAnswers[3])
            || !(checkAnswer4 || checkAnswers[4])
            || !(checkAnswer5 || checkAnswers[5])
            || !(checkAnswer6 || checkAnswers[6])
            || !(checkAnswer7 || checkAnswers[7])
            || !checkWeight
        ) {
            // Any single missing answer or an unset weight makes the button grey and blocks
            // saving.
            binding.saveButton.setBackgroundResource(R.drawable.round_button_gray)
            return false
        } else {
            // Purple marks that all nine conditions hold.
            binding.saveButton.setBackgroundResource(R.drawable.round_button_purple)
            return true
        }
    }

    /**
     * Either explains that required fields are missing or writes the entity, updates the pet's
     * weight and leaves the screen.
     */
    private fun onSaveClick() {
        // Re-evaluating here lets the button stay clickable while grey; a failed check only shows
        // a dialog and saves nothing.
        if (!CheckSaveBtn()) {
            AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.all_OK))
                .setMessage(resources.getString(R.string.select_all_required_fields))
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.all_OK)) { dialogInterface, _ ->
                    LLog.debug()
                }
                .create()
                .show()
        } else {
            // The save runs in this click handler, on the thread that delivered the click.
            val db = Question.QuestionDatabase.getInstance(this)!!
            val dao = db.dao
            // The timestamp is reset on every save, so an edited record takes the time of its last
            // edit.
            questionEntity.dateTime = LocalDateTime.now()
            //register questionEntity
            questionEntity.q1 = answer0
            questionEntity.q2 = answer1
            questionEntity.q3 = answer2
            questionEntity.q4 = answer3
            questionEntity.q5 = answer4
            questionEntity.q6 = answer5
            questionEntity.q7 = answer6
            questionEntity.q8 = answer7
            // The weight is parsed again from the text field at save time; the weight property is
            // not used.
            questionEntity.petWeight = binding.weighteditText.text.toString().toFloat()
            questionEntity.detail = binding.detaileditText.text.toString()

            // The first up to five list entries are copied to picture1..picture5, with a null add
            // slot stored as null and unused fields cleared; for example [a, b, null] gives
            // picture1 = a, picture2 = b and picture3 to picture5 null.
            if (list.size > 4) {
                questionEntity.picture1 = if (list[0] == null) null else Util.pictureBitmapToByteArray(list[0]!!)
                questionEntity.picture2 = if (list[1] == null) null else  Util.pictureBitmapToByteArray(list[1]!!)
                questionEntity.picture3 = if (list[2] == null) null else  Util.pictureBitmapToByteArray(list[2]!!)
                questionEntity.picture4 = if (list[3] == null) null else  Util.pictureBitmapToByteArray(list[3]!!)
                questionEntity.picture5 = if (list[4] == null) null else  Util.pictureBitmapToByteArray(list[4]!!)
            } else if (list.size > 3) {
                questionEntity.picture1 = if (list[0] == null) null else Util.pictureBitmapToByteArray(list[0]!!)
                questionEntity.picture2 = if (list[1] == null) null else  Util.pictureBitmapToByteArray(list[1]!!)
                questionEntity.picture3 = if (list[2] == null) null else  Util.pictureBitmapToByteArray(list[2]!!)
                questionEntity.picture4 = if (list[3] == null) null else  Util.pictureBitmapToByteArray(list[3]!!)
                questionEntity.picture5 = null
            } else if (list.size > 2) {
                questionEntity.picture1 = if (list[0] == null) null else Util.pictureBitmapToByteArray(list[0]!!)
                questionEntity.picture2 = if (list[1] == null) null else  Util.pictureBitmapToByteArray(list[1]!!)
                questionEntity.picture3 = if (list[2] == null) null else  Util.pictureBitmapToByteArray(list[2]!!)
                questionEntity.picture4 = null
                questionEntity.picture5 = null
            } else if (list.size > 1) {
                questionEntity.picture1 = if (list[0] == null) null else Util.pictureBitmapToByteArray(list[0]!!)
                questionEntity.picture2 = if (list[1] == null) null else  Util.pictureBitmapToByteArray(list[1]!!)
                questionEntity.picture3 = null
                questionEntity.picture4 = null
                questionEntity.picture5 = null
            } else if (list.size > 0) {
                questionEntity.picture1 = if (list[0] == null) null else Util.pictureBitmapToByteArray(list[0]!!)
                questionEntity.picture2 = null
                questionEntity.picture3 = null
                questionEntity.picture4 = null
                questionEntity.picture5 = null
            } else {
                questionEntity.picture1 = null
                questionEntity.picture2 = null
                questionEntity.picture3 = null
                questionEntity.picture4 = null
                questionEntity.picture5 = null
            }

            // Ties the record to the pet passed in the launching intent.
            questionEntity.petIdx = petIdx

            //register question data to db by activityMode
            when (activityMode) {
                // Add inserts the entity built from the default.
                ActivityMode.Add -> {
                    dao.insertEntity(questionEntity)
                }
                // Edit updates the row loaded in initIntentByEdit.
                ActivityMode.Edit -> {
                    dao.updateEntity(questionEntity)
                }
            }

            val petdb = Pet.PetDatabase.getInstance(this)!!
            val petDao = petdb.dao
            // The pet's stored weight follows the latest saved questionnaire; this access also
            // loads petEntity if it was not loaded yet.
            petEntity.weight = questionEntity.petWeight
            petDao.updateEntity(petEntity)

            // Leaves the screen through the default back handling once both writes are done.
            super.onBackPressed()
        }
    }
}
