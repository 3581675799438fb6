/*
 * Wraps an SDK full-screen video ad as an interstitial. The constructor maps the SDK's playback
 * callbacks onto the base class events: play start goes to notifyShown, click to notifyClick, page
 * dismiss to dismiss, error to handleError and skip to notifySkipped, while play end is ignored.
 * show2 launches the video only after the availability, activity and readiness checks pass.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsFullScreenVideoAd;

class FullScreenVideoInterstitialAd extends BaseInterstitialAd {
    private KsFullScreenVideoAd fullScreenAd;

    protected FullScreenVideoInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, KsFullScreenVideoAd fullScreenAd) {
        super(adPositionTag, itemBean);
        this.fullScreenAd = fullScreenAd;
        // The listener is attached at once, so fullScreenAd must be non-null here.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onVideoPlayStart() {
                notifyShown();
            }

            @Override
            public void onAdClicked() {
                notifyClick();
            }

            @Override
            public void onPageDismiss() {
                dismiss();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The error codes are not used; any playback error leads to onAdError followed by
                // onAdClosed.
                handleError();
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onSkippedVideo() {
                notifySkipped();
            }
        });
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }

        if (!super.show2(activity, container)) {
            return false;
        }

        if (fullScreenAd != null && isPrepared()) {
            // The container is only emptied by super.show2 and is otherwise unused. The SDK
            // presents the video on the activity, and a null play config is passed.
            fullScreenAd.showFullScreenVideoAd(activity, null);
            // Setting shown makes isPrepared false, so a second show2 returns false.
            shown = true;
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
    }
}
