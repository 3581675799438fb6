/*
 * Reads the starting color from the SunFlowerView defaultColor attribute, and uses a fixed color
 * when that attribute is absent.
 */
package com.wx.widget.view.cleanbutton

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.wx.widget.R

class StartColorProvider(private val context: Context?, private val attrs: AttributeSet?) : () -> Int {
    override fun invoke(): Int {
        // Throws if context is null.
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.SunFlowerView)
        val defaultColor = typedArray.getColor(
                R.styleable.SunFlowerView_defaultColor, Color.parseColor("#00932B"))
        typedArray.recycle()
        return defaultColor
    }
}
