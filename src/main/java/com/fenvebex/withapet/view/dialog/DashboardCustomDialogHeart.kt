/*
 * Shows a dialog that charts a pet's daily average heart rate over the five most recent days that
 * have readings. onCreate binds the views and calls initBpm, which loads the pet's history
 * records, drops zero readings, averages the rest for each calendar day and keeps the latest five
 * days in dataList. From those averages, initBpm fills the criteria, minimum and maximum text
 * views and lets analyzeData pick a warning message. It then derives a Y range and hands
 * everything to setupIxveVio. setupIxveVio builds both axes, plots one data series twice (a gray
 * glow under a white line with red dots) and adds the criteria line, dashed drops and value labels
 * as annotations. setIndex has to run before the dialog is first shown, because petIdx is read
 * once inside onCreate; setBackgroundTexture is a standalone helper that paints a three-band
 * bitmap.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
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
import com.ixvevio.drawing.common.RadialGradientBrushStyle
import com.ixvevio.drawing.common.SolidBrushStyle
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Each instance holds one pet index and one chart. The window is stretched to full width, and it
 * can be closed only through the close view, because show turns off cancelling.
 */
class DashboardCustomDialogHeart(context: Context) : Dialog(context) {
    // 클래스 변수로 context 저장 (비null로 처리)
    private val safeContext: Context = context

    // 후에 초기화될 lateinit 변수들
    private lateinit var historyEntities: List<History.HistoryEntity>
    /**
     * Shows the text that analyzeData chooses; it is hidden when there is no data or when no
     * warning rule applies.
     */
    private lateinit var alertMessageTextView: AppCompatTextView
    /**
     * Displays the criteria value, which is the smallest daily average among the plotted days.
     */
    private lateinit var criteriaTextView: AppCompatTextView
    private lateinit var minValueTextView: AppCompatTextView
    private lateinit var maxValueTextView: AppCompatTextView
    /**
     * The chart surface. setupIxveVio adds axes, series and annotations to it, so it must be bound
     * before initBpm runs.
     */
    private lateinit var ixveVio: IxveVioSurface

    // 특정 펫의 인덱스를 저장하는 변수
    private var petIdx = 0

    // 날짜별 심박수 데이터를 저장하는 리스트
    private val dataList = mutableListOf<CommitData>()

    // 다이얼로그 생성
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 다이얼로그 레이아웃 설정
        setContentView(R.layout.dialog_dashboard_bpm)

        // 다이얼로그 창의 크기 설정
        window?.attributes = window?.attributes?.apply {
            // Full screen width, while the height follows the layout's content.
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // 다이얼로그 닫기 버튼 클릭 리스너 설정
        findViewById<View>(R.id.large_close_view).setOnClickListener {
            dismiss()
        }

        // 다이얼로그 내의 뷰 초기화
        criteriaTextView = findViewById(R.id.second_dialog_title_text)
        minValueTextView = findViewById(R.id.min_value)
        maxValueTextView = findViewById(R.id.max_value)
        alertMessageTextView = findViewById(R.id.alert_message)

        // IxveVioSurface 초기화
        ixveVio = findViewById(R.id.ixvevio)

        // BPM 데이터 초기화 및 UI 업데이트
        initBpm()
    }

    // 다이얼로그 표시 시 호출
    override fun show() {
        // Cancelling is turned off after super.show(), so neither the back key nor an outside
        // touch dismisses the dialog; only the close view does.
        super.show()
        // 다이얼로그가 외부 터치로 닫히지 않도록 설정
        setCancelable(false)
    }

    // 펫 인덱스 설정 메소드
    fun setIndex(pet: Int) {
        // Must be called before the first show(). onCreate runs on that first show and initBpm
        // reads petIdx then, so a later call does not change the chart and the default 0 is used
        // instead.
        petIdx = pet
    }

