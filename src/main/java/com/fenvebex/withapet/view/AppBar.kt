/*
 * Inflates a shared top bar into this LinearLayoutCompat and routes taps on its buttons to one
 * BasicListener. Callers choose which items show with setItemShewed and switch the colour scheme
 * with setItemColor. They also set the title and the OK text. The Item enum reaches each bound
 * view through getView.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ViewAppBarBinding

/** 햄버거, 사람, 뒤로, 확인, 제목, 새로고침, 공유 버튼 공통 부분을 담당하는 뷰 */
class AppBar: LinearLayoutCompat
{
    /** 생성자용 */
    constructor(context: Context):super(context) {}
    // Both constructors run the init block, which inflates with attachToRoot true, so the layout's
    // views become children of this bar.
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {}

    private var binding:ViewAppBarBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewAppBarBinding.inflate(inflater, this, true)

        // Each child only calls the listener; taps before setListener are dropped.
        binding.hamburgerImageView.setOnClickListener {
            listener?.onAppBarHamburgerClick()
        }

        binding.humanImageView.setOnClickListener {
            listener?.onAppBarHumanClick()
        }

        binding.backImageView.setOnClickListener {
            listener?.onAppBarBackClick()
        }

        binding.okTextView.setOnClickListener {
            listener?.onAppBarOkClick()
        }

        binding.refreshImageView.setOnClickListener {
            listener?.onAppBarRefresh()
        }

        binding.shareImageView.setOnClickListener {
            listener?.onShareClick()
        }
    }

    // This is initialised after the init block, but the click lambdas read it only when a tap
    // happens, so they see whatever setListener stored. Only one listener is held; a later call
    // replaces it.
    private var listener:BasicListener? = null

    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    // Title has no click handler or listener method; it can only be shown or hidden.
    enum class Item { Hamburger, Human, Back, Ok, Title, Refresh, Share }

    /** GONE rather than INVISIBLE, so a hidden item releases its space. */
    fun setItemShewed(item: Item, isShewed: Boolean) {
        getView(item).visibility = if (isShewed) VISIBLE else GONE
    }

    /**
     * Not inverted: white bar with black items. Inverted: purple bar with white items.
     */
    fun setItemColor(isInverted: Boolean) {
        // Both colours are resolved from resources on each call, so switching back and forth
        // restores either scheme exactly.
        val barColor = context.getColor(if (isInverted) R.color.new_base_button_purple else R.color.white)
        val itemColor = context.getColor(if (isInverted) R.color.white else R.color.black)

        binding.background.setBackgroundColor(barColor)
        // The back icon is swapped as a drawable, while the other icons are tinted with a colour
        // filter.
        binding.backImageView.setImageResource(
            if (isInverted) R.drawable.ic_dodo_back_btn_white else R.drawable.ic_dodo_back_btn_black)
        binding.hamburgerImageView.setColorFilter(itemColor)
        binding.humanImageView.setColorFilter(itemColor)
        binding.refreshImageView.setColorFilter(itemColor)
        binding.shareImageView.setColorFilter(itemColor)
        binding.titleTextView.setTextColor(itemColor)
        binding.okTextView.setTextColor(itemColor)
    }

    fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    fun setOkButtonText(text: String) {
        binding.okTextView.text = text
    }

    // The when is exhaustive over Item, so a new enum value without a view here does not compile.
    private fun getView(item: Item): View = when (item) {
        Item.Hamburger -> binding.hamburgerImageView
        Item.Human -> binding.humanImageView
        Item.Back -> binding.backImageView
        Item.Ok -> binding.okTextView
        Item.Title -> binding.titleTextView
        Item.Refresh -> binding.refreshImageView
        Item.Share -> binding.shareImageView
    }

    //region BasicListener
    interface BasicListener {
        /**
         * A screen must implement every method, even those for items it hides.
         */
        fun onAppBarHamburgerClick()
        fun onAppBarBackClick()
        fun onAppBarHumanClick()
        fun onAppBarOkClick()
        fun onAppBarRefresh()
        fun onShareClick()
    }
    //endregion
}
