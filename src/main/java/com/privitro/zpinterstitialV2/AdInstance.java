package com.privitro.zpinterstitialV2;

import com.privitro.new1.Ad;

/**
 * 从平台获取的广告
 */
public interface AdInstance extends Ad<AdListener> {

    /**
     * Marks the ad shown and stamps the show time that later click, close and reward reports
     * measure from.
     */
    void markShown();

    long getShowTime();
}
