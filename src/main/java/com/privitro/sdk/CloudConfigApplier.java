/*
 * Splits a cloud config into its three user-facing sections and hands each to AdUserConfigState; a
 * null config sets all three to null, which also resets personal-recommend sampling to not
 * sampled.
 */
package com.privitro.sdk;

import com.privitro.common.config.AdCommonCloudConfig;

/**
 * 云控配置解析
 */
public final class CloudConfigApplier {

    public final static void applyCloudConfig(AdCommonCloudConfig adCommonCloudConfig) {
        AdUserConfigState.setPersonalRecommend(adCommonCloudConfig != null ? adCommonCloudConfig.getPersonalRecommend() : null);
        AdUserConfigState.setSecondDownload(adCommonCloudConfig != null ? adCommonCloudConfig.getSecondDownload() : null);
        AdUserConfigState.setClickArea(adCommonCloudConfig != null ? adCommonCloudConfig.getClickArea() : null);
    }

}
