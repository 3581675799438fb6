package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import com.privitro.new1.Ad;

/**
 * The layer loader's side of {@link AdListener}: the loader adds itself to every ad it loads and
 * receives the shown, closed and unavailable events under its own handler names. The generic
 * events of {@link com.privitro.new1.AdListener} are not sent by interstitial ads.
 */
interface AdLoaderCallback extends AdListener {

    void onAdShowCallback(@NonNull Ad ad);

    void onAdClosedCallback(@NonNull Ad ad);

    /**
     * Called when the ad could not be shown because ads are switched off.
     */
    void onAdUnavailableCallback(@NonNull AdInstance ad);

    @Override
    default void onAdShown(@NonNull AdInstance ad) {
        onAdShowCallback(ad);
    }

    @Override
    default void onAdClosed(@NonNull AdInstance ad) {
        onAdClosedCallback(ad);
    }

    @Override
    default void onAdUnavailable(@NonNull AdInstance ad) {
        onAdUnavailableCallback(ad);
    }

    @Override
    default void onClosed(@NonNull AdInstance data) {
    }

    @Override
    default void onShown(@NonNull AdInstance data) {
    }

    @Override
    default void onClicked(@NonNull AdInstance data) {
    }

    @Override
    default void onShowFailed(@NonNull AdInstance data) {
    }

    @Override
    default void onLoadFailed(@NonNull AdInstance data) {
    }
}
