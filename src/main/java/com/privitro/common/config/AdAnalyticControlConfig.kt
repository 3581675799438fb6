package com.privitro.common.config

import dl.o1.c

/**
 * unitList may be null, so callers must handle a config with no units.
 */
data class AdAnalyticControlConfig(
    @c("enable")
    val enable: Boolean,
    @c("unitList")
    val unitList: Map<String, AdUnit>? = null
)
