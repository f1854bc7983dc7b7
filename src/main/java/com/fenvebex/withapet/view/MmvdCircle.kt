/*
 * A square circle badge shows a grade chosen by XML attribute, plus a title, a content text and a
 * hidden speaker icon. The constructor reads the grade, title and content from the MmvdCircle
 * styleable. It then calls init, which picks the circle background, the title colour and the
 * speaker icons for that grade. select enlarges the title and reveals the speaker, and
 * setSpeakerImgState switches the speaker between its on and off icons.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewMmvdCircleBinding

class MmvdCircle @JvmOverloads constructor(context: Context, attr: AttributeSet? = null): ConstraintLayout(context, attr) {
    enum class MmvdGrade{A, B1, B2, C, D}

    private val binding = ViewMmvdCircleBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * This is fixed once the constructor has run; no public method changes it.
     */
    private var grade:MmvdGrade
    private var resIdSpeakerOff = 0
    private var resIdSpeakerOn = 0
    init {
        val arr = context.obtainStyledAttributes(attr,R.styleable.MmvdCircle,0,0)
        // Attribute values 1 to 5 map to A, B1, B2, C and D. A missing attribute reads as 0, and 0
        // or any other value becomes A.
        arr.getInt(R.styleable.MmvdCircle_grade,0).let{
            grade = when(it){
                1 -> MmvdGrade.A
                2 -> MmvdGrade.B1
                3 -> MmvdGrade.B2
                4 -> MmvdGrade.C
                5 -> MmvdGrade.D
                else -> MmvdGrade.A
            }
        }
        binding.tvTitle.text = arr.getString(R.styleable.MmvdCircle_mmvdTitle)
        binding.tvContent.text = arr.getString(R.styleable.MmvdCircle_mmvdContent)
        // The typed array is recycled only after every attribute it holds has been read.
        arr.recycle()
        resIdSpeakerOn = R.drawable.ic_mmvd_circle_pause
        resIdSpeakerOff = R.drawable.ic_mmvd_circle_play
        // The speaker icon stays hidden until select is called.
        binding.ivSpeaker.visibility = View.GONE

        // This must come after grade is assigned, because init branches on grade.
        init()
    }

    private fun init(){

        // Each grade gets its own background, ic_mmvd_circle_1 to ic_mmvd_circle_5. Grade A gets a
        // gray title and every other grade a white title, while all five set the same pause and
        // play icons.
        when(grade){
            MmvdGrade.A -> {
                binding.root.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_mmvd_circle_1,null)
                binding.tvTitle.setTextColor(resources.getColor(R.color.mmvd_text_gray, null))
                resIdSpeakerOn = R.drawable.ic_mmvd_circle_pause
                resIdSpeakerOff = R.drawable.ic_mmvd_circle_play
            }
            MmvdGrade.B1 -> {
                binding.root.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_mmvd_circle_2,null)
                binding.tvTitle.setTextColor(resources.getColor(R.color.white, null))
                resIdSpeakerOn = R.drawable.ic_mmvd_circle_pause
                resIdSpeakerOff = R.drawable.ic_mmvd_circle_play
            }
            MmvdGrade.B2 -> {
                binding.root.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_mmvd_circle_3,null)
                binding.tvTitle.setTextColor(resources.getColor(R.color.white, null))
                resIdSpeakerOn = R.drawable.ic_mmvd_circle_pause
                resIdSpeakerOff = R.drawable.ic_mmvd_circle_play
            }
            MmvdGrade.C ->{
                binding.root.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_mmvd_circle_4,null)
                binding.tvTitle.setTextColor(resources.getColor(R.color.white, null))
                resIdSpeakerOn = R.drawable.ic_mmvd_circle_pause
                resIdSpeakerOff = R.drawable.ic_mmvd_circle_play

            }
            MmvdGrade.D -> {
                binding.root.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_mmvd_circle_5,null)
                binding.tvTitle.setTextColor(resources.getColor(R.color.white, null))
                resIdSpeakerOn = R.drawable.ic_mmvd_circle_pause
                resIdSpeakerOff = R.drawable.ic_mmvd_circle_play
            }
        }
        // The speaker starts on its off icon.
        setSpeakerImgState(false)
    }

    fun select(){

        // Grade D only writes a log line. Every other grade gets a 36sp title and a visible
        // speaker, and nothing in the class undoes this.
        when(grade){
            MmvdGrade.D ->{
                Log.i("debugtag", "test")
            }
            else -> {
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36F)
                binding.ivSpeaker.visibility =View.VISIBLE
            }
        }

    }

    /**
     * Both the title and the content are set to white.
     */
    private fun setTextColorWhite(){
        binding.tvTitle.setTextColor(resources.getColor(R.color.white, null))
        binding.tvContent.setTextColor(resources.getColor(R.color.white, null))
    }

    // Ensures the width and height are always the same
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is measured with the width's spec, so an exact 120dp width also gives a 120dp
        // height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * true shows resIdSpeakerOn, the pause icon, and false shows resIdSpeakerOff, the play icon.
     */
    fun setSpeakerImgState(isSpeaking: Boolean) {

        when(isSpeaking){
            true -> {
                binding.ivSpeaker.setImageResource(resIdSpeakerOn)
            }
            false -> {
                binding.ivSpeaker.setImageResource(resIdSpeakerOff)
            }
        }
    }

}
