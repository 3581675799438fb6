/*
 * Gson-mapped holder for three optional ad settings; each stays null when its JSON key is absent.
 */
package com.privitro.common.config

import com.google.gson.annotations.SerializedName

data class AdCommonCloudConfig(
    @SerializedName("personalRecommend")
    val personalRecommend: PersonalRecommend? = null,
    @SerializedName("secondDownload")
    val secondDownload: SecondDownload? = null,
    @SerializedName("clickArea")
    val clickArea: ClickArea? = null
)
