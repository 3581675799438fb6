/*
 * Supplies the interstitial steps that AdRequest runs in order. createLoader takes the
 * InterstitialController from AdCacheRegistry by placement. createScene builds an AdSession whose
 * listener forwards each controller event into the request's wrapper, then attaches the session to
 * the controller. createAd returns a handle that shows through the controller and releases the
 * session on destroy. checkResult starts loading with the saved activity, and its code decides
 * whether the request fails at once.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.new1.AdCacheRegistry;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.InterstitialController;

class InterstitialAdFactory implements AdLoadQueue.AdFactory<InterstitialController, InterstitialController.AdSession,IDoInterstitialAd> {
    final String placement;
    final String value;
    final Activity activity;
    InterstitialAdFactory(InterstitialAdQueue queue, String placement, String value, Activity activity){

        this.placement = placement;
        this.value = value;
        this.activity = activity;

    }

    @Override
    public int checkResult(InterstitialController controller, InterstitialController.AdSession adSession) {
        // AdRequest compares this code with 10000: any other value destroys the handle and fails
        // the request.
        return controller.loadAd(activity);
    }

    @Override
    public InterstitialController createLoader() {
        return AdCacheRegistry.getLoader(placement);
    }

    @Override
    public InterstitialController.AdSession createScene(InterstitialController loader, AdCreateListenerWrapper<IDoInterstitialAd>wrapper) {

        InterstitialController.AdSession session = new InterstitialController.AdSession.AdSessionBuilder(
                new AdEventListener() {
                    @Override
                    public void onAdClicked() {
                        wrapper.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        wrapper.onAdClosed();
                    }

                    @Override
                    public void onAdFailed() {
                        // Source failures carry no code, so -1 is passed. The delegate then sees
                        // onAdCreateFailed(-1, null) followed by onAdFailed(-1, null).
                        wrapper.onAdFailed(-1,null);
                    }

                    @Override
                    public void onAdImpressed() {
                        // Impressions go through the detail method with null params, so the
                        // wrapper emits both impression callbacks.
                        wrapper.onAdImpressedDetail(null);
                    }

                    @Override
                    public void onAdPrepared() {
                        wrapper.onAdPrepared();
                    }

                    @Override
                    public void onAdRewarded() {
                        wrapper.onAdRewarded();
                    }

                    @Override
                    public void onAdVideoSkipped() {
                        // AdCreateListenerWrapper does not override onAdVideoSkipped, so that
                        // class neither logs nor forwards this event.
                        wrapper.onAdVideoSkipped();
                    }
                },
                new InterstitialAdConfigImpl(this)
        ).build();
        // AdRequest calls createScene before checkResult, so the session is already attached when
        // loadAd(activity) runs.
        loader.setSlot(session);
        return session;
    }

    @Override
    public IDoInterstitialAd createAd(InterstitialController loader, InterstitialController.AdSession scene) {
        return new IDoInterstitialAd() {
            @Override
            public boolean show(@NonNull Activity activity, @NonNull ViewGroup container) {
                return loader.showBest(activity, container);
            }

            @Override
            public void onDestroy() {
                // Releases only the session. AdRequest calls this when checkResult returns
                // anything other than 10000.
                scene.release();
            }

            @Override
            public boolean showHigh(Activity activity, ViewGroup container) {
                return loader.showBestNoRetry(activity, container);
            }

            @Override
            public Integer getPrice() {
                return null;
            }
        };
    }

}
