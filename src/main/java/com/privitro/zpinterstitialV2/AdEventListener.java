/*
 * Callbacks that an ad's load and show cycle reports to the app: prepared, impression, click,
 * close, load failure, and for reward videos the reward or skip outcome.
 */
package com.privitro.zpinterstitialV2;

public interface AdEventListener {

    /**
     * 加载完成，已准备好（有缓存）
     */
    void onAdPrepared();

    /**
     * 广告展现
     */
    void onAdImpressed();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 广告加载失败
     */
    void onAdFailed();

    /**
     * 激励视频播放完成奖励发放
     */
    void onAdRewarded();

    /**
     * 用户跳过了视频不发奖励
     */
    void onAdVideoSkipped();
}
