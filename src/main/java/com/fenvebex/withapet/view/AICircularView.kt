/*
 * Draws a ring chart of a 0–100 share. A full background track is drawn first. The rest of the
 * ring is drawn in the abnormal colours, and the given share in the normal colours, each as a wide
 * shadow arc with a narrower arc on top. The setters store their values and call invalidate.
 * onDraw recomputes the geometry from the current size on every pass.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that shows the normal percentage of an analysis: the normal part from the top,
 * clockwise, and the abnormal part after it, each over its shadow, on a background track.
 * Widths are in dp.
 */
class AICircularView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var backgroundColor = Color.LTGRAY
    private var abnormalColor = Color.RED
    private var normalColor = Color.WHITE
    private var shadowColor = Color.BLUE
    private var abnormalShadowColor = Color.LTGRAY

    /**
     * Stroke widths in dp; onDraw multiplies them by the display density.
     */
    private var backgroundWidth = 10f
    private var abnormalWidth = 30f
    private var normalWidth = 30f

    /** Normal percentage, 0..100. */
    private var progress = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private val oval = RectF()

    fun setColors(background: Int, abnormal: Int, normal: Int, shadow: Int, abnormalShadow: Int) {
        backgroundColor = background
        abnormalColor = abnormal
        normalColor = normal
        shadowColor = shadow
        abnormalShadowColor = abnormalShadow
        invalidate()
    }

    fun setWidths(background: Float, abnormal: Float, normal: Float) {
        backgroundWidth = background
        abnormalWidth = abnormal
        normalWidth = normal
        invalidate()
    }

    fun setProgress(progress: Int) = setProgress(progress.toFloat())

    fun setProgress(progress: Float) {
        // NaN becomes 0 and other values are clamped, so 130 draws a full normal ring and -5 a
        // full abnormal one.
        this.progress = if (progress.isNaN()) 0f else progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val density = resources.displayMetrics.density
        // Strokes are centred on the oval, so insetting it by half the widest stroke keeps every
        // arc inside the square; a view no larger than that stroke draws nothing.
        val widest = maxOf(backgroundWidth, abnormalWidth, normalWidth) * density
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= widest) return
        // Centres the square in the padded area. For example, 300x200 with no padding and a widest
        // stroke of 30 px gives size 200, left 50+15=65 and an oval spanning 65..235.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + widest / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + widest / 2
        oval.set(left, top, left + size - widest, top + size - widest)

        // -90 degrees is twelve o'clock. Progress 25 sweeps 90 degrees, so the abnormal arcs start
        // at 0 degrees and sweep the remaining 270.
        val normalSweep = 360f * progress / 100f
        drawArc(canvas, backgroundColor, backgroundWidth * density, -90f, 360f)
        // Shadows are the full width; the arcs over them are a little narrower.
        drawArc(canvas, abnormalShadowColor, abnormalWidth * density, -90f + normalSweep, 360f - normalSweep)
        drawArc(canvas, abnormalColor, abnormalWidth * density * SHADOW_INSET, -90f + normalSweep, 360f - normalSweep)
        drawArc(canvas, shadowColor, normalWidth * density, -90f, normalSweep)
        drawArc(canvas, normalColor, normalWidth * density * SHADOW_INSET, -90f, normalSweep)
    }

    private fun drawArc(canvas: Canvas, color: Int, strokeWidth: Float, start: Float, sweep: Float) {
        // Empty arcs are skipped, so 0% and 100% draw only one of the two parts.
        if (sweep <= 0f) return
        paint.color = color
        paint.strokeWidth = strokeWidth
        canvas.drawArc(oval, start, sweep, false, paint)
    }

    private companion object {
        const val SHADOW_INSET = 0.7f
    }
}
