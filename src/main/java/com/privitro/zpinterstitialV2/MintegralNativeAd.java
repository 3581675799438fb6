/*
 * Shows a Mintegral native campaign as a plain text card inside the caller's container. show2 runs
 * the base checks, inflates the card, and fills the title, description and button from the
 * campaign. It then wires the close mark to dismiss and registers the card with the handler.
 * release frees the handler.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

/**
 * Wraps a Mintegral native campaign (mtg_nf) drawn into the caller's container. The handler's
 * listener (set in AdLoader) reports the impression and sends clicks to handleAdClick.
 */
class MintegralNativeAd extends BaseInterstitialAd {

    private MBNativeHandler handler;
    private final Campaign campaign;

    protected MintegralNativeAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, MBNativeHandler handler, Campaign campaign) {
        super(adPositionTag, itemBean);
        this.handler = handler;
        this.campaign = campaign;
    }

    void handleAdClick() {
        notifyClick();
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        // Both an activity and a container are needed, because the activity inflates the card and
        // the container receives it.
        if (activity == null || container == null || !super.show2(activity, container)) {
            return false;
        }
        if (this.handler == null || !isPrepared()) {
            return false;
        }
        // The container is passed only for layout params. attachToRoot is false, so the card is
        // added explicitly below.
        View view = LayoutInflater.from(activity).inflate(R.layout.inter_native_plain, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(campaign.getAppName());
        ((TextView) view.findViewById(R.id.text_desc)).setText(campaign.getAppDesc());
        ((TextView) view.findViewById(R.id.btn_cta)).setText(campaign.getAdCall());
        // No image is loaded for this campaign, so the image slot is hidden.
        view.findViewById(R.id.iv_ad).setVisibility(View.GONE);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        // The whole view takes clicks; the close mark keeps its own.
        this.handler.registerView(view, campaign);
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        // The handler is released and nulled, so a second release does nothing and show2 returns
        // false afterwards.
        if (this.handler != null) {
            this.handler.release();
            this.handler = null;
        }
    }
}
