// Stand-in for the outside Mintegral (MBridge) ad SDK: the plain ad of this stand-in and its helpers.
// Nothing goes online: answers are posted to the main thread, and the ad is a solid coloured view
// with the word "Ad" that reports clicks and closes as the user acts.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.PlainAd;

import java.lang.ref.WeakReference;

public final class StandIn {

    /** Key of the unit id in the property maps; MBridgeConstans.PLACEMENT_ID keys the placement id. */
    public static final String UNIT_ID = "unit_id";
    public static final int EMPTY_ID_CODE = 1001;
    public static final String EMPTY_ID_MESSAGE = "empty unit id";
    private static final int COLOUR = 0xFF3F51B5;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static boolean watching;

    private StandIn() {
    }

    public static void post(Runnable task) {
        PlainAd.post(task);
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
