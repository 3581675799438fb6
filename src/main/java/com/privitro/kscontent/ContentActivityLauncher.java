/*
 * Starts an activity for a result, with a shared-element scene transition when a source view is
 * given and a plain start otherwise. The public method builds the Intent from LaunchParams. The
 * options path falls back to the plain path on any Throwable, and the plain path swallows launch
 * exceptions, so a failed launch never reaches the caller.
 */
package com.privitro.kscontent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

public class ContentActivityLauncher {
    /**
     * Mutable holder: activity and targetClass must be set before launching, and view is optional.
     */
    public static class LaunchParams {
        public Activity activity;
        public View view;
        public Class<?> targetClass;
    }
    private static void startActivityWithOptions(Activity activity, Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
        } catch (Throwable throwable) {
            startActivityForResult(activity, intent, requestCode);
        }
    }
    public static void startActivityForResult(int requestCode, @NonNull LaunchParams launchParams) {
        Intent intent = new Intent(launchParams.activity, launchParams.targetClass);
        if (launchParams.view != null) {
            // The view is paired with the transition name ksad_content_base_layout, which the
            // target screen must share for the element to animate.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(launchParams.activity, launchParams.view, "ksad_content_base_layout");
            ContentActivityLauncher.startActivityWithOptions(launchParams.activity, intent, requestCode, options.toBundle());
        } else {
            ContentActivityLauncher.startActivityForResult(launchParams.activity, intent, requestCode);
        }
    }
    /**
     * A missing target activity is ignored without logging, while other exceptions only print a
     * stack trace.
     */
    private static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
