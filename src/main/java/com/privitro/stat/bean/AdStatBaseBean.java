/*
 * Holds one set of ad counters as plain get/set fields; subclasses add their own state on top, and
 * clear() zeroes all three values.
 */
package com.privitro.stat.bean;

/**
 * Show and request counters of a placement, layer, source type or id.
 */
public class AdStatBaseBean {
    private int showCount;
    private long showTime;
    private long requestTime;

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Package-private, so only classes in this package can reset the counters, for example a
     * record bean's daily reset.
     */
    void clear() {
        showCount = 0;
        showTime = 0;
        requestTime = 0;
    }
}
