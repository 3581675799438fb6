/*
 * Shows a self-rendered native ad. It inflates ad_native_item and fills in the app name,
 * description and action text. When the material type is 1 it adds a muted video view to the media
 * frame. It then registers the card and button so that click and show become notifyClicked and
 * notifyShown. The card is added to the container last and the ad is marked shown.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou self-rendered native ad, drawn into ad_native_item: title, video, description and
 * button. The whole view and the button take clicks.
 */
class KsNativeWrapper extends BaseAd {
    private final KsNativeAd nativeAd;

    KsNativeWrapper(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull KsNativeAd nativeAd) {
        super(positionTag, itemBean);
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ad_native_item, container, false);
        ((TextView) adView.findViewById(R.id.ad_title)).setText(nativeAd.getAppName());
        ((TextView) adView.findViewById(R.id.ad_desc)).setText(nativeAd.getAdDescription());
        TextView button = adView.findViewById(R.id.ad_button);
        button.setText(nativeAd.getActionDescription());
        // 1: 视频
        if (nativeAd.getMaterialType() == 1) {
            // Sound is disabled in this play config, so the video starts muted.
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build();
            View videoView = nativeAd.getVideoView(activity, playConfig);
            // A null video view, or one that already has a parent (addView would throw on it), is
            // skipped, and the card shows with an empty media frame.
            if (videoView != null && videoView.getParent() == null) {
                ((ViewGroup) adView.findViewById(R.id.ad_media)).addView(videoView);
            }
        }
        // Both the whole card and the button are click views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(button);
        nativeAd.registerViewForInteraction(activity, adView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyShown();
            }

            // The click listener passed in is not used and false is returned, so this wrapper does
            // not take over the download dialog.
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        container.addView(adView);
        shown = true;
        return true;
    }
}
