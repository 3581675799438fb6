package com.re.co.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The push and window plan (data file PlanC.dat).
 */
public class PlanC {

    private TimedTask timedTask = new TimedTask();
    /** The push and window types, by type number. */
    private Map<Integer, Entry> entries = new HashMap<>();

    public TimedTask getTimedTask() {
        return timedTask;
    }

    public Entry getEntry(int type) {
        return entries == null ? null : entries.get(type);
    }

    /** One push or window type; times in milliseconds, limits of zero or less mean none. */
    public static class Entry {
        public boolean enabled;
        public int priority;
        public int maxShowTimes;
        public int totalMaxShowTimes;
        public int minLevel;
        public long expireTime;
        public long showInterval;
    }

    public static class TimedTask {
        private int maxNumPerScreenOn;
        /** Seconds since leaving the main page. */
        private long timeLeaveMain;
        /** Seconds between two shown items. */
        private long globalInterval282;

        public int getMaxNumPerScreenOn() {
            return maxNumPerScreenOn;
        }

        public long getTimeLeaveMain() {
            return timeLeaveMain;
        }

        public long getGlobalInterval282() {
            return globalInterval282;
        }
    }
}
