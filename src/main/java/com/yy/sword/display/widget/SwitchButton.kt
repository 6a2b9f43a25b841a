package com.yy.sword.display.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * On/off switch: a tap toggles it, and the listener hears each change of state, with
 * isChangeByTouch true only for a tap. It shows green when on and gray when off.
 */
class SwitchButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean, isChangeByTouch: Boolean)
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null

    var isChecked: Boolean
        get() = checked
        set(value) = changeState(value, false)

    init {
        setBackgroundColor(Color.GRAY)
        setOnClickListener { changeState(!checked, true) }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    private fun changeState(isChecked: Boolean, isChangeByTouch: Boolean) {
        if (checked == isChecked) {
            return
        }
        checked = isChecked
        setBackgroundColor(if (isChecked) Color.GREEN else Color.GRAY)
        listener?.onCheckedChanged(this, isChecked, isChangeByTouch)
    }
}
