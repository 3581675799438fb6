package com.privitro.common.config

import com.google.gson.annotations.SerializedName as c

/**
 * Holds a single flag, and buttonClickOnly has no default value.
 */
data class ClickArea(
    @c("buttonClickOnly")
    val buttonClickOnly: Boolean
)
