/*
 * Gson-mapped settings holding a sample percentage and an enableUserFunction flag that starts
 * false.
 */
package com.privitro.common.config

import com.google.gson.annotations.SerializedName

data class PersonalRecommend(
    @SerializedName("samplePercent")
    val samplePercent: Int,
    @SerializedName("enableUserFunction")
    val enableUserFunction: Boolean = false,
)
