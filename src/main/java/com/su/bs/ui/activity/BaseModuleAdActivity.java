/*
 * Ad-hosting base activity that acts as its own interstitial listener and slot configuration.
 * Subclasses supply the interstitial placement and chance key and value through protected fields.
 * loadInterstitialAd always ends by loading the bottom native ad, and it sets an interstitial
 * session on the loader only when the state flag is not marked skipped. loadBannerAd loads a
 * banner into a caller-given container and hides the container when showing fails or the ad
 * closes.
 */
package com.su.bs.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdRequestInfo;
import com.privitro.new1.AdWaterfall;
import com.privitro.new1.AdListener2;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.AdStateUtils;
import com.privitro.zpinterstitialV2.AdSlot2;
import com.privitro.zpinterstitialV2.InterstitialController;

import java.util.List;

public abstract class BaseModuleAdActivity
        extends BaseActivity
        implements AdListener2, AdSlot2 {

    private static final String TAG = null;
    protected String reportSource = "unknown_source_from";
    /**
     * Returned by getAdPositionTag, which is declared non-null, so subclasses must set it before
     * loadInterstitialAd or updateInterAd run.
     */
    protected String interstitialPlacement;
    protected String interstitialChKey;
    protected String interstitialChValue;
    /**
     * True until the first onResume completes.
     */
    protected boolean justLaunch = true;
    private InterstitialController mAdLoader;
    private InterstitialController.AdSession mAdSession;
    private AdWaterfall mBannerAdLoader;
    private AdWaterfall.AdSlot2 mBannerAdSlot;
    private AdWaterfall mNativeAdLoader;  // 底部原生广告加载器
    private AdWaterfall.AdSlot2 mNativeAdSlot; // 底部原生广告配置项提供

    /**
     * The loader and slot are created on the first call only. Every call then asks the same loader
     * to load again.
     */
    private void loadNativeAd() {
        if (mNativeAdLoader == null) {
            mNativeAdLoader = AdCacheRegistry.getEntry("Done");
            mNativeAdSlot = new AdWaterfall.AdSlot2.AdSlotBuilder(this, new AdRequestInfo() {
                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(5);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return DimenUtils.getAdHeightDp(200);
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return "Done";
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getStrategy(getAdPositionTag());
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return "nativeChance";
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    // Reads the field each time it is asked, so the current interstitialChValue is
                    // used rather than the value at build time.
                    return interstitialChValue;
                }

            }).build();
            mNativeAdLoader.setSlot(mNativeAdSlot);
        }
        mNativeAdLoader.loadSucceeded(this);
    }

    /**
     * The loader and slot, with the listener capturing activity, container and chanceValue, are
     * built only on the first call. Later calls reuse those captured values and only repeat
     * setSlot and load.
     */
    public void loadBannerAd(Activity activity, FrameLayout container, String chanceValue) {
        if (mBannerAdLoader == null) {
            mBannerAdLoader = AdCacheRegistry.getEntry("BannerFunc");
            mBannerAdSlot = new AdWaterfall.AdSlot2.AdSlotBuilder(new AdListener2() {
                @Override
                public void onAdPrepared() {
                    // If show returns false, the container is hidden; a null container is
                    // tolerated.
                    if (!mBannerAdLoader.show(activity, container)) {
                        if (container != null) {
                            container.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdClosed() {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                }
            }, new AdRequestInfo() {
                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(10);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    // A fixed height, unlike the width, which comes from DimenUtils.
                    return 64;
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return "BannerFunc";
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getStrategy(getAdPositionTag());
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return "Chance";
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return chanceValue;
                }
            }).build();
        }
        mBannerAdLoader.setSlot(mBannerAdSlot);
        mBannerAdLoader.load(activity);
    }

    public void loadInterstitialAd() {
        // When the flag is reported as skipped, it is marked again and only the native ad loads.
        // Otherwise an interstitial session is also set on the loader first; it is not loaded
        // here.
        if (AdStateUtils.isLoadSkipped(220041)) {  // 直接播放底部原生广告
            AdStateUtils.markLoadSkipped(220041);
            loadNativeAd();
        } else {
            mAdLoader = AdCacheRegistry.getLoader(getAdPositionTag());
            // No event listener is given; this activity is the slot, so tag, strategy and chance
            // come from the fields above.
            mAdSession = new InterstitialController.AdSession.AdSessionBuilder(null, this).build();
            mAdLoader.setSlot(mAdSession);
            loadNativeAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This session is separate from BaseActivity's mInterAdSession, which super.onDestroy
        // already released.
        if (mAdSession != null) {
            mAdSession.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks that the activity has been resumed at least once.
        justLaunch = false;
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return interstitialChKey;
    }

    /**
     * Also overrides BaseActivity's hook, so the base interstitial config reports
     * interstitialChValue too.
     */
    @Nullable
    @Override
    public String getChanceValue() {
        return interstitialChValue;
    }

    @Override
    public void onAdPrepared() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdClosed() {
    }


    @NonNull
    @Override
    public String getAdPositionTag() {
        // Also overrides BaseActivity's hook, so updateInterAd fetches its loader by
        // interstitialPlacement as well.
        return interstitialPlacement;
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getStrategy(getAdPositionTag());
    }

    public int getDrawAdAcceptedWidthInDp() {
        return DimenUtils.getAdWidthDp(0);
    }

    public int getDrawAdAcceptedHeightInDp() {
        return DimenUtils.getAdHeightDp(0);
    }
}
