package com.rallebex.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

import app.AppContextHolder;

/**
 * Holds the running application for code that has no Context of its own. Set by
 * BaseApplication.onCreate (or PriviTroSdk.initSdk when nothing was set).
 */
public class AppProxy {

    private static volatile Application application;
    private static final IAppProxy PROXY = AppProxy::getApplication;

    protected AppProxy() {
    }

    public static void setApplication(Application app) {
        application = app;
        AppContextHolder.context = app;
    }

    /**
     * Throws IllegalStateException while no application has been set.
     */
    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("AppProxy: no application set");
        }
        return app;
    }

    // The application under the other names its callers use.

    public static Application getApp() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    /**
     * Null while no application has been set.
     */
    public static IAppProxy getProxy() {
        return application == null ? null : PROXY;
    }

    public static IAppProxy getClient() {
        return getProxy();
    }
}
