// Stand-in for the outside GroMore mediation SDK: a plain full-screen ad (no video). It never goes online: a
// load with an ad unit id answers onFullVideoAdLoad then onFullVideoCached on the main thread, without one
// onFullVideoLoadFail. showFullAd shows it over the activity and reports show; a tap reports the click;
// closing it reports the video complete and the close. It shows once.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.sdk.openadsdk.PlainAd;

public class GMFullVideoAd {
    private final String adUnitId;
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(adUnitId)) {
                callback.onFullVideoLoadFail(new AdError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE));
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        boolean shown = ready && PlainAd.showFullScreen(activity, () -> {
            if (listener != null) listener.onFullVideoAdShow();
        }, () -> {
            if (listener != null) listener.onFullVideoAdClick();
        }, () -> {
            GMFullVideoAdListener closed = listener;
            if (closed == null) return;
            closed.onVideoComplete();
            closed.onFullVideoAdClosed();
        });
        if (shown) {
            ready = false;
        } else if (listener != null) {
            listener.onFullVideoAdShowFail(new AdError(-1, ready ? "no activity" : "not ready"));
        }
    }

    public String getPreEcpm() {
        return PlainAd.ECPM;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
