/*
 * Application class that adds only a static getContext, which delegates to BaseApplication.
 */
package com.vallelia.cleaner;

import android.content.Context;

public class IDOApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
