package com.re.co.model;

/**
 * The push and window plan (data file PlanC.dat).
 */
public class PlanC {

    private TimedTask timedTask = new TimedTask();

    public TimedTask getTimedTask() {
        return timedTask;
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
