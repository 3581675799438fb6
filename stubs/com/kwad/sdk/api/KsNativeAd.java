// Stand-in for the outside Kuaishou (KS) ad SDK: a self-rendered native ad. Its material is a "video" whose
// view is the plain ad (a solid coloured view with the word "Ad"), so it needs no network. Registered views
// report clicks; the registered root reports the show once it is on screen, and the video view reports its
// start when shown. It is an H5 ad (no app download), so the download listener is kept but never called.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    private static final int MATERIAL_TYPE_VIDEO = 1;
    private static final int INTERACTION_TYPE_H5 = 2;

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private VideoPlayListener videoPlayListener;
    private KsAppDownloadListener downloadListener;

    KsNativeAd() {
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_VIDEO;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_H5;
    }

    /** The plain ad has no pictures. */
    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /** The plain ad; it takes no clicks itself, so a tap reaches the registered view around it. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = StandIn.adView(context, null);
        StandIn.whenShown(view, () -> {
            if (videoPlayListener != null) videoPlayListener.onVideoPlayStart();
        });
        return view;
    }

    public void registerViewForInteraction(Activity activity, ViewGroup adView, List<View> clickViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        StandIn.whenShown(adView, () -> listener.onAdShow(this));
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public String getAppName() {
        return "Ad";
    }

    public String getAdDescription() {
        return "Ad";
    }

    public String getActionDescription() {
        return "Open";
    }

    /** The plain ad has no icon. */
    public String getAppIconUrl() {
        return null;
    }

    public float getAppScore() {
        return 0f;
    }

    public String getAppDownloadCountDes() {
        return "";
    }
}
