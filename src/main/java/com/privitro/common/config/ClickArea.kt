package com.privitro.common.config

import dl.o1.c

/**
 * Holds a single flag, and buttonClickOnly has no default value.
 */
data class ClickArea(
    @c("buttonClickOnly")
    val buttonClickOnly: Boolean
)
