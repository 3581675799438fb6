// Stand-in for the outside Kuaishou (KS) ad SDK: a full-screen video ad. showFullScreenVideoAd puts the
// plain ad (a solid coloured view with the word "Ad") in a full-screen dialog over the activity and reports
// the play start; a tap reports a click and closing the dialog reports the page dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.showDialog(activity, () -> {
            if (listener != null) listener.onVideoPlayStart();
        }, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onPageDismiss();
        });
    }
}
