package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * A reward ad; it shows as an interstitial does.
 */
@Keep
public interface IDoRewardAd extends IDoInterstitialAd {
}
