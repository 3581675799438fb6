package com.b.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from any Context: for a result from an Activity, else in a new task.
 */
public class ActivityLauncher {

    public static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
