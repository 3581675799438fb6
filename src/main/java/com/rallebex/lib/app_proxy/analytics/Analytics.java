/*
 * Creates one shared AnalyticsImp on first use, with double-checked locking. The volatile field
 * lets threads that skip the lock see only a fully built instance.
 */
package com.rallebex.lib.app_proxy.analytics;

/**
 * The app's analytics, created on first use.
 */
public final class Analytics {

    private static volatile IAnalytics instance;

    private Analytics() {
    }

    public static IAnalytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new AnalyticsImp();
                }
            }
        }
        return instance;
    }
}
