package com.privitro.common.config

import dl.o1.c

/**
 * samplePercent must be given; enableUserFunction falls back to false when omitted.
 */
data class PersonalRecommend(
    @c("samplePercent")
    val samplePercent: Int,
    @c("enableUserFunction")
    val enableUserFunction: Boolean = false,
)
