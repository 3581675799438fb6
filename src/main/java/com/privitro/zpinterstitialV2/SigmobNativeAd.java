/*
 * Shows a Sigmob native ad as a plain card inside the caller's container. show2 runs the base
 * checks, adds a fresh SDK container, and lets connectAdToView draw into it through render, which
 * inflates the card and fills it. render binds the views together with eventListener, so the SDK's
 * exposure, click and error events reach the base class. Status changes are ignored.
 */
package com.privitro.zpinterstitialV2;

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

import java.util.Arrays;
import java.util.Collections;

/**
 * Wraps a Sigmob native ad (sig_nf) drawn into the caller's container; exposure, click and error
 * go to the base notify helpers, the close mark dismisses it.
 */
class SigmobNativeAd extends BaseInterstitialAd {

    private NativeADData sigmobAd;

    protected SigmobNativeAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, NativeADData sigmobAd) {
        super(adPositionTag, itemBean);
        this.sigmobAd = sigmobAd;
    }

    /**
     * This listener is handed to bindViewForInteraction inside render, so it receives the events
     * for the card that render draws.
     */
    private final NativeADEventListener eventListener = new NativeADEventListener() {
        @Override
        public void onADExposed() {
            notifyShown();
        }

        @Override
        public void onADClicked() {
            notifyClick();
        }

        @Override
        public void onADError(WindAdError error) {
            handleError();
        }

        @Override
        public void onADStatusChanged(String status) {
        }
    };

    private final WindNativeAdRender<NativeADData> render = new WindNativeAdRender<NativeADData>() {
        @Override
        public View createView(Context context, int adPatternType) {
            // The same layout is inflated for every adPatternType, with no parent.
            return LayoutInflater.from(context).inflate(R.layout.inter_native_plain, null, false);
        }

        @Override
        public void renderAdView(View view, NativeADData ad) {
            TextView title = view.findViewById(R.id.text_title);
            TextView desc = view.findViewById(R.id.text_desc);
            TextView cta = view.findViewById(R.id.btn_cta);
            ImageView image = view.findViewById(R.id.iv_ad);
            title.setText(ad.getTitle());
            desc.setText(ad.getDesc());
            cta.setText(ad.getCTAText());
            View close = view.findViewById(R.id.iv_close);
            // The close mark dismisses the ad. It is also handed to the SDK in the binding call
            // below.
            close.setOnClickListener(v -> dismiss());
            // iv_ad is handed to the SDK to be filled with the ad image.
            ad.bindImageViews(view.getContext(), Collections.singletonList(image), 0);
            // Title, description and button form the first view list and the image forms the
            // second. eventListener is given here, so this call connects the SDK callbacks.
            ad.bindViewForInteraction(view.getContext(), view, Arrays.<View>asList(title, desc, cta),
                    Collections.<View>singletonList(image), close, eventListener);
        }
    };

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (activity == null || container == null || !super.show2(activity, container)) {
            return false;
        }
        if (this.sigmobAd == null || !isPrepared()) {
            return false;
        }
        // A new SDK container is created on every show and attached to the caller's container
        // before the ad is connected to it.
        WindNativeAdContainer adContainer = new WindNativeAdContainer(activity);
        container.addView(adContainer);
        container.setVisibility(View.VISIBLE);
        this.sigmobAd.connectAdToView(activity, adContainer, render);
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        // Only the reference is dropped, so show2 returns false after release.
        this.sigmobAd = null;
    }
}
