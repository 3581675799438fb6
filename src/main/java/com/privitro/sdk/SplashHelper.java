/*
 * Queues splash loads through AdLoadQueue with a factory that the queue drives. createLoader
 * returns the shared SplashAdManager. createScene builds a slot whose listener forwards to the
 * queue's wrapper and whose config names the splash placement, then sets the slot on the manager.
 * checkResult starts loading into the load's container. createAd hands out an IDoSplashAd whose
 * show draws into that same container and whose destroy destroys the slot.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdConfig;
import com.privitro.utils.AdUtils;

import java.util.List;

import ads.splash.AdEventListener2;
import ads.splash.SplashAdManager;

/**
 * Splash loads through the shared {@link SplashAdManager}, one at a time like the other ad types.
 * The ad is handed out once one layer is prepared; its show() shows it in the load's container.
 */
class SplashHelper extends AdLoadQueue<SplashAdManager, SplashAdManager.AdSlot2, IDoSplashAd> {

    static final String PLACEMENT = PriviTroConstant.SPLASH_PLACMENT;

    SplashHelper() {
        super(2);
    }

    /**
     * activity, container and skipView are captured by the factory and used when the queue calls
     * checkResult and when show is called, not at enqueue time.
     */
    void load(Activity activity, ViewGroup container, TextView skipView, DoAdCreateListenerAdapter<IDoSplashAd> listener) {
        enqueue(PLACEMENT, PLACEMENT, listener, new AdFactory<SplashAdManager, SplashAdManager.AdSlot2, IDoSplashAd>() {
            @Override
            public SplashAdManager createLoader() {
                return AdCacheRegistry.getSharedInstance();
            }

            @Override
            public SplashAdManager.AdSlot2 createScene(SplashAdManager loader, AdCreateListenerWrapper<IDoSplashAd> wrapper) {
                SplashAdManager.AdSlot2 slot = new SplashAdManager.AdSlot2.AdSlotBuilder(new AdEventListener2() {
                    @Override
                    public void onAdPrepared() {
                        wrapper.onAdPrepared();
                    }

                    @Override
                    public void onAdClicked() {
                        wrapper.onAdClicked();
                    }

                    // Impressions go to onAdImpressedDetail with null params, not to
                    // onAdImpressed.
                    @Override
                    public void onAdImpressed() {
                        wrapper.onAdImpressedDetail(null);
                    }

                    @Override
                    public void onAdClosed() {
                        wrapper.onAdClosed();
                    }

                    @Override
                    public void onAdFailed() {
                        // The splash listener gives no reason, so every failure is reported with
                        // code -1 and a null error.
                        wrapper.onAdFailed(-1, null);
                    }
                }, new AdConfig() {
                    @NonNull
                    @Override
                    public String getAdPositionTag() {
                        return PLACEMENT;
                    }

                    @Nullable
                    @Override
                    public String getChanceKey() {
                        return "Chance";
                    }

                    @Nullable
                    @Override
                    public String getChanceValue() {
                        return PLACEMENT;
                    }

                    @Nullable
                    @Override
                    public List<ItemBean> getAdRequestStrategy() {
                        // Looked up on each call, so the slot gets whatever strategy AdUtils
                        // returns at that moment.
                        return AdUtils.getAdRequestStrategy(PLACEMENT);
                    }
                }).build();
                // The slot is set on the shared manager instance, so a later createScene replaces
                // it there.
                loader.setAdSlot(slot);
                return slot;
            }

            @Override
            public IDoSplashAd createAd(SplashAdManager loader, SplashAdManager.AdSlot2 scene) {
                return new IDoSplashAd() {
                    @Override
                    public void show() {
                        loader.showAd(activity, container);
                    }

                    @Override
                    public void onDestroy() {
                        scene.destroyAd();
                    }

                    // Splash ads report no price; getPrice is always null.
                    @Override
                    public Integer getPrice() {
                        return null;
                    }
                };
            }

            @Override
            public int checkResult(SplashAdManager loader, SplashAdManager.AdSlot2 scene) {
                // The int from loadAds is returned to the queue unchanged as the check result.
                return loader.loadAds(activity, skipView, container);
            }
        });
    }
}
