/*
 * Row view that inflates a title, an optional subtitle and a switch into itself, filling the texts
 * from XML attributes at creation. Later setters look up the same child views by id on each call,
 * and the switch state and listener pass straight through to the SwitchButton.
 */
package com.yy.sword.display.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.yy.sword.display.R

class TitleDescSwitchLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.layout_plugin_item, this)
        // With a null context no attributes are read, so title and desc both stay null.
        val typeArray: TypedArray? = context?.obtainStyledAttributes(
            attrs,
            R.styleable.DebugTitleDescSwitchStyleable
        )
        val title = typeArray?.getString(R.styleable.DebugTitleDescSwitchStyleable_debugTitle)
        val desc = typeArray?.getString(R.styleable.DebugTitleDescSwitchStyleable_debugDesc)
        typeArray?.recycle()
        val titleView = findViewById<AppCompatTextView>(R.id.setting_item_title)
        titleView.text = title
        // A missing or empty desc hides the subtitle with GONE so it takes no space; with no
        // debugDesc attribute, only the title shows.
        if (desc != null && desc.isNotEmpty()) {
            val subtitleView = findViewById<AppCompatTextView>(R.id.setting_item_subtitle)
            subtitleView.text = desc
            findViewById<AppCompatTextView>(R.id.setting_item_subtitle).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.setting_item_subtitle).visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.setting_item_title).text = title
    }

    /**
     * Shows the subtitle even when the desc passed is empty.
     */
    fun setDesc(desc: String) {
        findViewById<AppCompatTextView>(R.id.setting_item_subtitle).text = desc
        findViewById<AppCompatTextView>(R.id.setting_item_subtitle).visibility = View.VISIBLE

    }

    fun setSwitchState(isChecked: Boolean) {
        findViewById<SwitchButton>(R.id.setting_switch).isChecked = isChecked
    }

    fun setSwitchChangeListener(listener: SwitchButton.OnCheckedChangeListener?) {

        findViewById<SwitchButton>(R.id.setting_switch).setOnCheckedChangeListener(listener)
    }

}
