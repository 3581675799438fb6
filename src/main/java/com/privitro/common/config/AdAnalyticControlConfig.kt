/*
 * Gson-mapped analytics switch: a master enable flag plus optional AdUnit settings keyed by name.
 */
package com.privitro.common.config

import com.google.gson.annotations.SerializedName

data class AdAnalyticControlConfig(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("unitList")
    val unitList: Map<String, AdUnit>? = null
)
