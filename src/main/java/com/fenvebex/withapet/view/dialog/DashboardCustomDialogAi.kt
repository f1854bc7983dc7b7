/*
 * Shows one pet's AI abnormality history in a dialog. On creation it loads the pet's records,
 * writes the min, max, criteria and alert texts, and draws a line chart of up to five daily
 * averages. initAiGraph reads petIdx and fills dataList. setupIxveVio then builds the axes, series
 * and annotations from it, and the x-axis label provider reads dataList by index whenever labels
 * are drawn. setIndex must be called before the dialog is first shown, because onCreate starts the
 * load and would otherwise use pet 0. Records hold fractions, and display multiplies them by 100,
 * so criteria, labels and points share one 0 to 100 scale.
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
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.set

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
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.History

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Dialog whose content is built entirely in onCreate. Nothing reloads after that, so a later
 * setIndex call does not change an already created dialog.
 */
class DashboardCustomDialogAi(context: Context) : Dialog(context) {
    private val safeContext: Context = context
    private lateinit var ixveVio: IxveVioSurface
    private lateinit var criteriaTextView: AppCompatTextView
    private lateinit var minValueTextView: AppCompatTextView
    private lateinit var maxValueTextView: AppCompatTextView
    private lateinit var alertMessageTextView: AppCompatTextView
    private lateinit var historyEntities: List<History.HistoryEntity>
    /**
     * Filled by initAiGraph and read both by the series builder and by the x-axis label provider.
     * Position i in this list is the x value of point i.
     */
    private val dataList = mutableListOf<CommitData>()

    /**
     * Read only inside initAiGraph, which runs from onCreate. It keeps its default of 0 unless
     * setIndex is called first.
     */
    private var petIdx: Int = 0

    /**
     * date is the "MM.dd" label for one day, and abnormalValue is that day's mean as an unscaled
     * fraction, for example 0.45.
     */
    data class CommitData(val date: String, val abnormalValue: Float)
    data class ixveVioYAxis (val min : Int, val max : Int)
    data class ixveVioXAxis (val min : Int, val max : Int)
    data class ixveVioRange (val range1 : Int, val range2 : Int)

    /**
     * The views are looked up before initAiGraph runs, because it writes into them straight away.
     * The window is sized after setContentView so that the dialog spans the full width and wraps
     * its height.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_dashboard_ai)

        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }

        findViewById<View>(R.id.large_close_view).setOnClickListener { dismiss() }

        ixveVio = findViewById(R.id.ixveVio)
        criteriaTextView = findViewById(R.id.second_dialog_title_text)
        minValueTextView = findViewById(R.id.min_value)
        maxValueTextView = findViewById(R.id.max_value)
        alertMessageTextView = findViewById(R.id.alert_message)

        initAiGraph()
    }

    /**
     * setCancelable(false) is applied after show, so the back key does not cancel the dialog. The
     * close view's listener dismisses it.
     */
    override fun show() {
        super.show()
        setCancelable(false)
    }

    fun setIndex(pet: Int) {
        this.petIdx = pet
    }

