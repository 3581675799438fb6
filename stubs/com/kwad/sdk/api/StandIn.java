// Stand-in helper for the outside Kuaishou (KS) ad SDK, which no registry serves. It never goes online:
// it posts the SDK's answers to the main thread and builds the plain ad, a solid coloured view with the
// word "Ad", shown in place, full screen in a dialog, or as a splash with a counting skip button.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandIn {
    static final int COLOUR = 0xFFC2185B;
    static final int EMPTY_ID_CODE = 1001;
    static final String EMPTY_ID_MESSAGE = "empty pos id";
    static final int SPLASH_SECONDS = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    static void post(Runnable task) {
        MAIN.post(task);
    }

    /** A pos id of zero or below is the KS form of an empty code id. */
    static boolean isEmpty(KsScene scene) {
        return scene == null || scene.getPosId() <= 0;
    }

    /** The plain ad. A null onClick leaves it unclickable, so clicks reach its parent. */
    static TextView adView(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(COLOUR);
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        if (onClick != null) view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Runs task once, when the view is first attached to a window. */
    static void whenShown(View view, Runnable task) {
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

    /** The plain ad with a label in its top corner; the label runs onLabel. */
    static FrameLayout withLabel(Context context, Runnable onClick, String label, Runnable onLabel) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(adView(context, onClick), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xAA000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(v -> onLabel.run());
        frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /**
     * Shows the plain ad full screen over the activity: onShow once it is up, onClick on a tap, onClose
     * when the user closes it. False when the activity is gone.
     */
    static boolean showDialog(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        if (activity == null || activity.isFinishing()) return false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(withLabel(activity, onClick, "Close", dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        post(onShow);
        return true;
    }

    /**
     * A splash: the plain ad with a skip button. Once on screen it runs onShow and counts down from five
     * seconds. A tap on skip runs onSkip, the end of the count runs onEnd; either removes the view from
     * its parent.
     */
    static View splash(Context context, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onEnd) {
        final boolean[] over = new boolean[1];
        final FrameLayout[] holder = new FrameLayout[1];
        Runnable finish = () -> {
            over[0] = true;
            ViewGroup parent = (ViewGroup) holder[0].getParent();
            if (parent != null) parent.removeView(holder[0]);
        };
        FrameLayout frame = withLabel(context, onClick, "Skip " + SPLASH_SECONDS, () -> {
            if (over[0]) return;
            finish.run();
            onSkip.run();
        });
        holder[0] = frame;
        TextView skip = (TextView) frame.getChildAt(1);
        Runnable tick = new Runnable() {
            int left = SPLASH_SECONDS;

            @Override
            public void run() {
                if (over[0]) return;
                if (left <= 0) {
                    finish.run();
                    onEnd.run();
                    return;
                }
                skip.setText("Skip " + left--);
                MAIN.postDelayed(this, 1000);
            }
        };
        whenShown(frame, () -> {
            onShow.run();
            tick.run();
        });
        return frame;
    }
}
