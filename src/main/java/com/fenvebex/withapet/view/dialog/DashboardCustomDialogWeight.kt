/*
 * Shows a dialog with a line chart of one pet's weight. Readings for the pet chosen through
 * setIndex are averaged per calendar date, cut to the last five dates and drawn at x positions 0
 * to 4. onCreate binds the views and calls initWeight, which fills dataList and hands off to
 * setupIxveVio. That method builds both axes and the series, adds value labels through
 * addTextAnnotations and adds a dashed reference line through addHorizontalLine. The reference
 * value is the pet's lowest recorded weight, which is also shown as text in the title view.
 * Because the chart is built in onCreate, setIndex has to be called before the dialog is first
 * shown.
 */
package com.fenvebex.withapet.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.AnnotationLabel
import com.ixvevio.charting.visuals.annotations.HorizontalAnchorPoint
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.annotations.LabelPlacement
import com.ixvevio.charting.visuals.annotations.TextAnnotation
import com.ixvevio.charting.visuals.annotations.VerticalAnchorPoint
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
import com.fenvebex.withapet.model.database.Question
import java.text.NumberFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DashboardCustomDialogWeight(private val safeContext: Context) : Dialog(safeContext) {
    private lateinit var ixveVio: IxveVioSurface
    private lateinit var avrTextView: AppCompatTextView
    private var historyEntities: List<Question.QuestionEntity>? = null
    /**
     * Pet index passed to getAllEntityByPet; it stays 0 until setIndex changes it.
     */
    private var petIdx = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_dashboard_weight)

        // Widens the dialog to the screen width while its height follows the content; the changed
        // attributes take effect only once they are assigned back to window.attributes.
        window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }

        // Setup custom close dialog button
        val closeDialogButton: View = findViewById(R.id.large_close_view)
        closeDialogButton.setOnClickListener {
            dismiss()
        }

        avrTextView = findViewById(R.id.second_dialog_title_text)
        ixveVio = findViewById(R.id.ixvevio)

        // Runs after the views are bound, since setupIxveVio writes to avrTextView and ixveVio.
        initWeight()
    }

    override fun show() {
        // With setCancelable(false) below, the back key cannot close the dialog either, so the
        // close view is the only way out.
        super.show()
        // Prevent dialog from being dismissed when touching outside the dialog
        setCancelable(false)
    }

    /**
     * Only initWeight reads this, during onCreate, so a later call does not redraw a chart that is
     * already built.
     */
    fun setIndex(pet: Int){
        petIdx = pet
    }

    /**
     * One chart point: date holds the MM.dd label and commitNum holds the average weight for that
     * date.
     */
    data class CommitData(val date: String, val commitNum: Double)
    /**
     * Rebuilt by initWeight and trimmed by setupIxveVio; each point's x value is its index in this
     * list.
     */
    private var dataList: MutableList<CommitData> = mutableListOf()

    private fun changeDataText(dataList: List<CommitData>): List<String> {
        return dataList.map { it.date }
    }

    private fun initWeight(){
        // Reads every stored entry for petIdx; getInstance is force-unwrapped, so a null database
        // instance throws here.
        val dao = Question.QuestionDatabase.getInstance(safeContext)!!.dao
        var petEntity = dao.getAllEntityByPet(petIdx)

        // LinkedHashMap groups readings by calendar date, year included. Several readings on one
        // date are averaged below.
        val dateWeightMap = LinkedHashMap<LocalDate, MutableList<Float>>()

        for (entity in petEntity) {
            // The time of day is dropped, so readings taken at 08:00 and 20:00 on one date fall
            // into the same bucket.
            val date = entity.dateTime.toLocalDate()
            dateWeightMap.putIfAbsent(date, mutableListOf())
            dateWeightMap[date]?.add(entity.petWeight)
        }

        // Cleared first so that a repeated call does not append to the previous points.
        dataList.clear()

        // Dates are visited in chronological order, and each label shows the MM.dd text.
        for ((date, weights) in dateWeightMap.toSortedMap()) {
            // For readings 4.0 and 5.0 on one date the point gets 4.5; the Double average is
            // narrowed to Float, then widened back to Double for CommitData.
            val averageWeight = weights.average().toFloat()
            dataList.add(CommitData(dateFormatChange(date.atStartOfDay()), averageWeight.toDouble()))
        }

        setupIxveVio()
    }

    private fun setupIxveVio() {
        IxveVioBuilder.init(safeContext)
        val ixveVioBuilder = IxveVioBuilder.instance()

        // Keeps only the five latest dates, since the list is in date order; earlier points are
        // not plotted.
        if (dataList.size > 5)
            dataList = dataList.takeLast(5).toMutableList()

        // The window ends at 4.5 and starts half a unit earlier for each missing point: 5 points
        // give -0.5..4.5, 4 give -1.0..4.5 and 3 give -1.5..4.5, while fewer than 3 use the fixed
        // -2.5..2.5.
        var xMinVisibleAxis = -3 + 0.5 * dataList.size
        if (dataList.size < 3)  xMinVisibleAxis = -2.5
        var xMaxVisibleAxis: Double = 4.5
        if (dataList.size < 3)  xMaxVisibleAxis = 2.5

        // X축 설정
        val xAxis = NumericAxis(safeContext).apply {
            setDrawMajorGridLines(false)
            setDrawMinorGridLines(false)
            setDrawMinorTicks(false)
            setDrawMajorTicks(false)
            setAxisAlignment(AxisAlignment.Bottom)
            setTickLabelStyle(
                ixveVioBuilder.newFont().withTextColor(Color.BLACK).withTextSize(12.0f).build()
            )
            setAxisBandsStyle(SolidBrushStyle(Color.TRANSPARENT))
            setVisibleRange(DoubleRange(xMinVisibleAxis, xMaxVisibleAxis))
            setGrowBy(DoubleRange(0.1, 0.1))
            // 축 레이블 설정
            setMajorDelta(1.0)
            setMinorDelta(1.0)

            setAutoTicks(false)

            // Limiting the axis to the same range as the visible one keeps the x window from
            // moving past these bounds.
            setVisibleRangeLimit(DoubleRange(xMinVisibleAxis, xMaxVisibleAxis))
            setLabelProvider(object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    // toInt truncates, so a tick at 2.0 shows the third date; values outside the
                    // list indices get an empty label.
                    val index = dataValue.toInt()
                    return if (index in 0 until dataList.size) {
                        dataList[index].date
                    } else {
                        ""
                    }
                }
            })
        }

        // Y축 설정
        val criteriaValue = calculateCriteria()

        // A margin of 3 is added on each side; with no data both bounds start from 0.0, which
        // gives 0.1..2.9 after the adjustments below.
        var minCommitNum = (dataList.minOfOrNull { it.commitNum } ?: 0.0) - 3
        var maxCommitNum = (dataList.maxOfOrNull { it.commitNum } ?: 0.0) + 3

        // A lower bound of 4 or less snaps to 0.1, and whole-number bounds are nudged inward by
        // 0.1. Weights 10.0..12.0 give 7.0..15.0, then 7.1..14.9; weights 5.0..6.0 give 0.1..8.9.
        minCommitNum = if (minCommitNum > 4) { if (minCommitNum % 1 == 0.0)  minCommitNum + 0.1 else minCommitNum } else 0.1
        maxCommitNum = if (maxCommitNum % 1 == 0.0) maxCommitNum - 0.1 else maxCommitNum

        val yAxis = NumericAxis(safeContext).apply {
            setDrawMajorGridLines(true)
            setDrawMinorGridLines(false)
            setDrawMinorTicks(false)
            setDrawMajorTicks(false)
            setAxisAlignment(AxisAlignment.Left)
            setTickLabelStyle(
                ixveVioBuilder.newFont().withTextColor(Color.BLACK).withTextSize(12.0f).build()
            )
            setAxisBandsStyle(SolidBrushStyle(Color.TRANSPARENT))
            setMajorGridLineStyle(SolidPenStyle(Color.LTGRAY, false, 1f, null))
            setAutoTicks(false)
            setMaxAutoTicks(7)
            setVisibleRange(DoubleRange(minCommitNum, maxCommitNum))
            // Split the visible range into 7 major steps
            val delta = (visibleRange.maxAsDouble - visibleRange.minAsDouble) / 7
            // The step comes from the range read back from the axis: for 7.1..14.9 it is 7.8 / 7,
            // about 1.114, and minor ticks fall at half of that.
            setMajorDelta(delta)
            setMinorDelta(delta / 2)
            setLabelProvider(object : NumericLabelProvider() {
                override fun formatLabel(dataValue: Double): CharSequence {
                    // Format the Y-axis label to show only 1 digit after the decimal point
                    return String.format("%.1f", dataValue)
                }
            })
        }

        // 선 시리즈 설정
        val seriesY = XyDataSeries<Int, Double>(Int::class.javaObjectType, Double::class.javaObjectType)
        // x is the list index, so points are evenly spaced whatever the gap between their dates.
        if (dataList.isNotEmpty())
            for (i in dataList.indices) {
                val commitNum = dataList[i].commitNum
                seriesY.append(i, commitNum)
            }

        val marker = EllipsePointMarker().apply {
            // Set marker options according to your chart
            width = 36
            height = 36
            strokeStyle = SolidPenStyle(ContextCompat.getColor(safeContext, R.color.home_dashboard_kg), true, 8f, null)
            fillStyle = SolidBrushStyle(Color.WHITE)
        }

        val rendSeriesY = FastLineRenderableSeries().apply {
            dataSeries = seriesY
            strokeStyle = SolidPenStyle(ContextCompat.getColor(safeContext, R.color.home_dashboard_kg), true, 4f, null)
            pointMarker = marker
        }

        val criteriaLine = HorizontalLineAnnotation(safeContext).apply {
            y1 = criteriaValue
            stroke = SolidPenStyle(Color.BLACK, true, 4f, floatArrayOf(8f, 8f))
            annotationLabels.add(AnnotationLabel(safeContext).apply {
                text = safeContext.getString(R.string.criteria)
                fontStyle = FontStyle(24f, Color.WHITE)
                setBackgroundColor(Color.BLACK)
            })
        }

        val chartModifier = ixveVioBuilder.newModifierGroup()
            .build()

        // Shows the reference weight with one decimal in the default locale, so 4.26 becomes 4.3.
        avrTextView.text = String.format("%.1f", criteriaValue)

        // Everything is cleared before adding, so the surface holds only the parts built in this
        // call.
        ixveVio.xAxes.clear()
        ixveVio.yAxes.clear()
        ixveVio.annotations.clear()
        ixveVio.chartModifiers.clear()
        ixveVio.renderableSeries.clear()

        // 배경색 설정
        ixveVio.setBackgroundResource(android.R.color.white)
        ixveVio.setRenderableSeriesAreaBorderStyle(null)

        ixveVio.xAxes.add(xAxis)
        ixveVio.yAxes.add(yAxis)
        val textToDisplay = safeContext.getString(R.string.criteria)
        addHorizontalLine(ixveVio, safeContext, criteriaValue, textToDisplay)
        ixveVio.renderableSeries.add(rendSeriesY)

        // Receives the adjusted axis bounds, so value labels are clamped to the range that is
        // actually shown.
        addTextAnnotations(maxCommitNum, minCommitNum)
        ixveVio.chartModifiers.add(chartModifier)
        ixveVio.invalidateElement()
        // The builder is initialised at the top of this method and disposed here, once every chart
        // part has been created.
        IxveVioBuilder.dispose()
    }

    private fun addTextAnnotations(yMaxValue: Double, yMinValue: Double) {
        // Uses a default-locale formatter with at most one fraction digit, so 5.0 prints as 5 and
        // 5.46 as 5.5.
        val numberFormat = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 1

        for (i in dataList.indices) {
            val xValue = i.toDouble()
            // A value outside the y range is pinned to the nearer bound so its label stays on the
            // chart; the text still shows the real value.
            var yValue = dataList[i].commitNum
            if (yValue > yMaxValue) {
                yValue = yMaxValue
            } else if (yValue < yMinValue) {
                yValue = yMinValue
            }

            val textAnnotation = TextAnnotation(safeContext).apply {
                text = numberFormat.format(dataList[i].commitNum)
                x1 = xValue
                y1 = yValue

                // Set the style for the text annotation
                if (i == dataList.size - 1)
                    // The newest point, last in the list, gets a larger bold label.
                    fontStyle = FontStyle(
                        Typeface.DEFAULT_BOLD, 70.0f, Color.BLACK, true
                    )
                else
                    fontStyle = FontStyle(50.0f, Color.BLACK)

                // Labels pinned to the top bound hang below their anchor, and all others sit above
                // it.
                if (dataList[i].commitNum > yMaxValue) {
                    // Apply padding to move the text up inside the chart area
                    setPadding(0, 14, 0, 0)
                    verticalAnchorPoint = VerticalAnchorPoint.Top
                } else if (dataList[i].commitNum < yMinValue) {
                    // Apply padding to move the text down inside the chart area
                    setPadding(0, 0, 0, 28)
                    verticalAnchorPoint = VerticalAnchorPoint.Bottom
                } else {
                    setPadding(0, 0, 0, 12)
                    verticalAnchorPoint = VerticalAnchorPoint.Bottom
                }

                // Set the alignment of the text relative to the position
                horizontalAnchorPoint = HorizontalAnchorPoint.Center
            }

            ixveVio.annotations.add(textAnnotation)
        }
    }

    /**
     * Gives the month and day without the year, so March 5 becomes 03.05.
     */
    private fun dateFormatChange(date: LocalDateTime) : String {
        val formatter = DateTimeFormatter.ofPattern("MM.dd")
        return formatter.format(date).toString()
    }

    /**
     * Queries the database again and returns the lowest weight among all of the pet's entries, not
     * only the five plotted dates; it returns 0.0 when the pet has none.
     */
    private fun calculateCriteria(): Double {
        val dao = Question.QuestionDatabase.getInstance(safeContext)!!.dao
        val petEntity = dao.getAllEntityByPet(petIdx)

        val minimumValue = petEntity.minByOrNull { it.petWeight }?.petWeight

        return minimumValue?.toDouble() ?: 0.0
    }

    /**
     * Adds a dashed black line at y1 across the chart, with the text in a label placed to its
     * right.
     */
    private fun addHorizontalLine(chart: IxveVioSurface, context: Context, y1: Double, text: String) {
        val horizontalLine = HorizontalLineAnnotation(context)
        horizontalLine.y1 = y1
        horizontalLine.stroke = SolidPenStyle(Color.BLACK, true, 4f, floatArrayOf(8f, 8f))

        // Create an AnnotationLabel
        val annotationLabel = AnnotationLabel(context)
        annotationLabel.labelPlacement = LabelPlacement.Right
        annotationLabel.text = text
        annotationLabel.textAlignment = 0
        annotationLabel.fontStyle = FontStyle(40f, Color.WHITE)

        annotationLabel.setLabelStyle {
            // 4 dp is converted to pixels for the current screen density and used as the corner
            // radius of the label's black background.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                context.resources.displayMetrics
            )
            val drawable = PaintDrawable(Color.BLACK)
            drawable.setCornerRadius(radius)
            annotationLabel.background = drawable
        }

        horizontalLine.annotationLabels.add(annotationLabel)

        chart.annotations.add(horizontalLine)
    }
}
