/*
 * Holds one placement map per ad type: native, interstitial, feed and splash. Each has its own
 * getter and setter. Nothing is created up front, so each getter returns null until its setter has
 * run, and callers must check for null.
 */
package com.privitro.common.bean;

/**
 * The placements of the ssq data file, by ad type.
 */
public class AdsBean {
    /**
     * This stays null until setNativeAdBean runs.
     */
    private NativeAdBean nativeAdBean;
    private InterstitialAdBean interstitialAdBean;
    private FeedAdsBean feedAdsBean;
    private SplashV2AdsBean splashV2AdsBean;

    public NativeAdBean getNativeAdBean() {
        return nativeAdBean;
    }

    public void setNativeAdBean(NativeAdBean nativeAdBean) {
        this.nativeAdBean = nativeAdBean;
    }

    public InterstitialAdBean getInterstitialAdBean() {
        return interstitialAdBean;
    }

    public void setInterstitialAdBean(InterstitialAdBean interstitialAdBean) {
        this.interstitialAdBean = interstitialAdBean;
    }

    public FeedAdsBean getFeedAdsBean() {
        return feedAdsBean;
    }

    public void setFeedAdsBean(FeedAdsBean feedAdsBean) {
        this.feedAdsBean = feedAdsBean;
    }

    public SplashV2AdsBean getSplashV2AdsBean() {
        return splashV2AdsBean;
    }

    public void setSplashV2AdsBean(SplashV2AdsBean splashV2AdsBean) {
        this.splashV2AdsBean = splashV2AdsBean;
    }
}
