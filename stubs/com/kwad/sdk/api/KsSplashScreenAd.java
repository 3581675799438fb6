// Stand-in for the outside Kuaishou (KS) ad SDK: a splash ad. getView gives the plain ad (a solid coloured
// view with the word "Ad") with a skip button counting down from five seconds; it reports its show once on
// screen, a click on a tap, a skip when skip is tapped and the end when the count runs out.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return StandIn.splash(context, listener::onAdShowStart, listener::onAdClicked, listener::onSkippedAd,
                listener::onAdShowEnd);
    }
}
