/*
 * Shows a loaded native ad in one of two ways, chosen by isExpressAd. A template ad gets a
 * listener, a close hook when it has a dislike, and a render call. Its view is added to the
 * container only later, in onRenderSuccess. A self-render ad is inflated from ad_native_item,
 * filled with its texts and registered with a binder that maps the layout ids. Both paths use the
 * same listener to turn show and click into notifyShown and notifyClicked, and onDestroyed
 * destroys the ad.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * GroMore native ad. A template ad is rendered and its view put into ad_native_express, its close
 * mark closing the ad; a self-render ad is bound to ad_native_item, whose media frame is its main
 * image.
 */
class GMNativeWrapper extends BaseAd {
    private final GMNativeAd nativeAd;

    GMNativeWrapper(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull GMNativeAd nativeAd) {
        super(positionTag, itemBean);
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        // show2 returns true without waiting for render, so a render failure arrives only later,
        // as notifyShowFailed.
        GMNativeExpressAdListener adListener = new GMNativeExpressAdListener() {
            @Override
            public void onRenderFail(View view, String message, int code) {
                notifyShowFailed();
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                View adView = nativeAd.getExpressView();
                // Skips a missing view, a view already attached elsewhere (addView would throw on
                // it) and a container that is null when rendering finishes.
                if (adView != null && adView.getParent() == null && container != null) {
                    ViewGroup frame = (ViewGroup) LayoutInflater.from(container.getContext())
                            .inflate(R.layout.ad_native_express, container, false);
                    frame.addView(adView);
                    container.addView(frame);
                }
            }

            @Override
            public void onAdShow() {
                notifyShown();
            }

            @Override
            public void onAdClick() {
                notifyClicked();
            }
        };
        nativeAd.setNativeAdListener(adListener);
        if (nativeAd.isExpressAd()) {
            if (nativeAd.hasDislike()) {
                // Only choosing a reason in the dislike dialog closes the ad; cancel, refuse and
                // the dialog's own show are ignored.
                nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        notifyClosed();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
            nativeAd.render();
        } else {
            ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ad_native_item, container, false);
            ((TextView) adView.findViewById(R.id.ad_title)).setText(nativeAd.getTitle());
            ((TextView) adView.findViewById(R.id.ad_desc)).setText(nativeAd.getDescription());
            List<View> clickViews = new ArrayList<>();
            // Only the button is passed as a click view; the whole card is not.
            clickViews.add(adView.findViewById(R.id.ad_button));
            // The binder names the same layout and ids inflated above, so the title, description,
            // button and the ad_media frame (as the main image) are found in adView.
            GMViewBinder binder = new GMViewBinder.Builder(R.layout.ad_native_item)
                    .titleId(R.id.ad_title)
                    .descriptionTextId(R.id.ad_desc)
                    .callToActionId(R.id.ad_button)
                    .mainImageId(R.id.ad_media)
                    .build();
            nativeAd.registerView(adView, clickViews, null, binder);
            container.addView(adView);
        }
        // Set on both paths, including the template path, where the container may still be empty
        // until rendering succeeds.
        shown = true;
        return true;
    }

    @Override
    public void onDestroyed() {
        nativeAd.destroy();
    }
}
