package com.b.common.util;

import app.prefs.PrefsHelper;

/**
 * The user's privacy consent, which analytics and config refresh wait for.
 */
public class AnalyticsUtils {

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    public static boolean isEnabled() {
        return PrefsHelper.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void onPrivacyAgreed() {
        PrefsHelper.setBoolean(KEY_PRIVACY_AGREED, true);
    }

    /**
     * Withdraws the consent, so the next start asks again.
     */
    public static void rollback() {
        PrefsHelper.setBoolean(KEY_PRIVACY_AGREED, false);
    }
}
