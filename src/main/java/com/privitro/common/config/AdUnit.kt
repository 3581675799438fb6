package com.privitro.common.config

import com.google.gson.annotations.SerializedName as c

/**
 * The two lists and sampleHit are var, so they can change after construction; sampleHit starts
 * false.
 */
data class AdUnit(
    @c("enable")
    val enable: Boolean,
    @c("samplePercent")
    val samplePercent: Int,
    @c("eventWhiteList")
    var eventWhiteList: HashSet<String>?,
    @c("propertyBlackList")
    var propertyBlackList: HashSet<String>?,
    @c("sampleHit")
    var sampleHit: Boolean = false
)
