/*
 * Callback through which a chain loader reports that its load step failed or became ready.
 */
package com.privitro.zpinterstitialV2;

public interface ChainListener {
    void onStepFailed(InterstitialAdLoader loader);
    void onStepReady(InterstitialAdLoader loader);
}
