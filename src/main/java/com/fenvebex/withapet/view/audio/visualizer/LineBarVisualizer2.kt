package com.fenvebex.withapet.view.audio.visualizer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A scrolling bar waveform. Each add() puts one bar at the right edge and moves the older ones
 * left by meteringLevelBarWidth; a level is a fraction of the view height, drawn centred.
 * Levels are taken only between start() and stop().
 */
class LineBarVisualizer2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /** Width of one bar in px. */
    var meteringLevelBarWidth: Float = 1f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val levels = ArrayDeque<Float>()
    private var running = false

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** Starts a new, empty waveform for the current width and bar width. */
    fun init() = clear()

    fun clear() {
        levels.clear()
        invalidate()
    }

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun add(level: Float) {
        if (!running) return
        levels.addLast(if (level.isNaN()) 0f else level)
        while (levels.size > maxBars()) levels.removeFirst()
        postInvalidate()
    }

    private fun barWidth() = if (meteringLevelBarWidth >= 1f) meteringLevelBarWidth else 1f

    private fun maxBars() = maxOf(1, (width / barWidth()).toInt() + 1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = barWidth()
        val centre = height / 2f
        var right = width.toFloat()
        // Newest at the right edge.
        for (i in levels.indices.reversed()) {
            val half = (levels[i].coerceIn(0f, 1f) * height) / 2f
            canvas.drawRect(right - barWidth, centre - half, right, centre + maxOf(half, 0.5f), paint)
            right -= barWidth
            if (right <= 0f) break
        }
    }
}
