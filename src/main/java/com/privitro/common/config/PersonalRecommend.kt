package com.privitro.common.config

import com.google.gson.annotations.SerializedName as c

/**
 * samplePercent must be given; enableUserFunction falls back to false when omitted.
 */
data class PersonalRecommend(
    @c("samplePercent")
    val samplePercent: Int,
    @c("enableUserFunction")
    val enableUserFunction: Boolean = false,
)
