/*
 * Shows the stored result of one measurement for a pet and lets the user replay its recording. The
 * ring card and the horizontal result bar take their values from AiViewModel observers, which
 * write the shared normalValue and abnormalValue. Two line charts show daily averages read from
 * the History database: AI abnormal scores and heart rate (bpm). onCreate reads the pet and entry
 * indices from the intent first, because the lazy historyEntity, the view model and every database
 * query depend on them. Playback pairs a ClientPlayer with a coroutine that feeds the shared PCM
 * buffer in chunks. stopPlay ends both, and it runs on pause, on destroy and when the player
 * reports its writes are nearly done.
 */
package com.fenvebex.withapet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.data.CombinedData
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.AnnotationLabel
import com.ixvevio.charting.visuals.annotations.HorizontalAnchorPoint
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.annotations.LabelPlacement
import com.ixvevio.charting.visuals.annotations.TextAnnotation
import com.ixvevio.charting.visuals.annotations.VerticalAnchorPoint
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.drawing.common.FontStyle
import com.ixvevio.drawing.common.SolidBrushStyle
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.ClientPlayer
import com.fenvebex.skeeper.Response
import com.fenvebex.withapet.databinding.ActivityAiNewBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.MMVDIndex
import com.fenvebex.withapet.model.ShareContent
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.utils.LocalStrings
import com.fenvebex.withapet.utils.Localization
import com.fenvebex.withapet.view.MmvdCircle
import com.fenvebex.withapet.view.dialog.DashboardCustomDialogAi
import com.fenvebex.withapet.viewmodel.AiViewModel
import com.fenvebex.withapet.viewmodel.AiViewModelFactory
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiNewActivity : AppCompatActivity() {

    /**
     * Backing field for the view binding. It is set in onCreate and cleared in onDestroy, so any
     * binding access after onDestroy throws through the non-null assertion.
     */
    private var _binding: ActivityAiNewBinding? = null
    private val binding get() = _binding!!
    /**
     * Abnormal share as a whole percent, written by handleAbnormalFloat. It stays 0 until the view
     * model first reports a value.
     */
    private var abnormalValue:Int = 0
    /**
     * Runs only the PCM feeding job. That job is stopped through sendPcmJob, not by cancelling
     * this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private lateinit var aiViewModel: AiViewModel
    /**
     * Stays null until the first startPlay. stopPlayer stops it but keeps the reference, so the
     * circle's click handler uses isPlaying rather than null to decide whether to stop or restart.
     */
    private var player: ClientPlayer? = null
    private var combineDate :CombinedData? = null
    private var sendPcmJob: Job? = null
    internal lateinit var shareContent : ShareContent
    private lateinit var targetMmvdCircle: MmvdCircle
    private lateinit var historyEntities: List<History.HistoryEntity>
    private var historyIdx: Int = 0
    /**
     * Loaded from the database the first time it is read. historyIdx must already hold the intent
     * value by then; onCreate guarantees this because initIntent runs before initView, the first
     * reader. getInstance returning null throws here.
     */
    private val historyEntity: History.HistoryEntity by lazy {
        History.HistoryDatabase.getInstance(this)!!.dao.getEntity(historyIdx)
    }
    private var petIdx: Int = 0
    /**
     * Starts at 100 with abnormalValue at 0, so the setPieChart call made from initView fills the
     * ring to 100% until the view model reports values.
     */
    private var normalValue: Int = 100
    /**
     * Criteria line for the AI chart: the lowest daily average on that chart, or 0 when there is
     * none. setupAiGraph sets it before setupAiAxes reads it for the background.
     */
    private var aiCriteria: Int = 0
    private val KEY_PET_IDX = "KEY_PET_IDX"
    /**
     * One point of the bpm chart: an "MM.dd" label and that day's average bpm truncated to Int.
     */
    data class CommitData(
        val date: String,
        val commitNum: Int
    )
    private val dataList: List<CommitData> = arrayListOf()
    /**
     * X-axis labels of the AI chart, indexed by point position. The label provider in setupAiAxes
     * reads this list each time it formats a tick.
     */
    private val xAxisValues = ArrayList<String>()
    /**
     * X-axis labels of the bpm chart, read by the label provider built in setupAxes.
     */
    private val bpmXAxisValues = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityAiNewBinding.inflate(layoutInflater)
        setContentView(binding.root)


        /**
         * Must come first: initView reads historyEntity, and initViewModel passes petIdx, both of
         * which need the indices from the intent.
         */
        initIntent()
        initView()
        initViewModel()
        initAppBar()
        setupObserver()
        /**
         * The bpm chart is built once here from the database. The AI chart waits until the
         * combinedData observer delivers data sets.
         */
        setupBpmGraph()
        /**
         * Replaces the back-button listener set by initAppBar with one that does the same thing.
         */
        binding.headerTitleBack.setOnClickListener {
            finish()
        }
        binding.headerTitleShare.setOnClickListener {
            onShareClick()
        }

    }
    /**
     * Builds share content from the displayed entry, saves the share file, then opens the share
     * screen. The file is written before the share activity starts.
     */
    fun onShareClick() {
        delegate
        shareContent = ShareContent(this)
        shareContent.setShareContent(historyEntity)
        shareContent.saveShareFile()
        shareContent.startShareActivity()
    }
    /**
     * Throws NotImplementedError when either extra is missing, so the screen cannot open without
     * both indices. Because presence is checked first, the 0 defaults are not used for missing
     * extras.
     */
    private fun initIntent() {
        Log.i("time","initIntent() + ${System.currentTimeMillis()}")
        if(!intent.hasExtra(KEY_PET_IDX)) {throw NotImplementedError()}
        if(!intent.hasExtra("entity_idx")) {throw NotImplementedError()}

        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:${petIdx}")
        historyIdx = intent.getIntExtra("entity_idx", 0)
        LLog.debug("historyIdx:${historyIdx}")
    }
    @SuppressLint("SuspiciousIndentation")
    fun initView(){
        Log.i("time","initView() + ${System.currentTimeMillis()}")

        // "HH" is a 24-hour clock, so 14:05:09 displays as 14:05:09.
        binding.dateText.setText(getString(R.string.where_share_date_time) + " : " + historyEntity.dateTime.format(
            DateTimeFormatter.ofPattern("MM.dd HH:mm:ss")))
        // Gives targetMmvdCircle a value before any grade arrives, so stopPlay from onPause does
        // not hit an uninitialized lateinit property.
        targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1
        binding.resultRingcard.setColors(
            ContextCompat.getColor(this, R.color.lightGray),
            ContextCompat.getColor(this, R.color.piechart_abnormal),
            ContextCompat.getColor(this, R.color.new_purple),
            ContextCompat.getColor(this, R.color.home_dashboard_ai),
            ContextCompat.getColor(this, R.color.lightGray) )

        binding.resultRingcard.setWidths(10f, 30f , 30f)

        binding.icArrow.setColorFilter(ContextCompat.getColor(this, R.color.new_base_button_purple))
        binding.detailBtnLayout2.setOnClickListener {

            // Visibility alone records whether the section is open: VISIBLE means expanded. GONE
            // also frees the layout space, and the arrow icon is flipped to match.
            val isExpanded = binding.tvAboutMmvd.visibility == View.VISIBLE
            if (!isExpanded) {
                binding.tvAboutMmvd.visibility = View.VISIBLE
                binding.icArrow.setImageResource(R.drawable.ic_arrow_up)
            } else {
                binding.tvAboutMmvd.visibility = View.GONE
                binding.icArrow.setImageResource(R.drawable.ic_arrow_down)
            }
        }

        binding.icArrow2.setColorFilter(ContextCompat.getColor(this, R.color.new_base_button_purple))
        binding.detailBtnLayout.setOnClickListener {
            val isExpanded = binding.tvAboutHorizonBar.visibility == View.VISIBLE
            if (!isExpanded) {
                binding.tvAboutHorizonBar.visibility = View.VISIBLE
                binding.icArrow2.setImageResource(R.drawable.ic_arrow_up)
            } else {
                binding.tvAboutHorizonBar.visibility = View.GONE
                binding.icArrow2.setImageResource(R.drawable.ic_arrow_down)
            }
        }
        // Runs with the default values 100 and 0 until the observers update them.
        setPieChart()

        // The China version hides the AI result, its guide and the graph layout; the rest of the
        // screen stays.
        if (Localization.isChinaVersion()){
            binding.resultAi.visibility  = View.GONE
            binding.guideView1.visibility  = View.GONE
            binding.graphLayout.visibility  = View.GONE
        }

    }
    /**
     * Picks a band from normalValue as last set by handleNormalFloat. 70 or more is normal (blue),
     * 31 to 69 is caution and anything lower is abnormal (red). For example, 0.72 rounds to 72 and
     * takes the first branch. In each branch the plain string is set first and then replaced by
     * the styled one, and the matching bar labels are recoloured.
     */
    private fun initAiResultText(){
                                                    Log.i("devlog","initAiResultText")
                                                    Log.i("time","Response : initAiResultText() + ${System.currentTimeMillis()}")
        binding.textAiResultMainPercent.setText( "$normalValue%")
        binding.textAiResultMainPercent2.setText("$abnormalValue%")
        when (normalValue) {
            in 70..Int.MAX_VALUE -> {
                binding.view3AiHorizontalBar.tvPurple1.setTextColor(resources.getColor(R.color.new_base_button_purple))
                binding.view3AiHorizontalBar.tvPurple2.setTextColor(resources.getColor(R.color.new_base_button_purple))
                binding.aiResultTextview.setText(resources.getString(R.string.Presumed_to_be))

                val fullText = getString(R.string.new_normal)
                // The Presumed_to_be format takes the band word as its argument, and only that
                // word is coloured and bolded.
                val formattedSpannableString = getFormattedSpannableString(fullText, R.string.Presumed_to_be, R.color.horizontal_bar_blue)

                binding.aiResultTextview.setText(formattedSpannableString)

                binding.aiResultTextviewDetail.setText(resources.getString(R.string.new_aus_result_pet_ai_message_normal_detail))
                binding.ivAiResultPointPin.setColorFilter(resources.getColor(R.color.horizontal_bar_blue))
            }

            in 31..69 -> {
                binding.view3AiHorizontalBar.tvGray1.setTextColor(resources.getColor(R.color.new_base_button_purple))
                binding.view3AiHorizontalBar.tvGray2.setTextColor(resources.getColor(R.color.new_base_button_purple))
                binding.aiResultTextview.setText(resources.getString(R.string.Presumed_to_be))

                val fullText = getString(R.string.new_caution)
                val formattedSpannableString = getFormattedSpannableString(fullText, R.string.Presumed_to_be, R.color.home_dashboard_kg)

                binding.aiResultTextview.setText(formattedSpannableString)

                binding.aiResultTextviewDetail.setText(resources.getString(R.string.new_aus_result_pet_ai_message_caution_detail))
                binding.ivAiResultPointPin.setColorFilter(resources.getColor(R.color.new_yellow))
            }


            else -> {
                binding.view3AiHorizontalBar.tvRed1.setTextColor(resources.getColor(R.color.new_base_button_purple))
                binding.view3AiHorizontalBar.tvRed2.setTextColor(resources.getColor(R.color.new_base_button_purple))
                binding.aiResultTextview.setText(resources.getString(R.string.Presumed_to_be))

                val fullText = getString(R.string.new_abnormal)
                val formattedSpannableString = getFormattedSpannableString(fullText, R.string.Presumed_to_be, R.color.red)

                binding.aiResultTextview.setText(formattedSpannableString)

                binding.aiResultTextviewDetail.setText(resources.getString(R.string.new_aus_result_pet_ai_message_abnormal_detail))
                binding.ivAiResultPointPin.setColorFilter(resources.getColor(R.color.red))
            }
        }

        // Redraws the ring with the observed values and then builds the AI chart. This runs each
        // time combinedData delivers a non-empty value.
        setPieChart()
        setupAiGraph()
    }
    /**
     * Requests this pet's recent AI entities with a limit of 10 and reduces them to at most five
     * daily points. It then sets the criteria, the min and max texts, the axes and the annotations
     * on the ai_Chart surface. The entities are re-sorted by date, so the query's order does not
     * affect the chart.
     */
    fun setupAiGraph() {
        val ixveVioSurface = findViewById<IxveVioSurface>(R.id.ai_Chart)

        val dataSeries = XyDataSeries<Double, Double>(Double::class.java, Double::class.java)

        val db = History.HistoryDatabase.getInstance(this)!!

        val dao = db.dao

        historyEntities = dao.getRecentAiEntityDESC(petIdx,10)

        // Keeps entities with an AI result, scales them to percent, averages per calendar day in
        // date order and keeps the last five days, labelled "MM.dd". For example, 0.2 and 0.4 on
        // 03.01 become 20 and 40, which average to 30.
        val dataList = historyEntities
            .filter { it.aiAbnormal != null }
            .sortedBy { it.dateTime }
            .groupBy { it.dateTime.toLocalDate() }
            .map { (date, data) ->
                DashboardCustomDialogAi.CommitData(dateFormatChange(date.atStartOfDay()), data.map { it.aiAbnormal!! * 100f }.average().toFloat())
            }
            .let {
                // The x axis shows exactly five slots (-0.5 to 4.5), so only the five most recent
                // days are kept.
                if (it.size > 5) it.takeLast(5) else it
            }
            // xAxisValues holds the AI chart's x labels; the bpm chart has its own list.
            xAxisValues.clear()

        // Each point's x is its list index, so the axis label provider can map a tick back to the
        // date stored at the same index.
        dataList
        .forEachIndexed { index, data ->
            xAxisValues.add(data.date)
            dataSeries.append(index.toDouble(), data.abnormalValue.toDouble())
        }

        val lineSeries = FastLineRenderableSeries().apply {
            this.dataSeries =  dataSeries
            this.strokeStyle = SolidPenStyle(Color.WHITE, true, 6f, null)
        }

        val pointMarker = EllipsePointMarker().apply {
            this.width =28
            this.height =28
            this.strokeStyle = SolidPenStyle(Color.WHITE, true, 8f, null)
            this.fillStyle = SolidBrushStyle(0xFF4682B4.toInt())
        }

        lineSeries.pointMarker = pointMarker

        // Daily averages are truncated to Int here. On an empty list the texts show 0 and 100.
        val minCommit = dataList.minOfOrNull { it.abnormalValue.toInt() } ?: 0

        val maxCommit = dataList.maxOfOrNull { it.abnormalValue.toInt() } ?: 100

        // The criteria is the lowest daily average. For averages 30, 55 and 42 it is 30, and
        // vertical lines are then drawn from 55 and from 42 down to 30.
        aiCriteria = (if (dataList.isEmpty()) 0 else minCommit)
        findViewById<AppCompatTextView>(R.id.second_dialog_title_text).setText("${aiCriteria}")
        findViewById<AppCompatTextView>(R.id.min_value).setText("${minCommit}")

        findViewById<AppCompatTextView>(R.id.max_value).setText("${maxCommit}")

        ixveVioSurface.renderableSeries.add(lineSeries)

        val yAxisMaxValue = 100
        val yAxisMinValue = 0

        // The y range is fixed at 0 to 100 because the values are percentages.
        setupAiAxes(ixveVioSurface, dataList.size.toDouble(), yAxisMinValue.toDouble(), yAxisMaxValue.toDouble())

        addHorizontalLine(ixveVioSurface, dataSeries, aiCriteria, getString(R.string.criteria))

        // Dashed white connectors are drawn only for points strictly above the criteria.
        addVerticalLines(ixveVioSurface, dataSeries, aiCriteria, Color.WHITE, true)

        addTextLabelsToDataPoints(ixveVioSurface, dataSeries, this)

        ixveVioSurface.invalidateElement()
    }
    /**
     * Configures both axes of the AI chart. IxveVioBuilder is initialized for the font builders
     * and disposed at the end. The x axis is pinned to -0.5..4.5 with a step of 1, so the five
     * integer positions sit in the middle of equal slots. The y axis spans the given range with
     * major lines every 20 and minor every 10, so 0 to 100 shows six labelled lines.
     */
    fun setupAiAxes(
        surface: IxveVioSurface,
        xAxisRange: Double,
        yAxisMinValue: Double,
        yAxisMaxValue: Double
    ) {
        val context = this
        IxveVioBuilder.init(context)
        val ixveVioBuilder = IxveVioBuilder.instance()

        // X Axis
        val xAxis = NumericAxis(context).apply {
            isDrawMajorGridLines = false
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Bottom
            tickLabelStyle = ixveVioBuilder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()

            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)

            visibleRange = DoubleRange(-0.5, 4.5)
            growBy = DoubleRange(0.1, 0.1)
            val xAxisInterval = 1.0
            majorDelta = xAxisInterval
            minorDelta = xAxisInterval
            isAutoTicks = false
            visibleRangeLimit = DoubleRange(-0.5, 4.5)

            // X축 라벨 포맷터
            labelProvider = object : NumericLabelProvider() {
                // Truncates the tick value to an index. Positions with no stored date, such as 3
                // when only two days exist, get an empty label.
                override fun formatLabel(dataValue: Double): CharSequence {
                    val index = dataValue.toInt()
                    return xAxisValues.getOrNull(index) ?: ""
                }
            }
        }

        // Y Axis
        val yAxis = NumericAxis(context).apply {
            isDrawMajorGridLines = true
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Left
            visibleRange = DoubleRange(yAxisMinValue, yAxisMaxValue)
            tickLabelStyle = ixveVioBuilder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()

            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)

            majorGridLineStyle = SolidPenStyle(Color.LTGRAY, false, 1f, null)

            isAutoTicks = false
            growBy = DoubleRange(0.1, 0.1)  // X축과 맞춤
            val deltaRange: Double = 20.0
            Log.d("deltaRange", "deltaRange : $deltaRange")
            majorDelta = deltaRange
            minorDelta = deltaRange / 2
        }

        // The background depends on aiCriteria and the y range, so it is applied after
        // setupAiGraph has set the criteria.
        Util.applyRoundedCompositeBackground(
            surface,
            aiCriteria,
            yAxisMinValue,
            yAxisMaxValue,
            context,
            10f,
            12f
        )

        // 차트 초기화
        surface.xAxes.clear()
        surface.yAxes.clear()
        surface.setBackgroundResource(android.R.color.transparent)
        surface.setRenderableSeriesAreaBorderStyle(null)
        // Both axis lists were cleared above, so the surface ends with exactly one x axis and one
        // y axis even when setup runs again.
        surface.xAxes.add(xAxis)
        surface.yAxes.add(yAxis)
        surface.invalidateElement()

        IxveVioBuilder.dispose()
    }
    /**
     * Same layout as setupAiAxes but for the bpm chart. The x labels come from bpmXAxisValues, and
     * the y range comes from Util.adjustYAxis applied to the given bounds and their span. growBy
     * is zero here, so the adjusted range is shown without padding, and tick labels are printed as
     * truncated integers.
     */
    fun setupAxes(
        surface: IxveVioSurface,
        xAxisRange: Double,
        yMin: Double,
        yMax: Double
    ) {
        val context = this
        IxveVioBuilder.init(context)
        val ixveVioBuilder = IxveVioBuilder.instance()

        // X Axis
        val xAxis = NumericAxis(context).apply {
            isDrawMajorGridLines = false
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Bottom
            tickLabelStyle = ixveVioBuilder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()

            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)

            visibleRange = DoubleRange(-0.5, 4.5)
            growBy = DoubleRange(0.1, 0.1)
            val xAxisInterval = 1.0
            majorDelta = xAxisInterval
            minorDelta = xAxisInterval
            isAutoTicks = false
            visibleRangeLimit = DoubleRange(-0.5, 4.5)

            // X축 라벨 포맷터
            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    val index = dataValue.toInt()
                    return bpmXAxisValues.getOrNull(index) ?: ""
                }
            }
        }

        // Y Axis
        val yAxis = NumericAxis(context).apply {
            isDrawMajorGridLines = true
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Left

            val adjustedRange = Util.adjustYAxis(
                yMin,
                yMax,
                yMax - yMin
            )
            val yAxisMinValue = adjustedRange.first
            val yAxisMaxValue = adjustedRange.second

            visibleRange = DoubleRange(yAxisMinValue, yAxisMaxValue)
            tickLabelStyle = ixveVioBuilder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()

            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)

            majorGridLineStyle = SolidPenStyle(Color.LTGRAY, false, 1f, null)

            isAutoTicks = false
            growBy = DoubleRange(0.0, 0.0)

            // 간격을 일정하게 유지하면서 라벨 개수 조정
            val deltaRange: Double = (visibleRange.maxAsDouble - visibleRange.minAsDouble) / 5
            Log.d("deltaRange", "deltaRange : ${deltaRange}")
            // The range is split into five major steps. For example, a range of 60 to 110 gives
            // majors every 10 and minors every 5.
            majorDelta = deltaRange
            minorDelta = deltaRange / 2

            // 정수 표시 포맷터
            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    return dataValue.toInt().toString()
                }
            }
        }

        surface.xAxes.clear()
        surface.yAxes.clear()
        surface.setBackgroundResource(android.R.color.transparent)
        surface.setRenderableSeriesAreaBorderStyle(null)

        surface.xAxes.add(xAxis)
        surface.yAxes.add(yAxis)

        surface.invalidateElement()
        IxveVioBuilder.dispose()
    }
    /**
     * x1 is taken from the first x value, or 0 when dataSeries holds no points.
     */
    fun addHorizontalLine(surface: IxveVioSurface, dataSeries: XyDataSeries<Double, Double>, yValue: Int, label: String) {
        val xValues = dataSeries.xValues
        val context = this
        // The dashed black line sits at the criteria y value. With Gravity.RIGHT it runs from x1
        // to the right edge.
        val horizontalLine = HorizontalLineAnnotation(context).apply {
            y1 = yValue.toDouble()
            x1 = if (dataSeries.count > 0) xValues[0] else 0.0
            horizontalGravity = Gravity.RIGHT
            stroke = SolidPenStyle(Color.BLACK,true, 4f, floatArrayOf(8f,8f))
        }

        // 라벨 추가
        horizontalLine.annotationLabels.add(AnnotationLabel(context).apply {
            // The label sits at the line's right end as white text on a black background whose
            // corners are rounded by 4dp, converted to pixels for the screen's density.
            labelPlacement = LabelPlacement.Right
            setText(label)
            this.textAlignment=View.TEXT_ALIGNMENT_INHERIT
            this.fontStyle = FontStyle(40f, Color.WHITE)
            setLabelStyle {
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    context.resources.displayMetrics
                )
                val paintDrawable = PaintDrawable(Color.BLACK).apply {
                    setCornerRadius(cornerRadius)
                }
                background = paintDrawable
            }
        })

        surface.annotations.add(horizontalLine)
    }

    /**
     * For each point strictly above yValue, draws a line from the point down to yValue; points at
     * or below it get none. wordWrap only selects the stroke: 4-on, 4-off dashes when true, and
     * the 0, 0 pattern otherwise. For example, with yValue 72 and points 72 and 80, only the 80
     * point gets a line from 80 down to 72.
     */
    fun addVerticalLines(surface: IxveVioSurface, dataSeries: XyDataSeries<Double, Double>, yValue: Int, color: Int, wordWrap: Boolean) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        for (index in 0 until dataSeries.count) {
            val x = xValues[index].toDouble()
            val y = yValues[index].toDouble()

            // 현재 yValue 위에 있는 점만 표시
            if (y > yValue) {
                val context = this
                val verticalLine = VerticalLineAnnotation(context).apply {
                    x1 = x
                    y1 = y
                    y2 = yValue
                    verticalGravity  = Gravity.CENTER_VERTICAL

                    val  intervals =  if (wordWrap) {
                        floatArrayOf(4f, 4f)  // 점선 패턴: 4픽셀 선, 4픽셀 빈 공간
                    } else {
                        floatArrayOf(0f, 0f)
                    }

                    stroke = SolidPenStyle(color, true, 2f, intervals)
                }
                surface.annotations.add(verticalLine)
            }
        }
    }

    /**
     * Puts the truncated value above each point: the bottom-centre anchor places the text over the
     * point, and the 18-pixel bottom padding keeps it clear of the marker. The last point, the
     * most recent day, is drawn bold and larger.
     */
    fun addTextLabelsToDataPoints(surface: IxveVioSurface, dataSeries: XyDataSeries<Double, Double>, context: Context) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        for (index in 0 until dataSeries.count) {
            val x = xValues[index].toDouble()
            val y = yValues[index].toDouble()

            val textAnnotation = TextAnnotation(context).apply {
                x1 = x
                y1 = y
                text = y.toInt().toString()
                horizontalAnchorPoint = HorizontalAnchorPoint.Center
                verticalAnchorPoint = VerticalAnchorPoint.Bottom

                // 마지막 텍스트에만 다른 스타일 적용
                if (index == dataSeries.count - 1) {
                    // A bold 70 against the plain 50 used for the others makes the most recent
                    // value stand out.
                    fontStyle = FontStyle(android.graphics.Typeface.DEFAULT_BOLD, 70f, Color.BLACK, true)
                } else {
                    fontStyle = FontStyle(50f, Color.BLACK)
                }

                setPadding(0, 0, 0, 18)  // 텍스트와 점 사이의 간격

            }

            surface.annotations.add(textAnnotation)
        }
    }

    /**
     * Builds a bitmap one pixel per unit of axis span and colours it in horizontal bands: blue
     * below rangeMin, yellow from rangeMin up to rangeMax, and red from rangeMax up to the top.
     * Rows are flipped so yAxisMin is the bottom row. For example, with 0..100 and bands at 30 and
     * 70, y = 0 lands on pixel row 99 in blue. A zero width or height makes Bitmap.createBitmap
     * throw.
     */
    fun setBackgroundTexture(context: Context, xAxisMin: Int, xAxisMax: Int, yAxisMin: Int, yAxisMax: Int, rangeMin: Int, rangeMax: Int): Bitmap {
        val width = xAxisMax - xAxisMin
        val height = yAxisMax - yAxisMin
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        for (y in yAxisMin until yAxisMax) {
            for (x in xAxisMin until xAxisMax) {
                val color = when {
                    y in yAxisMin until rangeMin -> ContextCompat.getColor(context, R.color.horizontal_bar_blue)
                    y in rangeMin until rangeMax -> ContextCompat.getColor(context, R.color.new_yellow)
                    y in rangeMax until yAxisMax -> ContextCompat.getColor(context, R.color.red)
                    else -> Color.TRANSPARENT
                }
                bitmap.setPixel(x - xAxisMin, height - (y - yAxisMin) - 1, color)
            }
        }
        return bitmap
    }
    /**
     * Formats as month.day. For example, the 1st of March becomes "03.01".
     */
    private fun dateFormatChange(date :LocalDateTime): String {
        val inputFormatter = DateTimeFormatter.ofPattern("MM.dd")

        val formattedDate = date.format(inputFormatter)
        return formattedDate
    }
    /**
     * Reads every History entity of this pet, keeps positive bpm values and builds the bpm chart
     * from at most five daily averages. For example, 72 and 75 on the same day average to 73.5 and
     * are shown as 73.
     */
    fun setupBpmGraph() {
        val ixveVioSurface = findViewById<IxveVioSurface>(R.id.bpm_Chart)

        val dataSeries = XyDataSeries<Double, Double>(Double::class.java, Double::class.java)

        historyEntities = History.HistoryDatabase.getInstance(this)!!.dao.getAllEntityByPet(petIdx)

        // Drops entries with no positive bpm, averages per calendar day with truncation to Int,
        // and keeps the last five days in date order, labelled "MM.dd".
        val dataList = historyEntities
            .filter { it.resultBpm > 0 }
            .sortedBy { it.dateTime }
            .groupBy { it.dateTime.toLocalDate() }
            .map { (date, data) ->
                CommitData(dateFormatChange(date.atStartOfDay()), data.map { it.resultBpm }.average().toInt())
            }
            .takeLast(5)

        // Cleared before refilling so the labels line up with the new series indexes.
        bpmXAxisValues.clear()

        dataList.forEachIndexed { index, data ->
            bpmXAxisValues.add(data.date)
            dataSeries.append(index.toDouble(), data.commitNum.toDouble())
        }

        val lineSeries = FastLineRenderableSeries().apply {
            this.dataSeries =  dataSeries
            this.strokeStyle = SolidPenStyle(Color.RED, true, 6f, null)
        }

        val pointMarker = EllipsePointMarker().apply {
            this.width =36
            this.height =36
            this.strokeStyle = SolidPenStyle(Color.RED, true, 8f, null)
            this.fillStyle = SolidBrushStyle(Color.WHITE)
        }

        lineSeries.pointMarker = pointMarker

        val minCommit = dataList.minOfOrNull { it.commitNum } ?: 0

        val maxCommit = dataList.maxOfOrNull { it.commitNum } ?: 0

        ixveVioSurface.renderableSeries.add(lineSeries)

        // Integer division rounds the maximum up to a multiple of ten with at least one extra unit
        // of headroom. For example, 83 gives 102 / 10 = 10, so 100.0, and 80 gives 99 / 10 = 9, so
        // 90.0. An empty list gives 10.0.
        val yAxisMaxValue = (maxCommit + 19) / 10 * 10.0

        // Rounds the minimum down to a multiple of ten with a margin below it. For example, 73
        // gives 63 / 10 = 6, so 60.0. Kotlin division truncates toward zero, so 5 gives -5 / 10 =
        // 0, so 0.0. Both bounds go through Util.adjustYAxis before they are shown.
        val yAxisMinValue = if (minCommit > 0) (minCommit - 10) / 10 * 10.0 else 0.0

        setupAxes(ixveVioSurface, dataList.size.toDouble(), yAxisMinValue, yAxisMaxValue)

        // The criteria line of the bpm chart is its lowest daily average, and its connectors are
        // solid red.
        addHorizontalLine(ixveVioSurface,dataSeries, minCommit, getString(R.string.criteria))

        addVerticalLines(ixveVioSurface, dataSeries, minCommit, Color.RED, false)

        addTextLabelsToDataPoints(ixveVioSurface, dataSeries, this)

        ixveVioSurface.invalidateElement()
    }
    /**
     * Fills the ring with normal as a share of normal plus abnormal. For example, 70 and 20 give
     * 77.8. The division runs before the sum is checked, but its result is used only when the sum
     * is positive; otherwise the ring is set to 0.
     */
    private fun setPieChart() {
        val percentage = (normalValue.toFloat() / (normalValue + abnormalValue)) * 100f
        if (normalValue + abnormalValue > 0) {
            binding.resultRingcard.setProgress(percentage)
        } else {
            binding.resultRingcard.setProgress(0f)
        }
        binding.resultRingcard.invalidate()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Enlarges the circle for the reported grade (horizontal weight 1.6) and its label (16dp,
     * black), then makes that circle the playback target. An unmatched index highlights the
     * unknown label, keeps clMmvd1 as the target and changes no weight. In the China version the
     * detail text is also replaced with the grade's local string.
     */
    private fun handleMmvdGrade(index: Int) {
                                                    Log.i("time","Response UI Update : handleMmvdGrade() + ${System.currentTimeMillis()}")
        val cs = ConstraintSet()
        cs.clone(binding.viewMmvd5Circles.root)
        if (index == MMVDIndex.NORMAL.value) {
            cs.setHorizontalWeight(R.id.clMmvd1, 1.6f)
            binding.tvAboutMmvdA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            binding.tvAboutMmvdA.setTextColor(resources.getColor(R.color.black))
            targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1
                if (Localization.isChinaVersion()){
                    binding.tvAboutMmvd.setText(LocalStrings.n_detail)
                }
        } else if (index == MMVDIndex.B1.value) {
            cs.setHorizontalWeight(R.id.clMmvd2, 1.6f)
            binding.tvAboutMmvdB1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            binding.tvAboutMmvdB1.setTextColor(resources.getColor(R.color.black))
            targetMmvdCircle = binding.viewMmvd5Circles.clMmvd2
            if (Localization.isChinaVersion()){
                binding.tvAboutMmvd.setText(LocalStrings.b1_detail)
            }
        } else if (index == MMVDIndex.B2.value) {
            cs.setHorizontalWeight(R.id.clMmvd3, 1.6f)
            binding.tvAboutMmvdB2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            binding.tvAboutMmvdB2.setTextColor(resources.getColor(R.color.black))
            targetMmvdCircle = binding.viewMmvd5Circles.clMmvd3
            if (Localization.isChinaVersion()){
                binding.tvAboutMmvd.setText(LocalStrings.b2_detail)
            }
        } else if (index == MMVDIndex.CnD.value) {
            cs.setHorizontalWeight(R.id.clMmvd4, 1.6f)
            binding.tvAboutMmvdC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            binding.tvAboutMmvdC.setTextColor(resources.getColor(R.color.black))
            targetMmvdCircle = binding.viewMmvd5Circles.clMmvd4
            if (Localization.isChinaVersion()){
                binding.tvAboutMmvd.setText(LocalStrings.c_detail)
            }
        } else {
            targetMmvdCircle = binding.viewMmvd5Circles.clMmvd1
            binding.tvAboutMmvdUnknown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            binding.tvAboutMmvdUnknown.setTextColor(resources.getColor(R.color.black))
            if (Localization.isChinaVersion()){
                binding.tvAboutMmvd.setText(LocalStrings.unknown_detail)
            }
        }
        targetMmvdCircle.select()
        // A tap while playing stops playback. Otherwise the old player is stopped and its listener
        // detached before a new one is created and fed.
        targetMmvdCircle.setOnClickListener {
            if (player != null) {
                if (player!!.isPlaying()) {
                    stopPlay()
                } else {
                    stopPlay()
                    startPlay()
                }
            } else {
                startPlay()
            }
        }
        // The set was cloned from the current layout, so applying it keeps every other constraint
        // and changes only the weight set above.
        cs.applyTo(binding.viewMmvd5Circles.root)
    }



    /**
     * petIdx is handed to the view model before the model is added as a lifecycle observer.
     */
    private fun initViewModel() {
        Log.i("time","initViewModel() + ${System.currentTimeMillis()}")
        aiViewModel = ViewModelProvider(this, AiViewModelFactory(this)).get(AiViewModel::class.java)
        aiViewModel.setPetIdx(petIdx)
        lifecycle.addObserver(aiViewModel)
    }

    /**
     * Only a few observers act on their values. combinedData returns early when no data set is
     * present, so the result text and the AI chart appear only once there is data.
     * initAiResultText then reads normalValue and abnormalValue as last written by the float
     * observers.
     */
    private fun setupObserver() {
        Log.i("time","setupObserver() + ${System.currentTimeMillis()}")
        with(aiViewModel) {
            bpmMax.observe(this@AiNewActivity) { value ->
            }

            bpmMin.observe(this@AiNewActivity) { value ->
            }

            bpmAvr.observe(this@AiNewActivity) { value ->
            }

            abnormalFloat.observe(this@AiNewActivity) { value ->
                handleAbnormalFloat(value)
                                                    // The value is stored in abnormalValue, which
                                                    // initAiResultText and setPieChart read later.
                                                    Log.i("devlog","handleAbnormalFloat")
            }
            normalFloat.observe(this@AiNewActivity) { value ->
                handleNormalFloat(value)
                                                    Log.i("devlog","handleNormalFloat")
            }
            progressVisibility.observe(this@AiNewActivity) { isVisible ->
            }

            combinedData.observe(this@AiNewActivity) { data ->

                if (data.dataSetCount == 0){
                    return@observe
                }

                // Reached only when at least one data set is present.
                initAiResultText()
            }

            locale.observe(this@AiNewActivity) { value ->
                LLog.debug(value)
            }

            mmvdGradeIndex.observe(this@AiNewActivity) { index ->
                handleMmvdGrade(index)
            }
            artifactFloat.observe(this@AiNewActivity) { value ->
                handleArtifactFloat(value)
            }
        }
    }
    /**
     * The text shows a rounded percent (0.724 becomes 72), but the pin's horizontal bias uses the
     * raw fraction. So 0 puts the pin at the bar's start and 1 at its end.
     */
    private fun handleNormalFloat(normalFloat: Float) {
        val percent = (normalFloat * 100).roundToInt()
        normalValue = percent
        binding.pintext.setText(percent.toString())

        // ConstraintLayout을 프로그래밍적으로 수정
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.view3AiHorizontalBarLayout)
        constraintSet.setHorizontalBias(R.id.ivAiResultPointPin, normalFloat)
        constraintSet.applyTo(binding.view3AiHorizontalBarLayout)
    }
    /**
     * Only stores the rounded percent. The display is refreshed by initAiResultText and
     * setPieChart.
     */
    private fun handleAbnormalFloat(abNormalFloat: Float) {
        val percent = (abNormalFloat * 100).roundToInt()
        abnormalValue = percent
    }
    private fun initAppBar() {
        binding.headerTitleBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Read each time a player is created and passed to ClientPlayer.create.
     */
    private fun getPetProcessTiming(): Int = Pet.PetDatabase.getInstance(this)!!.dao.getProcessTiming(petIdx)


    override fun onPause() {
        super.onPause()
        // Playback and PCM feeding stop whenever the screen leaves the foreground.
        stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopPlay uses targetMmvdCircle and the player, not binding, so it still works after the
        // binding is cleared.
        _binding = null
        stopPlay()
    }

    /**
     * Marks the speaker icon, creates the player, and only then launches the job that feeds PCM
     * data.
     */
    private fun startPlay() {
        targetMmvdCircle.setSpeakerImgState(true)
        startPlayer()
        startSendPcm()
    }

    /**
     * Cancels the feeding job before the player stops, and stopPlayer detaches the listener first,
     * so no completion callback arrives during teardown.
     */
    private fun stopPlay() {
        targetMmvdCircle.setSpeakerImgState(false)
        stopSendPcm()
        stopPlayer()
    }

    private fun startPlayer() {
        val listener = object : ClientPlayer.ClientPlayerListener {
            override fun onCompleteEnqueue(cntEnqueue: Int, cntWrite: Int) {
                // Playback counts as finished once the write count reaches the shared buffer size
                // minus 3584. The non-null assertion throws if the buffer has been cleared.
                if (cntWrite >= (App.getInstance().bufferPcm!!.size - 3584 * 1)) {
                    // This callback comes from the player's thread; stopPlay resets the speaker
                    // image, so it runs on the UI thread.
                    runOnUiThread {
                        stopPlay()
                    }
                }
            }
            override fun onAudio(pcm: FloatArray) {}
            override fun onVitalEvent(
                bpm: Int,
                avg: Int,
                r1: Int,
                r2: Int,
                r3: Int
            ) {
            }

            override fun onSystemInfo(info: String) {
            }

        }

        player = ClientPlayer(this)
        player!!.setListener(listener)
        // The headset state is sent as 1 or 0, and the mode comes from the entry's measurement
        // type.
        val isHeadset = if (App.getInstance().headsetPluggedIn) 1 else 0
        val mode = getMeasureMode()
        val processTiming = getPetProcessTiming()
        player!!.create(null, mode, isHeadset, processTiming)
    }

    /**
     * The listener is removed before stopping, so a late completion cannot call stopPlay again.
     * The player reference is kept.
     */
    private fun stopPlayer() {
        player?.let {
            it.setListener(null)
            it.stopPlay()
        }
    }

    private fun startSendPcm() {

        // Loads the buffer for this entry and then feeds it, one step after the other inside the
        // same coroutine.
        sendPcmJob = coroutineScope.launch {
            App.getInstance().updateBuffer(historyEntity)
            sendPcm()
        }
    }

    private fun stopSendPcm() {
        // Cancellation takes effect at the next suspension point, the delay between chunks in
        // sendPcm.
        sendPcmJob?.cancel()
    }

    /**
     * Returns at once when no buffer exists. Otherwise it sends the buffer in 256-sample chunks,
     * waiting 15 × 2 = 30 ms after each one. The last chunk may be shorter: 1000 samples are sent
     * as 256, 256, 256 and 232.
     */
    private suspend fun sendPcm()  {
        if (App.getInstance().bufferPcm == null) {
            return
        }
        val doSkip = 2
        AudioProcessing.setEndAutoGain(true)
        val ss = App.getInstance().bufferPcm
        val ALIGNMENT = 256
        val sizeNative256 = ALIGNMENT
        var nTotalPushSize = 0
        var sampleIndex = 0
        while (sampleIndex < ss!!.size) {
            val sampleStart = sampleIndex
            // minOf clips the final chunk to the buffer end, so sliceArray never goes past the
            // last sample.
            val sampleEnd = minOf(sampleStart + sizeNative256, ss.size)
            val sample = ss.sliceArray(sampleStart until sampleEnd)
            nTotalPushSize += sample.size
            Response.handlerRawPCM(sample)
            delay(15L*doSkip)
            sampleIndex += sizeNative256
        }
    }

    private fun getMeasureMode(): Int {
        // Heart maps to 0 and Lung to 2. The when covers the enum exhaustively, so a new
        // MeasureWhat value will not compile until it is mapped here.
        return when (historyEntity.measureWhat) {
            History.MeasureWhat.Heart -> 0
            History.MeasureWhat.Lung -> 2
        }
    }
    /**
     * Formats the resource with text as its argument, then colours and bolds the first place text
     * appears. color is a colour resource id, resolved through ContextCompat. If text is not
     * found, the formatted string is returned without spans.
     */
    private fun getFormattedSpannableString(text: String, formattedString: Int, color: Int): SpannableString {
        val fullText = getString(formattedString, text)
        val spannableString = SpannableString(fullText)

        val startIndex = fullText.indexOf(text)
        if (startIndex != -1) {
            val endIndex = startIndex + text.length
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, color))
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val typefaceSpan = StyleSpan(Typeface.BOLD)
            spannableString.setSpan(typefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }
    private fun handleArtifactFloat(artifactFloat: Float) {
        // roundToInt rounds to the nearest whole percent, so 0.034 shows as 3.
        val percent = (artifactFloat * 100).roundToInt()
        binding.tvArtifacts.setText(percent.toString())
    }
}
