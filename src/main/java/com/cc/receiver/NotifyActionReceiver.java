/*
 * Routes taps on notification actions to screens. One shared receiver instance is registered on
 * the application context for four action strings. onReceive opens either the notification
 * organizer or the home screen, and records stats for the bother and clear actions.
 * unregisterReceiver does nothing when no instance exists, and otherwise resets it so the next
 * registerReceiver creates a fresh one.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.b.common.util.NetworkUtils;
import com.vallelia.cleaner.HomeActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import app.notifyorg.NotifyOrganizerStats;

public class NotifyActionReceiver extends BroadcastReceiver {

    /**
     * Shared by register and unregister; null means no registration is active through this class.
     */
    private static NotifyActionReceiver instance;

    public NotifyActionReceiver() {

    }

    public static void registerReceiver(Context context) {

        // The application context ties the registration to the process rather than to an activity,
        // and unregister uses the same context to remove it.
        context = context.getApplicationContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction("notification_clear");
        filter.addAction("notification_bother");
        filter.addAction("notification_enter");
        filter.addAction("home_wallet_enter");

        if (instance == null) {
            instance = new NotifyActionReceiver();
        }


        // On Android 13 and later the NOT_EXPORTED flag is passed, so only broadcasts from this
        // app are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(instance, filter);
        }
    }

    public static void unregisterReceiver(Context context) {
        if (instance == null) {
            return;
        }

        context = context.getApplicationContext();
        context.unregisterReceiver(instance);
        instance = null;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Every action, not just some of them, is dropped while no network is available.
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())){
            return;
        }

        String action = intent.getAction();
        if (TextUtils.equals("notification_bother", action)) {
            Intent dialogIntent = new Intent(context, NotifyOriActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            dialogIntent.putExtra("jumpFrom", "notification");
            dialogIntent.setPackage(context.getPackageName());
            context.startActivity(dialogIntent);

            NotifyOrganizerStats.onBotherClicked();
        } else if (TextUtils.equals("notification_enter", action)) {
            Intent dialogIntent = new Intent(context, HomeActivity.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.setPackage(context.getPackageName());
            context.startActivity(dialogIntent);
        } else if (TextUtils.equals("notification_clear", action)) {
            Intent dialogIntent = new Intent(context, NotifyOriActivity.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("jumpFrom", "notification");
            dialogIntent.setPackage(context.getPackageName());
            context.startActivity(dialogIntent);

            NotifyOrganizerStats.onClearClicked();
        } else if (TextUtils.equals("home_wallet_enter", action)) {

            Intent dialogIntent = new Intent(context, HomeActivity.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.setPackage(context.getPackageName());
            // This launch passes 3 under changeToTab; the other home launch passes no extra.
            dialogIntent.putExtra("changeToTab", 3);
            context.startActivity(dialogIntent);
        }
    }
}
