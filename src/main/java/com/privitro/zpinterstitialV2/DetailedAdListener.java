/*
 * Extends the basic event callbacks with map-based variants for impression, click, close and
 * reward. InterstitialController calls onAdImpressedDetail right after onAdImpressed, passing the
 * ad info built by AdUtils.buildAdInfo.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import java.util.Map;

public interface DetailedAdListener extends AdEventListener {

    /**
     * 广告打开，已出现（不保证已展示）
     */
    void onAdImpressedDetail(@NonNull Map<String, Object> param);

    /**
     * 广告点击
     */
    void onAdClickedDetail(@NonNull Map<String, Object> param);

    /**
     * 广告关闭
     */
    void onAdClosedDetail(@NonNull Map<String, Object> param);

    /**
     * 广告奖励
     */
    void onRewardDetail(@NonNull Map<String, Object> param);

}
