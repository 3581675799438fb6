// Stand-in for the outside Mintegral (MBridge) ad SDK: the plain ad of this stand-in and its helpers.
// Nothing goes online: answers are posted to the main thread, and the ad is a solid coloured view
// with the word "Ad" that reports clicks and closes as the user acts.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class StandIn {

    /** Key of the unit id in the property maps; MBridgeConstans.PLACEMENT_ID keys the placement id. */
    public static final String UNIT_ID = "unit_id";
    public static final int EMPTY_ID_CODE = 1001;
    public static final String EMPTY_ID_MESSAGE = "empty unit id";
    private static final int COLOUR = 0xFF3F51B5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static boolean watching;

    private StandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }

    /** Follows the given and the resumed activity, so that a full-screen show() without an activity has one. */
    public static void watch(Context context) {
        if (context instanceof Activity) topActivity = new WeakReference<>((Activity) context);
        if (watching || !(context.getApplicationContext() instanceof Application)) return;
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The latest of the activity given by updateDialogWeakActivity and the resumed one; null if it is gone. */
    public static Activity showActivity() {
        Activity activity = topActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** The plain ad: a solid coloured view with the word "Ad". A null onClick leaves it unclickable. */
    public static TextView adView(Context context, Runnable onClick) {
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

    /** Runs task once, when the view is first on screen. */
    public static void onShown(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The plain ad with a close button in its top corner. */
    public static FrameLayout adWithClose(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(adView(context, onClick), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xAA000000);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows the plain ad full screen over the activity; dismissing it runs onClose. */
    public static Dialog showDialog(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adWithClose(activity, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** A splash: the plain ad with a skip button counting down from 5; skip or the end of the count closes it. */
    public static View splash(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout frame = adWithClose(context, onClick, () -> { });
        TextView skip = (TextView) frame.getChildAt(1);
        Runnable countdown = new Runnable() {
            int left = 5;
            boolean closed;

            public void run() {
                if (closed) return;
                if (left <= 0 || skip.getTag() != null) {
                    closed = true;
                    MAIN.removeCallbacks(this);
                    if (frame.getParent() != null) ((ViewGroup) frame.getParent()).removeView(frame);
                    onClose.run();
                    return;
                }
                skip.setText("Skip " + left--);
                MAIN.postDelayed(this, 1000);
            }
        };
        skip.setOnClickListener(v -> {
            skip.setTag(Boolean.TRUE);
            countdown.run();
        });
        countdown.run();
        return frame;
    }
}
