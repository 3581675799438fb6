/*
 * Shows a view cached by BaseInterstitialAd in a full-screen activity. onCreate adds
 * BaseInterstitialAd.cachedView to the ad_container layout. onDestroy clears that view and the
 * static current-activity reference, and finishActivity closes the recorded instance from outside.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.privitro.R;

public class ActivityRewardNative extends Activity {

    private static Activity currentActivity;

    /**
     * 关闭当前的激励
     */
    static void finishActivity() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ad_container);
        // With no cached view, the activity finishes before it is recorded as current, so
        // finishActivity never points at it.
        if (BaseInterstitialAd.cachedView == null) {
            this.finish();
            return;
        }

        currentActivity = this;
        ViewGroup container = this.findViewById(R.id.ad_container);
        container.addView(BaseInterstitialAd.cachedView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivity = null;
        BaseInterstitialAd.cachedView = null;
    }

    /**
     * 控制返回按钮
     */
    @Override
    public void onBackPressed() {
        // 什么都不做，强制不能返回
    }
}
