// Stand-in for the outside GroMore mediation SDK: events of a shown full-screen ad, for the wrapper that shows
// it.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onFullVideoAdClick();

    void onVideoComplete();

    void onFullVideoAdClosed();
}
