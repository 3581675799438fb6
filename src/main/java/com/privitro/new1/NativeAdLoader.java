/*
 * Loads one native or feed ad from one of several ad networks for a single request slot and
 * reports the outcome. startLoad stamps the start time and hands the ItemBean to dispatchRequest,
 * which marks the loader as requesting, picks a per-network load method by the bean's ad type id
 * and arms a main-thread timeout. Each network callback funnels into notifyAdReady or
 * notifyAdFailed, which set the shared state field, forward the wrapped ad or error to the
 * AdLoader keyed by this loader's hashCode(), and call reportResult for statistics. The timedOut
 * flag set by the timeout is carried into every later report, so a late answer is still delivered
 * but marked as late.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.ActivityChecks;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdSlotConfig;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.ViewSizeUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import dl.adstat.AdStatFacade;
import kotlin.Pair;
import app.download.DownloadConfirmHelper;
import app.AdAnalytics;
import dl.ads.AdConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State, currentBean, currentAd and timedOut are overwritten by every request, so a loader tracks
 * only its latest request.
 */
class NativeAdLoader {
    /**
     * Supplies the ad position tag, the accepted ad size in dp and the chance key and value used
     * by every request and report.
     */
    private final AdRequestInfo config;
    private final String sceneTag;
    /**
     * Receives ready, failed and timeout notifications; every call passes this loader's hashCode()
     * so the receiver can tell loaders apart.
     */
    private final AdLoader listener;
    /**
     * Keyed by slot id (bean.getId()); lets loadGdtExpressAd reuse one NativeExpressAD and its
     * listener for repeated loads of the same slot.
     */
    private final Map<String, NativeExpressAD> expressAdCache = new HashMap<>();

    /**
     * Set only by the timeout runnable and never cleared here, so once a request times out every
     * later ready or failed report from this loader carries true.
     */
    boolean timedOut;
    /**
     * Used in analytics, reports and the unknown-type exception message, while the request
     * analytics in dispatchRequest take bean.getLayer() instead.
     */
    private int layer;
    /**
     * Lifecycle code: 101 before any request, 102 while a network call is outstanding, 103 after
     * notifyAdReady and 104 after notifyAdFailed; the timeout only acts while it is 102.
     */
    int state = 101;

    /**
     * Wait in milliseconds before the timeout fires; zero or negative disables the timeout
     * entirely.
     */
    private long timeoutMillis = 1500;
    /**
     * Bound to the main looper so the timeout runnable runs on the main thread whichever thread
     * called startLoad.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest wrapper from the Kuaishou, GDT unified, Sigmob, GroMore and both Mintegral paths; the
     * Mintegral callbacks read it to forward impressions, clicks and closes.
     */
    private BaseAd currentAd;
    /**
     * Kept apart from currentAd so the Baidu video-download failure callback can reach the Baidu
     * wrapper.
     */
    private BaseAd currentBaiduAd;
    /**
     * Boxed and null until startLoad runs; reportResult unboxes it, so reporting before startLoad
     * would throw NullPointerException.
     */
    private Long requestStartTime;//开始请求广告的时间

    NativeAdLoader(@NonNull AdLoader listener, @NonNull AdRequestInfo config, int layer,
                   String sceneTag) {
        this.sceneTag = sceneTag;
        this.listener = listener;
        this.config = config;
        this.layer = layer;
    }

    /**
     * Affects only requests dispatched after this call, since the timer is scheduled inside
     * dispatchRequest.
     */
    void setTimeout(long milli) {
        this.timeoutMillis = milli;
    }

    /**
     * Set at the top of dispatchRequest; notifyAdReady and notifyAdFailed read it, so they assume
     * a request has been dispatched.
     */
    ItemBean currentBean;//记录请求当前的广告平台和广告位,用于统计

