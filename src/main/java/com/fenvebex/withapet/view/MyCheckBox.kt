/*
 * A layout file is inflated into a checkable container, which becomes the one source of the
 * checked state. Clicks on that container are reported to a listener together with its checked
 * value.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.withapet.R

class MyCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
): ConstraintLayout(context, attrs, defStyleAttr){
    private lateinit var rootLayout: CheckableConstraintLayout

    init {
        inflate(context,R.layout.view_mycheckbox,this)
        rootLayout = findViewById(R.id.layout_myCheckBox_root)

        rootLayout.setOnClickListener {
            // The value passed is the root layout's isChecked as read inside the click handler.
            listener?.onClick(rootLayout.isChecked)
        }
    }

    /**
     * No separate field is kept; reads and writes go straight to the root layout, so toggle and
     * isChecked always agree.
     */
    var isChecked: Boolean
        get() = rootLayout.isChecked
        set(checked) {
            rootLayout.isChecked = checked
        }

    fun toggle(){
        rootLayout.toggle()
    }

    private var listener: MyCheckBoxListener? = null

    /**
     * Passing null removes the listener, and clicks are then not reported.
     */
    fun setListener(listener: MyCheckBoxListener?) {
        this.listener = listener
    }

    interface MyCheckBoxListener{
        fun onClick(checked: Boolean)
    }
}
