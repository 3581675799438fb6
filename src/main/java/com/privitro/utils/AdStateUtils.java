package com.privitro.utils;

import com.b.common.util.TimeUtil;

import app.prefs.PrefsHelper;

/**
 * The state of the external ("C") ad entries: whether an entry may show, and its shows.
 */
public class AdStateUtils {

    /**
     * An entry may show whenever external ads are on.
     */
    public static boolean isEnabledAnytime(int entry) {
        return AdUtils.isCEnabled();
    }

    /**
     * Counts a show of the entry for the day (the count starts again on a new day).
     */
    public static void recordShow(int entry) {
        long last = PrefsHelper.getLong("ex_ads_show_time_" + entry);
        int count = TimeUtil.isExpired(last) ? 0 : PrefsHelper.getInt("ex_ads_show_count_" + entry);
        PrefsHelper.setInt("ex_ads_show_count_" + entry, count + 1);
        PrefsHelper.putLong("ex_ads_show_time_" + entry, System.currentTimeMillis());
    }

    /**
     * A one-shot flag of an entry (key "ad_flag_<entry>"): the screen that reads it clears it once
     * it has acted on it (NativeDoneActivity, BaseModuleAdActivity).
     */
    public static boolean hasFlag(int entry) {
        return PrefsHelper.getBoolean("ad_flag_" + entry, false);
    }

    public static void clearFlag(int entry) {
        PrefsHelper.setBoolean("ad_flag_" + entry, false);
    }

    public static boolean isLoadSkipped(int entry) {
        return hasFlag(entry);
    }

    public static void markLoadSkipped(int entry) {
        clearFlag(entry);
    }
}
