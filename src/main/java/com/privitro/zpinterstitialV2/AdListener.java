/*
 * Per-ad event callbacks raised by an AdInstance; each one carries the ad itself, so a receiver
 * tracking several loaded ads knows which one fired.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

public interface AdListener extends com.privitro.new1.AdListener<AdInstance> {

    void onAdShown(@NonNull AdInstance ad);

    void onAdClosed(@NonNull AdInstance ad);

    void onAdClicked(@NonNull AdInstance ad);

    void onAdError(@NonNull AdInstance ad);

    void onAdUnavailable(@NonNull AdInstance ad);

    void onAdRewarded(@NonNull AdInstance ad);

    void onAdVideoSkipped(@NonNull AdInstance ad);
}
