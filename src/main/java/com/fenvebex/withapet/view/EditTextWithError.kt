/*
 * A text field with an underline that signals state: purple and 2dp while focused, gray and 1dp
 * when not, red and 2dp after setError. A focus listener and a text watcher repaint the line, and
 * typing while focused turns a red line back to purple, so an error clears as soon as the user
 * edits. Hint and input type come from XML attributes read once during construction.
 */
package com.fenvebex.withapet.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.fenvebex.withapet.R

/**
 * EditTextWithError = AppCompatEditText + Bottom View
 * 에러 발생 시 EditText 하단 뷰가 붉은 색으로 바뀌고 EditText로 포커스 이동한다.
 */
class EditTextWithError : ConstraintLayout {
    lateinit var bottomLine:View
    lateinit var editText:AppCompatEditText

    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int) : super(context, attrs, defStyleAttr) { init(context, attrs) }

    /**
     * Called from every constructor; it inflates without attaching and then adds the root, and
     * this has to run before the listeners below because they use the lateinit bottomLine and
     * editText.
     */
    private fun init(context:Context, attr:AttributeSet?) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.edit_text_with_error, this, false).also {
                addView(it) // R.layout.edit_text_with_error 레이아웃 적용
                bottomLine = it.findViewById(R.id.bottomLine)
                editText = it.findViewById(R.id.editText)
            }

        editText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                bottomLine.background = ColorDrawable(resources.getColor(R.color.new_base_button_purple, null))
                setHeight(bottomLine, 2)
            }else {
                bottomLine.background = ColorDrawable(resources.getColor(R.color.gray_127, null))
                setHeight(bottomLine, 1)
            }
        }

        // 텍스트가 변경되면 붉은 선이 없어진다.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(hasFocus()) {
                    bottomLine.background = ColorDrawable(resources.getColor(R.color.new_base_button_purple, null))
                    setHeight(bottomLine, 2)
                }
            }
        })

        // attrs.xml에 선언된 속성을 가져와 적용시킨다.
        context.obtainStyledAttributes(attr, R.styleable.EditTextWithError).also {
            // A missing attribute gives a null hint, and the input type falls back to
            // TYPE_CLASS_TEXT.
            editText.hint = it.getString(R.styleable.EditTextWithError_android_hint)
            editText.inputType = it.getInt(
                R.styleable.EditTextWithError_android_inputType, InputType.TYPE_CLASS_TEXT)
            it.recycle()
        }
    }

    /** EditText 텍스트 */
    fun text():String = editText.text.toString()

    /** EditText 텍스트 설정 */
    fun setText(text:String?) {
        editText.setText(text)
    }

    /** EditText의 하단 선을 붉은 색으로 변경 */
    fun setError() {
        // Focus is requested first so the focus listener runs before the red color is applied;
        // setting red last keeps it from being overwritten by the purple focus color.
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
        bottomLine.background = ColorDrawable(resources.getColor(R.color.red, null))
        setHeight(bottomLine, 2)
    }

    private fun setHeight(view:View, dpHeight:Int) {
        // Heights change only once the line has layout params; reassigning them makes the view lay
        // out again at the new height.
        view.layoutParams?.let {
            it.height = dp(dpHeight)
            view.layoutParams = it
        }
    }

    /**
     * Converts dp to pixels with rounding, using the system display density; at density 2.75, 2 dp
     * gives 5.5 + 0.5 = 6 px and 1 dp gives 3 px.
     */
    private fun dp(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
