package com.privitro.common.config

import com.google.gson.annotations.SerializedName as c

/**
 * unitList may be null, so callers must handle a config with no units.
 */
data class AdAnalyticControlConfig(
    @c("enable")
    val enable: Boolean,
    @c("unitList")
    val unitList: Map<String, AdUnit>? = null
)
