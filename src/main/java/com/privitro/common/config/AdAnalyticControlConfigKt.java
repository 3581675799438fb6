/*
 * Parses a JSON string with Gson into an AdAnalyticControlConfig, and returns null instead of
 * throwing when the text fails to parse or yields no object.
 */
package com.privitro.common.config;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class AdAnalyticControlConfigKt {
    /**
     * 构造实体类
     */
    public static final AdAnalyticControlConfig buildAdAnalyticControlConfig(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        try {
            Object object = new Gson().fromJson(content, AdAnalyticControlConfig.class);
            // The instanceof test also turns a null parse result into a null return.
            if (object instanceof AdAnalyticControlConfig) {
                return (AdAnalyticControlConfig)object;
            }
            return null;
        } catch (Exception throwable) {
            return null;
        }
    }
}
