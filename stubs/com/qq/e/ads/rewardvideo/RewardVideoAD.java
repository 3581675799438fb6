// Stand-in for the outside GDT (Tencent) ad SDK: a reward video. It never goes online. loadAD answers on the
// main thread: loaded (and cached) for a non-empty pos id, an error (code and message) for an empty one.
// showAD puts the plain ad (a solid coloured view with the word "Ad") in a full-screen dialog over the
// activity and reports it shown and exposed; a tap reports a click; closing the dialog reports the reward,
// the video complete, then the close. Each ad shows once.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    /** Kept only: the plain ad starts no downloads, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void loadAD() {
        final boolean empty = StandIn.isEmpty(posId);
        StandIn.post(() -> {
            loaded = !empty;
            if (listener == null) return;
            if (empty) {
                listener.onError(new AdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        return loaded && !shown ? VideoAdValidity.VALID : VideoAdValidity.INVALID;
    }

    public void showAD(Activity activity) {
        if (checkValidity() != VideoAdValidity.VALID) return;
        shown = StandIn.showDialog(activity, () -> {
            if (listener == null) return;
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            if (listener != null) listener.onADClick();
        }, () -> {
            if (listener == null) return;
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
