/*
 * Wraps the SDK's popup interstitial ad object behind the base interstitial type, adding a
 * validity check, teardown, an eCPM level lookup and an optional download-confirm dialog. show2
 * runs the base checks, remembers the activity weakly and asks the SDK to show the ad. The
 * download-confirm listener falls back to that remembered activity when the SDK's own activity is
 * no longer alive. After release the ad is destroyed and nulled, so isPrepared and show2 return
 * false and getEcpmLevel returns null.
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
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import app.download.DownloadConfirmHelper;

import java.lang.ref.WeakReference;

/**
 * 插屏2.0显示封装类
 */

class PopupInterstitial extends BaseInterstitialAd {

    /**
     * Null once release has run; each method that uses it checks for null first.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Weak so this wrapper does not keep a closed activity alive; set on each successful show2.
     */
    private WeakReference<Activity> activityRef;

    protected PopupInterstitial(@NonNull String interstitialKey, @NonNull ItemBean itemBean,
                                UnifiedInterstitialAD interstitialAd, Activity activity) {
        super(interstitialKey, itemBean);
        this.interstitialAd = interstitialAd;

    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() &&
                interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void release() {
        // Base release runs first; the null check makes a repeated call do nothing more.
        super.release();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Returns null after release instead of calling into the SDK.
     */
    String getEcpmLevel() {
        return interstitialAd != null ? interstitialAd.getECPMLevel() : null;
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
                    // The SDK's activity may be finishing, so the one from the last show2 is
                    // tried; if neither is alive, no dialog is shown and the callback is not
                    // invoked.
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
        if (!checkAvailable()) {
            return false;
        }
        if (!super.show2(activity, container)) {
            return false;
        }
        // The activity is remembered and shown set only when the ad is still present and prepared.
        if (interstitialAd != null && isPrepared()) {
            activityRef = new WeakReference<>(activity);
            // Shown with show rather than showFullScreenAD, which the full-screen variant uses.
            interstitialAd.show(activity);
            shown = true;
            return true;
        }
        return false;
    }
}
