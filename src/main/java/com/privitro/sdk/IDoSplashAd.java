package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * A splash ad; it shows in the container given to the load.
 */
@Keep
public interface IDoSplashAd extends IDoAd {

    void show();
}
