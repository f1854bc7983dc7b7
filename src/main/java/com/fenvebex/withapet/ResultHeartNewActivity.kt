/*
 * Shows one stored measurement for one pet: the pet's profile, the recording time, and either a
 * heart view (AI normal/abnormal ring, horizontal bar pin, MMVD grade circles) or a lung view with
 * the breath rate. Intent extras supply the pet index, the history index and a heart/lung flag;
 * the history row and the lazily loaded pet row feed initView, which runs in onCreate and again on
 * every onResume. In heart mode an AiViewModel joins the lifecycle, and its LiveData moves the
 * pin, picks the MMVD grade and triggers a reload of the history row. The play checkbox, or a tap
 * on the selected MMVD circle, creates a ClientPlayer and starts a coroutine that feeds the stored
 * PCM buffer to it in 256-sample chunks. The player's audio callbacks redraw the bar visualizer on
 * the UI thread, and onPause and onDestroy stop playback.
 */
package com.fenvebex.withapet

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.Response
import com.fenvebex.withapet.databinding.ActivityResultHeartNewBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.MMVDIndex
import com.fenvebex.withapet.model.ShareContent
import com.fenvebex.withapet.model.SignalGraph
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.utils.LocalStrings
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.MmvdCircle
import com.fenvebex.withapet.viewmodel.AiViewModel
import com.fenvebex.withapet.viewmodel.AiViewModelFactory
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResultHeartNewActivity : AppCompatActivity() {

    /**
     * The circle that reflects the current MMVD grade and toggles playback when tapped. It starts
     * as the first circle and is reassigned by handleMmvdGrade; in heart mode startPlay and
     * stopPlay switch its speaker image.
     */
    private lateinit var targetMmvdCircle: MmvdCircle

    /**
     * Non-null from the inflate in onCreate until onDestroy clears it; reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: ActivityResultHeartNewBinding? = null
    private val binding get() = _binding!!

    private lateinit var aiViewModel: AiViewModel

    /**
     * Both indexes stay 0 until initIntent copies them from the intent extras.
     */
    private var petIdx: Int = 0
    private var historyIdx: Int = 0
    /**
     * Chooses heart mode (true) or lung mode (false) for the layout, playback, visualizer scaling
     * and the pause/destroy handling.
     */
    private var isHeart = false

    /**
     * Replaced with a new instance on every share tap.
     */
    internal lateinit var shareContent: ShareContent

    /**
     * Loaded in onCreate, and again when the analysis has been stored.
     */
    private lateinit var historyEntity: History.HistoryEntity

    /**
     * The query runs once, on first access (initView on the main thread), so it uses whatever
     * petIdx holds at that moment; later changes to the pet row are not picked up. getInstance
     * returning null throws here because of the !!.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(this)!!.dao.getEntity(petIdx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityResultHeartNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1
        // Must run before initView, because initIntent sets the indexes that historyEntity and the
        // lazy petEntity (first read by initView) are loaded by.
        initIntent()
        historyEntity = History.HistoryDatabase.getInstance(this)!!.dao.getEntity(historyIdx)
        initView()
        initIntent()
        // Only heart mode creates the view model and its observers. Lung results recorded by
        // reservation hide the share button instead.
        if (isHeart) {
            initViewModel()
            setupObserver()
        } else if (historyEntity.measureHow == History.MeasureHow.Reservation) {
            binding.headerTitleShare.visibility = View.GONE
        }
        initAppBar()
        binding.headerTitleBack.setOnClickListener {
            finish()
        }
        // Deletes the history row by index and closes the screen, without asking for confirmation.
        binding.headerDelete.setOnClickListener {
            History.HistoryDatabase.getInstance(this)!!.dao.deleteEntity(historyIdx)
            finish()
        }
        binding.headerTitleShare.setOnClickListener {
            onShareClick()
        }
    }

    /**
     * Builds the share content from the current historyEntity, writes the share file, then starts
     * the share activity, in that order.
     */
    fun onShareClick() {
        shareContent = ShareContent(this)
        shareContent.setShareContent(historyEntity)
        shareContent.saveShareFile()
        shareContent.startShareActivity()
    }

    /**
     * Both the pet index and the entity index extras are required; a missing one throws
     * NotImplementedError and ends the activity. The heart flag is optional and defaults to false,
     * which means lung mode.
     */
    private fun initIntent() {
        if (!intent.hasExtra(KEY_PET_IDX)) {
            throw NotImplementedError()
        }

        if (!intent.hasExtra("entity_idx")) {
            throw NotImplementedError()
        }
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:${petIdx}")
        historyIdx = intent.getIntExtra("entity_idx", 0)
        LLog.debug("historyIdx:${historyIdx}")
        isHeart = intent.getBooleanExtra(KEY_MODE_IS_HEART, false)
    }

    /**
     * Runs from onCreate, from every onResume and after each MMVD grade arrives, so each call must
     * set every view it touches and re-register its click listeners; nothing may assume the views
     * are still fresh.
     */
    fun initView() {
        binding.petinfoBreed.text = petEntity.breed

        binding.tvReferenceMark2.visibility = View.GONE

        // 1. 저장된 언어로 품종을 찾는다.
        // 2. 다른나라 어레이에서 찾는다.index를 찾으면 그것에 해당하는 저장된 언어로의 스트링을 보여준다.
        try {
            // Etc pets use the dog breed list.
            val speciesArrayResId = when (petEntity.type) {
                Pet.Type.Dog, Pet.Type.Etc -> R.array.dog_breed
                Pet.Type.Cat -> R.array.cat_breed
            }
            val breedArray = getBreedArray(speciesArrayResId)
            Util.getStringArrayByLocale(this, speciesArrayResId, Locale.ENGLISH)
            val index = breedArray.indexOf(petEntity.breed)

            // The stored breed was not found in the current-language array, for example because it
            // was saved in another language. The same resource is then searched in six locales in
            // order, and the first match's position picks the entry from the current-language
            // array. This relies on every locale's array listing breeds in the same order. If the
            // stored breed sits at position 3 of the Korean array, breedArray[3] is shown.
            if (index == -1 || index >= breedArray.size) {
                val allArraye =
                    arrayOf(
                        Locale.ENGLISH,
                        Locale.KOREAN,
                        Locale.JAPANESE,
                        Locale.SIMPLIFIED_CHINESE,
                        Locale.TRADITIONAL_CHINESE,
                        Locale("es")
                    )
                var enIndex = -1
                for (i in 0..5) {
                    val enArray = Util.getStringArrayByLocale(
                        this,
                        speciesArrayResId,
                        allArraye[i]
                    )
                    enIndex = enArray.indexOf(petEntity.breed)
                    if (enIndex != -1) {
                        break
                    }
                }

                // If the arrays differ in length, breedArray[enIndex] can throw; the catch below
                // then shows the unknown-breed text.
                if (enIndex != -1) {
                    binding.petinfoBreed.text = breedArray[enIndex]
                } else {
                    binding.petinfoBreed.text = getString(R.string.unknown_breed)
                }
            } else {
                val indexString = breedArray[index]
                binding.petinfoBreed.text = indexString
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            binding.petinfoBreed.text = getString(R.string.unknown_breed)
            e.printStackTrace()
        }

        // Shows month.day hour:minute:second, with no year.
        binding.dateText.text =
            "${getString(R.string.where_share_date_time)} : ${
                historyEntity.dateTime.format(
                    DateTimeFormatter.ofPattern("MM.dd HH:mm:ss")
                )
            }"
        binding.petNameTextView.text = petEntity.name
        binding.petinfoDate.text = petEntity.birth.format(DateTimeFormatter.ofPattern("yy.MM.dd"))
        binding.petinfoAge.text = Util.getAgeCalculate(this, petEntity.birth)
        binding.petinfoType.text = Pet.getTypeString(resources, petEntity.type)
        binding.petinfoGender.text = Pet.getGenderString(resources, petEntity.gender)

        binding.resultRingcard.setColors(
            ContextCompat.getColor(this, R.color.lightGray), //Backgroud
            ContextCompat.getColor(this, R.color.piechart_abnormal),  //abnormal
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.new_purple), //Shadow
            ContextCompat.getColor(this, R.color.lightGray), //AbnormalShadow
        )

        binding.resultRingcard.setWidths(
            10f,
            30f,
            30f,
        )
        // 파이차트 밑 관련설명 언어설정 및 퍼센트 표시
        setPieChart()
        // setPieChart has just shown the AI group whenever aiNormal exists, so this branch must
        // come after it to hide that group again for cats, for results without AI data and for
        // lung mode.
        if (isHeart) {
            if ((historyEntity.aiNormal != null) && (petEntity.type != Pet.Type.Cat)) {
                showAiResultViews()
            } else {
                hideAiResultViews()
            }
        } else {
            setupLungLayout()
        }

        //play 체크박스
        initPlayCheckBox()

        //심박 세부사항 보기
        binding.detailBtnLayout2.setOnClickListener {
            toggleTextViewVisibility(binding.tvAboutMmvd, binding.icArrow)
        }

        //심박 세부사항 보기
        binding.detailBtnLayout.setOnClickListener {
            toggleTextViewVisibility(binding.tvAboutHorizonBar, binding.icArrow2)
        }

    }

    /**
     * Hides every AI-related view but still fills in the heart rate.
     */
    private fun hideAiResultViews() {
        binding.lunglayout.visibility = View.GONE

        binding.aiResultTextArea.visibility = View.GONE
        binding.resultRingcard.visibility = View.GONE
        binding.aiResultCenterArea.visibility = View.GONE
        binding.view3AiHorizontalBarLayout.visibility = View.GONE
        binding.detailBtnLayout.visibility = View.GONE

        binding.groupMmvd.visibility = View.GONE
        binding.textviewCaution.visibility = View.GONE

        binding.aiLabel.visibility = View.GONE
        binding.guideView1.visibility = View.GONE
        binding.guideView2.visibility = View.GONE
        binding.icAi.visibility = View.GONE
        binding.heartrateTextview.text = historyEntity.resultBpm.toString()
    }

    /**
     * aiNormal and aiAbnormal are fractions scaled to whole percentages, with 0 when missing.
     * initAiResultText calls setPieChart, which writes 100 minus the normal percent into the
     * second label; the lines that follow overwrite it with the stored abnormal value. For
     * example, 0.736 and 0.264 give 74% and 26%.
     */
    private fun showAiResultViews() {

        val historyEntityResult = historyEntity.aiNormal?.times(100)?.roundToInt() ?: 0
        val historyEntityabNormalResult = historyEntity.aiAbnormal?.times(100)?.roundToInt() ?: 0

        binding.heartrateTextview.text = historyEntity.resultBpm.toString()
        binding.aiTextview.text = historyEntityResult.toString()
        initAiResultText()

        binding.pintext.text = historyEntityResult.toString()

        binding.lunglayout.visibility = View.GONE

        binding.textAiResultMainPercent.text = "${historyEntityResult}%"
        binding.textAiResultMainPercent2.text = "${historyEntityabNormalResult}%"

        binding.guideView1.visibility = View.VISIBLE
        binding.guideView2.visibility = View.VISIBLE
        binding.icAi.visibility = View.VISIBLE

        // Runs after initAiResultText, so its styled text replaces the plain text that function
        // put in aiResultTextview.
        updateAiResultColors(historyEntityResult)
    }

    /**
     * Over 69 (70 to 100) is normal, 31 to 69 is caution, and everything else, including 0 for a
     * missing value, is abnormal. These are the same bands initAiResultText uses.
     */
    private fun updateAiResultColors(aiNormal: Int) {
        // horizontalbar -> AI 결과표에 올라가는 파란색 동그라미의 양에 따른 색 결정
        when {
            aiNormal > 69 -> {
                applyAiResultStyle(
                    R.color.horizontal_bar_blue,
                    R.string.new_normal
                )
            }

            aiNormal in 31..69 -> {
                applyAiResultStyle(
                    R.color.home_dashboard_kg,
                    R.string.new_caution
                )
            }

            else -> {
                applyAiResultStyle(
                    R.color.red,
                    R.string.new_abnormal
                )
            }
        }
    }

    /**
     * Puts the result word into the Presumed_to_be format string, colours and bolds that word, and
     * gives the explanation text the same colour.
     */
    private fun applyAiResultStyle(colorRes: Int, resultStringRes: Int) {
        val result = ContextCompat.getString(this, resultStringRes)
        val formattedText = getFormattedSpannableString(result, R.string.Presumed_to_be, colorRes)

        binding.aiResultTextview.text = formattedText
        binding.aiExplainTextview.setTextColor(ContextCompat.getColor(this, colorRes))
    }

    /**
     * Hides the heart and AI views and shows the lung layout with the breath rate stored in this
     * history row.
     */
    private fun setupLungLayout() {


        PreferencesHelper.getAutoMeasureTerm(this)
        val breath = petEntity.recentBreath

        binding.headerTitleText.text = resources.getText(R.string.new_header_title_lung_result)
        binding.aiResultTextArea.visibility = View.GONE
        binding.resultRingcard.visibility = View.GONE
        binding.aiResultCenterArea.visibility = View.GONE
        binding.view3AiHorizontalBarLayout.visibility = View.GONE
        binding.detailBtnLayout.visibility = View.GONE
        binding.groupMmvd.visibility = View.GONE
        binding.textviewCaution.visibility = View.GONE
        binding.icAi.visibility = View.GONE
        binding.tvReferenceMark2.visibility = View.GONE
        binding.guideView1.visibility = View.GONE
        binding.guideView2.visibility = View.GONE
        binding.heartlayout.visibility = View.GONE
        binding.lunglayout.visibility = View.VISIBLE
        val result = historyEntity.resultBreath.toString()
        binding.rrTextview.text = result
        binding.modeCircleImageview.setImageResource(R.drawable.ic_circle_lung)
        // The China-version title is replaced only when the pet's most recent breath value is
        // positive; the displayed number comes from the history row, not from the pet.
        if (Localization.isChinaVersion() && breath > 0) {
            binding.rrTitle.text = "呼吸数"
        }
    }

    private fun toggleTextViewVisibility(textView: TextView, imageView: ImageView) {
        val isCurrentlyVisible = textView.visibility == View.VISIBLE
        textView.visibility = if (isCurrentlyVisible) View.GONE else View.VISIBLE

        val arrowImage =
            if (isCurrentlyVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
        imageView.setImageResource(arrowImage)
    }

    /**
     * In lung mode with no stored PCM, checking the box is undone and a dialog is shown; return@
     * then skips starting playback. Unchecking in lung mode stops playback only when PCM exists,
     * which is the same condition that allows it to start. Heart mode does not check the PCM
     * first.
     */
    private fun initPlayCheckBox() {
        binding.playCheckBox.setOnClickListener {
            if (binding.playCheckBox.isChecked) { //재생시작
                LLog.debug("isChecked(${binding.playCheckBox.isChecked})")
                when (isHeart) {
                    true -> {
                        startVisualizer()
                        startPlay()
                    }

                    false -> {
                        if (historyEntity.audioPcmData == null) {
                            binding.playCheckBox.isChecked = false
                            AlertDialog.Builder(this)
                                .setTitle(resources.getString(R.string.all_msg_title_noData))
                                .setMessage(resources.getString(R.string.manually_measured_data))
                                .setCancelable(false)
                                .setPositiveButton(resources.getString(R.string.all_OK)) { _, _ ->
                                    LLog.debug()
                                }.create().show()
                            return@setOnClickListener
                        }
                        startVisualizer()
                        startPlay()
                    }
                }

            } else { //재생중지
                LLog.debug("isChecked(${binding.playCheckBox.isChecked})")
                when (isHeart) {
                    true -> {
                        stopVisualizer()
                        stopPlay()
                    }

                    false -> {
                        //폐검사일때 오디오 데이터가 존재하는지부터 체크
                        if (historyEntity.audioPcmData != null) { // 데이터가 있다면 visualizer +  play 중지
                            stopVisualizer()
                            stopPlay()
                        }
                    }
                }
            }
        }
    }

    private fun startVisualizer() {
        initVisualizer(isHeart)
        binding.lineBarVisualizer.start()
    }

    private fun stopVisualizer() {
        binding.lineBarVisualizer.stop()
    }

    /**
     * The bar width is the visualizer's measured width divided by 375 (heart) or 999 (lung). For
     * example, a 750 px width gives 2 px heart bars and about 0.75 px lung bars. Before layout the
     * measured width is 0, so the bars get width 0. clear runs first so bars from an earlier play
     * are dropped.
     */
    private fun initVisualizer(isHeart: Boolean) { //isHeart 가 true면 일반심박, false면 폐측정
        val dataUnit = if (isHeart) 375f else 999f
        binding.lineBarVisualizer.clear()
        binding.lineBarVisualizer.setColor(Color.BLACK)
        binding.lineBarVisualizer.meteringLevelBarWidth =
            binding.lineBarVisualizer.measuredWidth / dataUnit

        binding.lineBarVisualizer.init()
    }

    /**
     * Sets the headline, the explanation and the detail texts, and colours the pin by the
     * normal-percentage band. Only the caution band changes the pin text colour, so that colour
     * stays on the view after later calls. setPieChart runs at the end.
     */
    private fun initAiResultText() {

        val historyEntityResult = historyEntity.aiNormal?.times(100)?.roundToInt() ?: 0
        val historyEntityabnormalResult = historyEntity.aiAbnormal?.times(100)?.roundToInt() ?: 0

        when {
            historyEntityResult > 69 -> {
                //정상
                binding.aiResultTextview.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_normal
                )

                binding.aiExplainTextview.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_normal
                )
                binding.aiResultTextviewDetail.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_normal_detail
                )
                binding.ivAiResultPointPin.setColorFilter(resources.getColor(R.color.horizontal_bar_blue))
            }

            historyEntityResult in 31..69 -> {
                //주의
                binding.aiResultTextview.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_caution
                )

                binding.aiExplainTextview.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_caution
                )
                binding.aiResultTextviewDetail.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_caution_detail
                )


                binding.pintext.setTextColor(resources.getColor(R.color.new_base_button_purple))

                binding.ivAiResultPointPin.setColorFilter(resources.getColor(R.color.new_yellow))
            }

            else -> {

                binding.aiResultTextview.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_abnormal
                )

                binding.aiExplainTextview.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_abnormal
                )

                binding.aiResultTextviewDetail.text = resources.getString(
                    R.string.new_aus_result_pet_ai_message_abnormal_detail
                )
                binding.ivAiResultPointPin.setColorFilter(resources.getColor(R.color.red))
            }
        }

        setPieChart()

    }

    /**
     * Shows the AI group only when aiNormal exists. Ring progress is the rounded normal percentage
     * from 0 to 100, and the second label is its complement; for example, 0.62 gives 62% and 38%.
     */
    private fun setPieChart() {
        if (historyEntity.aiNormal == null) {
            binding.aiResultTextArea.visibility = View.GONE
            binding.resultRingcard.visibility = View.GONE
            binding.aiResultCenterArea.visibility = View.GONE
            binding.view3AiHorizontalBarLayout.visibility = View.GONE
            binding.detailBtnLayout.visibility = View.GONE

            binding.groupMmvd.visibility = View.GONE
            binding.textviewCaution.visibility = View.GONE
        } else {
            binding.aiResultTextArea.visibility = View.VISIBLE
            binding.resultRingcard.visibility = View.VISIBLE
            binding.aiResultCenterArea.visibility = View.VISIBLE
            binding.view3AiHorizontalBarLayout.visibility = View.VISIBLE
            binding.detailBtnLayout.visibility = View.VISIBLE

            binding.groupMmvd.visibility = View.VISIBLE
            binding.textviewCaution.visibility = View.VISIBLE

            val normalProgress = historyEntity.aiNormal?.times(100)?.roundToInt() ?: 0
            binding.resultRingcard.setProgress(normalProgress)
            binding.textAiResultMainPercent.text = "${normalProgress}%"
            binding.textAiResultMainPercent2.text = "${100 - normalProgress}%"

        }
    }

    /**
     * Redraws the whole screen on every resume; on first start initView therefore runs twice, once
     * from onCreate and once here.
     */
    override fun onResume() {
        super.onResume()
        initView()
    }

    // 현재 언어의 스트링배열을 가져와서 ArrayList로 반환
    private fun getBreedArray(speciesArrayResId: Int): ArrayList<String> {
        return resources.getStringArray(speciesArrayResId).toCollection(ArrayList())
    }

    /**
     * A known grade gives its circle a horizontal weight of 1.6 and sets its label to 16dip black;
     * UNKNOWN keeps the first circle and changes only the unknown label. Weight edits go into a
     * ConstraintSet cloned from the current layout and take effect only when applyTo runs at the
     * end.
     */
    private fun handleMmvdGrade(value: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.viewMmvd5Circles.root)
        when (value) {
            MMVDIndex.NORMAL.value -> {
                constraintSet.setHorizontalWeight(R.id.clMmvd1, 1.6f)
                binding.tvAboutMmvdA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdA.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1

                if (Localization.isChinaVersion()) {
                    binding.tvAboutMmvd.text = LocalStrings.n_detail
                }
            }

            MMVDIndex.B1.value -> {
                constraintSet.setHorizontalWeight(R.id.clMmvd2, 1.6f)
                binding.tvAboutMmvdB1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdB1.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle = binding.viewMmvd5Circles.clMmvd2
                if (Localization.isChinaVersion()) {
                    binding.tvAboutMmvd.text = LocalStrings.b1_detail
                }
            }

            MMVDIndex.B2.value -> {
                constraintSet.setHorizontalWeight(R.id.clMmvd3, 1.6f)
                binding.tvAboutMmvdB2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdB2.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle = binding.viewMmvd5Circles.clMmvd3
                if (Localization.isChinaVersion()) {
                    binding.tvAboutMmvd.text = LocalStrings.b2_detail
                }
            }

            MMVDIndex.CnD.value -> {
                constraintSet.setHorizontalWeight(R.id.clMmvd4, 1.6f)
                binding.tvAboutMmvdC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdC.setTextColor(resources.getColor(R.color.black))
                targetMmvdCircle = binding.viewMmvd5Circles.clMmvd4
                if (Localization.isChinaVersion()) {
                    binding.tvAboutMmvd.text = LocalStrings.c_detail
                }
            }

            else -> { //UNKNOWN
                targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1
                binding.tvAboutMmvdUnknown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                binding.tvAboutMmvdUnknown.setTextColor(resources.getColor(R.color.black))
                if (Localization.isChinaVersion()) {
                    binding.tvAboutMmvd.text = LocalStrings.unknown_detail
                }
            }
        }
        // Tapping the selected circle stops a playing player. A player that exists but is not
        // playing is stopped and then started again, which replaces it with a new one. With no
        // player yet, it just starts.
        targetMmvdCircle.select()
        targetMmvdCircle.setOnClickListener {
            if (player != null) {
                if (!player!!.isPlaying) {
                    stopPlay()
                    startPlay()
                } else {
                    stopPlay()
                }
            } else {
                startPlay()
            }
        }
        constraintSet.applyTo(binding.viewMmvd5Circles.root)
    }

    /**
     * Must run before setupObserver, because aiViewModel is lateinit. Adding it as a lifecycle
     * observer lets it receive this activity's lifecycle events.
     */
    private fun initViewModel() {
        val factory = AiViewModelFactory(this)
        aiViewModel =
            ViewModelProvider(this, factory)[AiViewModel::class.java]
        aiViewModel.setPetIdx(petIdx)
        lifecycle.addObserver(aiViewModel)

    }

    /**
     * Every observer is bound to this activity's lifecycle, so it receives updates only while the
     * activity is at least started.
     */
    private fun setupObserver() {

        aiViewModel.bpmMax.observe(this) { value ->

        }

        aiViewModel.bpmMin.observe(this) { value ->

        }

        aiViewModel.bpmAvr.observe(this) { value ->

        }

        aiViewModel.abnormalFloat.observe(this) { value ->
            handleAbnormalFloat(value)
        }

        // The 0..1 value is used directly as the pin's horizontal bias; for example, 0.8 places
        // the pin 80% of the way along the bar.
        aiViewModel.normalFloat.observe(this) { value ->
            handleNormalFloat(value)
        }

        aiViewModel.progressVisibility.observe(this) { visible ->
            if (visible) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        // Empty chart data is ignored.
        aiViewModel.combinedData.observe(this) {
            if (it.dataSetCount != 0) { //존재할때만
                setMpChart(it)
            }
        }

        aiViewModel.locale.observe(this) { locale ->
            LLog.debug(locale)
        }

        // Each grade updates the circles, reloads the history row by index and redraws the whole
        // screen from it.
        aiViewModel.mmvdGradeIndex.observe(this) { value ->
            handleMmvdGrade(value)
            // The analysis is stored by now: show the stored values.
            historyEntity = History.HistoryDatabase.getInstance(this)!!.dao.getEntity(historyIdx)
            initView()
        }

    }

    private fun handleNormalFloat(value: Float) {
        val normalInt: Int = (value * 100).roundToInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.view3AiHorizontalBarLayout)
        constraintSet.setHorizontalBias(R.id.ivAiResultPointPin, value)
        constraintSet.applyTo(binding.view3AiHorizontalBarLayout)

    }

    private fun handleAbnormalFloat(value: Float) {
        val abNormalInt: Int = (value * 100).roundToInt()
    }

    private fun initAppBar() {
        binding.headerTitleBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Formats the resource with value as its argument, then colours and bolds the first occurrence
     * of value in the result. If the text is " Normal" placed at offset 15, the spans cover 15 to
     * 21. If the format text already contains the word earlier, that earlier copy is the one
     * styled; if value is not found, plain text is returned.
     */
    private fun getFormattedSpannableString(
        value: String,
        formatStringRes: Int,
        textColor: Int,
    ): SpannableString {
        val fullText = getString(formatStringRes, value)
        val spannableString = SpannableString(fullText)

        val startIndex = fullText.indexOf(value)
        if (startIndex != -1) {
            val endIndex = startIndex + value.length

            // 색상 변경
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, textColor)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 글씨 두께 변경
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    private fun setMpChart(combinedData: CombinedData) {

    }

    private fun showProgressBar() {

    }

    private fun hideProgressBar() {

    }

    /**
     * Reads from the database on the calling thread; the result is the last argument to
     * player.create.
     */
    private fun getPetProcessTiming(): Int {
        val database = Pet.PetDatabase.getInstance(this)!!
        return database.dao.getProcessTiming(petIdx)
    }

    /**
     * Stops playback when the screen leaves the foreground; in lung mode only when PCM exists, the
     * same condition under which it could have started.
     */
    override fun onPause() {
        super.onPause()

        when (isHeart) {
            true -> {
                if (player != null) {
                    stopPlay()
                }
            }

            false -> {
                if (historyEntity.audioPcmData != null) {
                    if (player != null) { // 폐검사는 히스토리가 없는경우도 확인
                        stopPlay()
                    }
                }
            }
        }
    }

    /**
     * _binding is cleared before stopPlay runs; stopPlay touches only the coroutine job, the
     * player and targetMmvdCircle, not binding.
     */
    override fun onDestroy() {
        super.onDestroy()

        _binding = null

        when (isHeart) {
            true -> {
                if (player != null) {
                    stopPlay()
                }
            }

            false -> {
                if (historyEntity.audioPcmData != null) {
                    if (player != null) { // 폐검사는 히스토리가 없는경우도 확인
                        stopPlay()
                    }
                }
            }
        }
    }

    /**************************************************************/
    private var player: ClientPlayer? = null
    /**
     * Uses the Default dispatcher and is not tied to the activity's lifecycle; a feeding job ends
     * only when it finishes or when stopSendPcm cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private var sendPcmJob: Job? = null
    /**
     * Scales the whole chunk to the visualizer height, while the lung version uses only the first
     * sample. Both must run on the UI thread, and onClientPlayerAudio ensures that.
     */
    private fun displayHeartWave(audio: FloatArray) {
        val height = binding.lineBarVisualizer.measuredHeight.toFloat()
        val list = SignalGraph.calcHeartLevel(audio.toList(), height)
        binding.lineBarVisualizer.add(list)
    }

    private fun displayLungWave(audio: FloatArray) {
        val height = binding.lineBarVisualizer.measuredHeight.toFloat()
        val list = SignalGraph.calcLungLevel(audio[0], height)
        binding.lineBarVisualizer.add(list)
    }

    /**
     * Creates the player first, then starts feeding PCM to it.
     */
    private fun startPlay() {
        if (isHeart) {
            targetMmvdCircle.setSpeakerImgState(true)
        }
        startPlayer()
        startSendPcm()
    }

    /**
     * Cancels the feeding coroutine before releasing the player.
     */
    private fun stopPlay() {

        if (isHeart) {
            targetMmvdCircle.setSpeakerImgState(false)
        }
        stopSendPcm()
        stopPlayer()
    }

    /**
     * Player callbacks may arrive off the main thread, so drawing is posted to the UI thread.
     */
    fun onClientPlayerAudio(audio: FloatArray) {
        runOnUiThread {
            when (isHeart) {
                true -> displayHeartWave(audio)
                false -> displayLungWave(audio)
            }
        }
    }

    private fun startPlayer() {


        val listener = object : ClientPlayer.ClientPlayerListener {
            override fun onAudio(audio: FloatArray) {
                onClientPlayerAudio(audio)
            }

            override fun onCompleteEnqueue(aus: Int, sum: Int) {
                // Ends playback once the enqueued total is within 3584 samples of the buffer size.
                // With a 100000-sample buffer, it stops when sum reaches 96416. A null bufferPcm
                // throws here because of the !!.
                if (sum >= App.getInstance().bufferPcm!!.size - 3584) {
                    runOnUiThread {
                        stopPlay()
                        binding.playCheckBox.isChecked = false
                    }
                }
            }

            override fun onVitalEvent(hr: Int, hs: Int, ds: Int, reg: Int, err: Int) {
                //UNUSED
            }

            override fun onSystemInfo(msg: String) {
                TODO("Not yet implemented")
            }
        }


        // A new player is created on each start and replaces the previous reference.
        player = ClientPlayer(this).also { it.setListener(listener) }

        val isEarphoneConnected = App.getInstance().headsetPluggedIn
        val earphone = when (isEarphoneConnected) {
            true -> 1
            false -> 0
        }
        val measureMode = getMeasureMode()
        // Arguments: null, the measure mode (0 heart, 2 lung), 1 when a headset is plugged in and
        // 0 otherwise, and the pet's process timing.
        player!!.create(
            null,
            measureMode,
            earphone,
            getPetProcessTiming()
        )
    }

    /**
     * Detaches the listener before stopping. The reference is kept, so handleMmvdGrade's tap
     * handler sees a non-null player and checks isPlaying.
     */
    private fun stopPlayer() {
        player?.apply {
            setListener(null)
            stopPlay()
        }
    }

    /**
     * Loads this history row into the shared buffer on the Default dispatcher, then streams it.
     */
    private fun startSendPcm() {
        sendPcmJob = coroutineScope.launch {
            App.getInstance().updateBuffer(historyEntity)

            sendPcm()

        }
    }

    private fun stopSendPcm() {
        sendPcmJob?.cancel()
    }

    /**
     * Sends 256-sample chunks, waiting skipPass * interval = 30 ms after each one. For example,
     * 1000 samples go out as 256, 256, 256 and 232, with about 120 ms of waiting in total. delay
     * is a cancellation point, so stopSendPcm takes effect at the next wait. A null buffer returns
     * at once.
     */
    private suspend fun sendPcm() {
        val pcmData = App.getInstance().bufferPcm ?: return
        val count = 256
        val interval = 15
        val startIndex = 0       // pcmData 시작 위치 시간 조정, 0이면 처음부터 시작.

        AudioProcessing.setEndAutoGain(true)
        var sumWrite = 0
        var skipPass = 2
        var index = startIndex
        while (index < pcmData.size) {
            val endIndex = if (index + count > pcmData.size) pcmData.size else index + count
            val currentList = pcmData
                .slice(index until endIndex)
                .toShortArray()
            sumWrite += currentList.size
            Response.handlerRawPCM(currentList)
            index = endIndex
            delay(skipPass * interval.toLong())
        }
    }

    /**
     * The when covers both MeasureWhat values: Heart gives 0 and Lung gives 2, and the result is
     * passed to player.create.
     */
    private fun getMeasureMode(): Int {
        return when (historyEntity.measureWhat) {
            History.MeasureWhat.Heart -> 0
            History.MeasureWhat.Lung -> 2
        }
    }

    /**
     * Turns an x value into the yy.MM.dd date of the history entry at that index, truncating any
     * fraction (2.7 reads entry 2). Out of range, it returns the number itself, so 7 with five
     * entries gives "7.0".
     */
    private inner class MyXAxisFormatter(historyListData: List<History.HistoryEntity>) :
        ValueFormatter() {
        private val enList =
            historyListData.map { it.dateTime.format(DateTimeFormatter.ofPattern("yy.MM.dd")) }

        override fun getAxisLabel(value: Float, axis: AxisBase?): String =
            enList.getOrNull(value.toInt()) ?: value.toString()
    }

    /**
     * Intent extra keys read by initIntent; the entity index uses the literal "entity_idx"
     * instead.
     */
    private val KEY_PET_IDX = "KEY_PET_IDX"
    private val KEY_MODE_IS_HEART = "IS_HEART"
}
