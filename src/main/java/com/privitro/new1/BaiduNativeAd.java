/*
 * Shows a loaded feed response as a native card. Once the availability and base checks pass, it
 * inflates ad_native_item, fills the title and description, and puts the response's own view in
 * the media frame. It then registers the card so that exposure and click become notifyShown and
 * notifyClicked.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu feed ad, drawn into ad_native_item with the ad's own view as its media. A video download
 * failure after loading reaches it through NativeAdLoader as a failure.
 */
class BaiduNativeAd extends BaseAd {
    private final NativeResponse response;

    BaiduNativeAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull NativeResponse response) {
        super(positionTag, itemBean);
        this.response = response;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        // checkAvailable short-circuits, so the base show2 never runs for an unavailable ad;
        // either check failing returns false with nothing added.
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        // Inflated unattached so it takes the container's layout params; it is added only at the
        // end, after registration.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ad_native_item, container, false);
        ((TextView) adView.findViewById(R.id.ad_title)).setText(response.getTitle());
        ((TextView) adView.findViewById(R.id.ad_desc)).setText(response.getDesc());
        ((ViewGroup) adView.findViewById(R.id.ad_media)).addView(response.getAdView(activity));
        // Both the whole card and its button are click targets; the empty list passed next adds no
        // further views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(adView.findViewById(R.id.ad_button));
        response.registerViewForInteraction(adView, clickViews, new ArrayList<View>(), new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                notifyShown();
            }

            @Override
            public void onAdClick() {
                notifyClicked();
            }
        });
        container.addView(adView);
        // Set when show2 returns true, before any exposure arrives; exposure is reported
        // separately through onADExposed.
        shown = true;
        return true;
    }
}
