package com.b.common.util;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.BaseApplication;

import app.prefs.PrefsHelper;

/**
 * The user's privacy consent, which analytics and config refresh wait for.
 */
public class AnalyticsUtils {

    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * Stores the consent and begins at once what a later start begins (analytics, the background
     * service).
     */
    public static void onPrivacyAgreed() {
        PrefsHelper.setBoolean(KEY_PRIVACY_AGREED, true);
        ((BaseApplication) AppProxy.getApplication()).startBackground();
    }

    /**
     * Withdraws the consent, so the next start asks again.
     */
    public static void rollback() {
        PrefsHelper.setBoolean(KEY_PRIVACY_AGREED, false);
    }
}
