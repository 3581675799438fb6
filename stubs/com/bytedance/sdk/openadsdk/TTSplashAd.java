// Stand-in for the outside Pangle (TT) ad SDK: a plain splash ad. Its view reports show when attached, click
// when tapped, skip when its close mark is tapped, and time over PlainAd.SPLASH_MILLIS after it showed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final Context context;
    private AdInteractionListener listener;
    private View view;
    private boolean ended;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = PlainAd.view(context, this::shown, () -> {
                if (listener != null) listener.onAdClicked(view, 0);
            }, () -> end(true));
        }
        return view;
    }

    private void shown() {
        if (listener != null) listener.onAdShow(view, 0);
        PlainAd.postDelayed(() -> end(false), PlainAd.SPLASH_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended) return;
        ended = true;
        if (listener == null) return;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
