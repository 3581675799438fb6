/*
 * Performs one-time SDK start-up and keeps ad configuration in step with config store updates.
 * init records the channel, schedules the first initAds on the main thread after 200 ms, sets up
 * the app log on a background task, flushes the config store every five minutes when reporting is
 * on, subscribes to update events and requests the OAID. Update events reload user and plan
 * configs, and for keys starting with ssq they set needsInit and reschedule initAds. initAds runs
 * AdsInitializer only while needsInit is set and reporting is enabled. Both initialized and
 * needsInit are static, so every instance shares them.
 */
package com.privitro.sdk;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.base.common.util.ChannelUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.AppLog;
import com.privitro.AdsInitializer;
import com.privitro.common.config.PriviTroConfig;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.ConfigManager;
import app.event.EventBus;
import com.google.gson.annotations.SerializedName;
import app.prefs.PrefsHelper;
import com.google.gson.reflect.TypeToken;
import dl.store.ConfigStore;
import dl.task.TaskExecutor;
import app.device.DebugLog;
import app.device.DeviceInfo;

class SdkIniter {

    /**
     * Every message runs initAds on the main thread whatever its code; senders remove pending
     * messages first, so a burst of updates collapses into one run 200 ms after the last.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            initAds();
        }
    };
    /**
     * Static, so once the first init completes, init on any other instance is also a no-op.
     */
    private static volatile boolean initialized = false;
    /**
     * Starts true so the first initAds does real work; initAds clears it and update events for ssq
     * keys set it again.
     */
    private static volatile boolean needsInit = true;
    /**
     * Gates initAds, refreshConfig and update handling; it stays false until init, so all three do
     * nothing before it.
     */
    private boolean reportEnabled = false;

