/*
 * Turns a JSON string into an AdCommonCloudConfig via Gson and gives null when parsing throws or
 * the result is not such an object; a null argument fails the Kotlin null check first.
 */
package com.privitro.common.config;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class AdCommonCloudConfigKt {
  /**
   * 构造实体类
   */
 public static final AdCommonCloudConfig buildAdCommonCloudConfig(String content) {
    Intrinsics.checkNotNullParameter(content, "content");
    try {
      Object object = new Gson().fromJson(content, AdCommonCloudConfig.class);
      if (object instanceof AdCommonCloudConfig) {
        return (AdCommonCloudConfig)object;
      }
      return null;
    } catch (Exception throwable) {
      return null;
    }
  }
}
