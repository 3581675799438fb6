package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Keep;

/**
 * An interstitial (or reward) ad: show shows the best prepared ad, showHigh only one of the first
 * layers.
 */
@Keep
public interface IDoInterstitialAd extends IDoAd {

    boolean show(Activity activity, ViewGroup container);

    boolean showHigh(Activity activity, ViewGroup container);
}
