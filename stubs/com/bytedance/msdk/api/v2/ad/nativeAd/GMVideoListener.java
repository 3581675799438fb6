// Stand-in for the outside GroMore mediation SDK: video events of a native ad (the plain ads have no video, so
// none is ever reported).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoError(AdError adError);

    void onVideoCompleted();
}
