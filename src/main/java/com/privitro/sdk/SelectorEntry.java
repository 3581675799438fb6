/*
 * Pairs an AdSelector with a caller-supplied long timestamp. Both are set by the public
 * constructor and are never changed afterwards.
 */
package com.privitro.sdk;

public class SelectorEntry {
    private AdSelector selector;
    private long timestamp;
    /**
     * Being private, the no-argument constructor cannot be used from outside, so other code must
     * supply both values.
     */
    private SelectorEntry() {}
    public SelectorEntry(AdSelector selector, long timestamp) {
        this.selector = selector;
        this.timestamp = timestamp;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public AdSelector getSelector() {
        return selector;
    }
}
