/*
 * Runs one ad request for one layer of a slot and reports how it ends. requestAd checks the
 * activity, and loadByAdType maps the item's ad type id to a per-network loader. That loader
 * starts the SDK request and gets a main-thread timeout. Each loader wraps the SDK result in
 * currentAd, adds the InterstitialAdLoader as its listener, and routes the outcome into onAdReady
 * or onLoadFailed. Those two set state, report through reportLoadEvent, and call dispatchLoad or
 * sendError, keyed by this loader's hash code. The fields state, currentBean, currentAd and
 * timedOut are shared between the synchronous request path and later SDK callbacks. After a load,
 * the SDK show callbacks are forwarded to currentAd as shown, click, reward, skip and dismiss
 * notifications.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdError2;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.utils.DimenUtils;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AdAnalytics;
import dl.ads.AdConfig;
import dl.rewardcache.RewardHandlerPool;
import dl.adstat.AdStatFacade;
import kotlin.Pair;

/**
 * Each instance holds one request at a time for one layer. Its hashCode() is the key passed with
 * every dispatchLoad, sendError and sendStop, so the listener can tell which layer answered.
 */
class AdLoader {
    /**
     * Supplies the position tag given to every ad wrapper, and the chance key and value used in
     * the start, failure and source-request reports.
     */
    private final AdSlot2 adConfig;
    /**
     * Gets the load result, error or timeout stop from this loader. Most loaders also add it as a
     * listener on the wrapped ad, so show-time events reach it as well.
     */
    private final InterstitialAdLoader adListener;
    /**
     * Copied onto a ready ad as its ad unit id in onAdReady, and passed as the scene in every
     * reportLoadEvent call.
     */
    private final String sceneId;
    /**
     * Bound to the main looper, so the timeout runnable reads state on the main thread, however
     * the SDK callbacks were delivered.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sent with failure analytics and reportLoadEvent. The load-start record in loadByAdType uses
     * item.getLayer() instead.
     */
    private final int layerIndex;
    // 101 idle, 102 loading, 103 loaded, 104 failed
    int state = 101;
    /**
     * The item of the latest request. It is read by onAdReady, onLoadFailed and requestAd's config
     * record, so it must be set before any loader can call back.
     */
    ItemBean currentBean;
    /**
     * Set only by the timeout runnable. It is passed on with every later report, dispatch and
     * error.
     */
    boolean timedOut;
    /**
     * Wrapper for the latest ad. The Mintegral reward loader and the GDT interstitial, full-screen
     * and reward loaders create it before the SDK call. The others create it only in their success
     * callback. That is why the show callbacks check it for null.
     */
    private BaseInterstitialAd currentAd;
    /**
     * elapsedRealtime at the start of requestAd. reportLoadEvent subtracts it to get the load
     * duration.
     */
    private Long requestStartTime;
    /**
     * Uptime at which a TT express or TT full-screen load callback arrived.
     */
    private long loadFinishTime;
    /**
     * Default 1500 ms. A value of zero or less means loadByAdType schedules no timeout at all.
     */
    private long timeoutMillis = 1500L;

    /**
     * Only stores its arguments. Nothing is requested until requestAd is called.
     */
    AdLoader(@NonNull InterstitialAdLoader listener, @NonNull AdSlot2 slot, int layerIndex, String sceneId) {
        this.sceneId = sceneId;
        this.adListener = listener;
        this.adConfig = slot;
        this.layerIndex = layerIndex;
    }

    /**
     * The timeout is read inside loadByAdType, so a new value affects only requests started after
     * this call.
     */
    void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Returns true when a loader was started, false when none was. For the void loaders the result
     * is true even when they fail at once through onLoadFailed. In that case state is already 104,
     * and the listener learns of it through sendError.
     */
    boolean requestAd(Activity activity, @NonNull ItemBean item) {
        // The start time is taken before the activity check, so the early failure report below
        // also gets a duration.
        requestStartTime = SystemClock.elapsedRealtime();

        // A missing or finishing activity fails before any loader runs, with code 30007 and
        // sub-code 88888. sendError is not called here, so the caller must act on the false
        // return.
        if (activity == null || activity.isFinishing()) {
            this.state = 104;
            reportLoadEvent(item, 30007, 88888, false);
            return false;
        }

        // This sets currentBean, state, the timeout and the load-start analytics, and starts the
        // SDK request.
        boolean loaded = loadByAdType(activity, item);

        // 90000 marks "no request started". That covers an unknown type id, Gromore config not
        // loaded, a Gromore reward with a null activity, Sigmob reward loadAd returning false, and
        // Sigmob native before init. Only the last of these also calls onLoadFailed.
        if (!loaded) {
            reportLoadEvent(item, 90000, 88888, false);
        }

        // Runs for every call that gets past the activity check, whether or not a loader started.
        // It uses the currentBean that loadByAdType just set.
        AdStatFacade.recordConfigRequest(this.adConfig.getAdPositionTag(), this.currentBean);

        return loaded;
    }

