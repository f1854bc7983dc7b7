/*
 * Shows one sleep health reading: a timestamp, a Heart or Lung icon with its value, the min, max
 * and average figures, and the pet's stored picture. Callers fill each part with its own setter.
 * cleanAll puts every field back to placeholder text and the flat picture fill.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewWhereSleepHealthCardBinding
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class SleepHealthCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewWhereSleepHealthCardBinding
    init{
        binding = ViewWhereSleepHealthCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    //Method: Time Section
    fun setDate(dateLong: Long){
        // Treats dateLong as epoch milliseconds. SimpleDateFormat renders it in the device's
        // default time zone, so the same value can show different clock times on different
        // devices.
        val date = Date(dateLong)
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
        val text = format.format(date)

        binding.timeTextView.text =  text
    }
    fun setDate(dateTime: LocalDateTime){
        // A LocalDateTime has no zone, so its fields are printed as they stand.
        binding.timeTextView.text =  DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss").format(dateTime)
    }
    //Method: Time Section(end)

    //Method: Type Section
    private var type: Type = Type.Heart
    enum class Type {
        Heart,
        Lung,
    }
    fun setIcon(type: Type) {
        when (type) {
            Type.Heart -> binding.iconImageView.setImageResource(R.drawable.ic_dodo_small_heart)
            Type.Lung -> binding.iconImageView.setImageResource(R.drawable.ic_dodo_small_lung)
        }
    }
    fun setValue(type: Type, value: Int) {
        val text  = when(type){
            // Heart puts the bpm string in front of the number, so 72 becomes that label followed
            // by 72. Lung shows the bare number.
            Type.Heart -> resources.getString(R.string.where_sleep_health_card_bpm)+ value
            Type.Lung -> value.toString()
        }

        binding.valueTextView.text =  text
    }
    fun setValueDiagnosis(isNormal: Boolean) {}
    //Method: Type Section(end)

    //Method: Bottom Section
    fun setMin(value: Int) {
        // textView01, textView11 and textView21 hold the min, max and average; cleanAll writes --
        // to the same three views.
        binding.textView01.text = value.toString()
    }
    fun setMax(value: Int) {
        binding.textView11.text = value.toString()
    }
    fun setAvr(value: Int) {
        binding.textView21.text = value.toString()
    }
    //Method: Bottom Section(end)

    //Method: Image Section
    fun setPicture(petIndex: Int){
        // Loads the pet row by petIndex through the database singleton; the !! throws if
        // getInstance returns null.
        val petEntity = Pet.PetDatabase.getInstance(context)!!.dao.getEntity(petIndex)
        val byteArray = petEntity.picture
        if(byteArray != null) {
            val bitmap = Util.pictureByteArrayToBitmap(byteArray)
            binding.pictureImageView.setImageBitmap(bitmap)
        }else{
            // When no picture is stored, a flat color is shown instead, the same fill cleanAll
            // uses.
            val color = ContextCompat.getColor(context, R.color.black_shapeImageView_src)
            binding.pictureImageView.setImageDrawable(ColorDrawable(color))
        }
    }
    //Method: Image Section(end)

    fun cleanAll(){
        binding.timeTextView.text =  "----.--.-- --:--:--"
        setIcon(Type.Heart)
        binding.valueTextView.text =  "--"
        binding.valueDiagnosisTextView.text =  "--"
        binding.textView01.text =  "--"
        binding.textView11.text =  "--"
        binding.textView21.text =  "--"

        binding.pictureImageView.setImageDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.black_shapeImageView_src)))
    }
}
