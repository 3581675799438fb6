/*
 * Per-unit settings read from JSON: enable flag, sample percentage, eventWhiteList and
 * propertyBlackList sets, and sampleHit.
 */
package com.privitro.common.config

import com.google.gson.annotations.SerializedName

data class AdUnit(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("samplePercent")
    val samplePercent: Int,
    @SerializedName("eventWhiteList")
    var eventWhiteList: HashSet<String>?,
    @SerializedName("propertyBlackList")
    var propertyBlackList: HashSet<String>?,
    @SerializedName("sampleHit")
    var sampleHit: Boolean = false
)
