/*
 * Shows a self-rendered ad through the SDK's render callback. show2 adds an empty
 * WindNativeAdContainer to the container and connects the ad to it. The render object then creates
 * the card from ad_native_sigmob and fills it. renderAdView binds the texts, the image and the
 * click views, and routes exposure, click and error to notifyShown, notifyClicked and
 * notifyShowFailed.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Sigmob self-rendered native ad, drawn by its render into ad_native_sigmob: title, image,
 * description and button.
 */
class SigmobNativeAd extends BaseAd {
    private final NativeADData adData;

    SigmobNativeAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull NativeADData adData) {
        super(positionTag, itemBean);
        this.adData = adData;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        // Added before connectAdToView; the rendered card goes inside this wrapper rather than
        // directly into container.
        WindNativeAdContainer adContainer = new WindNativeAdContainer(activity);
        container.addView(adContainer);
        adData.connectAdToView(activity, adContainer, new WindNativeAdRender<NativeADData>() {
            @Override
            public View createView(Context context, int adPatternType) {
                // adPatternType is ignored, so every pattern uses the same layout; the view is
                // inflated unattached and returned.
                return LayoutInflater.from(context).inflate(R.layout.ad_native_sigmob, adContainer, false);
            }

            @Override
            public void renderAdView(View view, NativeADData ad) {
                ((TextView) view.findViewById(R.id.ad_title)).setText(ad.getTitle());
                ((TextView) view.findViewById(R.id.ad_desc)).setText(ad.getDesc());
                TextView button = view.findViewById(R.id.ad_button);
                // A null call-to-action text leaves the button with the text from its layout.
                if (ad.getCTAText() != null) {
                    button.setText(ad.getCTAText());
                }
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add((ImageView) view.findViewById(R.id.ad_image));
                ad.bindImageViews(view.getContext(), imageViews, 0);
                List<View> clickViews = new ArrayList<>();
                // The whole card and the button take clicks; the two nulls leave the other view
                // arguments unset.
                clickViews.add(view);
                clickViews.add(button);
                ad.bindViewForInteraction(view.getContext(), view, clickViews, null, null, new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        notifyShown();
                    }

                    @Override
                    public void onADClicked() {
                        notifyClicked();
                    }

                    @Override
                    public void onADError(WindAdError error) {
                        notifyShowFailed();
                    }

                    @Override
                    public void onADStatusChanged(String status) {
                    }
                });
            }
        });
        // shown is set once connectAdToView returns; an onADError that comes afterwards still
        // calls notifyShowFailed.
        shown = true;
        return true;
    }
}
