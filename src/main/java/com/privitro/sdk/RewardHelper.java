/*
 * Loads a reward ad by calling PriviTroSdk.loadInterstitial with an adapter that forwards each
 * callback unchanged to the caller's reward listener. On success the interstitial ad is wrapped in
 * an IDoRewardAd whose four methods each call the same method on that ad. Showing, destroying and
 * pricing therefore behave exactly as for the interstitial.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Reward ads load and show through the interstitial path (its controller also serves the reward
 * sources and reports onAdRewarded); the ad is handed on as an {@link IDoRewardAd}.
 */
class RewardHelper {

    void load(Activity activity, String adName, String scene, @Nullable DoAdCreateListenerAdapter<IDoRewardAd> listener) {
        // A null listener is passed on as null instead of being wrapped, since each forwarding
        // method calls listener and would otherwise throw NullPointerException.
        PriviTroSdk.loadInterstitial(activity, adName, scene, listener == null ? null : new DoAdCreateListenerAdapter<IDoInterstitialAd>() {
            @Override
            public void onAdCreateStart() {
                listener.onAdCreateStart();
            }

            @Override
            public void onAdCreateSucc(@NonNull IDoInterstitialAd ad) {
                // A new wrapper is made on each success and holds ad, so destroying the wrapper
                // destroys the interstitial it wraps.
                listener.onAdCreateSucc(new IDoRewardAd() {
                    // This activity parameter shadows load's activity, so the ad shows in the
                    // activity passed to show, not the one used for loading.
                    @Override
                    public boolean show(Activity activity, ViewGroup container) {
                        return ad.show(activity, container);
                    }

                    @Override
                    public boolean showHigh(Activity activity, ViewGroup container) {
                        return ad.showHigh(activity, container);
                    }

                    @Override
                    public void onDestroy() {
                        ad.onDestroy();
                    }

                    @Override
                    public Integer getPrice() {
                        return ad.getPrice();
                    }
                });
            }

            @Override
            public void onAdCreateFailed(int errorCode, @Nullable Object error) {
                listener.onAdCreateFailed(errorCode, error);
            }

            @Override
            public void onAdPrepared() {
                listener.onAdPrepared();
            }

            @Override
            public void onAdFailed(int errorCode, @Nullable Object error) {
                listener.onAdFailed(errorCode, error);
            }

            @Override
            public void onAdImpressed() {
                listener.onAdImpressed();
            }

            @Override
            public void onAdImpressedDetail(@Nullable Map<String, Object> params) {
                listener.onAdImpressedDetail(params);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            // Rewards arrive through the interstitial listener; this class adds no reward logic of
            // its own.
            @Override
            public void onAdRewarded() {
                listener.onAdRewarded();
            }

            @Override
            public void onAdVideoSkipped() {
                listener.onAdVideoSkipped();
            }
        });
    }
}
