/*
 * Wraps a full-screen interstitial ad object from the ad SDK so it can be checked, shown and
 * released through the base interstitial type. The constructor attaches a media listener whose
 * only effect is to record video completion, which callers read through isVideoCompleted.
 * bindDownloadConfirm can route the SDK's download prompt to a dialog, falling back to the
 * activity remembered by show2 when the SDK's own activity is no longer alive. After release the
 * wrapped ad is destroyed and nulled, so isPrepared and show2 both return false from then on.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.ActivityChecks;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import app.download.DownloadConfirmHelper;

import java.lang.ref.WeakReference;

/**
 * 全屏视频插屏显示封装类
 */

class FullScreenInterstitial extends BaseInterstitialAd {

    /**
     * Null once release has run; each method that uses it checks for null first.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Weak so this wrapper does not keep a closed activity alive; set on each successful show2 and
     * read only as a fallback by the download-confirm listener.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set once the SDK reports the video finished; nothing here resets it to false.
     */
    private boolean videoCompleted;

    protected FullScreenInterstitial(@NonNull String interstitialKey, @NonNull ItemBean itemBean,
                                     UnifiedInterstitialAD interstitialAd) {
        super(interstitialKey, itemBean);
        this.interstitialAd = interstitialAd;
        // Attached at construction, so completion is recorded whenever the ad is shown; the other
        // callbacks do nothing.
        interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        });
    }

    @Override
    public boolean isPrepared() {
        // Ready only while the base state allows it, the ad has not been released, and the SDK
        // still reports it valid.
        return super.isPrepared() &&
                interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void release() {
        // Base release runs first, then the SDK ad is destroyed and dropped; the null check makes
        // a second release call do nothing more.
        super.release();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    boolean isVideoCompleted() {
        return videoCompleted;
    }

    public void bindDownloadConfirm() {
        if (interstitialAd == null) {
            return;
        }
        // When the config flag is off, no listener is installed here.
        if (AdUserConfigState.isTxDownloadDialogEnabled()) {
            interstitialAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // The activity passed by the SDK may already be finishing, so the one from the
                    // last show2 is tried instead; if neither is alive, no dialog is shown and the
                    // callback is not invoked.
                    if (!ActivityChecks.isAlive(activity)) {
                        activity = activityRef == null ? null : activityRef.get();
                    }
                    if (ActivityChecks.isAlive(activity)) {
                        DownloadConfirmHelper.showConfirmDialog(activity, scenes, infoUrl, downloadConfirmCallBack, null);
                    }
                }
            });
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        // Both base checks must pass before the SDK ad is touched; only after the ad also reports
        // prepared is the activity remembered and shown set to true.
        if (!checkAvailable()) return false;
        if (!super.show2(activity, container)) {
            return false;
        }
        if (interstitialAd != null && isPrepared()) {
            activityRef = new WeakReference<>(activity);
            interstitialAd.showFullScreenAD(activity);
            shown = true;
            return true;
        }
        return false;
    }
}
