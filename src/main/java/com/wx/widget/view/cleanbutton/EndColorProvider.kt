/*
 * Supplies the fixed end color for SunFlowerView's color animation.
 */
package com.wx.widget.view.cleanbutton

import android.graphics.Color

object EndColorProvider : () -> Int {
    override fun invoke(): Int {
        return Color.parseColor("#EB625A")
    }
}
