// Stand-in for the outside GroMore mediation SDK: show and click of a native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdShow();

    void onAdClick();
}
