/*
 * Supplies the fixed middle color for SunFlowerView's color animation.
 */
package com.wx.widget.view.cleanbutton

import android.graphics.Color

object MiddleColorProvider : () -> Int {
    override fun invoke(): Int {
        return Color.parseColor("#F9A824")
    }
}
