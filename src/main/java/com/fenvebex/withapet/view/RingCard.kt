/*
 * Styles a circular progress ring on construction and offers setters for its progress, the centre
 * value and the bpm and heartbeat labels. setMode swaps the icon and unit text by Type and hides
 * the bpm trio (bpmView, bpmValue, bpmLabel) for both Types, so showBpmView must run after setMode
 * for the trio to stay visible. initProgress sets the scale that setProgress later clamps against.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.github.lzyzsd.circleprogress.DonutProgress
import com.github.lzyzsd.circleprogress.Utils
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewWhereRingCardBinding

class RingCard@JvmOverloads constructor( context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewWhereRingCardBinding

    init{
        binding = ViewWhereRingCardBinding.inflate(LayoutInflater.from(context), this, true)

        //draw donutProgress：starts
        val donutProgress: DonutProgress = binding.donutProgress
        val color1 = ResourcesCompat.getColor(donutProgress.resources, R.color.new_base_withapet_normal, null)
        val color2 = ResourcesCompat.getColor(donutProgress.resources, R.color.new_base_pet_dash_bg_gray, null)

        donutProgress.let {
            it.setFinishedStrokeWidth(Utils.dp2px(donutProgress.resources, 5F))   //total circle's line-width
            it.setUnfinishedStrokeWidth(Utils.dp2px(donutProgress.resources, 5F))

            it.setFinishedStrokeColor(color1)   //flowed circle line's color
            it.setUnfinishedStrokeColor(color2)

            it.setStartingDegree(-90)   //Starting point at top of clock
            // The default scale is 1*60*1000 = 60000 until initProgress replaces it; with that
            // scale, setProgress(30000) fills half the ring.
            it.setMax(1 * 60 * 1000)
            it.setProgress(0F)
        }
        //draw donutProgress：ends
    }

    enum class Type {
        Heart,
        Lung,
    }
    var currentMode: Type? = null
        private set
    fun setMode(type: Type) {
        this.currentMode = type

        when (type) {
            Type.Heart -> binding.imageView.setImageResource(R.drawable.ic_aus_heart_new)
            Type.Lung -> binding.imageView.setImageResource(R.drawable.ic_aus_lung_new)
        }

        when (type) {
            Type.Heart -> binding.unitTextView.text = resources.getText(R.string.where_ring_unit_heart)
            Type.Lung -> binding.unitTextView.text = resources.getText(R.string.where_ring_unit_lung)
        }

        // Heart only hides the bpm trio and leaves the icon, value and unit visibility as earlier
        // calls set them. Lung makes value and unit INVISIBLE, which keeps their layout space, and
        // makes the trio GONE.
        when (type){
            Type.Heart ->{
                binding.bpmView.run { visibility = GONE }
                binding.bpmValue.run { visibility = GONE }
                binding.bpmLabel.run { visibility = GONE }
            }
            Type.Lung ->{
                binding.imageView.run { visibility = VISIBLE }
                binding.valueTextView.run { visibility = INVISIBLE }
                binding.unitTextView.run { visibility = INVISIBLE }
                binding.bpmView.run { visibility = GONE }
                binding.bpmValue.run { visibility = GONE }
                binding.bpmLabel.run { visibility = GONE }
            }
        }
    }

    //Method: donutProgress Section
    fun initProgress(max: Int) {
        // Progress goes back to 0 along with the new maximum, so a value left over from the old
        // scale is not shown.
        binding.donutProgress.run {
            setMax(max)
            setProgress(0F)
        }
    }
    fun setProgress(progress: Int) {
        binding.donutProgress.run {
            // Inside run these calls resolve to the DonutProgress receiver, so this is the ring's
            // Float setter and not a recursive call. Only the upper bound is clamped: with max
            // 60000, a progress of 75000 becomes 60000.
            if(progress > getMax()) setProgress(getMax().toFloat())   //if progress>max, set progress=max
            else setProgress(progress.toFloat())
        }
    }

    //Method: Middle Section
    fun setValue(value: Int) {
        binding.valueTextView.text = value.toString()
    }
    /**
     * Value and unit always share one visibility, so this can bring them back after setMode(Lung)
     * made them INVISIBLE.
     */
    fun setValueVisibility(visibility: Int) {
        binding.valueTextView.run { this.visibility = visibility }
        binding.unitTextView.run { this.visibility = visibility }
    }

    //Method: Special -- Heart Value Section
    fun setHeartValueVisibility(visibility: Int) {
        // Only the bpm value and its label follow the argument. The line and both heartbeat views
        // are set GONE on every call, whatever is passed.
        binding.bpmValueTextView.run { this.visibility = visibility }
        binding.bpmTextView.run { this.visibility = visibility }
        binding.line.run{ this.visibility = GONE }
        binding.heartbeatValueTextView.run { this.visibility = GONE }
        binding.heartbeatTextView.run { this.visibility = GONE }
    }
    fun setBpmValue(value: Int) {
        binding.bpmValueTextView.text = value.toString()
    }
    fun setBpmValueVisibility(visibility: Int) {
        binding.bpmValueTextView.run { this.visibility = visibility }
        binding.bpmTextView.run { this.visibility = visibility }
        binding.line.run{ this.visibility = GONE }
    }
    /**
     * Writes to bpmValue, one of the trio shown by showBpmView, and not to bpmValueTextView, which
     * setBpmValue uses.
     */
    fun setHeartbeatValue(value: Int) {
        binding.bpmValue.text = value.toString()
    }
    fun showBpmView() {
        binding.bpmView.run { visibility = VISIBLE }
        binding.bpmValue.run { visibility = VISIBLE }
        binding.bpmLabel.run { visibility = VISIBLE }
    }
    //Method: Special -- Heart Value Section(end)
}
