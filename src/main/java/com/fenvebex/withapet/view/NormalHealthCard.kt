/*
 * A health summary card shows a title, an icon, a value and a bottom line of text for one of five
 * measures. setType fills in the title, icon and unit text for the chosen measure. The setBodyText
 * overloads fill in the value, and setAiBottomText replaces the bottom text with a diagnosis word.
 * Because setType writes the bottom text, setAiBottomText has to be called after it or its text is
 * overwritten.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewNormalHealthCardBinding

class NormalHealthCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context,attrs) {

    enum class Type{ Heart, Lung, Weight, Temperature, AI }
    private val binding = ViewNormalHealthCardBinding.inflate(LayoutInflater.from(context),this,true)

    fun setBodyText(value: Int){
        // A zero is shown as the where_unit_blank2 placeholder rather than "0", so 0 shows the
        // placeholder and 72 shows "72".
        val text = if(value == 0) resources.getText(R.string.where_unit_blank2) else value.toString()
        binding.bodyTextView.text = text
    }
    fun setBodyText(value: Float){
        // Floats are shown through toString with no placeholder, so 38.5f shows "38.5" and 0f
        // shows "0.0".
        binding.bodyTextView.text = value.toString()
    }

    fun setType(type: Type){

        when(type){
            Type.Heart -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_heart_rate)
                binding.iconImageView.setImageResource(R.drawable.ic_dodo_normal_heart)
                binding.bottomTextView.text = resources.getText(R.string.where_unit_heart)
            }
            Type.Lung -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_lung_rate)
                binding.iconImageView.setImageResource(R.drawable.ic_dodo_normal_lung)
                binding.bottomTextView.text = resources.getText(R.string.where_unit_Lung)
            }
            Type.Weight-> {
                binding.titleTextView.text = resources.getText(R.string.where_title_weight)
                binding.iconImageView.setImageResource(R.drawable.ic_dodo_normal_weight)
                binding.bottomTextView.text = resources.getText(R.string.where_unit_weight)
            }
            Type.AI -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_ai)
                binding.iconImageView.setImageResource(R.drawable.ic_normal_ai)
                // For AI the bottom text is a generic label until setAiBottomText replaces it.
                binding.bottomTextView.text = resources.getText(R.string.normal_abnormal)
            }
            Type.Temperature -> {
                binding.titleTextView.text = resources.getText(R.string.where_title_temperature)
                binding.iconImageView.setImageResource(R.drawable.ic_dodo_normal_temperature)
                binding.bottomTextView.text = resources.getText(R.string.where_unit_temperature)
            }
        }
    }

    fun setAiBottomText(normalValue: Int){
        // 0 shows Unanalyzed and 1 to 49 show Abnormal. Everything else, including 50 and above
        // and any negative value, shows Normal, so 49 is Abnormal and 50 is Normal.
        val text = when(normalValue){
            0 -> resources.getText(R.string.where_sleep_health_card_diagnosis_Unanalyzed)
            in 1..49 -> resources.getText(R.string.where_sleep_health_card_diagnosis_Abnormal)
            else -> resources.getText(R.string.where_sleep_health_card_diagnosis_Normal)
        }
        binding.bottomTextView.text = text
    }
}
