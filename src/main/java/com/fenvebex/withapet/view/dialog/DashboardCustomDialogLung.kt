/*
 * Shows a pet's breathing-rate history in a dialog with a five-slot column chart. When the dialog
 * is first created, it loads the pet's history records, averages the positive breath counts per
 * calendar day and keeps the latest five days in dataList. It then fills the criteria, minimum and
 * maximum text views from those averages. analyzeData picks an alert message by comparing the
 * newest averages with the lowest one, and setupIxveVio rebuilds the chart from dataList with
 * colored columns, value labels and a dashed criteria line.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Dialog
import android.content.Context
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
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.AnnotationLabel
import com.ixvevio.charting.visuals.annotations.HorizontalAnchorPoint
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.annotations.LabelPlacement
import com.ixvevio.charting.visuals.annotations.TextAnnotation
import com.ixvevio.charting.visuals.annotations.VerticalAnchorPoint
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.drawing.common.FontStyle
import com.ixvevio.drawing.common.SolidBrushStyle
import com.ixvevio.drawing.common.SolidPenStyle
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.preference.PreferencesHelper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DashboardCustomDialogLung(
    context: Context
) : Dialog(context) {

    /**
     * Shows minLimit, the value the criteria line is drawn at.
     */
    private lateinit var criteriaTextView: AppCompatTextView
    private lateinit var minValueTextView: AppCompatTextView
    private lateinit var maxValueTextView: AppCompatTextView
    /**
     * analyzeData either sets its text or hides it with GONE; nothing in this class sets it back
     * to VISIBLE.
     */
    private lateinit var alertMessageTextView: AppCompatTextView
    /**
     * Chart surface from the layout; setupIxveVio clears and refills it on each call.
     */
    private lateinit var ixveVio: IxveVioSurface

    private val safeContext: Context = context
    /**
     * Holds every record for petIdx, including ones without a breath reading; only the positive
     * ones reach dataList.
     */
    private lateinit var historyEntities: List<History.HistoryEntity>
    /**
     * Shared with the x-axis label provider, which reads it when labels are drawn, so tick k shows
     * dataList[k].date.
     */
    private val dataList = mutableListOf<CommitData>()

    /**
     * Stays 0 unless setIndex is called before the dialog is created.
     */
    private var petIdx = 0

    /**
     * The views must be looked up before initRespirationChart, which writes to them and to the
     * chart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_dashboard_rr)
        // Stretches the dialog to the screen width while its height follows the content.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        findViewById<View>(R.id.large_close_view).setOnClickListener {
            dismiss()
        }

        criteriaTextView = findViewById(R.id.second_dialog_title_text)
        minValueTextView = findViewById(R.id.min_value)
        maxValueTextView = findViewById(R.id.max_value)
        alertMessageTextView = findViewById(R.id.alert_message)
        ixveVio = findViewById(R.id.ixvevio)

        initRespirationChart()
    }

    /**
     * Turns off cancelling after the window is up, so only the close view set in onCreate
     * dismisses the dialog.
     */
    override fun show() {
        super.show()
        setCancelable(false)
    }

    /**
     * Takes effect only if called before the first show, because the history is read once in
     * onCreate.
     */
    fun setIndex(pet: Int) {
        petIdx = pet
    }

    /**
     * Loads, groups and averages the history, then derives the labels, the alert and the axis
     * bounds. Example: readings of 17 and 20 on one day and 22 on the next give averages 18 and
     * 22, so the minimum and criteria are 18 and the maximum is 22.
     */
    private fun initRespirationChart() {
        historyEntities =
            History.HistoryDatabase.getInstance(safeContext)!!.dao.getAllEntityByPet(petIdx)
        Log.d("DashboardCustomDialogLung", "전체 데이터 수신: ${historyEntities.size}개")
        PreferencesHelper.getAutoMeasureTerm(safeContext)

        // 호흡수가 0보다 큰 데이터만 추출
        val filterableResults = historyEntities
            .filter { it.resultBreath > 0 }
            .map { entity ->
                entity.copy(resultBreath = entity.resultBreath)
            }

        // 날짜별로 데이터를 그룹화하고 평균값 계산
        val groupedData = filterableResults
            .groupBy { it.dateTime.toLocalDate() }
            .toSortedMap()
            .map { (_, entities) ->
                CommitData(
                    entities.first()
                        .let { dateFormatChange(it.dateTime) }, // 날짜 (문자열 형태로 저장)
                    entities.sumOf { it.resultBreath } / entities.size // 평균 호흡수
                )
            }
            .let { data ->
                // 5개보다 많은 데이터가 있는 경우 최근 5개만 반환
                if (data.size > 5) data.takeLast(5) else data
            }
        // Holds at most the five latest daily averages, grouped and sorted by calendar date.
        // Averages use integer division, so 17 and 20 give 18.
        dataList.clear()
        dataList.addAll(groupedData)

        // With no readings, the chart gets a default 0 to 20 range. Clearing annotations
        // afterwards removes the criteria line that setupIxveVio just added.
        if (dataList.isEmpty()) {
            setupIxveVio(0, 0.0, 20.0)
            ixveVio.annotations.clear()
            alertMessageTextView.visibility = View.GONE
            return
        }

        // Every daily average is at least 1, because only positive breath counts are averaged.
        val maxValue = dataList.maxOfOrNull { it.commitNum } ?: 0
        val minValue = dataList.minOfOrNull { it.commitNum } ?: 0
        // minLimit becomes the criteria: the height of the dashed line and the threshold for
        // column colors.
        var minLimit = dataList.minOfOrNull { it.commitNum } ?: 0

        if (dataList.size < 5) {
            minLimit = dataList.filter { it.commitNum > 0 }.minOfOrNull { it.commitNum } ?: 0
        }

        criteriaTextView.text = minLimit.toString()
        minValueTextView.text = minValue.toString()
        maxValueTextView.text = maxValue.toString()

        // The smallest daily average is the baseline that the alert thresholds scale from.
        analyzeData(dataList.map { it.commitNum.toDouble() }, minValue.toDouble())

        // Rounds max+19 and min-10 down to tens: a max of 23 or 30 gives 40.0, and a min of 27
        // gives 10.0. Int division truncates toward zero, so any min below 20 gives 0.0.
        val yAxisMax = (((maxValue + 19) / 10) * 10.0)
        val yAxisMin = (((minValue - 10) / 10) * 10.0)
        setupIxveVio(minLimit, yAxisMin, yAxisMax)
    }

    /**
     * The checks run in order. A newest value at least 20% above the minimum wins first.
     * Otherwise, two or three days use a 10% test on the newest value, and four or five days need
     * all of the last three at 10% above. Example with minimum 20: a newest value of 24 gives
     * recommend_medical_advice_2, and three days ending in 22 give more_three_require_observation.
     */
    private fun analyzeData(data: List<Double>, minData: Double) {
        val positiveData = data.filter { it > 0.0 }
        if (positiveData.isEmpty()) {
            alertMessageTextView.visibility = View.GONE
            return
        }

        val last = positiveData.last()
        if (last >= minData * 1.2) {
            alertMessageTextView.text =
                safeContext.getString(R.string.recommend_medical_advice_2)
            return
        }

        val n = positiveData.size
        // A single day is its own minimum, so it fails the 20% test and ends here.
        if (n == 0 || n == 1) {
            alertMessageTextView.visibility = View.GONE
            return
        }

        if (n == 2 || n == 3) {
            val last = positiveData[positiveData.size - 1]
            if (last >= minData * 1.1) {
                alertMessageTextView.text =
                    safeContext.getString(R.string.more_three_require_observation)
            } else {
                alertMessageTextView.visibility = View.GONE
            }
            return
        }

        // Example with minimum 20: 22, 23, 25 gives require_medical_advice, while 22, 21, 25 hides
        // the message.
        val recentData = positiveData.takeLast(3)
        if (recentData.all { it >= minData * 1.1 }) {
            alertMessageTextView.text =
                safeContext.getString(R.string.require_medical_advice)
        } else {
            alertMessageTextView.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the whole chart from dataList. criteria sets the dashed line and each column's
     * color, and the y bounds pass through Util.adjustYAxis before use.
     */
    private fun setupIxveVio(criteria: Int, yAxisMin: Double, yAxisMax: Double) {
        val bandsfillColor = 0
        val context = safeContext ?: return
        // The builder is used only between init and dispose, and every series and font is built
        // before dispose.
        IxveVioBuilder.init(context)
        val chartBuilder = IxveVioBuilder.instance()

        val xAxis = NumericAxis(context).apply {
            isDrawMajorGridLines = false
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Bottom
            tickLabelStyle =
                chartBuilder.newFont().withTextColor(Color.BLACK).withTextSize(12f).build()
            axisBandsStyle = SolidBrushStyle(bandsfillColor)
            // A fixed range of five slots centred on indexes 0 to 4 matches the at most five
            // entries in dataList.
            visibleRange = DoubleRange(-0.5, 4.5)
            growBy = DoubleRange(0.1, 0.1)
            majorDelta = 1.0
            minorDelta = 1.0
            isAutoTicks = false
            visibleRangeLimit = DoubleRange(-0.5, 4.5)

            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    val index = dataValue.toInt()
                    // Ticks without an entry, such as index 3 when only three days exist, get an
                    // empty label.
                    return if (index in dataList.indices) {
                        dataList[index].date
                    } else ""
                }
            }
        }

        val yAxisRange = Util.adjustYAxis(yAxisMin, yAxisMax, yAxisMax - yAxisMin)
        val yAxis = NumericAxis(this.context).apply {
            isDrawMajorGridLines = true
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Left
            visibleRange = DoubleRange(yAxisRange.first, yAxisRange.second)
            tickLabelStyle =
                chartBuilder.newFont().withTextColor(Color.BLACK).withTextSize(12f).build()
            axisBandsStyle = SolidBrushStyle(bandsfillColor)
            majorGridLineStyle = SolidPenStyle(Color.LTGRAY, false, 1f, null)
            isAutoTicks = false
            growBy = DoubleRange(0.0, 0.0)

            val yAxisTicks = 5
            // Splits the adjusted range into five equal major steps; a range of 0 to 40 would give
            // steps of 8 and minor steps of 4.
            val deltaRange = (this.visibleRange.maxAsDouble - this.visibleRange.minAsDouble) / yAxisTicks
            Log.d("deltaRange", "deltaRange : ${deltaRange}")
            majorDelta = deltaRange
            minorDelta = deltaRange / 2

            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    return "${dataValue.toInt()}"
                }
            }
        }

        // Holds all points in one series, used only to place the value labels and the criteria
        // line; it is never added as a rendered series.
        val dataSeries = XyDataSeries(Double::class.java, Double::class.java)
        for (k in dataList.indices) {
            dataSeries.append(k.toDouble(), dataList[k].commitNum.toDouble())
        }

        val columnDataSeries = mutableListOf<FastColumnRenderableSeries>()

        // Each column gets its own series so it can carry its own gradient color.
        for (i in dataList.indices) {
            val x = dataList[i].commitNum.toDouble()
            val mainDataSeries = XyDataSeries(Double::class.java, Double::class.java)
            mainDataSeries.append(i.toDouble(), x)

            // With criteria 20: 19 is blue, 20 to 22 is yellow and 23 is red.
            val fillColor = when {
                x < criteria -> Color.BLUE
                x <= criteria * 1.1 -> Color.YELLOW
                else -> Color.RED
            }

            // A lone column is drawn slightly narrower, 0.08 instead of 0.1.
            val colorSeries = chartBuilder.newColumnSeries().withDataSeries(mainDataSeries)
                .withStrokeStyle(0, 0f)
                .withLinearGradientColors(fillColor, Color.WHITE)
                .withDataPointWidth(if (dataList.size == 1) 0.08 else 0.1)
                .build()

            columnDataSeries.add(colorSeries)
        }

        ixveVio.apply {
            // Clearing first keeps repeated calls from stacking axes, series and annotations.
            xAxes.clear()
            yAxes.clear()
            renderableSeries.clear()
            annotations.clear()

            setBackgroundResource(android.R.color.white)
            setRenderableSeriesAreaBorderStyle(null)
            xAxes.add(xAxis)
            yAxes.add(yAxis)
            val label = context.getString(R.string.criteria)
            // The criteria line goes into annotations before the value labels do.
            addHorizontalLine(dataSeries, this, context, criteria, label)
            addTextLabelsToDataPoints(dataSeries, context)
            renderableSeries.addAll(columnDataSeries)

            invalidateElement()
        }
        IxveVioBuilder.dispose()
    }

    // 날짜 변환 유틸 함수
    private fun dateFormatChange(date: LocalDateTime): String {
        // The pattern has no year: it labels a day, which is grouped by its full date.
        return date.format(DateTimeFormatter.ofPattern("MM.dd"))
    }

    // 데이터 포인트에 텍스트 라벨 추가
    private fun addTextLabelsToDataPoints(
        dataSeries: XyDataSeries<Double, Double>,
        context: Context,
    ) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        // Labels are centred above each column top. The newest day, at the last index, gets bold
        // 70f text and the others get 50f.
        for (i in 0 until dataSeries.count) {
            val xValue = xValues[i]
            val yValue = yValues[i]
            ixveVio.annotations += TextAnnotation(context).apply {
                x1 = xValue
                y1 = yValue
                text = "${yValue.toInt()}"
                horizontalAnchorPoint = HorizontalAnchorPoint.Center
                verticalAnchorPoint = VerticalAnchorPoint.Bottom
                if (i == dataSeries.count - 1) {
                    fontStyle =
                        FontStyle(Typeface.DEFAULT_BOLD, 70f, Color.BLACK, true)
                } else fontStyle = FontStyle(50f, Color.BLACK)
                // The bottom padding of 18 lifts the text clear of the column top.
                setPadding(0, 0, 0, 18)
            }
        }
    }

    private fun addHorizontalLine(
        dataSeries: XyDataSeries<Double, Double>,
        chart: IxveVioSurface,
        context: Context,
        y: Int,
        label: String
    ) {
        // 데이터 시리즈의 X 값 가져오기
        val xValues = dataSeries.xValues
        // 주석 생성
        val horizontalLine = HorizontalLineAnnotation(context).apply {
            // y1과 x1 좌표를 기준으로 수평선 위치 지정
            y1 = y  // 수평선의 Y 위치
            // x1 is read only when the series has a point, because index 0 does not exist in an
            // empty series.
            if (dataSeries.count > 0) x1 = xValues[0]    // X축 첫 값 (필요 시 변경 가능)
            // 정렬과 선 스타일 설정
            horizontalGravity = Gravity.RIGHT
            stroke = SolidPenStyle(Color.BLACK, true, 4f, floatArrayOf(8f, 8f))
        }
        // 주석 라벨 생성
        val labelAnnotation = AnnotationLabel(context).apply {
            labelPlacement = LabelPlacement.Right  // 라벨 위치
            text = label                   // 라벨 텍스트
            textAlignment = View.TEXT_ALIGNMENT_INHERIT  // 라벨 텍스트 정렬
            fontStyle = FontStyle(40f, Color.WHITE)
            // The label background is a black rectangle whose corner radius is 4dp converted to
            // pixels for the current display.
            setLabelStyle { _ ->
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
                )
                val label = PaintDrawable(Color.BLACK).apply { setCornerRadius(padding) }
                background = label
            }
        }
        // 라벨을 주석에 추가
        horizontalLine.annotationLabels.add(labelAnnotation)
        // 차트에 주석 추가
        chart.annotations.add(horizontalLine)
    }

    /**
     * Holds one chart day: its MM.dd label and that day's average breath count as an integer.
     */
    data class CommitData(val date: String, val commitNum: Int)

}
