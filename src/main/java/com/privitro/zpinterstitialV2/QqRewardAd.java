/*
 * Wraps a RewardVideoAD as a BaseInterstitialAd. show2 checks availability and readiness, keeps a
 * weak reference to the activity, and calls showAD. When the download dialog setting is on,
 * bindDownloadConfirm routes the SDK's download confirmation to DownloadConfirmHelper.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.ActivityChecks;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.VideoAdValidity;

import java.lang.ref.WeakReference;

import app.download.DownloadConfirmHelper;

class QqRewardAd extends BaseInterstitialAd {

    private RewardVideoAD qqAd;
    /**
     * Weak, so keeping the activity from the last show2 does not hold it in memory; the download
     * dialog falls back to it.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public boolean isPrepared() {
        boolean prepared = super.isPrepared();
        if (!prepared) {
            return false;
        }
        // VALID and NONE_CACHE both count as prepared; any other validity makes the ad unprepared,
        // even if the base reports ready.
        return qqAd.checkValidity() == VideoAdValidity.VALID || qqAd.checkValidity() == VideoAdValidity.NONE_CACHE;
    }

    protected QqRewardAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, RewardVideoAD qqAd) {
        super(adPositionTag, itemBean);
        this.qqAd = qqAd;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 绑定下载确认对话框
     */
    public void bindDownloadConfirm() {
        if (qqAd == null) {
            return;
        }
        if (AdUserConfigState.isTxDownloadDialogEnabled()) {
            qqAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // If the activity the SDK passes is not valid, the one from the last show2 is
                    // tried; if neither is valid, no dialog is shown.
                    if (!ActivityChecks.isValid(activity)) {
                        activity = activityRef == null ? null : activityRef.get();
                    }
                    if (ActivityChecks.isValid(activity)) {
                        DownloadConfirmHelper.showConfirmDialog(activity, scenes, infoUrl, downloadConfirmCallBack,
                        null);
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
        if (this.qqAd == null || !isPrepared()) {
            return false;
        }
        activityRef = new WeakReference<>(activity);
        this.qqAd.showAD(activity);
        this.shown = true;
        return true;
    }
}
