package com.vallelia.cleaner;

import android.app.Application;
import android.content.Context;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * The application base: registers the application with AppProxy (and AppContextHolder) for
 * callers that hold no Context.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppProxy.setApplication(this);
    }

    public static Context getContext() {
        return AppProxy.getContext();
    }
}
