/*
 * Shows a self-rendered campaign. It inflates ad_native_mtg, fills the app name, description and
 * call-to-action from the campaign, and gives the media view the campaign. It then registers the
 * card with the handler; no listener is set here. onDestroyed releases the handler.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

/**
 * Mintegral self-rendered native ad, drawn into ad_native_mtg and registered with its handler,
 * whose listener in NativeAdLoader reports the impression and click.
 */
class MintegralNativeAd extends BaseAd {
    private final MBNativeHandler handler;
    private final Campaign campaign;

    MintegralNativeAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull MBNativeHandler handler,
                      @NonNull Campaign campaign) {
        super(positionTag, itemBean);
        this.handler = handler;
        this.campaign = campaign;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ad_native_mtg, container, false);
        ((TextView) adView.findViewById(R.id.ad_title)).setText(campaign.getAppName());
        ((TextView) adView.findViewById(R.id.ad_desc)).setText(campaign.getAppDesc());
        ((TextView) adView.findViewById(R.id.ad_button)).setText(campaign.getAdCall());
        ((MBMediaView) adView.findViewById(R.id.ad_mb_media)).setNativeAd(campaign);
        // Registers the card before it is added to the container; the handler and campaign are the
        // ones given to the constructor.
        handler.registerView(adView, campaign);
        container.addView(adView);
        shown = true;
        return true;
    }

    @Override
    public void onDestroyed() {
        // Releases the handler on destroy whether or not show2 ever ran.
        handler.release();
    }
}
