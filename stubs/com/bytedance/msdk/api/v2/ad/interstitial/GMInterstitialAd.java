// Stand-in for the outside GroMore mediation SDK: a plain interstitial ad. It never goes online: a load with an
// ad unit id answers onInterstitialLoad on the main thread, without one onInterstitialLoadFail. showAd shows it
// over the activity and reports show; a tap reports the click; closing it reports the close. It shows once.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.sdk.openadsdk.PlainAd;

public class GMInterstitialAd {
    private final String adUnitId;
    private GMInterstitialAdListener listener;
    private boolean ready;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitial slot, final GMInterstitialAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(adUnitId)) {
                callback.onInterstitialLoadFail(new AdError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE));
                return;
            }
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        boolean shown = ready && PlainAd.showFullScreen(activity, () -> {
            if (listener != null) listener.onInterstitialShow();
        }, () -> {
            if (listener != null) listener.onInterstitialAdClick();
        }, () -> {
            if (listener != null) listener.onInterstitialClosed();
        });
        if (shown) {
            ready = false;
        } else if (listener != null) {
            listener.onInterstitialShowFail(new AdError(-1, ready ? "no activity" : "not ready"));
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