    /**
     * 根据类型加载广告 (策略分发)
     */
    private boolean loadByAdType(Activity activity, @NonNull ItemBean item) {
        // A type id matching no case leaves this false. The method then sets state to 104 and
        // schedules no timeout.
        boolean loadedSuccess = false;
        String type = item.getAdTypeId();
        // currentBean is set before any network call because onAdReady and onLoadFailed read it.
        // Some loaders fail synchronously, before this method returns.
        this.currentBean = item;

        // Recorded before the switch, so type ids with no matching case still get a load-start
        // record.
        AdAnalytics.recordLoadStart(item.getId(), adConfig.getAdPositionTag(), type, item.getLayer(), item.getCType(), adConfig.getChanceKey(), adConfig.getChanceValue());

        // Void loaders are counted as started as soon as they return. Gromore and Sigmob loaders
        // return false when they could not begin a request.
        switch (type) {
            // --- TT ---
            case "tt_i_fs_2":
            case "tt_i_hs_2":
                // Both ids go to loadTtFullScreenVideoDirect, which only calls
                // loadTtFullScreenVideo, so they share the tt_iv path.
                loadTtFullScreenVideoDirect(item);
                loadedSuccess = true;
                break;
            case "tt_iv":
                loadTtFullScreenVideo(item);
                loadedSuccess = true;
                break;
            case "tt_im":
                loadTtInteractionExpress(activity, item);
                loadedSuccess = true;
                break;
            case "tt_rw":
                loadTtRewardVideo(item);
                loadedSuccess = true;
                break;

            // --- GDT ---
            case "tx_im":
            case "tx_im3":
                loadQqInterstitial(activity, item);
                loadedSuccess = true;
                break;
            case "tx_iv":
                loadQqFullScreenInterstitial(activity, item);
                loadedSuccess = true;
                break;
            case "tx_nc_fs":
            case "tx_nc_da1":
                loadQqNative(item);
                loadedSuccess = true;
                break;
            case "tx_rw":
            case "tx_rw2":
                loadQqRewardVideo(item);
                loadedSuccess = true;
                break;

            // --- Gromore ---
            case "ttm_i_fs_2":
            case "ttm_i_hs_2":
                // loadFullVideoAd only delegates to loadGromoreFullVideo, so these two ids behave
                // exactly like ttm_iv.
                loadedSuccess = loadFullVideoAd(activity, item);
                break;
            case "ttm_im":
                loadedSuccess = loadGromoreInterstitial(activity, item);
                break;
            case "ttm_iv":
                loadedSuccess = loadGromoreFullVideo(activity, item);
                break;
            case "ttm_nf":
                loadedSuccess = loadGromoreNative(activity, item);
                break;
            case "ttm_rw":
                loadedSuccess = loadGromoreRewardVideo(activity, item);
                break;

            // --- Mintegral ---
            case "mtg_im":
                loadMintegralInterstitial(item);
                loadedSuccess = true;
                break;
            case "mtg_iv":
                loadMintegralInterstitialVideo(item);
                loadedSuccess = true;
                break;
            case "mtg_nf":
                loadMintegralNative(activity, item);
                loadedSuccess = true;
                break;
            case "mtg_rw1":
            case "mtg_rw2":
                loadMintegralRewardVideo(activity, item);
                loadedSuccess = true;
                break;

            // --- Sigmob ---
            case "sig_nf":
                // May call onLoadFailed and still return false. In that case requestAd also
                // reports 90000.
                loadedSuccess = loadSigmobNative(activity, item);
                break;
            case "sig_rw":
                loadedSuccess = loadSigmobRewardVideo(activity, item);
                break;

            // --- KuaiShou ---
            case "ks_iv":
                loadKsFullScreenVideo(item);
                loadedSuccess = true;
                break;
            case "ks_im":
                loadKsInterstitial(activity, item);
                loadedSuccess = true;
                break;
            case "ks_nc_fs":
            case "ks_nc_da1":
                loadKsNative(item);
                loadedSuccess = true;
                break;
            case "ks_rw":
                loadKsRewardVideo(item);
                loadedSuccess = true;
                break;
        }

        // The timeout is scheduled only when a request was actually started and timeoutMillis is
        // positive. postedAt holds the current uptime, and the runnable fires at that
        // uptime plus timeoutMillis. For example, posting at uptime 10000 with the default 1500
        // fires at 11500.
        if (loadedSuccess && this.timeoutMillis > 0) {
            final long postedAt = SystemClock.uptimeMillis();
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The timeout acts only if the loader is still in state 102 when it fires; a
                    // load that already became ready or failed is left alone. After it fires,
                    // timedOut stays true, so any later onAdReady or onLoadFailed for this
                    // request is dispatched and reported with that flag set.
                    if (AdLoader.this.state == 102) {
                        AdLoader.this.timedOut = true;
                        adListener.sendStop(AdLoader.this.hashCode(), false);
                    }
                }
            }, postedAt + this.timeoutMillis);
        }

        if (loadedSuccess) {
            // A loader that already answered before returning (103 or 104) keeps that state.
            if (state == 101) state = 102;
        } else {
            // Covers unknown ids and every loader that returned false.
            state = 104;
        }
        return loadedSuccess;
    }

    // --- Mintegral ---

    private void loadMintegralInterstitial(@NonNull ItemBean item) {
        // When the SDK is not initialized, the failure is reported synchronously. state is 104
        // before loadByAdType reaches its state update, and that update keeps it.
        if (!AdConfig.isInitialized()) {
            onLoadFailed(AdError2.CONFIG_ERROR, false);
            return;
        }

        // The handler is configured through a property map holding the item's unit id and
        // placement id.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("unit_id", item.getId());
        properties.put(MBridgeConstans.PLACEMENT_ID, item.getPmId());

        // Built with the application context from AppProxy, not the activity passed to requestAd.
        MBInterstitialHandler handler = new MBInterstitialHandler(AppProxy.getContext(), properties);
        handler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
                // The wrapper exists only once loading succeeds. Show callbacks that arrive
                // earlier find currentAd null and do nothing.
                currentAd = new MintegralInterstitialAd(adConfig.getAdPositionTag(), item, handler);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String s) {
                // The SDK gives only a message here, so it is wrapped with the fixed code 88888.
                onLoadFailed(AdError2.ofOther(88888, s), false);
            }

            @Override
            public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onInterstitialShowFail(MBridgeIds mBridgeIds, String s) {
                // A show failure after load ends the ad through dismiss. With no wrapper yet, it
                // is reported as an UNKNOWN_ERROR load failure instead.
                if (currentAd != null) {
                    currentAd.dismiss();
                } else {
                    onLoadFailed(AdError2.UNKNOWN_ERROR, false);
                }
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onInterstitialClosed(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }
        });
        // Starts the request. Success and failure come back through the listener set above.
        handler.preload();
    }

    private void loadMintegralRewardVideo(Activity activity, ItemBean item) {
        // Same init gate as the interstitial. Failure is synchronous and happens before any
        // handler is obtained.
        if (!AdConfig.isInitialized()) {
            onLoadFailed(AdError2.CONFIG_ERROR, false);
            return;
        }

        // The handler comes from RewardHandlerPool, keyed by placement id and unit id, rather than
        // being built here.
        MBRewardVideoHandler handler = RewardHandlerPool.getInstance().obtainHandler(AppProxy.getContext(), item.getPmId(), item.getId());
        handler.setRewardVideoListener(new RewardVideoListener() {
            // Left empty. Readiness is signalled only when onVideoLoadSuccess fires.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // currentAd here is the wrapper created just before handler.load(), so it is set
                // when this callback runs.
                onAdReady(currentAd, false);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                onLoadFailed(AdError2.ofOther(88888, s), false);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // A show failure goes through onLoadFailed with code -1. It sets state 104 and
                // sends an error even if the ad had already been dispatched as ready.
                onLoadFailed(AdError2.ofOther(-1, s), false);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (currentAd != null) {
                    // notifyRewarded reports the reward and runs only on a complete view.
                    // notifyShown marks the impression.
                    if (rewardInfo.isCompleteView()) {
                        currentAd.notifyRewarded();
                    }
                    currentAd.dismiss();
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }
        });
        handler.setRewardPlus(true);
        // Created before load so that onVideoLoadSuccess and the show callbacks have a wrapper to
        // work with.
        currentAd = new MintegralRewardAd(adConfig.getAdPositionTag(), item, handler);
        currentAd.addListener(adListener);
        handler.load();
    }

    private void loadMintegralInterstitialVideo(@NonNull ItemBean item) {
        if (!AdConfig.isInitialized()) {
            onLoadFailed(AdError2.CONFIG_ERROR, false);
            return;
        }
        // Built from the application context with the item's placement id and unit id.
        MBInterstitialVideoHandler handler = new MBInterstitialVideoHandler(AppProxy.getContext(), item.getPmId(), item.getId());
        handler.playVideoMute(2);
        handler.setInterstitialVideoListener(new InterstitialVideoListener() {

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // The wrapper is created here, on video load success, which is the point at which
                // this path counts as ready.
                currentAd = new MintegralInterstitialVideoAd(adConfig.getAdPositionTag(), item, handler);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                // As with the other Mintegral paths, the SDK message is wrapped with code 88888.
                onLoadFailed(AdError2.ofOther(88888, s), false);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // A show failure with a wrapper dismisses it. Without one, it is reported as an
                // UNKNOWN_ERROR load failure.
                if (currentAd != null) {
                    currentAd.dismiss();
                } else {
                    onLoadFailed(AdError2.UNKNOWN_ERROR, false);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            // Left empty. Closing is handled by onAdClose, and this path forwards no reward.
            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }
        });
        handler.load();
    }

    private void loadMintegralNative(@NonNull Context activity, @NonNull ItemBean item) {
        if (!AdConfig.isInitialized()) {
            onLoadFailed(AdError2.CONFIG_ERROR, false);
            return;
        }

        // Starts from the SDK's default native properties for the placement and unit. It then asks
        // for a single ad, a 720 by 480 video size, and video support.
        Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(item.getPmId(), item.getId());
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        properties.put("ad_num", 1);
        properties.put("videoSupport", true);
        MBNativeHandler handler = new MBNativeHandler(properties, AppProxy.getContext());
        handler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                // A null or empty campaign list counts as AD_EMPTY. Only the first campaign is
                // used.
                if (list == null || list.size() == 0) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                Campaign campaign = list.get(0);
                currentAd = new MintegralNativeAd(adConfig.getAdPositionTag(), item, handler, campaign);
                currentAd.addListener(adListener);
                // The only loader that passes true for isMute.
                onAdReady(currentAd, true);
            }

            @Override
            public void onAdLoadError(String s) {
                onLoadFailed(AdError2.ofOther(88888, s), false);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Clicks on this native ad go to handleAdClick rather than notifyClick. The
                // instanceof test also excludes a null currentAd.
                if (currentAd != null && currentAd instanceof MintegralNativeAd) {
                    ((MintegralNativeAd) currentAd).handleAdClick();
                }
            }

            @Override
            public void onLoggingImpression(int adsourceType) {
                // The SDK's impression log is treated as the moment the ad was shown.
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }
        });
        handler.load();
    }

    // --- Gromore ---

    private boolean loadFullVideoAd(@NonNull Activity activity, @NonNull ItemBean item) {
        // Kept so the ttm_i_fs_2 and ttm_i_hs_2 ids have their own entry. It behaves exactly like
        // loadGromoreFullVideo.
        return loadGromoreFullVideo(activity, item);
    }

    private boolean loadGromoreInterstitial(@NonNull Activity activity, @NonNull ItemBean item) {
        // If the mediation config has not loaded, this returns false without calling onLoadFailed.
        // requestAd then reports 90000 and loadByAdType sets state 104.
        if (!GMMediationAdSdk.configLoadSuccess()) return false;

        // Requests a 600 by 600 image, with the shared GDT option and download type from
        // AdSlotConfig.
        GMAdSlotInterstitial slot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotGDTOption(com.privitro.utils.AdSlotConfig.getGdtOption())
                .setImageAdSize(600, 600)
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .build();

        // Unlike the TT and Mintegral loaders, Gromore ads are built with the activity passed in.
        GMInterstitialAd ad = new GMInterstitialAd(activity, item.getId());
        ad.loadAd(slot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                currentAd = new GromoreInterstitialAd(adConfig.getAdPositionTag(), item, ad);
                // Marked ready here and again in onAdReady, so the wrapper is ready before
                // listeners see it.
                currentAd.setReady(true);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // ofCodeOrFill receives the SDK code and message, so the reported error keeps the
                // network's code.
                onLoadFailed(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }
        });
        // true means only that the request was sent. The result comes through the callback.
        return true;
    }

    private boolean loadGromoreFullVideo(@NonNull Activity activity, @NonNull ItemBean item) {
        if (!GMMediationAdSdk.configLoadSuccess()) return false;

        GMFullVideoAd ad = new GMFullVideoAd(activity, item.getId());
        // Uses a fixed user id, with the shared GDT option and download type.
        GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(com.privitro.utils.AdSlotConfig.getGdtOption())
                .setUserID("user123")
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .setOrientation(1)
                .build();

        ad.loadAd(slot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                currentAd = new GromoreFullVideoAd(adConfig.getAdPositionTag(), item, ad);
                currentAd.setReady(true);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                onLoadFailed(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }

            // Caching is ignored. This path becomes ready as soon as onFullVideoAdLoad fires.
            @Override
            public void onFullVideoCached() {

            }
        });
        return true;
    }

    private boolean loadGromoreRewardVideo(@NonNull Activity activity, @NonNull ItemBean item) {
        if (!GMMediationAdSdk.configLoadSuccess()) return false;
        // This runs only after the config check passes. A null activity is recorded as
        // do_sdk_load_failed, with layer and type, instead of through onLoadFailed.
        if (activity == null) {
            HashMap params = new HashMap<>();
            params.put("layer", item.getLayer());
            params.put("adType", item.getAdTypeId());
            Analytics.getInstance().record("do_sdk_load_failed", params);
            return false;
        }


        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setGMAdSlotGDTOption(com.privitro.utils.AdSlotConfig.getGdtOption())
                .setUserID("user123")
                .setOrientation(1)
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .build();

        GMRewardAd ad = new GMRewardAd(activity, item.getId());
        ad.loadAd(slot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                onLoadFailed(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }

            @Override
            public void onRewardVideoAdLoad() {
                // On load, the wrapper is built and marked ready, but onAdReady waits for
                // onRewardVideoCached. Until then state stays 102, and the timeout can still fire.
                currentAd = new GromoreRewardAd(adConfig.getAdPositionTag(), item, ad);
                currentAd.setReady(true);
                currentAd.addListener(adListener);
            }

            @Override
            public void onRewardVideoCached() {
                // 视频缓存成功
                if (currentAd != null) {
                    // The null check skips dispatch if caching is reported without an earlier load
                    // callback having built the wrapper.
                    onAdReady(currentAd, false);
                }
            }
        });
        return true; // 在 onRewardVideoLoadFail 中回调 Error
    }

    private boolean loadGromoreNative(@NonNull Context activity, @NonNull ItemBean item) {
        if (!GMMediationAdSdk.configLoadSuccess()) return false;

        // Asks for one native ad of style 2. The image width comes from DimenUtils.getAdWidthDp(0)
        // and the height is 320.
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(com.privitro.utils.AdSlotConfig.getGdtOption())
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .build();

        GMUnifiedNativeAd ad = new GMUnifiedNativeAd(activity, item.getId());
        ad.loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                // Only the first ad in the list is wrapped. Any others are dropped.
                GMNativeAd nad = list.get(0);
                currentAd = new GromoreNativeAd(adConfig.getAdPositionTag(), item, nad);
                currentAd.setReady(true);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                onLoadFailed(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }
        });
        return true;
    }

    // --- Sigmob ---

    private boolean loadSigmobRewardVideo(Activity activity, ItemBean item) {
        // The request carries only the item id as placement. Whether the request started depends
        // on what ad.loadAd returns at the end.
        WindRewardedVideoAd ad = new WindRewardedVideoAd(activity, new WindRewardAdRequest(item.getId(), null, null));
        ad.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                currentAd = new SigmobRewardAd(adConfig.getAdPositionTag(), item, ad);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
            }

            // A failed preload counts as an empty fill, not as an SDK error code.
            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                onLoadFailed(AdError2.AD_EMPTY, false);
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                // ofCodeChecked gets the Sigmob error code and message.
                onLoadFailed(AdError2.ofCodeChecked(error.getErrorCode(), error.getMessage()), false);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                // A play error after load dismisses the wrapper. With no wrapper it is reported as
                // an UNKNOWN_ERROR load failure.
                if (currentAd != null) {
                    currentAd.dismiss();
                } else {
                    onLoadFailed(AdError2.UNKNOWN_ERROR, false);
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                // The reward is forwarded only when the SDK marks the view complete. dismiss
                // follows in every case where a wrapper exists.
                if (info.isComplete() && currentAd != null) {
                    currentAd.notifyRewarded();
                }
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }
        });
        // The SDK's boolean becomes loadedSuccess. A false here makes requestAd report 90000.
        return ad.loadAd();
    }

    private boolean loadSigmobNative(@NonNull Context activity, @NonNull ItemBean item) {
        // When Sigmob is not initialized, this both reports the failure through onLoadFailed
        // (sendError) and returns false, so requestAd also records 90000.
        if (!WindAds.sharedAds().isInit()) {
            onLoadFailed(AdError2.CONFIG_ERROR, false);
            return false;
        }

        // The request asks for exactly one native ad for the item's placement id.
        WindNativeUnifiedAd ad = new WindNativeUnifiedAd(activity, new WindNativeAdRequest(item.getId(), null, 1, null));
        ad.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                // The ads are read back from the ad object itself, not from the callback
                // arguments.
                List<NativeADData> datas = ad.getNativeADDataList();
                if (datas == null || datas.isEmpty()) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                NativeADData nad = datas.get(0);
                currentAd = new SigmobNativeAd(adConfig.getAdPositionTag(), item, nad);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onError(WindAdError error, String placementId) {
                onLoadFailed(AdError2.ofCodeChecked(error.getErrorCode(), error.getMessage()), false);
            }
        });
        return true;
    }

    // --- KuaiShou ---

    private void loadKsNative(@NonNull ItemBean item) {
        KsScene scene;
        try {
            // KuaiShou scenes need a numeric id. A non-numeric item id such as "abc" makes
            // Long.valueOf throw. The catch turns that into an UNKNOWN_ERROR load failure,
            // synchronously.
            scene = new KsScene.Builder(Long.valueOf(item.getId()))
                    .build();
        } catch (Exception e) {
            onLoadFailed(AdError2.UNKNOWN_ERROR, false);
            return;
        }

        // The ad count is set on the built scene here, while the interstitial path sets it on the
        // builder.
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // ofGeneric gets the KuaiShou error code and message.
                onLoadFailed(AdError2.ofGeneric(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Null or empty means no fill. Only the first native ad is wrapped, in a
                // NativeInterstitialAd.
                if (list == null || list.isEmpty()) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                KsNativeAd nativeAd = list.get(0);
                currentAd = new NativeInterstitialAd(adConfig.getAdPositionTag(), item, nativeAd);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }
        });
    }

    private void loadKsInterstitial(@NonNull Context activity, @NonNull ItemBean item) {
        KsScene scene;
        try {
            // Same numeric-id parsing as the native path, asking for one ad through the builder.
            scene = new KsScene.Builder(Long.valueOf(item.getId()))
                    .adNum(1)
                    .build();
        } catch (Exception e) {
            onLoadFailed(AdError2.UNKNOWN_ERROR, false);
            return;
        }

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (list == null || list.isEmpty()) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }

                KsInterstitialAd ad = list.get(0);
                currentAd = new FullscreenInterstitialAd(adConfig.getAdPositionTag(), item, ad);
                currentAd.addListener(adListener);
                // The ready event is dispatched first, and the interaction listener is attached
                // right after, in the same callback.
                onAdReady(currentAd, false);

                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) currentAd.notifyClick();
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) currentAd.notifyShown();
                    }

                    @Override
                    public void onAdClosed() {
                        if (currentAd != null) currentAd.dismiss();
                    }

                    // Both onAdClosed and onPageDismiss lead to dismiss for this ad.
                    @Override
                    public void onPageDismiss() {
                        if (currentAd != null) currentAd.dismiss();
                    }

                    @Override
                    public void onSkippedAd() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }
                });
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onError(int code, String msg) {
                onLoadFailed(AdError2.ofGeneric(code, msg), false);
            }
        });
    }

    /**
     * Same numeric-id parsing and synchronous failure as the other KuaiShou loaders.
     */
    private void loadKsFullScreenVideo(@NonNull ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(item.getId()))
                    .build();
        } catch (Exception e) {
            onLoadFailed(AdError2.UNKNOWN_ERROR, false);
            return;
        }

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(AdError2.ofGeneric(code, msg), false);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // Only the first full-screen video ad is wrapped.
                if (CollectionUtils.isEmpty(list)) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                KsFullScreenVideoAd ad = list.get(0);
                currentAd = new FullScreenVideoInterstitialAd(adConfig.getAdPositionTag(), item, ad);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }
        });
    }

    private void loadKsRewardVideo(ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(item.getId())).build();
        } catch (Exception e) {
            onLoadFailed(AdError2.UNKNOWN_ERROR, false);
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onLoadFailed(AdError2.ofGeneric(code, msg), false);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A size of zero or less is treated the same as a null list.
                if (list == null || list.size() <= 0) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                KsRewardVideoAd ad = list.get(0);
                // The interaction listener is attached before the wrapper exists. Each callback
                // therefore checks currentAd before using it.
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extraCode) {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        } else {
                            // A play error with no wrapper yet is reported as a load failure. Once
                            // a wrapper exists it is dismissed instead.
                            onLoadFailed(AdError2.UNKNOWN_ERROR, false);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onVideoSkipToEnd(long l) {
                    }

                    @Override
                    public void onRewardVerify() {
                        // notifyRewarded runs only when the reward is verified.
                        if (currentAd != null) currentAd.notifyRewarded();
                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int taskStatus) {
                    }

                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }
                });
                // Built after the listener so the SDK ad is fully configured when listeners
                // receive it through onAdReady.
                currentAd = new KsRewardVideoAdapter(adConfig.getAdPositionTag(), item, ad);
                currentAd.setReady(true);
                currentAd.addListener(adListener);
                onAdReady(currentAd, false);
            }
        });
    }

    // --- GDT ---

    private void loadQqInterstitial(@NonNull Activity activity, @NonNull ItemBean item) {
        // The listener below reads currentAd. It relies on the PopupInterstitial created further
        // down, before loadAD is called.
        UnifiedInterstitialAD adInner = new UnifiedInterstitialAD(activity, item.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The fill is rejected unless the ad's eCPM level passes AdUtils.meetsEcpmLevel
                // for this item. A rejection is reported as PRICE_NOT_SATISFIED.
                if (!AdUtils.meetsEcpmLevel(item, ((PopupInterstitial) currentAd).getEcpmLevel())) {
                    onLoadFailed(AdError2.PRICE_NOT_SATISFIED, false);
                    return;
                }
                currentAd.setReady(true);
                if (currentAd instanceof PopupInterstitial) {
                    ((PopupInterstitial) currentAd).bindDownloadConfirm();
                }
                onAdReady(currentAd, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // ofCodeParsed gets the GDT error code and message.
                onLoadFailed(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), false);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (currentAd != null) currentAd.notifyShown();
            }

            @Override
            public void onADClicked() {
                if (currentAd != null) currentAd.notifyClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (currentAd != null) currentAd.dismiss();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });

        // Video plays with sound both on autoplay and on the detail page.
        adInner.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        // Video length is bounded to between 5 and 60, the same bounds as the full-screen path.
        adInner.setMinVideoDuration(5);
        adInner.setMaxVideoDuration(60);
        // Created before loadAD so that onADReceive and the show callbacks find a wrapper.
        currentAd = new PopupInterstitial(adConfig.getAdPositionTag(), item, adInner, activity);
        currentAd.addListener(adListener);
        adInner.loadAD();
    }

    private void loadQqFullScreenInterstitial(@NonNull Activity activity, @NonNull ItemBean item) {
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, item.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Unlike the popup path, there is no eCPM check here. A received ad is marked
                // ready and dispatched as long as the wrapper exists.
                if (currentAd != null) {
                    currentAd.setReady(true);
                    if (currentAd instanceof FullScreenInterstitial) {
                        ((FullScreenInterstitial) currentAd).bindDownloadConfirm();
                    }
                    onAdReady(currentAd, false);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // The parsed error is passed to onLoadFailed unchanged.
                AdError2 error = AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg());
                onLoadFailed(error, false);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onADClicked() {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (currentAd != null) {
                    // The skip is reported before dismiss, so listeners see it before the close.
                    FullScreenInterstitial fs = (FullScreenInterstitial) currentAd;
                    // 未播放完成即关闭时记为跳过
                    if (!fs.isVideoCompleted()) {
                        currentAd.notifySkipped();
                    }
                    currentAd.dismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        ad.setMinVideoDuration(5);
        ad.setMaxVideoDuration(60);
        // Created before loadFullScreenAD, so every callback above can reach it.
        currentAd = new FullScreenInterstitial(adConfig.getAdPositionTag(), item, ad);
        currentAd.addListener(adListener);
        ad.loadFullScreenAD();
    }

    private void loadQqNative(@NonNull ItemBean item) {
        // Uses the application context, unlike the GDT interstitial paths, which need the
        // activity.
        NativeUnifiedAD ad = new NativeUnifiedAD(AppProxy.getContext(), item.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (CollectionUtils.isEmpty(list)) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                // Only the first native item is used, and its eCPM level decides whether it is
                // kept.
                NativeUnifiedADData data = list.get(0);

                if (!AdUtils.meetsEcpmLevel(item, data.getECPMLevel())) {
                    onLoadFailed(AdError2.PRICE_NOT_SATISFIED, false);
                    return;
                }
                // The wrapper is created only after the price check passes, so a rejected fill
                // leaves no wrapper behind.
                currentAd = new NativeInterstitial(adConfig.getAdPositionTag(), item, data);
                ((NativeInterstitial) currentAd).bindDownloadConfirm();
                currentAd.addListener(adListener);
                currentAd.setReady(true);
                onAdReady(currentAd, false);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                onLoadFailed(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Native video is limited to between 1 and 60, a lower minimum than the interstitial
        // paths.
        ad.setMinVideoDuration(1);
        ad.setMaxVideoDuration(60);
        // Asks for a single native ad.
        ad.loadData(1);
    }

    private void loadQqRewardVideo(ItemBean item) {
        RewardVideoAD ad = new RewardVideoAD(AppProxy.getContext(), item.getId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // currentAd is the QqRewardAd created before loadAD. On this path the listener is
                // added on load, not when the wrapper is created.
                currentAd.setReady(true);
                currentAd.addListener(adListener);
                if (currentAd instanceof QqRewardAd) {
                    ((QqRewardAd) currentAd).bindDownloadConfirm();
                }
                onAdReady(currentAd, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Any reward callback is forwarded. The map contents are not read.
                if (currentAd != null) {
                    currentAd.notifyRewarded();
                }
            }

            @Override
            public void onADClick() {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                onLoadFailed(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        }, true);

        // Created before loadAD so that onADLoad has a wrapper to mark ready.
        currentAd = new QqRewardAd(adConfig.getAdPositionTag(), item, ad);
        ad.loadAD();
    }

    // --- TT ---

    private void loadTtInteractionExpress(Context activity, ItemBean item) {
        // The ad native comes from the application context. The activity is used only to work out
        // the express view size.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .setExpressViewAcceptedSize(DimenUtils.getAdWidthDp(activity, 0), DimenUtils.getAdHeightDp(activity, 200))
                .build();

        adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadFailed(AdError2.ofCodeOrFill(code, message), false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (CollectionUtils.isEmpty(list)) {
                    onLoadFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                TTNativeExpressAd ttAd = list.get(0);

                // Starts as not ready. Only a successful render marks it ready and dispatches it,
                // so state stays 102 while rendering and the timeout still covers that time.
                currentAd = new TtExpressAd(adConfig.getAdPositionTag(), item, ttAd);
                currentAd.addListener(adListener);
                currentAd.setReady(false);

                loadFinishTime = SystemClock.uptimeMillis();
                ttAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                            // For this ad type, a show counts both as the impression and as
                            // the reward.
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure un-readies the wrapper and reports the SDK code and
                        // message as a load failure.
                        if (currentAd != null) {
                            currentAd.setReady(false);
                        }
                        onLoadFailed(AdError2.ofCodeOrFill(code, msg), false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (currentAd != null) {
                            currentAd.setReady(true);
                        }
                        onAdReady(currentAd, false);
                    }
                });
                // Starts rendering. The result comes back through onRenderSuccess or onRenderFail
                // above.
                ttAd.render();
            }
        });
    }

    private void loadTtFullScreenVideo(ItemBean item) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        // Requests a 500 by 500 express size, with the shared download type and deep links
        // supported.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .setOrientation(2)
                .build();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadFailed(AdError2.ofCodeOrFill(code, message), false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
                loadFinishTime = SystemClock.uptimeMillis();
                currentAd = new TtFullScreenVideoAd(adConfig.getAdPositionTag(), item, videoAd);
                currentAd.addListener(adListener);
                videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // 全屏视频播放完毕事件
                        if (currentAd != null) {
                            // notifyRewarded runs only when the full video completes. A skip is reported
                            // separately.
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // 全屏视频跳过事件
                        if (currentAd != null) {
                            currentAd.notifySkipped();
                        }
                    }
                });
                // Marked ready only after the interaction listener is attached, then dispatched
                // right away without waiting for caching.
                currentAd.setReady(true);
                onAdReady(currentAd, false);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd videoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    private void loadTtFullScreenVideoDirect(ItemBean item) {
        // Delegates only, so the direct ids share every callback and report of tt_iv.
        loadTtFullScreenVideo(item);
    }

    private void loadTtRewardVideo(ItemBean item) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        // Unlike the full-screen request, there is no orientation or deep-link flag here.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setExpressViewAcceptedSize(500, 500)
                .setDownloadType(com.privitro.utils.AdSlotConfig.getDownloadType())
                .build();

        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadFailed(AdError2.ofCodeOrFill(code, message), false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Marked ready as soon as the load callback arrives. Caching callbacks are
                // ignored.
                currentAd = new TouTiaoRewardAd(adConfig.getAdPositionTag(), item, ad);
                currentAd.setReady(true);
                currentAd.addListener(adListener);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        } else {
                            // A video error with no wrapper is reported as an UNKNOWN_ERROR load
                            // failure.
                            onLoadFailed(AdError2.UNKNOWN_ERROR, false);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // notifyRewarded runs only when the reward is verified. The amount, name and
                        // error fields are not used.
                        if (rewardVerify) {
                            if (currentAd != null) currentAd.notifyRewarded();
                        }
                    }
                });
                // Dispatched after the interaction listener is set, so reward and close events
                // have a receiver.
                onAdReady(currentAd, false);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    // --- Central Callbacks ---

    private void onAdReady(@NonNull AdInstance currentAd, boolean isMute) {
        // Set first, so a timeout runnable that runs later sees 103 and does nothing.
        state = 103;
        // Forces readiness for every loader, including those that never called setReady
        // themselves.
        currentAd.setReady(true);
        currentAd.setAdUnitId(sceneId);
        // Success is reported as code 200 with sub-code 88888, before the listener is told.
        reportLoadEvent(currentBean, 200, 88888, timedOut);

        // Passes timedOut along, so a listener that already received sendStop can tell this is a
        // late result.
        adListener.dispatchLoad(hashCode(), currentAd, false, false, timedOut);
    }

    private void onLoadFailed(@NonNull AdError2 error, boolean isMute) {
        // Set before reporting. A timeout that fires later sees 104 and leaves the request alone.
        state = 104;
        // Uses currentBean, so it must already be set. requestAd's own activity failure avoids
        // this path by calling reportLoadEvent directly.
        AdAnalytics.recordLoadFailure(
                currentBean.getId(), adConfig.getAdPositionTag(), currentBean.getAdTypeId(), layerIndex, currentBean.getCType(), adConfig.getChanceKey(), adConfig.getChanceValue(),
                error.toString(), timedOut
        );

        // The listener hears of the failure before the source-request report is written.
        adListener.sendError(hashCode(), error, false, timedOut);
        // Reports the error's own code and sub-code, where success uses 200 and 88888.
        reportLoadEvent(currentBean, error.getCode(), error.getSubCode(), timedOut);
    }

    private void reportLoadEvent(ItemBean item, int errorCode, int subErrorCode, boolean timedOut) {
        // Falls back to "unknown" and null when no slot config is present.
        String slotTag = (adConfig != null) ? adConfig.getAdPositionTag() : "unknown";
        String chanceValue = (adConfig != null) ? adConfig.getChanceValue() : null;

        // The pair's two parts are passed in opposite orders below: second then first to
        // recordSourceRequest, first then second to recordShowIfAllowed.
        Pair<String, String> typeInfo = AdReporter.mapOriginalTypeId(item.getAdTypeId());

        // Elapsed time since requestAd. For a request started at 5000 and failing at 5800 in
        // elapsed time, 800 ms is reported.
        long loadDuration = SystemClock.elapsedRealtime() - requestStartTime;

        AdReporter.recordSourceRequest(
                slotTag,
                chanceValue,
                sceneId,
                String.valueOf(errorCode),
                String.valueOf(subErrorCode),
                loadDuration,
                layerIndex,
                item.getId(),
                typeInfo.getSecond(),
                typeInfo.getFirst(),
                timedOut,
                AdReporter.parsePrice(item.getName())
        );

        // The slot's interstitial config is looked up by tag. It is null when
        // ParametersConfig.interstitialConfigs has no entry for that tag.
        AdStatFacade.recordShowIfAllowed(
                typeInfo.getFirst(),
                typeInfo.getSecond(),
                errorCode,
                subErrorCode,
                ParametersConfig.interstitialConfigs.get(slotTag),
                slotTag,
                item
        );
    }

}
