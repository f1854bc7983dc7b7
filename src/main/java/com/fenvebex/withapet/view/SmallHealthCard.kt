/*
 * A small card whose title, icon and bottom text are set by setType for Heart, Lung or AI
 * readings. setBodyText sets the number, and setAiBottomText replaces the AI bottom text with a
 * diagnosis word. setAiBottomText writes the same view that setType fills, so it must run after
 * setType for its text to stay.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewSmallHealthCardBinding

class SmallHealthCard@JvmOverloads constructor( context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewSmallHealthCardBinding
    init{
        binding = ViewSmallHealthCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setBodyText(value: Int) {
        // Zero shows the blank-unit string instead of 0. Any other value, negatives included, is
        // printed as a number.
        binding.bodyTextView.text = if(value == 0){
            resources.getText(R.string.where_unit_blank2)
        }else {
            value.toString()
        }
    }

    enum class Type {
        Heart,
        Lung,
        AI,
    }

    fun setType(type: Type) {
        when (type) {
            Type.Heart -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_heart_rate)
                binding.iconImageView.setImageResource(R.drawable.ic_dodo_small_heart)
                binding.bottomTextView.text = resources.getText(R.string.where_unit_heart)
            }
            Type.Lung -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_lung_rate)
                binding.iconImageView.setImageResource(R.drawable.ic_dodo_small_lung)
                binding.bottomTextView.text = resources.getText(R.string.where_unit_Lung)
            }
            Type.AI -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_ai)
                binding.iconImageView.setImageResource(R.drawable.ic_small_ai)
                binding.bottomTextView.text = resources.getText(R.string.normal_abnormal)
            }
        }

    }
    fun setAiBottomText(normalValue: Int){
        // 0 means not analyzed and 1 to 49 means abnormal. Everything else, 50 and up or negative,
        // means normal, so 49 shows Abnormal and 50 shows Normal.
        val value = when(normalValue){
            0 -> resources.getText(R.string.where_sleep_health_card_diagnosis_Unanalyzed)
            in 1..49 -> resources.getText(R.string.where_sleep_health_card_diagnosis_Abnormal)
            else -> resources.getText(R.string.where_sleep_health_card_diagnosis_Normal)
        }
        binding.bottomTextView.text = value
    }
    fun setRecentAiVisibility(visibility: Int) {
        // Toggles only the aiCard view; the other fields keep their visibility.
        binding.aiCard.visibility = visibility
    }
}
