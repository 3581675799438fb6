// Stand-in for the outside GroMore mediation SDK: a plain splash ad. It never goes online: a load with an ad
// unit id answers onSplashAdLoadSuccess on the main thread, without one onSplashAdLoadFail. showAd puts the plain
// ad view in the container; it reports show when attached, click when tapped, skip from its close mark, and
// dismiss PlainAd.SPLASH_MILLIS after it showed.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.PlainAd;

public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private boolean loaded;
    private boolean ended;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(adUnitId)) {
                callback.onSplashAdLoadFail(new AdError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE));
            } else {
                loaded = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            if (listener != null) listener.onAdShowFail(new AdError(-1, loaded ? "no container" : "not loaded"));
            return;
        }
        container.addView(PlainAd.view(activity, this::shown, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> end(true)));
    }

    private void shown() {
        if (listener != null) listener.onAdShow();
        PlainAd.postDelayed(() -> end(false), PlainAd.SPLASH_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended) return;
        ended = true;
        if (listener == null) return;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdDismiss();
        }
    }

    public String getPreEcpm() {
        return PlainAd.ECPM;
    }
}
