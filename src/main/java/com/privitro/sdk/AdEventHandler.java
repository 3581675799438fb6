/*
 * Base class for the SDK's event hook. A subclass must report isAvailable, can turn itself off
 * through isEnabled, which returns true by default, and can override onClickPenalty, which by
 * default does nothing.
 */
package com.privitro.sdk;

public abstract class AdEventHandler {

    public abstract boolean isAvailable();

    public boolean isEnabled() {
        return true;
    }

    /**
     * 当同一广告项在配置的时间间隔内点击次数达到配置的上限时调用
     *
     */
    public void onClickPenalty(String adItemName,String placement,String chanceValue,int clickCount,int penaltyType) {

    }
}
