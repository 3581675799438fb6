// Stand-in helper for the outside Pangle (TT) and GroMore ad SDKs, which no registry serves. It never goes
// online: it builds the plain ad (a solid coloured view with the word "Ad" and a close mark), shows it full
// screen in a dialog, and posts the SDK answers to the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAd {
    public static final int COLOR = 0xFF2E7D32;
    public static final int ERROR_EMPTY_ID = 40000;
    public static final String ERROR_EMPTY_ID_MESSAGE = "empty code id";
    /** The eCPM every plain ad answers. */
    public static final String ECPM = "100";
    /** How long a splash ad shows before it reports its time is over. */
    public static final long SPLASH_MILLIS = 3000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static boolean isEmpty(String codeId) {
        return TextUtils.isEmpty(codeId) || codeId.trim().isEmpty();
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs task once, when view is (or already was) attached to a window. */
    public static void onFirstAttach(View view, final Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The plain ad view. onShow runs when it is first attached, onClick when the ad is tapped, onClose when the
     * close mark is tapped (no close mark when onClose is null).
     */
    public static View view(Context context, Runnable onShow, final Runnable onClick, final Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        root.setBackgroundColor(COLOR);
        root.setMinimumHeight((int) (120 * density));
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(28);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (onClick != null) {
            root.setOnClickListener(v -> onClick.run());
        }
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("\u00D7");
            close.setTextColor(Color.WHITE);
            close.setTextSize(22);
            close.setBackgroundColor(0x66000000);
            int pad = (int) (8 * density);
            close.setPadding(pad * 2, 0, pad * 2, pad / 2);
            close.setOnClickListener(v -> onClose.run());
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (onShow != null) {
            onFirstAttach(root, onShow);
        }
        return root;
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
