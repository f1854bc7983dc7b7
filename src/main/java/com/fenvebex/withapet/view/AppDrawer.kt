/*
 * A side drawer panel that inflates its own layout and turns taps on five rows into calls on one
 * BasicListener, which a host registers with setListener. setUserEntity fills the header with a
 * user's name and picture, and it can be called before or after a listener is set.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import com.fenvebex.withapet.databinding.ViewAppdrawerBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.User

class AppDrawer: LinearLayout
{
    /** 생성자용 */
    constructor(context: Context):super(context) {}
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {}

    // Assigned once in the init block, which Kotlin runs for either constructor, so every row is
    // wired before the view is shown.
    private val binding:ViewAppdrawerBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewAppdrawerBinding.inflate(inflater, this, true)

        binding.homeConstraintLayout.setOnClickListener {
            LLog.debug()
            listener?.onDrawerHome()
        }
        binding.heartConstraintLayout.setOnClickListener {
            LLog.debug()
            listener?.onDrawerHeart()
        }
        binding.lungConstraintLayout.setOnClickListener {
            LLog.debug()
            listener?.onDrawerLung()
        }
        binding.historyConstraintLayout.setOnClickListener {
            LLog.debug()
            listener?.onDrawerHistory()
        }
        binding.settingConstraintLayout.setOnClickListener {
            LLog.debug()
            listener?.onDrawerSetting()
        }
    }

    fun setUserEntity(entity: User.UserEntity) {
        binding.nameTextView.text = entity.name
        // The picture is only replaced when it is present; with a null picture the image view
        // keeps whatever it showed before.
        entity.picture?.let {
            binding.profileImageView.setImageBitmap(Util.pictureByteArrayToBitmap(it))
        }
    }

    // Declared after the init block but only read inside the click lambdas at tap time, so taps
    // before setListener do nothing instead of failing.
    private var listener: BasicListener? = null

    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true// 아래 뷰가 터치 이벤트를 갖지 않게 하기 위해 true로 해놓음.
    }


    //region BasicListener
    interface BasicListener {
        fun onDrawerHome()
        fun onDrawerHeart()
        fun onDrawerLung()
        fun onDrawerHistory()
        fun onDrawerSetting()
    }
    //endregion


}
