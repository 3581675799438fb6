package com.privitro.common.config

import com.google.gson.annotations.SerializedName as c

/**
 * Two independent flags, both required, since neither has a default.
 */
data class SecondDownload(
    @c("ttDownloadDialog")
    val ttDownloadDialog: Boolean,
    @c("txDownloadDialog")
    val txDownloadDialog: Boolean
)
