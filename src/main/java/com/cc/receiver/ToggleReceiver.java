/*
 * Forwards every received broadcast, with its action and full intent, to
 * DeviceBroadcastUtils.handle, which decides what to do.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.DeviceBroadcastUtils;

public class ToggleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceBroadcastUtils.handle(context, intent.getAction(), intent);
    }
}