    /**
     * Returns whether the request was handed to a network; an unknown ad type id throws from
     * dispatchRequest and propagates out of here.
     */
    boolean startLoad(Activity activity, @NonNull ItemBean bean) {
        // Taken first so the duration measured in reportResult covers the whole dispatch,
        // including answers the SDK gives synchronously.
        requestStartTime = SystemClock.elapsedRealtime();
        boolean dispatched = dispatchRequest(activity, bean);
        // On a false dispatch a result with code 90000 and sub code 88888 is reported at once,
        // since no network callback will come.
        if (!dispatched) {
            reportResult(bean, 90000, 88888, false);
        }
        // Runs after dispatch, so a network that answers synchronously has already reported its
        // result before this config request is recorded.
        AdStatFacade.recordConfigRequest(config.getAdPositionTag(), currentBean);
        return dispatched;
    }

    /**
     * Each listed type id leads to exactly one load method and true is returned; any other id
     * throws before the timer is scheduled, leaving state at 102 with no timeout.
     */
    private boolean dispatchRequest(Activity activity, @NonNull ItemBean bean) {
        String type = bean.getAdTypeId();
        this.currentBean = bean;
        // Set before the SDK call, so a synchronous ready or failed answer is not overwritten.
        state = 102;
        // Records the request before the SDK call, with the layer taken from the bean rather than
        // the loader.
        AdAnalytics.recordRequest(bean.getId(), config.getAdPositionTag(), type,
                bean.getLayer(), bean.getCType(), config.getChanceKey(), config.getChanceValue());
        // Several ids share one load method per network; the GroMore ids choose template or
        // self-render through loadGMAd's boolean, and only "ttm_ne" selects self-render.
        switch (type) {
            // 穿山甲
            case "tt_ne":
            case "toutiaonative":
                loadTouTiaoAd(activity, bean);
                break;
            case "ks_ne":
                loadKsFeedAd(activity, bean);
                break;
            // 广点通
            case "tx_ne":
            case "tx_ne2":
                loadGdtExpressAd(activity, bean);
                break;
            case "mtg_ne":
                loadMintegralAdvancedAd(activity, bean);
                break;
            // 广点通2
            case "tx_nc_d_1":
            case "tx_nc_l_1":
            case "tx_nc_mb":
            case "tx_nc_fl":
            case "tx_bn_150":
            case "tx_pm":
                loadGdtUnifiedAd(activity, bean);
                break;
            // 快手
            case "ks_nc_1":
            case "ks_nc_l_1":
            case "ks_nc_d_1":
            case "ks_nc_mb":
            case "ks_nc_fl":
            case "ks_bn_150":
            case "ks_pm":
                loadKsAd(activity, bean);
                break;
            // 百度
            case "bd_nc_d":
            case "bd_nc_l":
            case "bd_nc_n":
            case "bd_nc_lb":
                loadBaiduAd(activity, bean);
                break;
            case "ttm_n_d":
            case "ttm_bn_150":
            case "ttm_pm":
            case "ttm_nc_mb":
                loadGMAd(activity, bean, false);
                break;
            case "mtg_bn_150":
            case "mtg_pm":
            case "mtg_nc_d":
            case "mtg_nc_mb":
                loadMintegralNativeAd(activity, bean);
                break;
            case "sig_bn_150":
            case "sig_nc_d":
                loadSigmobAd(activity, bean);
                break;
            case "ttm_ne":
                loadGMAd(activity, bean, true);
                break;
            default:
                throw new IllegalArgumentException(layer + " ==> Unknown request type");
        }
        // Example: with the default 1500 ms and an uptime of 40000, the check runs at uptime
        // 41500; if no callback has moved state off 102 by then, timedOut is set and notifyTimeout
        // is sent once. A later callback still goes through notifyAdReady or notifyAdFailed.
        if (timeoutMillis > 0) {
            long uptimeMillis = SystemClock.uptimeMillis();
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // A synchronous answer from the SDK call above has already moved state to 103
                    // or 104, so no timeout is raised for it.
                    if (state == 102) {
                        timedOut = true;
                        listener.notifyTimeout(NativeAdLoader.this.hashCode(), false);
                    }
                }
            }, uptimeMillis + timeoutMillis);
        }
        return true;
    }

    /**
     * Requires AdConfig.isEnabled(); otherwise fails at once with CONFIG_ERROR and no request is
     * made. The handler is built with the AppProxy context.
     */
    private void loadMintegralNativeAd(@NonNull Context context, @NonNull ItemBean bean) {
        if (!AdConfig.isEnabled()) {
            notifyAdFailed(AdError2.CONFIG_ERROR, false);
            return;
        }
        // Starts from the SDK property map for the placement and slot ids, then asks for one ad
        // sized in dp from the request config, with video allowed.
        Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(bean.getPmId(),
                bean.getId());
        properties.put("native_video_width", config.getAdRequestAcceptedAdWidthInDp());
        properties.put("native_video_height", config.getAdRequestAcceptedAdHeightInDp());
        properties.put("ad_num", 1);
        properties.put("videoSupport", true);
        MBNativeHandler nativeHandler = new MBNativeHandler(properties, AppProxy.getContext());

        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                // A null or empty campaign list counts as no fill rather than a load error.
                if (campaigns == null || campaigns.size() == 0) {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                Campaign campaign = campaigns.get(0);
                // Only the first campaign is wrapped, together with the handler; readiness is
                // reported with renderSuccess true, unlike the Kuaishou, Sigmob and GroMore paths
                // which pass false.
                currentAd = new MintegralNativeAd(config.getAdPositionTag(), bean, nativeHandler,
                        campaign);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, true);
            }

            @Override
            public void onAdLoadError(String s) {
                // The SDK supplies only a message, so the fixed code 88888 goes with it.
                notifyAdFailed(AdError2.ofOther(88888, s), false);
            }

            @Override
            public void onLoggingImpression(int i) {
                // Guards against impressions or clicks arriving when no wrapper has been made.
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onAdClick(Campaign campaign) {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }
        });
        nativeHandler.load();
    }

    // region 快手广告
    private void loadKsAd(@NonNull Context context, @NonNull ItemBean bean) {
        // Kuaishou slot ids must be numeric; a non-numeric id makes Long.valueOf throw, which is
        // caught and reported as UNKNOWN_ERROR without contacting the SDK.
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(bean.getId())).build();
        } catch (Exception e) {
            notifyAdFailed(AdError2.UNKNOWN_ERROR, false);
            return;
        }
        // Requests a single native ad; only the first element of the returned list is used.
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // ofGeneric keeps the SDK's code and message.
                notifyAdFailed(AdError2.ofGeneric(i, s), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                KsNativeAd ksNativeAd = list.get(0);
                currentAd = new KsNativeWrapper(config.getAdPositionTag(), bean, ksNativeAd);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }
        });
    }

    private void loadKsFeedAd(@NonNull Context context, @NonNull ItemBean bean) {
        KsScene scene;
        try {
            // Same numeric-id rule as loadKsAd, with the ad count set on the builder instead of on
            // the scene.
            scene = new KsScene.Builder(Long.parseLong(bean.getId())).adNum(1).build();
        } catch (Exception e) {
            notifyAdFailed(AdError2.UNKNOWN_ERROR, false);
            return;
        }
        // Loads through loadConfigFeedAd, whose KsFeedAd results are wrapped in KsFeedWrapper
        // rather than KsNativeWrapper.
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyAdFailed(AdError2.ofGeneric(i, s), false);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                KsFeedAd ksFeedAd = list.get(0);
                currentAd = new KsFeedWrapper(config.getAdPositionTag(), bean, ksFeedAd);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }
        });
    }
    // endregion 快手广告

    private void loadSigmobAd(@NonNull Context context, @NonNull ItemBean bean) {
        // Fails at once with CONFIG_ERROR when the Sigmob SDK reports it is not initialised, so no
        // request is built.
        if (!WindAds.sharedAds().isInit()) {
            notifyAdFailed(AdError2.CONFIG_ERROR, false);
            return;
        }
        // Asks for one ad for the bean's slot id; the second and fourth arguments are passed as
        // null.
        WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(bean.getId(), null, 1, null);
        WindNativeUnifiedAd unifiedAd = new WindNativeUnifiedAd(context, windNativeAdRequest);
        unifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String s) {
                // The load callback carries only a string, so the ads are read back from the
                // unified ad object captured by the listener.
                List<NativeADData> nativeADDataList = unifiedAd.getNativeADDataList();
                if (nativeADDataList == null || nativeADDataList.isEmpty()) {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                NativeADData nativeADData = nativeADDataList.get(0);
                currentAd = new SigmobNativeAd(config.getAdPositionTag(), bean, nativeADData);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onError(WindAdError windAdError, String s) {
                // ofCodeOrFill builds the error from the SDK's code and message.
                notifyAdFailed(AdError2.ofCodeOrFill(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }
        });
    }

    // region GroMore
    private void loadGMAd(@NonNull Context context, @NonNull ItemBean bean, boolean isSelfRender) {
        // GroMore must have loaded its config first; otherwise the request fails at once with
        // CONFIG_ERROR.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            notifyAdFailed(AdError2.CONFIG_ERROR, false);
            return;
        }
        // Self-render asks for the config's accepted size in dp; template mode asks for
        // DimenUtils.getAdWidthDp(0) wide by 320 high, so a width of 360 dp gives a 360 by 320
        // request.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(AdSlotConfig.getGdtOption())
                .setAdStyleType(isSelfRender ? 1 : 2) //1 表示自渲染广告尺寸 2表示模板广告尺寸
                .setImageAdSize(isSelfRender ? config.getAdRequestAcceptedAdWidthInDp() : DimenUtils.getAdWidthDp(0),
                        isSelfRender ? config.getAdRequestAcceptedAdHeightInDp() : 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getDownloadType())
                .build();
        // Both styles wrap the first loaded ad in GMNativeWrapper and report renderSuccess false.
        GMUnifiedNativeAd gmUnifiedNativeAd = new GMUnifiedNativeAd(context, bean.getId());
        gmUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                GMNativeAd gmNativeAd = list.get(0);
                currentAd = new GMNativeWrapper(config.getAdPositionTag(), bean, gmNativeAd);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onAdLoadedFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                // The error's public code and message fields go into ofCodeOrFill.
                notifyAdFailed(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }
        });
    }
    // endregion GroMore

    // region 穿山甲广告
    private void loadTouTiaoAd(@NonNull Context context, @NonNull ItemBean bean) {
        // A failure in createAdNative is reported as UNKNOWN_ERROR carrying the exception as
        // cause, instead of escaping from dispatchRequest.
        TTAdNative adNative;
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        } catch (Exception e) {
            notifyAdFailed(AdError2.UNKNOWN_ERROR.withCause(e), false);
            return;
        }
        // Express ads are sized to the accepted dp size from the config; the 640 by 320 image size
        // and single ad count complete the slot.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(bean.getId())
                .setSupportDeepLink(true)
                //期望模板渲染的view大小，单位dp
                .setExpressViewAcceptedSize(config.getAdRequestAcceptedAdWidthInDp(), config.getAdRequestAcceptedAdHeightInDp())
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getDownloadType())
                .build();
        // Loading and rendering are two phases handled by one listener; readiness is announced
        // only after render succeeds.
        adNative.loadNativeExpressAd(slot, new TtExpressListener(bean));
    }

    /**
     * Serves both load and interaction callbacks, so the wrapper made on load is the one that
     * later receives shows and clicks. Every failure here passes renderFailed true, including
     * plain load errors.
     */
    private class TtExpressListener implements TTAdNative.NativeExpressAdListener,
            TTNativeExpressAd.ExpressAdInteractionListener {
        private final ItemBean bean;
        /**
         * Assigned in onNativeExpressAdLoad before this listener is attached to the ad, so
         * interaction callbacks find it set.
         */
        private TtExpressAd adWrapper;

        TtExpressListener(@NonNull ItemBean bean) {
            this.bean = bean;
        }

        @Override
        public void onError(int i, @NonNull String s) {
            notifyAdFailed(AdError2.ofCodeOrFill(i, s), true);
        }

        @Override
        public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                notifyAdFailed(AdError2.AD_EMPTY, true);
                return;
            }
            // Only the first express ad is used; it is wrapped and given listeners before render()
            // so the render callbacks have a wrapper to report.
            TTNativeExpressAd expressAd = list.get(0);
            adWrapper = new TtExpressAd(config.getAdPositionTag(), bean, expressAd);
            adWrapper.addListener(listener);
            expressAd.setExpressInteractionListener(this);
            expressAd.render();
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            // renderSuccess true tells the AdLoader the express view has already rendered.
            notifyAdReady(adWrapper, true);
        }

        @Override
        public void onRenderFail(View view, @Nullable String s, int i) {
            // The SDK's render error code and message are attached to RENDER_FAILED.
            notifyAdFailed(AdError2.RENDER_FAILED.withCode(i, s), true);
        }

        @Override
        public void onAdClicked(View view, int i) {
            adWrapper.notifyClicked();
        }

        @Override
        public void onAdShow(View view, int i) {
            adWrapper.notifyShown();

        }
    }
    // endregion 穿山甲广告

    // region 广点通自渲染
    private void loadGdtUnifiedAd(@NonNull Context context, @NonNull ItemBean bean) {
        // Self-render ads on this path are filtered by price before they are accepted.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, bean.getId(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                    return;
                }
                NativeUnifiedADData data = list.get(0);
                // A loaded ad whose eCPM level the bean does not allow becomes
                // PRICE_NOT_SATISFIED, so a filled request can still end as a failure.
                if (!AdUtils.isEcpmAllowed(bean, data.getECPMLevel())) {
                    notifyAdFailed(AdError2.PRICE_NOT_SATISFIED, false);
                    return;
                }
                currentAd = new GdtUnifiedAd(config.getAdPositionTag(), bean, data);
                ((GdtUnifiedAd) currentAd).prepare();
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onNoAD(AdError adError) {
                notifyAdFailed(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Video length limits are passed straight to the SDK, and one ad is requested.
        nativeUnifiedAD.setMinVideoDuration(1);
        nativeUnifiedAD.setMaxVideoDuration(300);
        nativeUnifiedAD.loadData(1);
    }
    // endregion 广点通自渲染

    // region 广点通模板
    private void loadGdtExpressAd(@NonNull Context context, @NonNull ItemBean bean) {
        // Reuses the NativeExpressAD built for this slot id on an earlier call. Because the
        // listener is bound at construction, later loads of the same id report through the first
        // call's GdtExpressListener and thus its ItemBean.
        NativeExpressAD nativeExpressAD = expressAdCache.get(bean.getId());
        if (nativeExpressAD == null) {
            // Full width and automatic height let the SDK size the express view to its container.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            nativeExpressAD = new NativeExpressAD(context, adSize, bean.getId(),
                    new GdtExpressListener(bean));
            // Video options are set once, when the ad object is first created for a slot id, and
            // kept for every reuse.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .setDetailPageMuted(false) // 性能类广告进入详情页时是否为静音
                    .build());
            expressAdCache.put(bean.getId(), nativeExpressAD);
        }
        // Requests one ad on each call, whether the object is new or cached.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Handles load, render and interaction callbacks for one express slot; readiness is reported
     * only after the SDK renders the view, and every failure passes renderFailed true.
     */
    public class GdtExpressListener implements NativeExpressAD.NativeExpressADListener {
        private final ItemBean bean;
        /**
         * Set in onRenderSuccess; exposure, click and close callbacks use it and so rely on render
         * having succeeded first.
         */
        private BaseAd adWrapper;
        /**
         * Weak so this listener, which lives as long as the cached NativeExpressAD, does not keep
         * an Activity alive.
         */
        private WeakReference<Activity> activityRef;

        GdtExpressListener(@NonNull ItemBean bean) {
            this.bean = bean;
        }

        /**
         * Supplies the fallback Activity for the download confirmation dialog.
         */
        public void setActivity(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onADLoaded(@Nullable List<NativeExpressADView> list) {
            if (list == null || list.isEmpty()) {
                notifyAdFailed(AdError2.AD_EMPTY, true);
                return;
            }
            NativeExpressADView nativeExpressADView = list.get(0);
            // The confirmation listener is attached only when the user config enables the download
            // dialog; otherwise none is attached.
            if (AdUserConfigState.isTxDownloadDialogEnabled()) {
                nativeExpressADView.setDownloadConfirmListener(new DownloadConfirmListener() {
                    @Override
                    public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                        // If the Activity given by the SDK is no longer alive, the one from
                        // setActivity is tried; when neither is alive no dialog is shown and the
                        // callback is not invoked.
                        if (!ActivityChecks.isActivityAlive(activity)) {
                            activity = activityRef == null ? null : activityRef.get();
                        }
                        if (ActivityChecks.isActivityAlive(activity)) {
                            DownloadConfirmHelper.showConfirmDialog(activity, i, s, downloadConfirmCallBack, null);
                        }
                    }
                });
            }
            // render() leads to onRenderSuccess or onRenderFail, where the outcome is reported.
            nativeExpressADView.render();
        }

        @Override
        public void onRenderFail(@Nullable NativeExpressADView nativeExpressADView) {
            notifyAdFailed(AdError2.RENDER_FAILED, true);
        }

        @Override
        public void onRenderSuccess(@NonNull NativeExpressADView nativeExpressADView) {
            // The wrapper is made only now and linked back to this listener through
            // setExpressListener before readiness is reported.
            adWrapper = new GdtExpressAd(config.getAdPositionTag(), bean, nativeExpressADView);
            adWrapper.addListener(listener);
            if (adWrapper instanceof GdtExpressAd) {
                ((GdtExpressAd) adWrapper).setExpressListener(this);
            }
            notifyAdReady(adWrapper, true);
        }

        @Override
        public void onADExposure(@NonNull NativeExpressADView nativeExpressADView) {
            adWrapper.notifyShown();
        }

        @Override
        public void onADClicked(@NonNull NativeExpressADView nativeExpressADView) {
            adWrapper.notifyClicked();
        }

        @Override
        public void onADClosed(@NonNull NativeExpressADView nativeExpressADView) {
            adWrapper.notifyClosed();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onNoAD(@NonNull AdError adError) {
            // ofCodeParsed builds the error from the SDK's code and message.
            notifyAdFailed(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), true);
        }

    }

    // endregion 广点通模板

    // region 百度
    private void loadBaiduAd(@NonNull Context context, @NonNull ItemBean bean) {
        // Fills display metrics from the application context's default display.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppProxy.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // A new manager is built per request with the bean's slot id, and video caching is not
        // limited to Wi-Fi.
        BaiduNativeManager manager = new BaiduNativeManager(context, bean.getId(), true, 5000);
        manager.setCacheVideoOnlyWifi(false);
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        manager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response is wrapped, and it is stored in currentBaiduAd rather
                // than currentAd.
                if (list != null && list.size() > 0) {
                    NativeResponse nr = list.get(0);
                    currentBaiduAd = new BaiduNativeAd(config.getAdPositionTag(), bean, nr);
                    currentBaiduAd.addListener(listener);
                    notifyAdReady(currentBaiduAd, false);
                } else {
                    notifyAdFailed(AdError2.AD_EMPTY, false);
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // onNativeFail and onNoAd both map through ofLoadError, so the AdLoader sees the
                // same kind of error from either.
                notifyAdFailed(AdError2.ofLoadError(i, s), false);
            }

            @Override
            public void onNoAd(int i, String s) {
                notifyAdFailed(AdError2.ofLoadError(i, s), false);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
                // A video failure after the ad was wrapped fails the wrapper; before that, it
                // fails the load. Since currentBaiduAd is never reset, a wrapper from an earlier
                // Baidu request on this loader also takes this branch.
                if (currentBaiduAd != null) {
                    currentBaiduAd.notifyFailed();
                } else {
                    notifyAdFailed(AdError2.UNKNOWN_ERROR, false);
                }
            }

            @Override
            public void onLpClosed() {

            }
        });
    }
    // endregion 百度

    // region Mintegral
    private void loadMintegralAdvancedAd(@NonNull Activity activity, @NonNull ItemBean bean) {
        // Same AdConfig gate as loadMintegralNativeAd.
        if (!AdConfig.isEnabled()) {
            notifyAdFailed(AdError2.CONFIG_ERROR, false);
            return;
        }
        // Takes the Activity itself, with the placement id and slot id from the bean.
        MBNativeAdvancedHandler nativeAdvancedHandler = new MBNativeAdvancedHandler(activity,
                bean.getPmId(), bean.getId());
        // The config's dp size is converted to pixels with ViewSizeUtils; the other Mintegral path
        // passes the dp values unchanged.
        nativeAdvancedHandler.setNativeViewSize(
                ViewSizeUtils.dpToPx(AppProxy.getContext(), config.getAdRequestAcceptedAdWidthInDp()),
                ViewSizeUtils.dpToPx(AppProxy.getContext(), config.getAdRequestAcceptedAdHeightInDp())
        );
        // Close button, mute and loop settings are passed straight to the SDK.
        nativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeAdvancedHandler.setPlayMuteState(1);
        nativeAdvancedHandler.autoLoopPlay(3);

        nativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                notifyAdFailed(AdError2.ofOther(88888, s), false);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                // No ad list here: the handler itself is wrapped, and readiness is reported with
                // renderSuccess true.
                currentAd = new MintegralAdvancedAd(config.getAdPositionTag(), bean,
                        nativeAdvancedHandler);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, true);
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClosed();
                }
            }

            //进入全屏
            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            //关闭全屏
            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }
        });
        nativeAdvancedHandler.load();
    }
    // endregion Mintegral

    private void notifyAdReady(@NonNull FullscreenAd ad, boolean renderSuccess) {
        // Marks success before any reporting so the pending timeout check sees 103 and stays
        // silent.
        state = 103;
        ad.setReady(true);
        // The wrapper is tagged with the scene tag given at construction.
        ad.setAdUnitId(this.sceneTag);
        // Reported with code 200 and sub code 88888; if the timeout already fired, timedOut is
        // true and the late success is counted as such.
        this.reportResult(currentBean, 200, 88888, this.timedOut);
        // The fourth argument is always false on this path.
        listener.dispatchResult(hashCode(), ad, renderSuccess, false, this.timedOut);
    }

    private void notifyAdFailed(@NonNull AdError2 error, boolean renderFailed) {
        // Set first for the same reason as in notifyAdReady, so a failure before the timeout
        // suppresses it.
        state = 104;
        // Reads currentBean, so it depends on dispatchRequest having stored the bean; analytics
        // records the error's toString().
        AdAnalytics.recordResult(currentBean.getId(), config.getAdPositionTag(),
                currentBean.getAdTypeId(), layer,
                currentBean.getCType(), config.getChanceKey(), config.getChanceValue(),
                error.toString(), timedOut);
        // Results reach the listener keyed by this loader's hashCode(). This is the same key the
        // timeout uses in notifyTimeout.
        listener.notifyFailed(hashCode(), error, renderFailed, timedOut);
        // Uses the error's code and sub code, so the statistics match what the listener received.
        reportResult(currentBean, error.getCode(), error.getSubCode(), timedOut);
    }

    /**
     * Shared by success, failure and the undispatched case in startLoad; the bean parameter
     * supplies type, id and name, while the show check is passed currentBean.
     */
    private void reportResult(ItemBean bean, int errorCode, int subCode, boolean timedOut) {
        String adPosition = config.getAdPositionTag();
        String chanceTag = config.getChanceValue();
        // Maps the raw type id to a pair whose parts are passed to the two recorders below in
        // opposite order.
        Pair<String, String> typeParsed =
                AdReporter.mapOriginalTypeId(bean.getAdTypeId());
        // Duration is elapsed realtime since startLoad, e.g. a start at 5000 and a report at 6200
        // give 1200 ms; being relative, it ignores wall clock changes. The price comes from
        // parsing the bean's name.
        AdReporter.recordSourceRequest(adPosition, chanceTag,
                sceneTag, String.valueOf(errorCode), String.valueOf(subCode),
                SystemClock.elapsedRealtime() - requestStartTime,//这里用相对值
                layer, bean.getId(), typeParsed.getSecond(),
                typeParsed.getFirst(), timedOut, AdReporter.parsePrice(bean.getName()));
        // Looks up the native config for this ad position in ParametersConfig.nativeConfigs and
        // passes it with the mapped type pair and result codes.
        AdStatFacade.recordShowIfAllowed(
                typeParsed.getFirst(), typeParsed.getSecond(),
                errorCode, subCode,
                ParametersConfig.nativeConfigs.get(adPosition),
                adPosition, currentBean
        );
    }
}
