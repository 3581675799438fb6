package com.privitro.utils;

import com.b.common.util.TimeUtil;
import com.re.co.model.PlanC;

import app.config.ConfigManager;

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

    /**
     * The push/window settings of a type from PlanC.dat (a type it does not list is off).
     */
    private static PlanC.Entry entry(int type) {
        PlanC.Entry entry = ConfigManager.INSTANCE.getPlanC().getEntry(type);
        return entry == null ? new PlanC.Entry() : entry;
    }

    public static boolean isEnabled(int type) {
        return entry(type).enabled;
    }

    public static int getPriority(int type) {
        return entry(type).priority;
    }

    public static int getMaxShowTimes(int type) {
        return entry(type).maxShowTimes;
    }

    public static int getTotalMaxShowTimes(int type) {
        return entry(type).totalMaxShowTimes;
    }

    public static int getMinLevel(int type) {
        return entry(type).minLevel;
    }

    public static long getExpireTime(int type) {
        return entry(type).expireTime;
    }

    public static long getShowInterval(int type) {
        return entry(type).showInterval;
    }
}