    void init(String channelId, boolean reportEnabled, boolean initAppLog, boolean initOaid) {
        // Checked without a lock; PriviTroSdk calls init only from its synchronized initSdk.
        if (initialized) {
            return;
        }
        this.reportEnabled = reportEnabled;
        if (channelId != null) {
            ChannelUtils.setChannel(channelId);
        }
        mainHandler.removeMessages(0);
        mainHandler.sendEmptyMessageDelayed(0, 200);
        if (initAppLog) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    initAppLog();
                }
            });
        }
        if (reportEnabled) {
            // Runs at once and then every 300000 ms (five minutes) on a Timer thread that is never
            // cancelled.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshConfig();
                }
            }, 0, 300000L);
        }
        // Registers this instance so that onUpdateNotifyEvent receives config store updates.
        EventBus.register(this);
        if (initOaid) {
            initOaid();
        }
        if (PriviTroSdk.SDK_DEBUG) {
            DebugLog.debug(PriviTroSdk.SDK_TAG, "channelId=" + channelId + " ,INT=" + Build.VERSION.SDK_INT);
        }
        // Set last, so if an earlier step throws, a later init repeats the whole sequence.
        initialized = true;
    }

    private void initAppLog() {
        Application app = AppProxy.getApplication();
        // Reads a stored bean; the app log is set up only when it exists and carries an app key.
        SdkConfigBean sdkConfigBean = (SdkConfigBean) ConfigStore.getStore(app)
                .read("p.dat", new TypeToken<SdkConfigBean>() {
                }.getType());
        if (sdkConfigBean != null && sdkConfigBean.appKey != null) {
            com.bytedance.applog.k config = new com.bytedance.applog.k(sdkConfigBean.appKey, ChannelUtils.getChannel(app));
            config.b(0);
            AppLog.setEnableLog(false);
            // Each call's failure is swallowed separately, so device info is still reported if
            // setup throws.
            try {
                config.a(DeviceInfo.getVersionName());
            } catch (Exception ignored) {
            }
            try {
                AppLog.a(app, config);
            } catch (Exception ignored) {
            }
            reportDeviceInfo();
        }
    }

    private void reportDeviceInfo() {
        try {
            HashMap<String, Object> header = new HashMap<>();
            header.put("version_code", DeviceInfo.getVersionCode());
            header.put("pkgname", AppProxy.getApplication().getPackageName());
            String signature = DeviceInfo.getSignatureHash();
            // The signature is added only when it is non-empty.
            if (!TextUtils.isEmpty(signature)) {
                header.put("signature", signature);
            }
            AppLog.a(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshConfig() {
        if (!reportEnabled) {
            return;
        }
        try {
            // Errors go to analytics rather than propagating, because an exception escaping a
            // TimerTask ends the Timer thread and stops later refreshes.
            ConfigStore.getStore(AppProxy.getApplication()).flush();
        } catch (Exception ex) {
            Analytics.getInstance().onThrowable(ex);
        }
    }

    /**
     * Delivered on a background thread; ad initialisation is still moved to the main thread
     * through mainHandler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onUpdateNotifyEvent(ConfigStore.UpdateEvent event) {
        if (PriviTroSdk.SDK_DEBUG) {
            DebugLog.debug(PriviTroSdk.SDK_TAG, "" + event.key);
        }
        if (!reportEnabled) {
            return;
        }
        // A user config update reloads both the user and plan configs and refreshes the global ads
        // config.
        if ("user.dat".equals(event.key)) {
            ConfigManager.INSTANCE.reloadUserConfig(true);
            ConfigManager.INSTANCE.reloadPlanConfig(true);
            PriviTroConfig.updateGlobalAdsConfig();
        }
        // Keys starting with ssq force a fresh ad initialisation 200 ms later.
        if (event.key.startsWith("ssq")) {
            needsInit = true;
            mainHandler.removeMessages(0);
            mainHandler.sendEmptyMessageDelayed(0, 200);
        }
        // These prefixes reload only the plan config.
        if (event.key.startsWith("ndy")
                || event.key.startsWith("PlanB")
                || event.key.startsWith("PlanC")) {
            ConfigManager.INSTANCE.reloadPlanConfig(true);
        }
    }

    /**
     * 按需初始化广告配置, 需要时才执行
     */
    synchronized void initAds() {
        // Does nothing when reporting is disabled. Synchronized so concurrent callers cannot run
        // the initializer twice. needsInit is cleared before initialize runs, so an ssq update
        // that arrives meanwhile sets it again and its scheduled re-run applies the new config.
        if (!reportEnabled) {
            return;
        }
        if (!needsInit) {
            return;
        }
        long start = System.currentTimeMillis();
        needsInit = false;
        // Runs on the calling thread: the main thread when started by mainHandler, or the caller
        // of getId or getGap.
        AdsInitializer.initialize(AppProxy.getApplication());
        if (PriviTroSdk.SDK_DEBUG) {
            DebugLog.debug(PriviTroSdk.SDK_TAG, "" + (System.currentTimeMillis() - start));
        }
    }

    private void initOaid() {
        try {
            // The OAID arrives asynchronously through the listener; the returned code is only
            // logged.
            int code = MdidSdkHelper.InitSdk(AppProxy.getApplication(), true, new IIdentifierListener() {

                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    String oaid = idSupplier.getOAID();
                    if (PriviTroSdk.SDK_DEBUG) {
                        DebugLog.debug(PriviTroSdk.SDK_TAG, "oaid=" + oaid);
                    }
                    // Stored only when no value is saved yet, so the first value received is kept.
                    if (TextUtils.isEmpty(PrefsHelper.getString("device_oaid"))) {
                        PrefsHelper.putString("device_oaid", oaid);
                    }

                }
            });
            if (PriviTroSdk.SDK_DEBUG) {
                DebugLog.debug(PriviTroSdk.SDK_TAG, "获取oaid:" + code);
            }
        } catch (Exception ex) {
            if (PriviTroSdk.SDK_DEBUG) {
                DebugLog.error(PriviTroSdk.SDK_TAG, "", ex);
            }
        }
    }

    /**
     * Gson target for the stored config; only the app key is mapped, from the JSON field alac.
     */
    private static class SdkConfigBean {
        @SerializedName("alac")
        String appKey;
    }

}
