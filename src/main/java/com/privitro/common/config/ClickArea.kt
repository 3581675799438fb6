/*
 * Gson-mapped click-area setting holding one buttonClickOnly flag.
 */
package com.privitro.common.config

import com.google.gson.annotations.SerializedName

data class ClickArea(
    @SerializedName("buttonClickOnly")
    val buttonClickOnly: Boolean
)
