// Stand-in for the outside Sigmob ad SDK: the plain ad of this stand-in and its helpers.
// Nothing goes online: answers are posted to the main thread, and the ad is a solid coloured view
// with the word "Ad" that reports clicks and closes as the user acts.
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.PlainAd;

public final class StandIn {

    public static final int EMPTY_ID_CODE = 1001;
    public static final String EMPTY_ID_MESSAGE = "empty placement id";
    public static final int COLOUR = 0xFFEF6C00;

    private StandIn() {
    }

    public static void post(Runnable task) {
        PlainAd.post(task);
    }

    public static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }

    /** The plain ad in this network's colour. */
    public static TextView adView(Context context, Runnable onClick) {
        return PlainAd.adView(context, COLOUR, onClick);
    }

    public static void onShown(View view, Runnable task) {
        PlainAd.onShown(view, task);
    }

    public static FrameLayout adWithClose(Context context, Runnable onClick, Runnable onClose) {
        return PlainAd.adWithClose(context, COLOUR, onClick, onClose);
    }

    public static boolean showDialog(Activity activity, Runnable onClick, Runnable onClose) {
        return PlainAd.showDialog(activity, COLOUR, () -> { }, onClick, onClose);
    }

    public static View splash(Context context, Runnable onClick, Runnable onClose) {
        return PlainAd.splash(context, COLOUR, onClick, onClose);
    }
}
