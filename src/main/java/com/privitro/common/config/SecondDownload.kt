/*
 * Gson-mapped pair of flags, ttDownloadDialog and txDownloadDialog, read from their same-named
 * JSON keys.
 */
package com.privitro.common.config

import com.google.gson.annotations.SerializedName

data class SecondDownload(
    @SerializedName("ttDownloadDialog")
    val ttDownloadDialog: Boolean,
    @SerializedName("txDownloadDialog")
    val txDownloadDialog: Boolean
)
