package com.vallelia.cleaner;

import android.app.Application;
import android.content.Context;

import com.b.common.util.AnalyticsUtils;
import com.base.common.util.ChannelUtils;
import com.privitro.sdk.PriviTroSdk;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;
import com.talrabex.umeng.UMengHelper;
import com.vallelia.cleaner.service.ServiceController;

import app.config.ConfigManager;

/**
 * The application base: registers the application with AppProxy (and AppContextHolder) for
 * callers that hold no Context, and starts the ad SDK (its config comes from the data files).
 */
public class BaseApplication extends Application {

    private boolean backgroundStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        AppProxy.setApplication(this);
        PriviTroSdk.initSdk(this, ChannelUtils.getChannel(this), false);
        startBackground();
    }

    /**
     * Once the user has agreed (WelcomeDialog, or on an earlier start), begins analytics and the
     * background service, once a process.
     */
    public void startBackground() {
        if (AnalyticsUtils.isEnabled() && !backgroundStarted) {
            backgroundStarted = true;
            RemoteConfig.KeysConfig keys = ConfigManager.INSTANCE.getRootConfig().getKeysConfig();
            UMengHelper.init(this, ChannelUtils.getChannel(this), keys.appId, keys.reyunKey);
            ServiceController.getInstance().start();
        }
    }

    public static Context getContext() {
        return AppProxy.getContext();
    }
}
