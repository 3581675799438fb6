// Stand-in helper for the outside Pangle (TT) and GroMore ad SDKs, which no registry serves. It never goes
// online: it shows the shared plain ad (standin.PlainAd) in this network's colour with a close mark, in place
// or full screen in a dialog, and posts the SDK answers to the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class PlainAd {
    public static final int COLOR = 0xFF2E7D32;
    public static final int ERROR_EMPTY_ID = 40000;
    public static final String ERROR_EMPTY_ID_MESSAGE = "empty code id";
    /** The eCPM every plain ad answers. */
    public static final String ECPM = "100";
    /** How long a splash ad shows before it reports its time is over. */
    public static final long SPLASH_MILLIS = 3000L;

    private PlainAd() {
    }

    public static boolean isEmpty(String codeId) {
        return TextUtils.isEmpty(codeId) || codeId.trim().isEmpty();
    }

    public static void post(Runnable task) {
        standin.PlainAd.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        standin.PlainAd.postDelayed(task, delayMillis);
    }

    /** Runs task once, when view is (or already was) attached to a window. */
    public static void onFirstAttach(View view, final Runnable task) {
        standin.PlainAd.onShown(view, task);
    }

    /**
     * The plain ad view. onShow runs when it is first attached, onClick when the ad is tapped, onClose when the
     * close mark is tapped (no close mark when onClose is null).
     */
    public static View view(Context context, Runnable onShow, final Runnable onClick, final Runnable onClose) {
        View view = onClose == null ? standin.PlainAd.adView(context, COLOR, onClick)
                : standin.PlainAd.withLabel(context, COLOR, onClick, "\u00D7", onClose);
        if (onShow != null) {
            onFirstAttach(view, onShow);
        }
        return view;
    }

    /**
     * Shows the plain ad full screen over the activity. onClose runs once when it is closed (close mark or back).
     * Returns false, showing nothing, when the activity is gone.
     */
    public static boolean showFullScreen(Activity activity, final Runnable onShow, Runnable onClick,
                                         final Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, null, onClick, dialog::dismiss));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return true;
    }
}
