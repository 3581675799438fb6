/*
 * Static startup helpers. init starts analytics only when the network is available and swallows
 * any exception. initPushChannels runs the empty preInit and then, with network, initializes three
 * vendor push SDKs. Each SDK has its own try block, so one failure does not stop the others.
 * ActivityLifecycleAdapter implements every lifecycle callback as a no-op.
 */
package com.talrabex.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.b.common.util.NetworkUtils;
import com.huawei.push.CusHmsMsgService;
import com.oppo.push.OppoPushHelper;
import com.vivo.push.VivoPushHelper;

import app.analytics2.AnalyticsInit;
import app.AppContextHolder;

/**
 * 包装再封装
 */
public class UMengHelper {


    public static void init(Application context, String channel,
                            int appid, String secret) {
        Log.i("UMengHelper", "2 channel= " + channel);
        // Without network, analytics is skipped silently and nothing here retries it.
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                AnalyticsInit.initAnalytics(context, channel, appid, secret);
            } catch (Exception e) {
            }
        }
    }

    public static void initPushChannels() {
        try {
            // Uses AppContextHolder.context, so that holder must be set before this call.
            preInit(AppContextHolder.context);
        } catch (Exception e) {
        }
        // Checked once; all three push SDKs are skipped together when offline.
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            try {
                // 初始化华为推送
                CusHmsMsgService.initHmsPushSdk();
            } catch (Exception e) {
            }
            try {
                // 初始化vivo推送
                new VivoPushHelper().initVivoPush();
            } catch (Exception e) {
            }
            try {
                // 初始化oppo推送
                new OppoPushHelper().initOppoPush();
            } catch (Exception e) {
            }
        }
    }

    private static void preInit(Context context) {
    }

    /**
     * Every callback is empty, so registering it has no effect; subclasses override only what they
     * need.
     */
    public static final class ActivityLifecycleAdapter
            implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