    private fun initAiGraph() {
        Log.d("InitAiGraph", "initAiGraph() called")
        // The DAO query runs synchronously here, on whatever thread calls onCreate, and the result
        // is kept in historyEntities.
        val historyDatabase = History.HistoryDatabase.getInstance(safeContext)!!
        val historyDao = historyDatabase.dao
        historyEntities = historyDao.getAllEntityByPet(petIdx)
        Log.d("InitAiGraph", "Fetched ${historyEntities.size} entities")

        // On either early return the text views keep their layout values, and setupIxveVio is
        // never called, so the chart stays unconfigured.
        if (historyEntities.isEmpty()) {
            Log.d("InitAiGraph", "No history entities found.")
            return
        }

        // aiAbnormal is scaled by 100 here, so 0.42 becomes 42.0. The chart applies the same
        // scaling in setupIxveVio, so both use one scale.
        val aiAbnormalValue = historyEntities
            .filter { it.aiAbnormal != null }
            .map { it.aiAbnormal!! * 100 }

        Log.d("InitAiGraph", "Filtered AI abnormal values count: ${aiAbnormalValue.size}")

        if (aiAbnormalValue.isEmpty()) {
            Log.d("InitAiGraph", "No abnormal values found.")
            return
        }

        // Truncation applies, so a smallest scaled value of 41.7 shows as 41. The fallback of 0
        // cannot be reached, because the list is known to be non-empty here.
        val minValue = aiAbnormalValue.minOrNull()?.toInt() ?: 0
        val maxValue = aiAbnormalValue.maxOrNull()?.toInt() ?: 0

        minValueTextView.text = minValue.toString()
        maxValueTextView.text = maxValue.toString()

        // getAllEntityByPet returns the newest record first, so the latest value is the first. toInt
        // truncates, so 30.9 counts as 30 and stays in the first band. Negative values and values
        // above 50 fall to else.
        val lastValue = aiAbnormalValue.firstOrNull()?.toInt() ?: 0
        when (lastValue) {
            in 0..30-> {
                alertMessageTextView.text = safeContext.getString(R.string.normal_range_stay_healthy)

            }
            in 31..50 -> {
                alertMessageTextView.text = safeContext.getString(R.string.sign_of_abnormality)

            }
            else -> {
                alertMessageTextView.text = safeContext.getString(R.string.suspected_disease)

            }
        }

        // With fewer than 10 samples the minimum is used as criteria, otherwise the average
        val criteria = if(aiAbnormalValue.size < 10) minValue else aiAbnormalValue.average().toInt()

        // Example: 3 samples of 20, 40 and 60 give a criteria of 20, the minimum. 12 samples
        // averaging 35.6 give 35.
        criteriaTextView.text = criteria.toString()

        // Samples are grouped on the calendar date, so each day becomes a single averaged point.
        // Sorting is by that date, which orders by year, month and then day. The values stay
        // unscaled; the *100 happens when the series is built.
        val dailyData = historyEntities
            .filter { it.aiAbnormal != null }
            .groupBy { it.dateTime.toLocalDate() }
            .toSortedMap()
            .map { (date, values) ->
                val avgValue = values.sumOf { it.aiAbnormal!!.toDouble() } / values.size
                // Two samples on one day of 0.40 and 0.50 give 0.45, which setupIxveVio later
                // plots as 45. atStartOfDay only adapts the date to the formatter's LocalDateTime
                // parameter.
                CommitData(dateFormatChange(date.atStartOfDay()), avgValue.toFloat())
            }
        // At most the five latest days are kept, matching the five x slots (indices 0 to 4) fixed
        // by the x-axis visible range.
        var displayData = if(dailyData.size > 5) dailyData.takeLast(5) else dailyData
        dataList.clear()
        dataList.addAll(displayData)

        // In both branches the y range is 0 to 100 and the line is drawn at criteria. Only the
        // empty branch removes the annotations again and hides the alert text.
        if (this.dataList.isEmpty()) {
            setupIxveVio(criteria.toDouble(),0.0, 100.0)
            ixveVio.annotations.clear()
            alertMessageTextView.visibility = View.GONE

        } else {
            setupIxveVio(criteria.toDouble(),0.0, 100.0)
        }
    }

