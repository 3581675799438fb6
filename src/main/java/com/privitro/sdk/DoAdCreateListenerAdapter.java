/*
 * Base listener for ad loads, with an empty body for every callback, so a caller overrides only
 * the events it needs. T fixes the ad type handed to onAdCreateSucc.
 */
package com.privitro.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The callbacks of an ad request through the SDK facade; each does nothing until overridden.
 */
@Keep
public class DoAdCreateListenerAdapter<T extends IDoAd> {

    public void onAdCreateStart() {
    }

    public void onAdCreateSucc(@NonNull T ad) {
    }

    public void onAdCreateFailed(int errorCode, @Nullable Object error) {
    }

    public void onAdPrepared() {
    }

    public void onAdFailed(int errorCode, @Nullable Object error) {
    }

    public void onAdImpressed() {
    }

    public void onAdImpressedDetail(@Nullable Map<String, Object> params) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdRewarded() {
    }

    public void onAdVideoSkipped() {
    }
}
