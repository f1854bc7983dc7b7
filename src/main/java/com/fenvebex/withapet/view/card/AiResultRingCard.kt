/*
 * Builds a ring card from an inflated layout: a range sector, two donut rings for the current and
 * average values, the current value as text, and title and percent labels. Every number passed in
 * is first clamped to the RingCardModel's min..max range, and the same model sets the max of the
 * sector and of both rings. Construction shows value 0, an empty range and hidden labels. Clamping
 * uses whichever model is set at call time, so setRingCardModel should come before the value
 * setters.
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
import com.fenvebex.withapet.model.HeartRateRingCardModel
import com.fenvebex.withapet.model.RingCardModel

class AiResultRingCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var sector: AiResultRingCardSector
    private lateinit var currentDonutProgress: DonutProgress
    private lateinit var averageDonutProgress: DonutProgress
    private lateinit var currentTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var percentTextView: TextView
    /**
     * This supplies the clamping bounds and the ring scale until setRingCardModel replaces it.
     */
    private var ringCardModel: RingCardModel = HeartRateRingCardModel()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so ringCardModel
     * already holds its value when the init helpers read its max. If this block moved above that
     * declaration, the helpers would read a null model.
     */
    init {
        // Inflating with this as root attaches the layout's views to this FrameLayout, so every
        // findViewById below must run after this call.
        inflate(context, R.layout.view_airesult_ringcard, this)
        sector = findViewById(R.id.measureResultRingCardSector_where_recommend)
        currentDonutProgress = findViewById(R.id.donutProgress_where_current)
        averageDonutProgress = findViewById(R.id.donutProgress_where_average)
        currentTextView = findViewById(R.id.textView_where_current)
        titleTextView = findViewById(R.id.textView_where_title)
        percentTextView = findViewById(R.id.textView_where_percent)


        // init values
        initSector()
        initCurrentDonut()
        initAverageDonut()
        initCurrentTextView()
        initTitleTextView()
        initPercentTextView()
    }

    private fun initSector() {
        sector.setMax(ringCardModel.max)
        // An equal start and end give a zero sweep, so no recommended range shows until
        // setRecommendValue is called.
        sector.setProgress(0, 0)
    }

    private fun initCurrentDonut() {
        // Both strokes are 4dp, converted to pixels with the library helper.
        currentDonutProgress.setFinishedStrokeWidth(Utils.dp2px(resources, 4f).toFloat())
        currentDonutProgress.setUnfinishedStrokeWidth(Utils.dp2px(resources, 4f).toFloat())
        currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.blue))
        currentDonutProgress.setUnfinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.blue_alpha_30
            )
        )
        currentDonutProgress.setStartingDegree(-90)
        currentDonutProgress.setMax(ringCardModel.max)
        // The 80 is overwritten right away by setCurrentValue(0), which clamps 0 up to the model's
        // min if that min is above 0.
        currentDonutProgress.setProgress(80f)
        setCurrentValue(0)
    }

    private fun initAverageDonut() {
        // The average ring is thinner, and its unfinished part is transparent, so only its filled
        // arc shows.
        averageDonutProgress.setFinishedStrokeWidth(Utils.dp2px(resources, 2f).toFloat())
        averageDonutProgress.setUnfinishedStrokeWidth(Utils.dp2px(resources, 2f).toFloat())
        averageDonutProgress.setFinishedStrokeColor(
            ContextCompat.getColor(
                context,
                R.color.new_base_bg_gray
            )
        )
        averageDonutProgress.setUnfinishedStrokeColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        averageDonutProgress.setStartingDegree(-90)
        averageDonutProgress.setMax(ringCardModel.max)
        averageDonutProgress.setProgress(80f)
        setAverageValue(0)
    }


    private fun initCurrentTextView() {
        // This repeats the reset done in initCurrentDonut and has the same result.
        setCurrentValue(0)
    }

    private fun initTitleTextView() {
        // setTitle always makes the title visible, so it must be hidden after this call, not
        // before.
        setTitle("")
        titleTextView.visibility = View.GONE
    }

    private fun initPercentTextView() {
        percentTextView.visibility = View.GONE
    }

    /**
     * Values shown earlier are not clamped again against the new range. Call the value setters
     * again afterward.
     */
    fun setRingCardModel(ringCardModel: RingCardModel) {
        this.ringCardModel = ringCardModel
        sector.setMax(ringCardModel.max)
        currentDonutProgress.setMax(ringCardModel.max)
        averageDonutProgress.setMax(ringCardModel.max)
    }

    /**
     * An id that names no string makes getString throw Resources.NotFoundException.
     */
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
     * For example, with min 40 and max 200, passing 250 shows "200" with a full ring, and passing
     * 10 shows "40".
     */
    fun setCurrentValue(value: Int) {
        val validateValue = validateValue(value)
        currentTextView.text = validateValue.toString()
        currentDonutProgress.progress = validateValue.toFloat()
    }

    /**
     * Only the average ring changes; no text shows the average.
     */
    fun setAverageValue(value: Int) {
        val validateValue = validateValue(value)
        averageDonutProgress.progress = validateValue.toFloat()
    }

    /**
     * Each bound is clamped on its own and the two are never swapped, so the sector draws whatever
     * order they arrive in.
     */
    fun setRecommendValue(min: Int, max: Int) {
        val validateMin = validateValue(min)
        val validateMax = validateValue(max)
        sector.setProgress(validateMin, validateMax)
    }

    /**
     * Only the current ring and its text change color; the average ring and the sector keep their
     * colors.
     */
    fun setColorTheme(theme: ColorTheme) {
        when (theme) {
            ColorTheme.BLUE -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.blue))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.blue_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.blue))
            }
            ColorTheme.GREEN -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.green))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.green_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.green))
            }
            ColorTheme.ORANGE -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.orange))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.orange_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.orange))
            }
            ColorTheme.PURPLE -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.purple))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.purple_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.purple))
            }
            ColorTheme.RED -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.red))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.red_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
            }
            ColorTheme.CRIMSON -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.crimson))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.crimson_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.crimson))
            }
            ColorTheme.DARK_RED -> {
                currentDonutProgress.setFinishedStrokeColor(ContextCompat.getColor(context, R.color.dark_red))
                currentDonutProgress.setUnfinishedStrokeColor(ContextCompat.getColor(context, R.color.dark_red_alpha_30))
                currentTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_red))
            }
        }
    }

    /**
     * The max check runs first. With min 0 and max 120, 130 gives 120, -5 gives 0 and 75 stays 75.
     */
    private fun validateValue(value: Int): Int {
        val min = ringCardModel.min
        val max = ringCardModel.max
        return when {
            value > max -> max
            value < min -> min
            else -> value
        }
    }

    /**
     * setColorTheme has a branch for every constant, so adding one here needs a matching branch
     * there.
     */
    enum class ColorTheme {
        BLUE,
        GREEN,
        ORANGE,
        PURPLE,
        RED,
        DARK_RED,
        CRIMSON
    }

}
