/*
 * Hosts ShopFragment in fl_shop and reports how long each visible stay lasts. Callers start it
 * through startActivity, which does nothing without a network. Back presses go to the fragment
 * first and then fall through to the overridden finish. That finish posts an event and fades out
 * only for one launch type.
 */
package com.vallelia.cleaner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.ActivityLauncher;
import com.b.common.util.NetworkUtils;
import com.b.common.util.NotificationIntentHandler;
import com.vallelia.cleaner.fragment.shop.fragment.ShopFragment;
import com.su.bs.ui.activity.BaseActivity;

import app.helper.ActivityHelper;
import app.report.BaiduSdkReporter;
import app.state.AppState;
import app.EventLogger;
import app.event.AppEvent;
import app.event.EventBus;

public class ShopActivity extends BaseActivity {

    private ShopFragment fragment;
    private long shownTime;

    /**
     * Changes the caller's intent in place: it sets the target class and adds CLEAR_TASK before
     * handing the intent to ActivityLauncher with code 4021.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!NetworkUtils.isAvailable(context)) {
            return;
        }
        intent.setClass(context, ShopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityLauncher.start(context, intent, 4021);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shop;
    }

    @Override
    public void finish() {
        // The extra defaults to 0, so launches without it take the plain finish.
        if ((220042 == getIntent().getIntExtra("exWindowType", 0))) {
            EventBus.post(new AppEvent(910));
            super.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            super.finish();
        }
    }

    @Override
    protected void initWidget() {
        fragment = new ShopFragment();
        ActivityHelper.setStatusBarColor(this, Color.WHITE, 0);
        ActivityHelper.setLightStatusBar(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_shop, fragment).commitAllowingStateLoss();
        NotificationIntentHandler.handle(getIntent());
        EventLogger.log("Shopping_Page_Show", "FromSource=ExternalContentAlert");
    }

    @Override
    public void onBackPressed() {
        // Relies on initWidget having created fragment. The fragment gets the press first, and the
        // activity finishes only when it returns false.
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.shopFlag = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        shownTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Trace: starting at 10,000 ms and stopping at 13,700 ms reports 3 seconds, since integer
        // division drops the remainder. Resetting shownTime to 0 keeps a second onStop from
        // reporting the same stay again.
        if (shownTime > 0) {
            // 上报本次停留时长（秒）
            BaiduSdkReporter.reportDuration(this, "Shop", ((System.currentTimeMillis() - shownTime) / 1000));
            shownTime = 0;
        }
    }
}
