/*
 * A five-tab bottom navigation bar: each tab's tap is forwarded to a registered BasicListener, and
 * setDestination repaints the icons and labels so one tab shows as selected. Clicking a tab does
 * not change the highlight by itself; the host has to call setDestination after handling the
 * click. The question tab is tied to the History callback and to Destination.History.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewBottomBarBinding

/** 홈, 심박, 폐음, 문답, MY 버튼 공통 부분을 담당하는 뷰 */
class BottomBar: LinearLayoutCompat
{
    /** 생성자용 */
    constructor(context: Context):super(context) {}
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {}

    private var binding:ViewBottomBarBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewBottomBarBinding.inflate(inflater, this, true)

        // Each lambda reads the listener field at tap time, so taps before setListener are
        // ignored.
        binding.homeLayout.setOnClickListener {
            listener?.onBottomBarHomeClick()
        }

        binding.heartLayout.setOnClickListener {
            listener?.onBottomBarHeartClick()
        }

        binding.lungLayout.setOnClickListener {
            listener?.onBottomBarLungClick()
        }

        binding.questionLayout.setOnClickListener {
            // The question tab reports as a history click, matching how Destination.History
            // highlights this same tab.
            listener?.onBottomBarHistoryClick()
        }

        binding.myLayout.setOnClickListener {
            listener?.onBottomBarMyClick()
        }
    }

    private var listener:BasicListener? = null

    // Replaces any earlier listener; only one receiver gets tab clicks at a time.
    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    // Each value maps to one tab; History paints historyImageView and questionTextView.
    enum class Destination { Home, Heart, Lung, History, My }

    /** 선택된 목적지에 따라 글자 색상, 이미지를 바꾼다 */
    fun setDestination(destination:Destination) {
        // Every tab is first reset to its off icon and gray text, so only the chosen tab ends up
        // highlighted no matter which one was selected before.
        binding.homeImageView.setImageResource(R.drawable.ic_bottom_home_off)
        binding.heartImageView.setImageResource(R.drawable.ic_bottom_heart_off)
        binding.lungImageView.setImageResource(R.drawable.ic_bottom_lung_off)
        binding.historyImageView.setImageResource(R.drawable.ic_bottom_question_off)
        binding.myImageView.setImageResource(R.drawable.ic_bottom_my_off)

        binding.homeTextView.setTextColor(context.getColor(R.color.new_base_text_gray))
        binding.heartTextView.setTextColor(context.getColor(R.color.new_base_text_gray))
        binding.lungTextView.setTextColor(context.getColor(R.color.new_base_text_gray))
        binding.questionTextView.setTextColor(context.getColor(R.color.new_base_text_gray))
        binding.myTextView.setTextColor(context.getColor(R.color.new_base_text_gray))

        // Only the chosen tab then switches to its on icon and purple text; for example History
        // swaps historyImageView to the question-on drawable and colors questionTextView.
        when(destination) {
            Destination.Home -> {
                binding.homeImageView.setImageResource(R.drawable.ic_bottom_home_on)
                binding.homeTextView.setTextColor(context.getColor(R.color.new_base_button_purple))
            }
            Destination.Heart -> {
                binding.heartImageView.setImageResource(R.drawable.ic_bottom_heart_on)
                binding.heartTextView.setTextColor(context.getColor(R.color.new_base_button_purple))
            }
            Destination.Lung -> {
                binding.lungImageView.setImageResource(R.drawable.ic_bottom_lung_on)
                binding.lungTextView.setTextColor(context.getColor(R.color.new_base_button_purple))
            }
            Destination.History -> {
                binding.historyImageView.setImageResource(R.drawable.ic_bottom_question_on)
                binding.questionTextView.setTextColor(context.getColor(R.color.new_base_button_purple))
            }
            Destination.My -> {
                binding.myImageView.setImageResource(R.drawable.ic_bottom_my_on)
                binding.myTextView.setTextColor(context.getColor(R.color.new_base_button_purple))
            }
        }
    }


    //region BasicListener
    interface BasicListener {
        fun onBottomBarHomeClick()
        fun onBottomBarHeartClick()
        fun onBottomBarLungClick()
        fun onBottomBarHistoryClick()
        fun onBottomBarMyClick()
    }
    //endregion
}
