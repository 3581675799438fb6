package com.vallelia.cleaner;

import android.app.Application;
import android.content.Context;

/**
 * The application base: keeps the application context for callers that hold none.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
