package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * An ad handed out by the SDK facade.
 */
@Keep
public interface IDoAd {

    void onDestroy();

    /**
     * The ad's price, or null when the network gives none.
     */
    Integer getPrice();
}
