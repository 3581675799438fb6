/*
 * Shows a self-rendered unified ad. prepare must be called before show2, because show2 registers
 * no event listener itself. prepare routes the ad's exposure, click and error to notifyShown,
 * notifyClicked and notifyShowFailed. show2 inflates ad_native_gdt, whose root is the SDK's
 * NativeAdContainer, fills the texts, binds the click, button and media views, and then adds the
 * card. onDestroyed destroys the ad data.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT self-rendered native ad, drawn into ad_native_gdt. prepare() hooks the ad's exposure and
 * click to this wrapper before it is handed out.
 */
class GdtUnifiedAd extends BaseAd {
    private final NativeUnifiedADData adData;

    GdtUnifiedAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData adData) {
        super(positionTag, itemBean);
        this.adData = adData;
    }

    /**
     * Sets the ad's event listener, replacing any earlier one; status changes are ignored.
     */
    void prepare() {
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShown();
            }

            @Override
            public void onADClicked() {
                notifyClicked();
            }

            @Override
            public void onADError(AdError error) {
                notifyShowFailed();
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        // The cast requires ad_native_gdt's root to be a NativeAdContainer; any other root would
        // throw ClassCastException here.
        NativeAdContainer adView = (NativeAdContainer) LayoutInflater.from(activity).inflate(R.layout.ad_native_gdt, container, false);
        ((TextView) adView.findViewById(R.id.ad_title)).setText(adData.getTitle());
        ((TextView) adView.findViewById(R.id.ad_desc)).setText(adData.getDesc());
        TextView button = adView.findViewById(R.id.ad_button);
        // A null call-to-action text leaves the button with the text from its layout.
        if (adData.getCTAText() != null) {
            button.setText(adData.getCTAText());
        }
        List<View> clickViews = new ArrayList<>();
        // Title and description are the click views; the button is bound separately below as a
        // call-to-action view.
        clickViews.add(adView.findViewById(R.id.ad_title));
        clickViews.add(adView.findViewById(R.id.ad_desc));
        adData.bindAdToView(activity, adView, null, clickViews);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(button);
        adData.bindCTAViews(ctaViews);
        // Video plays automatically and muted; the null listener leaves media events unobserved.
        adData.bindMediaView((MediaView) adView.findViewById(R.id.ad_media_view),
                new VideoOption.Builder().setAutoPlayMuted(true).build(), null);
        container.addView(adView);
        shown = true;
        return true;
    }

    @Override
    public void onDestroyed() {
        adData.destroy();
    }
}
