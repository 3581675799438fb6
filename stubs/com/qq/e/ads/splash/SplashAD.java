// Stand-in for the outside GDT (Tencent) ad SDK: a splash ad. It never goes online. fetchAdOnly answers on
// the main thread: loaded (valid for 30 minutes) for a non-empty pos id, an error (code and message) for an
// empty one. showAd(container) puts the plain ad (a solid coloured view with the word "Ad") with a skip
// button counting down from five seconds into the container; it reports present and exposure once on
// screen, each second's tick, a click on a tap, and dismissed on skip or at the end of the count.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class SplashAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean loaded;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Kept only: the plain ad starts no downloads, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    public void fetchAdOnly() {
        final boolean empty = StandIn.isEmpty(posId);
        StandIn.post(() -> {
            loaded = !empty;
            if (listener == null) return;
            if (empty) {
                listener.onNoAD(new AdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
            }
        });
    }

    /** Shows a loaded ad once; nothing happens before the load answered. */
    public void showAd(ViewGroup container) {
        if (!loaded || container == null || listener == null) return;
        loaded = false;
        View view = StandIn.splash(activity, () -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADTick, listener::onADDismissed, listener::onADDismissed);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