    // BPM 데이터를 초기화하고 UI를 업데이트하는 메소드
    private fun initBpm() {
        // 히스토리 데이터 로드
        run {
            // The !! throws a NullPointerException if getInstance returns null. The query returns
            // its list directly, so it blocks the thread that creates the dialog.
            val database = History.HistoryDatabase.getInstance(safeContext)!!
            // Loads every record for the pet in the order the query returns them; chronological
            // order is set by the sort below.
            historyEntities = database.dao.getAllEntityByPet(petIdx)

            // 로드된 데이터 로그 출력
            Log.d("DashboardCustomDialogHeart", "전체 데이터 수신: ${historyEntities.size}개")
            // 각 데이터의 날짜와 BPM 값을 로그로 출력
            historyEntities.forEach {
                Log.d("DashboardCustomDialogHeart", "데이터 확인 - 날짜: ${it.dateTime}, BPM: ${it.resultBpm}")
            }
        }

        // BPM 값이 0보다 큰 데이터만 필터링
        val filteredData = historyEntities.filter { it.resultBpm > 0 }
        // Readings of zero or below are dropped before averaging, so they neither lower a day's
        // average nor produce a day without data.
        Log.d("DashboardCustomDialogHeart", "0이 아닌 데이터 수: ${filteredData.size}개")

        // 날짜 기준으로 정렬
        val sortedData = filteredData.sortedBy { it.dateTime }
        sortedData.forEach {
            Log.d("DashboardCustomDialogHeart", "정렬된 데이터 - 날짜: ${it.dateTime}, BPM: ${it.resultBpm}")
        }

        // 날짜별로 그룹화
        val groupedByDate = sortedData.groupBy {
            // Groups are keyed by the calendar date, so records from different years stay apart.
            // groupBy keeps the first-seen key order, which here is chronological.
            it.dateTime.toLocalDate()
        }

        // 그룹화된 데이터 로그 출력
        groupedByDate.forEach { (date, records) ->
            Log.d("DashboardCustomDialogHeart", "날짜: $date, 데이터 개수: ${records.size}, BPM 값: ${records.map { it.resultBpm }}")
        }

        // 날짜별 평균 BPM 계산
        val averagedByDate = groupedByDate.map { (date, records) ->
            val averageBpm = records.sumOf { it.resultBpm } / records.size
            // Integer division truncates: readings 80, 85 and 90 give 255 / 3 = 85, and readings
            // 80 and 85 give 165 / 2 = 82.
            Log.d("DashboardCustomDialogHeart", "날짜: $date, 평균 BPM: $averageBpm")
            // The label comes from the day's first record. Only month and day are kept, so the
            // same day in different years would show identical labels.
            CommitData(dateFormatChange(records.first().dateTime), averageBpm)
        }

        // 최근 5개의 데이터만 선택
        val limitedData = if (averagedByDate.size > 5) {
            // averagedByDate follows the chronological group order. takeLast(5) keeps the five
            // latest days, matching the five X slots from -0.5 to 4.5.
            averagedByDate.takeLast(5)
        } else {
            // Five or fewer days are used as they are, oldest first.
            averagedByDate
        }

        Log.d("DashboardCustomDialogHeart", "최신 5개의 데이터 리스트: $limitedData")

        // dataList 업데이트
        dataList.clear()
        // dataList is read later by the X-axis label provider and by the series loop, so it must
        // hold exactly the plotted days in order; the day at index i is plotted at x = i.
        dataList.addAll(limitedData)
        Log.d("DashboardCustomDialogHeart", "평균 계산된 데이터 리스트: $dataList")

        // 데이터가 없을 경우 빈 그래프 표시
        if (dataList.isEmpty()) {
            // With no data the chart is still built, with criteria 0 and a fixed range of 70 to
            // 210. The series is empty, so the annotation helpers add nothing, and clear removes
            // anything left on the surface.
            setupIxveVio(0, 70.0, 210.0)
            ixveVio.annotations.clear()
            alertMessageTextView.visibility = View.GONE
            Log.d("DashboardCustomDialogHeart", "데이터가 없으므로 빈 그래프를 표시합니다.")
            return
        }

        // 최대값과 최소값 계산
        val maxCommitNum = limitedData.maxOfOrNull { it.commitNum } ?: 0
        // The ?: 0 fallbacks are not reached here, because an empty list returned above.
        val minCommitNum = limitedData.minOfOrNull { it.commitNum } ?: 0
        Log.d("DashboardCustomDialogHeart", "최대값: $maxCommitNum, 최소값: $minCommitNum")

        // 기준값 설정
        val setCriteria = if (limitedData.size < 5) {
            // With fewer than five days the criteria is the smallest positive daily average; with
            // five days it is the overall minimum.
            limitedData.filter { it.commitNum > 0 }.minOfOrNull { it.commitNum } ?: 0
        } else {
            minCommitNum
        }
        // The same value goes to setupIxveVio, where it places the dashed criteria line and sets
        // the threshold for the vertical drops.
        criteriaTextView.text = setCriteria.toString()
        Log.d("DashboardCustomDialogHeart", "기준 값 설정: $setCriteria")

        // 최소 및 최대 BPM 값 설정
        minValueTextView.text = minCommitNum.toString()
        maxValueTextView.text = maxCommitNum.toString()

        // 데이터 분석 및 경고 메시지 설정
        analyzeData(limitedData.map { it.commitNum.toDouble() }, minCommitNum.toDouble())

        // Y축 범위 설정
        val yMax = ((maxCommitNum + 19) / 10 * 10).toDouble()
        // yMax rounds max + 19 down to a multiple of 10, which leaves 10 to 19 of headroom: max 87
        // gives 106 / 10 * 10 = 100. yMin rounds min - 10 toward zero: min 72 gives 62 / 10 * 10 =
        // 60, and min 5 gives -5 / 10 = 0.
        val yMin = if (minCommitNum > 0) {
            ((minCommitNum - 10) / 10 * 10).toDouble()
        } else {
            0.0
        }
        Log.d("DashboardCustomDialogHeart", "Y축 범위 설정: min=$yMin, max=$yMax")

        // Y축 범위 로그에 다시 출력 (중복)
        Log.d("DashboardCustomDialogHeart", "Y축 범위 설정: min=$yMin, max=$yMax")

        // IxveVio 설정 및 데이터 시각화
        setupIxveVio(setCriteria, yMin, yMax)
    }

