package com.privitro.common.config

import com.google.gson.annotations.SerializedName as c

/**
 * Each of the three sections defaults to null and may be absent on its own.
 */
data class AdCommonCloudConfig(
    @c("personalRecommend")
    val personalRecommend: PersonalRecommend? = null,
    @c("secondDownload")
    val secondDownload: SecondDownload? = null,
    @c("clickArea")
    val clickArea: ClickArea? = null
)
