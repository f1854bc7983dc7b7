/*
 * Builds a single-ring result card: it inflates a layout and sets up one donut ring on a fixed 0
 * to 100 scale, a text showing the current value, and hidden title and percent labels.
 * setCurrentValue clamps its input to 0..100 before setting the text and the ring. setColorTheme
 * switches the ring and text between green and red. onMeasure keeps the card square.
 */
package com.fenvebex.withapet.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.lzyzsd.circleprogress.DonutProgress
import com.github.lzyzsd.circleprogress.Utils
import com.fenvebex.withapet.R

class ResultRingCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var currentDonutProgress: DonutProgress
    private lateinit var currentTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var percentTextView: TextView

    init {
        // The layout must be attached before the findViewById lookups below can find its views.
        inflate(context, R.layout.view_result_ringcard, this)
        currentDonutProgress = findViewById(R.id.donutProgress_where_current)
        currentTextView = findViewById(R.id.textView_where_current)
        titleTextView = findViewById(R.id.textView_where_title)
        percentTextView = findViewById(R.id.textView_where_percent)


        // init values
        initSector()
        initCurrentDonut()
        initCurrentTextView()
        initTitleTextView()
        initPercentTextView()
    }

    private fun initSector() { }

    // Keeps the card square: height follows the width spec
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    private fun initCurrentDonut() {
        currentDonutProgress.setFinishedStrokeWidth(Utils.dp2px(resources, 4f).toFloat())
        // The finished arc is 4dp and the unfinished track only 1dp, so the track stays thin
        // behind the progress.
        currentDonutProgress.setUnfinishedStrokeWidth(Utils.dp2px(resources, 1f).toFloat())
        currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.green))
        currentDonutProgress.setUnfinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.green_alpha_30
            )
        )
        currentDonutProgress.setStartingDegree(-90)
        // This max matches the upper bound in validateValue, so a clamped value maps straight to a
        // fraction of the ring: 45 fills 45 percent.
        currentDonutProgress.setMax(100)
        currentDonutProgress.setProgress(80f)
        // This replaces the placeholder 80 with 0, so the card starts empty.
        setCurrentValue(0)
    }

    private fun initCurrentTextView() {
        setCurrentValue(0)
    }

    private fun initTitleTextView() {
        // setTitle makes the title visible, so hiding it has to come second.
        setTitle("")
        titleTextView.visibility = View.GONE
    }

    private fun initPercentTextView() {
        percentTextView.visibility = View.GONE
    }

    fun setTitle(stringResId: Int) {
        titleTextView.text = resources.getString(stringResId)
        titleTextView.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        titleTextView.text = title
        titleTextView.visibility = View.VISIBLE
    }

    fun setPercentVisibility(isShow: Boolean) {
        if (isShow) {
            percentTextView.visibility = View.VISIBLE
        } else {
            percentTextView.visibility = View.GONE
        }
    }

    /**
     * For example, -3 shows "0" and an empty ring, and 150 shows "100" and a full ring.
     */
    fun setCurrentValue(value: Int) {
        val validateValue = validateValue(value)
        currentTextView.text = validateValue.toString()
        currentDonutProgress.progress = validateValue.toFloat()
    }

    fun setAverageValue(value: Int) {
        validateValue(value)
    }

    /**
     * Only the ring and the current text are recolored; the title and percent labels keep their
     * colors.
     */
    fun setColorTheme(theme: ColorTheme) {
        when (theme) {
            ColorTheme.GREEN -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.green))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.green_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.green))
            }
            ColorTheme.RED -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.red))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.red_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            }
        }
    }

    /**
     * These bounds are fixed and do not follow any model, unlike AiResultRingCard.
     */
    private fun validateValue(value: Int): Int {
        val min = 0
        val max = 100
        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }

    enum class ColorTheme {
        GREEN,
        RED,
    }

}
