/*
 * Draws one filled pie wedge covering a value range, placed on a circle where max equals 360
 * degrees and 0 sits at the top. setProgress stores the range and asks for a redraw. setMax
 * changes the scale without redrawing.
 */
package com.fenvebex.withapet.view.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fenvebex.withapet.R

class AiResultRingCardSector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var min = 0.0f
    private var max = 120.0f
    private var startValue = 60
    private var endValue = 80

    private val backgroundPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
    }

    private val sectorPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.lime)
    }

    init {
        invalidate()
    }

    /**
     * With max 120, start 60 and end 80, the wedge starts at -90 + 180 = 90 degrees, which is the
     * bottom in canvas terms, and sweeps 40 * 360 / 120 = 60 degrees clockwise. The bounds fill
     * the whole view, so a non-square view draws an elliptical wedge.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            -90 + valueToDegree(startValue),
            valueToDegree(endValue - startValue),
            true,
            sectorPaint
        )
    }

    private fun valueToDegree(value: Int): Float {
        // The math uses float division by max, so fractions of a degree are kept.
        return (value * 360 / max)
    }

    /**
     * No invalidate happens here, so the new scale appears only at the next draw, for example
     * after setProgress.
     */
    fun setMax(max: Int) {
        this.max = max.toFloat()
    }

    fun setProgress(startValue: Int, endValue: Int) {
        this.startValue = startValue
        this.endValue = endValue
        invalidate()
    }

}
