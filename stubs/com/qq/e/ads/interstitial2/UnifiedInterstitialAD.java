// Stand-in for the outside GDT (Tencent) ad SDK: an interstitial, as a popup or full screen. It never goes
// online. loadAD / loadFullScreenAD answer on the main thread: received for a non-empty pos id, an error
// (code and message) for an empty one. show / showFullScreenAD put the plain ad (a solid coloured view with
// the word "Ad") in a full-screen dialog over the activity and report it opened and exposed (and the video
// started); a tap reports a click and closing the dialog reports the close. Each ad shows once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private DownloadConfirmListener downloadConfirmListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Kept only: the plain ads have no video. */
    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    /** Kept only: the plain ads have no video. */
    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    /** Kept only: the plain ads have no video. */
    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        this.mediaListener = listener;
    }

    /** Kept only: the plain ad starts no downloads, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    /** True while loaded and not yet shown or destroyed. */
    public boolean isValid() {
        return loaded && !shown;
    }

    public void show(Activity activity) {
        showIn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showIn(activity);
    }

    public void destroy() {
        loaded = false;
        listener = null;
        mediaListener = null;
    }

    private void load() {
        final boolean empty = StandIn.isEmpty(posId);
        StandIn.post(() -> {
            loaded = !empty;
            if (listener == null) return;
            if (empty) {
                listener.onNoAD(new AdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE));
            } else {
                listener.onADReceive();
            }
        });
    }

    private void showIn(Activity activity) {
        if (!isValid()) return;
        boolean up = StandIn.showDialog(activity != null ? activity : this.activity, () -> {
            if (listener != null) {
                listener.onADOpened();
                listener.onADExposure();
            }
            if (mediaListener != null) mediaListener.onVideoStart();
        }, () -> {
            if (listener != null) listener.onADClicked();
        }, () -> {
            if (listener != null) listener.onADClosed();
        });
        shown = up;
    }
}
