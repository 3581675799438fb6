/*
 * Handles update-notification clicks. For either of two action strings it logs the click, cancels
 * the update notification, tells the upgrade manager and launches the app through ActivityHelper.
 * Any other action, and an intent without one, is ignored.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.EventLogger;
import app.context.ContextProvider;
import app.helper.ActivityHelper;
import app.update.UpdateNotifier;
import app.upgrade.UpgradeManager;

public class NormalNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction() != null) {
            String action = intent.getAction();
            // match starts at the char maximum, meaning no match. The hash only picks which string
            // to test, and equals makes the final decision, so a hash collision can't produce a
            // false match.
            char match = 65535;
            int hashCode = action.hashCode();
            if (hashCode != 1151429240) {
                if (hashCode == 1477099249 && action.equals("apk_has_new_version")) {
                    match = 0;
                }
            } else if (action.equals("apk_install")) {
                match = 1;
            }
            if (match == 0 || match == 1) {
                EventLogger.log("Update_Noti_Clicked");
                UpdateNotifier.getInstance().cancel();
                UpgradeManager.getInstance().onNotificationClicked();
                ActivityHelper.launch(ContextProvider.getContext());
            }
        }

    }

}
