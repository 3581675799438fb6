/*
 * Interstitial load queue stored under key 1 of AdLoadQueue's shared map. load packages the
 * activity, placement and chance value into an InterstitialAdFactory and enqueues it, so
 * interstitial loads run one at a time.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.zpinterstitialV2.InterstitialController;

class InterstitialAdQueue extends AdLoadQueue<InterstitialController, InterstitialController.AdSession, IDoInterstitialAd> {

    public InterstitialAdQueue() {
        // Key 1 keeps interstitial requests separate from native ones under key 0. Creating
        // another instance replaces the list stored for key 1.
        super(1);
    }

    void load(@NonNull Activity activity, @NonNull String placement, @NonNull String chanceValue, @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> listenerAdapter) {
        enqueue(placement,chanceValue, listenerAdapter, new InterstitialAdFactory(this,placement,chanceValue,activity));

    }



}
