/*
 * A SplashActivity whose leave step can forward to another screen. When the launching intent
 * carries a "nextAction" extra, leave packs it into an IntentDataBundle together with the
 * "cleanBoostInfo" parcelable, which may be absent, and navigates there before finishing. With no
 * intent or no action, it only finishes.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.navigation.ActivityNavigator;
import app.IntentDataBundle;

public class CallBackSplashActivity extends SplashActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void leave() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getStringExtra("nextAction");
            if (action != null) {
                IntentDataBundle bundle = new IntentDataBundle();
                bundle.setAction(action);
                bundle.setNotificationInfo(intent.getParcelableExtra("cleanBoostInfo"));

                ActivityNavigator.navigate(this, bundle);
                super.finish();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }
}
