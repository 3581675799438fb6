// Stand-in helper for the outside Kuaishou (KS) ad SDK, which no registry serves. It never goes online:
// it posts the SDK's answers to the main thread and shows the shared plain ad (standin.PlainAd) in this
// network's colour, in place, full screen in a dialog, or as a splash with a counting skip button.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.PlainAd;

final class StandIn {
    static final int COLOUR = 0xFFC2185B;
    static final int EMPTY_ID_CODE = 1001;
    static final String EMPTY_ID_MESSAGE = "empty pos id";

    private StandIn() {
    }

    static void post(Runnable task) {
        PlainAd.post(task);
    }

    /** A pos id of zero or below is the KS form of an empty code id. */
    static boolean isEmpty(KsScene scene) {
        return scene == null || scene.getPosId() <= 0;
    }

    static TextView adView(Context context, Runnable onClick) {
        return PlainAd.adView(context, COLOUR, onClick);
    }

    static void whenShown(View view, Runnable task) {
        PlainAd.onShown(view, task);
    }

    static FrameLayout withLabel(Context context, Runnable onClick, String label, Runnable onLabel) {
        return PlainAd.withLabel(context, COLOUR, onClick, label, onLabel);
    }

    static boolean showDialog(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        return PlainAd.showDialog(activity, COLOUR, onShow, onClick, onClose);
    }

    static View splash(Context context, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onEnd) {
        return PlainAd.splash(context, COLOUR, onShow, onClick, left -> { }, onSkip, onEnd);
    }
}