    // 데이터를 분석하고 적절한 메시지를 표시하는 메소드
    private fun analyzeData(data: List<Double>, minData: Double) {
        // 0이 아닌 데이터만 필터링
        val filtered = data.filter { it > 0 }

        // 데이터가 비어 있으면 경고 메시지를 숨김
        if (filtered.isEmpty()) {
            // The incoming values are the daily averages and minData is their minimum. Because
            // every average is positive, filtered keeps all of them.
            alertMessageTextView.visibility = View.GONE
            return
        }

        // 최신 데이터가 최소값의 1.2배 이상일 경우 경고 메시지 설정
        if (filtered.last() >= 1.2 * minData) {
            // This rule takes precedence over all the others. With minimum 70, a latest value of
            // 84 triggers it (84 >= 84.0), while 83 falls through to the count-based rules.
            alertMessageTextView.text = safeContext.getString(R.string.recommend_medical_advice_2)
            return
        }

        // 데이터 개수에 따라 다른 메시지 설정
        when (filtered.size) {
            // A single day is its own minimum, so it can never reach 1.1 times that value, and no
            // message is shown.
            0, 1 -> {
                alertMessageTextView.visibility = View.GONE
                return
            }
            2, 3 -> {
                // With two or three days, only the latest value is compared with 10% above the
                // minimum; a minimum of 70 needs 77 or more.
                if (filtered[filtered.size - 1] >= minData * 1.1) {
                    alertMessageTextView.text = safeContext.getString(R.string.more_three_require_observation)
                } else {
                    alertMessageTextView.visibility = View.GONE
                }
                return
            }
            else -> {
                // 최근 3개의 데이터를 분석
                val recentData = filtered.takeLast(3)
                // With four or five days, all of the last three values must reach 1.1 times the
                // minimum. A single value of 76 against a minimum of 70 hides the message.
                if (recentData.all { it >= minData * 1.1 }) {
                    alertMessageTextView.text = safeContext.getString(R.string.require_medical_advice)
                } else {
                    alertMessageTextView.visibility = View.GONE
                }
                return
            }
        }
    }

