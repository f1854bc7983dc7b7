/*
 * Draws a circular gauge: a background arc in strokeColor spanning sweepAngle from startAngle,
 * then an overlay in the sweep color. The overlay either fills from startAngle up to the current
 * angle or, when pointSize is positive, draws a short marker at that angle. Setting value maps it
 * linearly from the startValue..endValue range onto degrees using mPointAngle, stores the result
 * in mPoint for onDraw to read, and calls invalidate. A single Paint is reconfigured for each of
 * the two arcs on every draw.
 */
package com.fenvebex.withapet.view.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.LLog
import kotlin.math.abs
import kotlin.math.min

class SemiGaugeView : View {
    private var mPaint: Paint? = null
    private var mRect: RectF? = null
    var strokeWidth = 0f
    var sweepWidth = 0f
    var strokeColor = 0
    private var mStrokeCap: String? = null
    var startAngle = 0
    var sweepAngle = 0
    var startValue = 0
    private var mEndValue = 0
    var pointSize = 0
    private var mSweepColor = 0
    private var mValue = 0
    /**
     * Angle in degrees where the current value sits. It starts at startAngle and only the value
     * setter recomputes it.
     */
    private var mPoint = 0
    private var percentString = "%"
    private var tagString = ""
    /**
     * Degrees per unit of value, abs(sweepAngle) / (endValue - startValue); with the defaults this
     * is 360 / (1000 - 0) = 0.36.
     */
    private var mPointAngle = 0.0

    companion object {
        private const val DEFAULT_LONG_POINTER_SIZE = 1
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SemiGaugeView, 0, 0)
        strokeWidth = array.getDimension(R.styleable.SemiGaugeView_gaugeStrokeWidth, 2f)
        sweepWidth = array.getDimension(R.styleable.SemiGaugeView_gaugeSweepWidth, 8f)
        strokeColor = array.getColor(
            R.styleable.SemiGaugeView_gaugeStrokeColor,
            ContextCompat.getColor(context, R.color.green)
        )
        // Runs before init, so mPaint is still null and only mStrokeCap is stored; the cap reaches
        // the paint later through setBackDrawArcPaint.
        strokeCap = array.getString(R.styleable.SemiGaugeView_gaugeStrokeCap)
        startAngle = array.getInt(R.styleable.SemiGaugeView_gaugeStartAngle, 0)
        sweepAngle = array.getInt(R.styleable.SemiGaugeView_gaugeSweepAngle, 360)
        startValue = array.getInt(R.styleable.SemiGaugeView_gaugeStartValue, 0)
        // Goes through the endValue setter, which reads sweepAngle and startValue, so both must
        // already be read by this point.
        endValue = array.getInt(R.styleable.SemiGaugeView_gaugeEndValue, 1000)
        pointSize = array.getInt(R.styleable.SemiGaugeView_gaugePointSize, 0)
        setSweepColor(
            array.getColor(
                R.styleable.SemiGaugeView_gaugeSweepColor, ContextCompat.getColor(
                    context, R.color.white
                )
            )
        )
        // Repeats the setter's ratio once every attribute has been read.
        mPointAngle = abs(sweepAngle).toDouble() / (mEndValue - startValue)
        array.recycle()
        init()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the measured height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    private fun init() {
        mPaint = Paint()
        mRect = RectF()
        mValue = startValue
        mPoint = startAngle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The diameter fits the shorter side minus one stroke on each side; for example, a 300x200
        // view with stroke 2 gives 196.
        val canvasSize = min(width, height).toFloat() - strokeWidth * 2
        val is10percentIndicator = canvasSize < canvasSize
        val halfSize = canvasSize / 2
        // Arc bounds derived from the smaller side of the view minus the stroke
        mRect!!.set(
            width / 2 - halfSize + strokeWidth,
            height / 2 - halfSize + strokeWidth,
            (width - strokeWidth * 2) / 2 - halfSize + canvasSize,
            (height - strokeWidth * 2) / 2 - halfSize + canvasSize
        )

        // Resets color, width and cap on the shared paint, because the previous draw left the
        // sweep settings on it.
        setBackDrawArcPaint()
        mPaint?.let {
            canvas.drawArc(mRect!!, startAngle.toFloat(), sweepAngle.toFloat(), false, it)
        }

        mPaint?.color = mSweepColor
        mPaint?.strokeWidth = sweepWidth
        if (pointSize > 0) {
            // Centers the marker on mPoint unless it would begin before startAngle. For example,
            // with startAngle 0, pointSize 10 and mPoint 3, the test 3 > 5 is false, so the marker
            // spans 3 to 13 degrees.
            if (mPoint > startAngle + pointSize / 2) {
                mPaint?.let { canvas.drawArc(mRect!!, (mPoint - pointSize / 2).toFloat(), pointSize.toFloat(), false, it) }
            } else {
                mPaint?.let {
                    canvas.drawArc(
                        mRect!!,
                        mPoint.toFloat(),
                        pointSize.toFloat(),
                        false,
                        it
                    )
                }
            }
        } else {
            // At the start value the fill would have a zero sweep, so a 1-degree sliver keeps the
            // sweep color visible.
            if (mValue == startValue) {
                mPaint?.let { canvas.drawArc(mRect!!, startAngle.toFloat(), 1f, false, it) }
            } else {
                mPaint?.let {
                    canvas.drawArc(
                        mRect!!,
                        startAngle.toFloat(),
                        (mPoint - startAngle).toFloat(),
                        false,
                        it
                    )
                }
            }
        }

        Log.d(">>>", "$startAngle - $mPoint - ")
    }

    var value: Int
        get() = mValue
        set(value) {
            mValue = value
            // Example: with startAngle 180, startValue 0 and mPointAngle 0.36, a value of 500
            // gives 180 + 180 = 360; toInt drops any fraction.
            mPoint = (startAngle + (value - startValue) * mPointAngle).toInt()
            LLog.debug("mPoint = $mPoint, mValue = $mValue, mPointAngle = $mPointAngle")
            invalidate()
        }
    var strokeCap: String?
        get() = mStrokeCap
        set(strokeCap) {
            mStrokeCap = strokeCap
            // When the paint does not exist yet, the cap is only stored. Any value other than BUTT
            // or ROUND leaves the paint's cap unchanged.
            if (mPaint != null) {
                if (mStrokeCap == "BUTT") {
                    mPaint!!.strokeCap = Paint.Cap.BUTT
                } else if (mStrokeCap == "ROUND") {
                    mPaint!!.strokeCap = Paint.Cap.ROUND
                }
            }
        }

    fun setSweepColor(sweepColor: Int) {
        mSweepColor = sweepColor
    }

    fun setBackDrawArcPaint() {
        mPaint!!.color = strokeColor
        mPaint!!.strokeWidth = strokeWidth
        mPaint!!.isAntiAlias = true
        // A null or empty cap falls back to BUTT.
        if (!TextUtils.isEmpty(mStrokeCap)) {
            if (mStrokeCap == "BUTT") {
                mPaint!!.strokeCap = Paint.Cap.BUTT
            } else if (mStrokeCap == "ROUND") {
                mPaint!!.strokeCap = Paint.Cap.ROUND
            }
        } else {
            mPaint!!.strokeCap = Paint.Cap.BUTT
        }
        mPaint!!.style = Paint.Style.STROKE
    }

    var endValue: Int
        get() = mEndValue
        set(endValue) {
            mEndValue = endValue
            // Uses the current sweepAngle and startValue, so later changes to either one do not
            // update the ratio until endValue is set again.
            mPointAngle = abs(sweepAngle).toDouble() / (mEndValue - startValue)
            invalidate()
        }
}