    /**
     * Rebuilds the whole chart. Axes, annotations and series are cleared first, so calling this
     * again does not stack duplicates. IxveVioBuilder is used only between init and dispose.
     */
    private fun setupIxveVio(criteria: Double,  yAxisMin : Double, yAxisMax : Double) {
        IxveVioBuilder.init(safeContext)
        val builder = IxveVioBuilder.instance()

        val xAxis = NumericAxis(safeContext).apply {
            isDrawMajorGridLines = false
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Bottom
            tickLabelStyle = builder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()
            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)
            // The range -0.5 to 4.5, also set as the limit, centres five index slots with half a
            // slot of margin. This keeps the first and last points off the edges and stops panning
            // beyond them.
            visibleRange = DoubleRange(-0.5, 4.5)
            growBy = DoubleRange(0.1, 0.1)
            majorDelta = 1.0
            minorDelta = 1.0
            isAutoTicks = false
            visibleRangeLimit = DoubleRange(-0.5, 4.5)
            labelProvider = object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    // Index ticks map to dataList entries, so tick 2.0 shows dataList[2].date.
                    // Ticks that have no entry, for example 3 and 4 when only three days exist,
                    // get an empty label.
                    val index = dataValue.toInt()
                    return if (index >= 0 && index < dataList.size) dataList[index].date else ""
                }
            }
        }

        val yAxis = NumericAxis(context).apply {
            isDrawMajorGridLines = true
            isDrawMinorGridLines = false
            isDrawMinorTicks = false
            isDrawMajorTicks = false
            axisAlignment = AxisAlignment.Left
            // With majorDelta 20 on a 0 to 100 range, the light gray grid lines fall at 0, 20, 40,
            // 60, 80 and 100.
            visibleRange = DoubleRange(yAxisMin, yAxisMax)
            tickLabelStyle = builder.newFont()
                .withTextColor(Color.BLACK)
                .withTextSize(12f)
                .build()
            axisBandsStyle = SolidBrushStyle(Color.TRANSPARENT)
            majorGridLineStyle = SolidPenStyle(Color.LTGRAY, false, 1.0f, null)
            isAutoTicks = false
            growBy = DoubleRange(0.1, 0.1)
            val deltaRange = 20.0
            Log.d("deltaRange", "deltaRange : $deltaRange")
            majorDelta = deltaRange
            minorDelta = deltaRange/2
        }

        // The surface background is computed from the integer criteria and the same y range as the
        // axis, so any background banding lines up with the plotted values.
        Util.applyRoundedCompositeBackground(ixveVio, criteria.toInt(), yAxisMin, yAxisMax, safeContext, 10f, 12f)

        // X is the list position and Y is the daily mean times 100, so 0.45 is plotted at 45 on
        // the same scale as criteria.
        val dataSeries = XyDataSeries<Double, Double>(Double::class.javaObjectType, Double::class.javaObjectType).apply {
            dataList.forEachIndexed { index, item ->
                val abnormalValue = item.abnormalValue
                append(index.toDouble(), abnormalValue * 100.0)
            }
        }

        val renderableSeries = FastLineRenderableSeries().apply {
            this.dataSeries = dataSeries
            strokeStyle = SolidPenStyle(Color.WHITE, true, 6f, null)
            pointMarker = EllipsePointMarker().apply {
                width = 28
                height = 28
                strokeStyle = SolidPenStyle(Color.WHITE, true, 8f, null)
                fillStyle = SolidBrushStyle(ContextCompat.getColor(safeContext, R.color.new_base_button_purple))
            }
            isSelected = true
        }

        val cornerRadiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            safeContext.resources.displayMetrics
        )

        // The three annotation helpers read from the freshly built dataSeries rather than from
        // dataList. They must run after the clear calls so that their annotations are not removed.
        with(ixveVio) {
            xAxes.clear()
            yAxes.clear()
            annotations.clear()
            this.renderableSeries.clear()

            setBackgroundResource(android.R.color.transparent)
            setRenderableSeriesAreaBorderStyle(null)

            addHorizontalLine(dataSeries, this, safeContext,  criteria, safeContext.getString(R.string.criteria))
            addVerticalLines(dataSeries, safeContext, criteria)
            addTextLabelsToDataPoints(dataSeries, safeContext)

            xAxes.add(xAxis)
            yAxes.add(yAxis)
            this.renderableSeries.add(renderableSeries)

            invalidateElement()
        }
        // dispose comes after every builder.newFont call, because the builder instance is used
        // only between init and dispose.
        IxveVioBuilder.dispose()
    }

    /**
     * Builds a bitmap xAxis.max wide and yAxis.max tall and colours each row by band. Rows below
     * range1 are blue, rows from range1 below range2 are yellow, rows from range2 below max are
     * red, and anything else gets 0. Row r is written at y = max - r, so low rows go to the
     * bottom. With max 100, row 30 lands at y 70. Row 0 would map to y 100, which lies outside the
     * bitmap, so the first branch writes it at max - 1.
     */
    fun setBackgroundTexture(context: Context, xAxis: ixveVioXAxis, yAxis: ixveVioYAxis, range: ixveVioRange): Bitmap {
        val backgroundTexture = Bitmap.createBitmap(
            xAxis.max,
            yAxis.max,
            Bitmap.Config.ARGB_8888
        )

        for (row in yAxis.min..<yAxis.max) {
            for (col in xAxis.min..<xAxis.max) {
                val color = when {
                    row < range.range1 && yAxis.min <= row -> ContextCompat.getColor(context, R.color.horizontal_bar_blue)
                    row < range.range2 && range.range1 <= row -> ContextCompat.getColor(context, R.color.new_yellow)
                    row < yAxis.max && range.range2 <= row -> ContextCompat.getColor(context, R.color.red)
                    else -> 0
                }
                if (yAxis.max - row == yAxis.max) {
                    backgroundTexture[col, yAxis.max - 1] = color
                } else {
                    backgroundTexture[col, yAxis.max - row] = color
                }
            }
        }
        return backgroundTexture
    }

    private fun addTextLabelsToDataPoints(dataSeries: XyDataSeries<Double, Double>, context: Context) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        // Each point gets its truncated value as a label, so 42.7 shows as "42". The labels are
        // anchored bottom-centre with 12 of bottom padding, so the text sits above the marker. The
        // last point, the latest day, is bold at size 70 and the others use size 50.
        for (i in 0 until dataSeries.count) {
            val xValue = xValues[i]
            val yValue = yValues[i]

            val textAnnotation = TextAnnotation(context).apply {
                x1 = xValue
                y1 = yValue
                text = "${yValue.toInt()}"
                horizontalAnchorPoint = HorizontalAnchorPoint.Center
                verticalAnchorPoint = VerticalAnchorPoint.Bottom
                if (i == dataSeries.count - 1) {
                    fontStyle = FontStyle(
                        Typeface.DEFAULT_BOLD,
                        70f,
                        Color.BLACK,
                        true
                    )
                } else {
                    fontStyle = FontStyle(50f, Color.BLACK)
                }
                setPadding(0, 0, 0, 12)
            }
            ixveVio.annotations.add(textAnnotation)
        }
    }

    private fun addVerticalLines(dataSeries: XyDataSeries<Double, Double>, context: Context, criteria: Double) {
        val xValues = dataSeries.xValues
        val yValues = dataSeries.yValues

        for (i in 0 until dataSeries.count) {
            val xValue = xValues[i]
            val yValue = yValues[i]

            // yValue가 criteria보다 클 때만 수직선 추가
            if (yValue > criteria) {
                // The dashed line runs from the point down to the criteria line. With criteria 35
                // and a value of 60 it spans 60 to 35. A value exactly equal to criteria draws no
                // line.
                val verticalLine = VerticalLineAnnotation(context).apply {
                    x1 = xValue
                    y1 = yValue
                    y2 = criteria
                    verticalGravity = Gravity.CENTER_VERTICAL
                    stroke = SolidPenStyle(Color.WHITE, true, 2f, floatArrayOf(4f, 4f))
                }
                ixveVio.annotations.add(verticalLine)
            }
        }
    }

    /**
     * Adds a dashed black line at the criteria value, anchored at the first point's x with right
     * gravity. Its text label sits on the right, in white on a black background with 4 dp corners
     * converted to pixels. The line is added to the surface passed in, and it uses xValues[0], so
     * the series needs at least one point.
     */
    private fun addHorizontalLine(
        dataSeries: XyDataSeries<Double, Double>,
        surface: IxveVioSurface,
        context: Context,
        criteria: Double,
        text: String
    ) {
        val xValues = dataSeries.xValues
        val horizontalLine = HorizontalLineAnnotation(context).apply {
            y1 = criteria
            x1 = xValues[0]
            horizontalGravity = Gravity.RIGHT
            stroke = SolidPenStyle(Color.BLACK, true, 4f, floatArrayOf(8f, 8f))
        }
        val annotationLabels = horizontalLine.annotationLabels
        val annotationLabel = AnnotationLabel(context).apply {
            this.labelPlacement = LabelPlacement.Right
            this.text = text
            this.textAlignment = View.TEXT_ALIGNMENT_INHERIT
            this.fontStyle = FontStyle(40f, Color.WHITE)

            setLabelStyle {
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    context.resources.displayMetrics
                )
                background = PaintDrawable(Color.BLACK).apply {
                    setCornerRadius(cornerRadius)
                }
            }
        }
        annotationLabels.add(annotationLabel)
        surface.annotations.add(horizontalLine)
    }

    /**
     * Produces a two-digit month and two-digit day joined by a dot, with no year. The same day in
     * different years would therefore give identical labels.
     */
    private fun dateFormatChange(date: LocalDateTime) : String {
        val type = DateTimeFormatter.ofPattern("MM.dd")
        val dateTimeString = date.format(type)
        return dateTimeString
    }
}
