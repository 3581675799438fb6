/*
 * Callbacks an ad waterfall's caller receives when an ad is prepared, fails, is shown, closed or
 * clicked.
 */
package com.privitro.new1;

public interface AdListener2 {

    /**
     * 准备好展示了
     */
    void onAdPrepared();

    /**
     * 无法展示了
     */
    void onAdFailed();

    /**
     * 广告被展示了
     */
    void onAdImpressed();

    /**
     * 广告被关闭了
     */
    void onAdClosed();

    /**
     * 广告被点击了
     */
    void onAdClicked();

}