    // SciChart를 설정하고 데이터를 시각화하는 메소드
    private fun setupIxveVio(criteria: Int, yAxisMin: Double, yAxisMax: Double) {
        // The builder is used only to create the two tick-label fonts and is disposed at the end
        // of this method.
        IxveVioBuilder.init(safeContext)
        val builder = IxveVioBuilder.instance()

        // X축 설정
        val xAxis = NumericAxis(safeContext).apply {
            setDrawMajorGridLines(false)
            setDrawMinorGridLines(false)
            setDrawMinorTicks(false)
            setDrawMajorTicks(false)
            axisAlignment = AxisAlignment.Bottom
            tickLabelStyle = builder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()
            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)
            // Five slots centred on indices 0 to 4, one per plotted day. visibleRangeLimit pins
            // the same span.
            visibleRange = DoubleRange(-0.5, 4.5)
            growBy = DoubleRange(0.1, 0.1)
            // Ticks are placed manually every 1.0, so each tick sits on a day index.
            majorDelta = 1.0
            minorDelta = 1.0
            setAutoTicks(false)
            visibleRangeLimit = DoubleRange(-0.5, 4.5)

            // X축 라벨 포맷 설정
            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    // A tick at 2.0 shows dataList[2].date. Indices with no day, such as slots 3
                    // and 4 when only three days exist, get an empty label.
                    val index = dataValue.toInt()
                    return if (index in 0 until dataList.size) dataList[index].date else ""
                }
            }
        }

        // Y축 범위 조정
        val (adjustedYAxisMin, adjustedYAxisMax) = Util.adjustYAxis(yAxisMin, yAxisMax, yAxisMax - yAxisMin)

        // Y축 설정
        val yAxis = NumericAxis(context).apply {
            // Major grid lines are the only grid lines drawn, in light gray at 1 pixel.
            setDrawMajorGridLines(true)
            setDrawMinorGridLines(false)
            setDrawMinorTicks(false)
            setDrawMajorTicks(false)
            axisAlignment = AxisAlignment.Left
            // The range comes from Util.adjustYAxis, which receives the rounded limits and their
            // span.
            visibleRange = DoubleRange(adjustedYAxisMin, adjustedYAxisMax)
            tickLabelStyle = builder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()
            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)
            majorGridLineStyle = SolidPenStyle(Color.LTGRAY, false, 1f, null)
            setAutoTicks(false)
            growBy = DoubleRange(0.0, 0.0)

            // Y축 주요 눈금 간격 설정
            val deltaRange = (visibleRange.maxAsDouble - visibleRange.minAsDouble) / 5
            Log.d("deltaRange", "deltaRange : $deltaRange")
            // Five major intervals over whatever range was set: a range of 60 to 100 gives steps
            // of 8 and minor steps of 4.
            majorDelta = deltaRange
            minorDelta = deltaRange / 2

            // Y축 라벨 포맷 설정
            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    // Tick values are truncated to whole numbers.
                    return dataValue.toInt().toString()
                }
            }
        }

        // IxveVio 배경 설정
        Util.applyRoundedCompositeBackground(ixveVio, criteria, adjustedYAxisMin, adjustedYAxisMax, safeContext,0f ,12f)

        // 데이터 시리즈 생성
        val dataSeries = XyDataSeries(Double::class.javaObjectType, Double::class.javaObjectType)
        // X is the list index and Y the daily average, so x = 0 is the oldest kept day and the
        // last index is the latest.
        for (i in dataList.indices) {
            val entry = dataList[i]
            Log.d("Data Series", "Index: $i, Date: ${entry.date}, BPM: ${entry.commitNum}")
            dataSeries.append(i.toDouble(), entry.commitNum.toDouble())
        }

        // 점 마커 설정
        val pointMarker = EllipsePointMarker().apply {
            width = 32
            height = 32
            strokeStyle = SolidPenStyle(Color.WHITE, true, 8f, null)
            fillStyle = SolidBrushStyle(Color.RED)
        }

        // 기본 선 설정
        val lineChart = FastLineRenderableSeries().apply {
            // The stroke is transparent with zero width, so only the 48-pixel gray radial glow
            // marker shows for this series. It shares its data series with selectedChart.
            setDataSeries(dataSeries)
            strokeStyle = SolidPenStyle(Color.TRANSPARENT, true, 0f, null)
            setPointMarker(EllipsePointMarker().apply {
                width = 48
                height = 48
                fillStyle = RadialGradientBrushStyle(
                    0.5f,
                    0.5f,
                    0.5f,
                    0.5f,
                    Color.GRAY,
                    Color.TRANSPARENT
                )
            })
        }

        // 강조된 선 설정
        val selectedChart = FastLineRenderableSeries().apply {
            // Draws the 5-pixel white line and the 32-pixel red dots with a white ring over the
            // same points, and is added to the chart after lineChart.
            setDataSeries(dataSeries)
            strokeStyle = SolidPenStyle(Color.WHITE, true, 5f, null)
            setPointMarker(pointMarker)
            isSelected = true
        }

        // 텍스트 크기 설정 (실제 사용되지 않음)
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            safeContext.getResources().getDisplayMetrics()
        ).toDouble()

        // IxveVio 설정
        ixveVio.apply {
            setBackgroundResource(android.R.color.transparent)
            renderableSeriesAreaBorderStyle = null
            // Axes are added on every call; setupIxveVio runs once per initBpm.
            xAxes.add(xAxis)
            yAxes.add(yAxis)
            val commitNumber = safeContext.getString(R.string.criteria)
            // Annotations are added in this order: the criteria line, then the vertical drops,
            // then the value labels.
            addHorizontalLine(dataSeries, ixveVio, safeContext, criteria, commitNumber)
            addVerticalLines(dataSeries, safeContext, criteria)
            addTextLabelsToDataPoints(dataSeries, safeContext)
            renderableSeries.add(lineChart)
            renderableSeries.add(selectedChart)
        }

        // Requests a redraw once all series and annotations are in place.
        ixveVio.invalidateElement()
        IxveVioBuilder.dispose()
    }

    // 데이터 포인트에 텍스트 레이블을 추가하는 메소드
    private fun addTextLabelsToDataPoints(dataSeries: XyDataSeries<Double, Double>, context: Context) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        for (i in 0 until dataSeries.count) {
            val xValue = xValues[i]
            val yValue = yValues[i]

            val textAnnotation = TextAnnotation(context).apply {
                x1 = xValue
                y1 = yValue
                text = yValue.toInt().toString()
                horizontalAnchorPoint = HorizontalAnchorPoint.Center
                verticalAnchorPoint = VerticalAnchorPoint.Bottom
                // Only the last point, which is the latest day, gets the larger bold label (70
                // instead of 50).
                if (i == dataSeries.count - 1) {
                    fontStyle = FontStyle(Typeface.DEFAULT_BOLD, 70f, Color.BLACK, true)
                } else {
                    fontStyle = FontStyle(50f, Color.BLACK)
                }
                // The label's bottom is anchored at the point, so this bottom padding lifts the
                // text clear of the marker.
                setPadding(0, 0, 0, 18)
            }
            // Labels are added to the ixveVio field rather than to a surface passed in as an
            // argument.
            ixveVio.annotations.add(textAnnotation)
        }
    }

    // 수직선을 추가하는 메소드
    private fun addVerticalLines(dataSeries: XyDataSeries<Double, Double>, context: Context, criteria: Int) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        for (i in 0 until dataSeries.count) {
            val xValue = xValues[i]
            val yValue = yValues[i]

            // Only points strictly above the criteria get a dashed white drop down to the criteria
            // line; a point equal to it gets none.
            if (yValue > criteria) {
                val verticalLine = VerticalLineAnnotation(context).apply {
                    x1 = xValue
                    y1 = yValue
                    y2 = criteria
                    setVerticalGravity(Gravity.CENTER_VERTICAL)
                    setStroke(SolidPenStyle(Color.WHITE, true, 2f, floatArrayOf(4f, 4f)))
                }
                ixveVio.annotations.add(verticalLine)
            }
        }
    }

    // 수평선을 추가하는 메소드
    private fun addHorizontalLine(
        dataSeries: XyDataSeries<Double, Double>,
        chart: IxveVioSurface,
        context: Context,
        y: Int,
        label: String
    ) {
        // An empty series gets no criteria line and no label.
        if (dataSeries.count == 0) return
        val xValues = dataSeries.xValues
        val horizontalLine = HorizontalLineAnnotation(context).apply {
            // The line sits at the criteria value and starts at the first point's x, with right
            // horizontal gravity.
            y1 = y
            x1 = xValues[0]
            horizontalGravity = Gravity.RIGHT
            setStroke(SolidPenStyle(Color.BLACK, true, 4f, floatArrayOf(8f, 8f)))
        }

        // The label shows the criteria string in white on a black background with 4 dp rounded
        // corners, placed on the right of the line.
        val title = AnnotationLabel(context).apply {
            labelPlacement = LabelPlacement.Right
            text = label
            textAlignment = View.TEXT_ALIGNMENT_INHERIT
            fontStyle = FontStyle(40f, Color.WHITE)

            // 라벨 스타일 적용 시 4dp 둥근 모서리의 검은 배경 설정
            setLabelStyle {
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    context.getResources().displayMetrics
                )
                val backgroundDrawable = PaintDrawable(Color.BLACK).apply {
                    setCornerRadius(cornerRadius)
                }
                background = backgroundDrawable
            }
        }
        horizontalLine.annotationLabels.add(title)

        chart.annotations.add(horizontalLine)
    }

    // 날짜 형식을 변경하는 메소드
    private fun dateFormatChange(date: LocalDateTime): String {
        // The MM.dd pattern keeps a two-digit month and day and drops the year and the time of
        // day.
        val formatter = DateTimeFormatter.ofPattern("MM.dd")
        val formattedDate = date.format(formatter)
        Log.d("DashboardCustomDialogHeart", "원래 날짜: $date, 변환된 날짜: $formattedDate")
        return formattedDate
    }

    // 배경 텍스처 설정에 사용되는 데이터 클래스
    data class ixveVioXAxis(val min: Int, val max: Int)
    /**
     * Integer bounds for setBackgroundTexture: ixveVioXAxis and ixveVioYAxis give the pixel spans,
     * and ixveVioRange gives the two row limits between the colour bands.
     */
    data class ixveVioYAxis(val min: Int, val max: Int)
    data class ixveVioRange(val range1: Int, val range2: Int)

    // 데이터 포인트를 나타내는 데이터 클래스
    data class CommitData(
        val date: String,
        val commitNum: Int
    )

    // 배경에 텍스처를 설정하는 메소드
    fun setBackgroundTexture(
        context: Context,
        xAxis: ixveVioXAxis,
        yAxis: ixveVioYAxis,
        range: ixveVioRange
    ): Bitmap {
        /**
         * The three band colours are resolved from app resources through the given context.
         */
        val red = ContextCompat.getColor(context, R.color.red)
        val yellow = ContextCompat.getColor(context, R.color.new_yellow)
        val blue = ContextCompat.getColor(context, R.color.horizontal_bar_blue)

        /**
         * The bitmap is xAxis.max by yAxis.max pixels, and both must be positive or createBitmap
         * throws. Pixels that the loops skip keep the bitmap's initial transparent value.
         */
        val weight = xAxis.max
        val height = yAxis.max

        val result = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888)

        /**
         * yAxis.min must be at least 0, so that row yAxis.max - 1 - y stays inside the bitmap.
         */
        for (y in yAxis.min until yAxis.max) {
            for (x in xAxis.min until xAxis.max) {
                // Bands by y: blue below range1, yellow from range1 up to range2, red from range2
                // up to max. With range1 40, range2 70 and max 100, that gives 40 blue, 30 yellow
                // and 30 red rows; a y that matches no band gets 0, a fully transparent pixel.
                val value = if (y < range.range1 && yAxis.min <= y) {
                    blue
                } else if (y < range.range2 && range.range1 <= y) {
                    yellow
                } else if (y < yAxis.max && range.range2 <= y) {
                    red
                } else {
                    0
                }

                // This branch is taken only for y = 0, which lands on the bottom row, yAxis.max -
                // 1.
                if (height - y == height) {
                    result.setPixel(x, yAxis.max - 1, value)
                } else {
                    // Rows are flipped so low values sit at the bottom. For example, with max 100,
                    // y = 1 maps to row 98 and y = 99 maps to row 0.
                    result.setPixel(x, yAxis.max - 1 - y, value)
                }
            }
        }
        return result
    }
}
