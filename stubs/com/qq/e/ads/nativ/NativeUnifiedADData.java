// Stand-in for the outside GDT (Tencent) ad SDK: one self-rendered native ad. Its pattern is "video", whose
// media is the plain ad (a solid coloured view with the word "Ad"), so it needs no network. Bound views and
// CTA views report clicks, the bound container reports the exposure once it is on screen, and the media view
// reports its start when shown. It is no app ad, so it starts no downloads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StandIn;

import java.util.List;

public class NativeUnifiedADData {
    private static final int PATTERN_VIDEO = 2;

    private NativeADEventListener eventListener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    /** The plain ad has no pictures. */
    public String getIconUrl() {
        return null;
    }

    /** The plain ad has no pictures. */
    public String getImgUrl() {
        return null;
    }

    /** No call-to-action text: the app's own button stays. */
    public String getCTAText() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /** Kept only: the plain ad starts no downloads, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        bindClicks(clickViews);
        StandIn.whenShown(container, () -> {
            if (!destroyed && eventListener != null) eventListener.onADExposed();
        });
    }

    public void bindCTAViews(List<View> ctaViews) {
        bindClicks(ctaViews);
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        View media = StandIn.adView(mediaView.getContext(), () -> {
            if (listener != null) listener.onVideoClicked();
            click();
        });
        mediaView.removeAllViews();
        mediaView.addView(media, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        StandIn.whenShown(media, () -> {
            if (destroyed || listener == null) return;
            listener.onVideoInit();
            listener.onVideoReady();
            listener.onVideoStart();
        });
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
    }

    private void bindClicks(List<View> views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(v -> click());
        }
    }

    private void click() {
        if (!destroyed && eventListener != null) eventListener.onADClicked();
    }
}
