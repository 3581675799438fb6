/*
 * Turns one configured ad source (an ItemBean) into a loaded splash or native ad wrapper and hands
 * the result back to a SplashLoader. requestAd checks the activity, then dispatchRequest picks a
 * network-specific load method by the item's ad type id. Each load method starts an asynchronous
 * SDK request whose callbacks end in reportSuccess or reportFailure. Meanwhile a main-thread
 * runnable flags a timeout if no result has arrived in time. The timer and those two report
 * methods share status, currentItem, currentAd and isTimeout. Both report methods call logResult,
 * which records the result code and the elapsed time. A new request overwrites currentItem,
 * currentAd and startTime, so later callbacks are attributed to the latest request.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AdAnalytics;
import dl.adstat.AdStatFacade;
import kotlin.Pair;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdConfig;
import com.privitro.new1.AdError2;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdSlotConfig;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashADListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one splash ad from whichever ad network an ItemBean names, and reports the outcome to the
 * SplashLoader under this loader's position, level and tag. status moves 101 → 102 before the
 * network loader runs (104 if the dispatch returned false), then to 103 in reportSuccess or 104 in
 * reportFailure, which may already happen inside the dispatch.
 */
class AdLoader {

    /**
     * Starts at 101 before any request. The timeout runnable acts only while this is still 102.
     */
    int status = 101;
    /**
     * Set only by the timeout runnable and never reset here. Any success or failure reported after
     * the timer fired still carries true, so late results are flagged.
     */
    boolean isTimeout;
    /**
     * Assigned at the start of dispatchRequest. reportFailure, reportSuccess and logResult all
     * read it, so it must be set before any SDK callback can fire.
     */
    ItemBean currentItem;
    /**
     * Receives deliverAd, dispatchLoadFailed and dispatchTimeout, each keyed by this loader's
     * hashCode().
     */
    private final SplashLoader adListener;
    private final AdConfig adPosition;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wrapper for the loaded ad. Interaction callbacks forward clicks, impressions and closes to
     * it. They null-check it because some wrappers are created only after their SDK listener is
     * installed.
     */
    private BaseSplashAd currentAd;
    private int adLevel;
    /**
     * Default 1500 ms. A value of 0 or below means no timeout runnable is posted at all.
     */
    private long timeoutMillis = 1500L;
    /**
     * Stamped onto every delivered ad through setTag and also passed to AdReporter.
     */
    private final String adTag;
    /**
     * Created lazily on the first tt request and reused by later tt requests of this loader.
     */
    private TTAdNative ttAdNative;
    /**
     * Boxed value set at the top of requestAd. logResult subtracts it from elapsedRealtime, so
     * every logResult call must come after requestAd has run.
     */
    private Long startTime;

    AdLoader(@NonNull SplashLoader listener, @NonNull AdConfig position, int level, String adTag) {
        this.adTag = adTag;
        this.adListener = listener;
        this.adPosition = position;
        this.adLevel = level;
    }

    /**
     * Takes effect on the next dispatchRequest. A timer that is already posted keeps its old
     * deadline.
     */
    void setTimeout(long timeout) {
        this.timeoutMillis = timeout;
    }

    /**
     * Returns false when the activity is gone or finishing (logged with code 30007) or when the
     * dispatch fails at once (logged with 90000). A true return only means a load was started; the
     * outcome arrives later through the SplashLoader callbacks.
     */
    boolean requestAd(Activity activity, @NonNull ItemBean itemBean) {
        startTime = SystemClock.elapsedRealtime();
        if (activity == null || activity.isFinishing()) {
            status = 104;
            logResult(itemBean, 30007, 88888, false);
            return false;
        }
        boolean result = dispatchRequest(activity, itemBean);
        if (!result) {
            logResult(itemBean, 90000, 88888, false);
        }

        // Runs whether or not the dispatch succeeded, as long as the activity check passed.
        AdStatFacade.recordConfigRequest(adPosition.getAdPositionTag(), currentItem);
        return result;
    }

    /**
     * Only ttm_s, ttm_sn and sig_s can make this return false. The other loaders report their own
     * failures through reportFailure and leave result true. When such a failure happens
     * synchronously, status is already 104 by the time the timer is posted, so the timer does
     * nothing.
     */
    private boolean dispatchRequest(@NonNull Activity activity, @NonNull ItemBean itemBean) {
        String typeId = itemBean.getAdTypeId();
        boolean result = true;
        currentItem = itemBean;
        AdAnalytics.reportRequest(itemBean.getId(), adPosition.getAdPositionTag(), typeId, itemBean.getLayer(), itemBean.getCType(), adPosition.getChanceKey(),adPosition.getChanceValue());
        // Must be set before calling the loader, because a loader can reach reportSuccess or
        // reportFailure synchronously. Setting it afterwards would overwrite 103 or 104 with 102.
        status = 102;
        switch (typeId) {
            case "ttm_s":
                result = loadGmSplash(activity, itemBean);
                break;
            case "ttm_sn":
                result = loadGmNative(activity, itemBean);
                break;

            // Both tt type ids share one loader. That loader returns nothing, so any setup failure
            // goes through reportFailure.
            case "tt_s":
            case "tt_sn":
                loadTtSplash(activity, itemBean);
                break;
            case "ks_se_2":
                // A false return here becomes a CONFIG_ERROR failure reported directly, and result
                // stays true.
                if (!loadKsSplash(itemBean)) {
                    reportFailure(AdError2.CONFIG_ERROR, false);
                }
                break;
            case "ks_s_nc":
                loadKsNative(itemBean);
                break;
            case "tx_se":
                loadTxSplash(activity, itemBean);
                break;
            case "tx_s_nc":
                // This native loader gets the application context from AppProxy rather than the
                // activity.
                Context context = AppProxy.getContext();
                loadTxNative(context, itemBean);
                break;

            case "mtg_s_nc":
                loadMbNative(activity, itemBean);
                break;
            case "mtg_se":
                loadMbSplash(activity, itemBean);
                break;

            case "sig_s_nc":
                loadSigNative(activity, itemBean);
                break;

            case "sig_s":
                result =  loadSigSplash(activity, itemBean);
                break;
            default:
                // Thrown after status was set to 102 and before any timer is posted. The exception
                // propagates out of requestAd.
                throw new IllegalArgumentException("Unknown request type");
        }

        // uptimeMillis matches the time base of postAtTime. For example, with the default 1500 ms
        // and an uptime of 20000, the check runs at 21500.
        if (result && timeoutMillis > 0) {
            long systemUptimeMillis = SystemClock.uptimeMillis();
            mainHandler.postAtTime(new Runnable() {

                @Override
                public void run() {
                    // If success or failure already arrived, status is 103 or 104 and the runnable
                    // is a no-op.
                    if (status == 102) {
                        isTimeout = true;
                        // Only notifies the SplashLoader; the SDK load itself keeps going. A later
                        // result is still reported, with isTimeout true.
                        adListener.dispatchTimeout(AdLoader.this.hashCode(), false);
                    }
                }
            }, systemUptimeMillis + timeoutMillis);
        }
        // A synchronous false marks this loader failed. No timer was posted in that case.
        if (!result) {
            status = 104;
        }

        return result;
    }

    /**
     * Returns false without loading when GMMediationAdSdk has not finished loading its config. The
     * dispatcher then sets 104 and requestAd logs 90000. Otherwise it asks for one style-2 native
     * ad, with image width from DimenUtils.getAdWidthDp(0) and height 320.
     */
    private boolean loadGmNative(@NonNull Context context,
                                 @NonNull final ItemBean itemBean) {
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        if (!configLoadSuccess) {
            return false;
        }
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(AdSlotConfig.getGdtOption())
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getDownloadType())
                .build();

        final GMUnifiedNativeAd mGMUnifiedNativeAd = new GMUnifiedNativeAd(context, itemBean.getId());
        mGMUnifiedNativeAd.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                // A null or empty list counts as AD_EMPTY. Only the first ad of the list is used.
                if (list == null || list.isEmpty()) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }

                // 1. Get real ad object
                GMNativeAd gmNativeAd = list.get(0);
                currentAd = new SplashAd(adPosition.getAdPositionTag(), itemBean, gmNativeAd);
                // The wrapper is attached to the SplashLoader before it is delivered in
                // reportSuccess.
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                reportFailure(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Uses the same config gate as loadGmNative. The SDK's own timeout of 3500 ms is longer than
     * the loader's default 1500 ms timer. So the loader timer can fire first, and a later success
     * or failure is then reported with isTimeout true.
     */
    private boolean loadGmSplash(@NonNull Activity activity,
                                 @NonNull final ItemBean itemBean) {
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        if (!configLoadSuccess) {
            return false;
        }

        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(true)
                .setTimeOut(3500)
                .setDownloadType(AdSlotConfig.getDownloadType())
                .build();
        final GMSplashAd splashAd = new GMSplashAd(activity, itemBean.getId());
        splashAd.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                currentAd = new GromoreSplashAd(adPosition.getAdPositionTag(), itemBean, splashAd);
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

            @Override
            public void onAdLoadTimeout() {
                // This is the SDK's own load timeout. It is reported as an ordinary failure,
                // separate from the loader's timer.
                reportFailure(AdError2.LOAD_TIMEOUT, false);
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                reportFailure(AdError2.ofCodeOrFill(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * If creating the TTAdNative throws, UNKNOWN_ERROR (carrying the exception) is reported
     * synchronously. Status is then 104 before dispatchRequest posts its timer.
     */
    private void loadTtSplash(@NonNull final Context context,
                              @NonNull final ItemBean itemBean) {
        if (ttAdNative == null) {
            try {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            } catch (Exception e) {
                reportFailure(AdError2.UNKNOWN_ERROR.withCause(e),false);
                return;
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setDownloadType(AdSlotConfig.getDownloadType())
                .build();

        TTAdNative.SplashAdListener listener = new TTAdNative.SplashAdListener() {

            @Override
            @MainThread
            public void onError(int code, String message) {
                reportFailure(AdError2.ofCodeOrFill(code, message), false);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }

                // The listener is installed before currentAd is assigned, hence the null checks.
                // Both skip and the countdown ending map to onAdClosed.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (currentAd != null) {
                            currentAd.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (currentAd != null) {
                            currentAd.onAdImpressed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (currentAd != null) {
                            currentAd.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (currentAd != null) {
                            currentAd.onAdClosed();
                        }
                    }
                });

                currentAd = new TouTiaoSplashAd(adPosition.getAdPositionTag(), itemBean, ad);
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

            @Override
            @MainThread
            public void onTimeout() {
                reportFailure(AdError2.LOAD_TIMEOUT, false);
            }
        };

        // 3500 ms is the SDK-side fetch timeout, independent of timeoutMillis.
        ttAdNative.loadSplashAd(adSlot, listener, 3500);
    }

    /**
     * Returns false when the item id is not a decimal long (Long.valueOf throws, e.g. for "abc")
     * or when there is no load manager. The dispatcher turns that false into CONFIG_ERROR.
     */
    private boolean loadKsSplash(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            return false;
        }

        if (KsAdSDK.getLoadManager() == null) {
            return false;
        }

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The item id is appended to the SDK message so the failure record names the ad
                // unit.
                AdError2 errorCode = AdError2.ofGeneric(code, msg + " " + itemBean.getId());
                reportFailure(errorCode, false);
            }

            // The ad count reported here is ignored; only onSplashScreenAdLoad decides success.
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                if (ad == null) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }
                // Built before the wrapper and handed to the KsSplashAd constructor, so events
                // forward to currentAd once it is assigned.
                KsSplashScreenAd.SplashScreenAdInteractionListener listener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.onAdClicked();
                        }
                        // Besides forwarding the click, every click shows a long toast to the
                        // user.
                        Toast.makeText(AppProxy.getContext(), "正在处理，请稍候，\n您也可以点右上角【跳过】", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdShowStart() {
                        if (currentAd != null) {
                            currentAd.onAdImpressed();
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        if (currentAd != null) {
                            currentAd.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        // Once a wrapper exists, a show error is treated as a close. Only without
                        // a wrapper does it become a load failure.
                        if (currentAd != null) {
                            currentAd.onAdClosed();
                            return;
                        }
                        AdError2 errorCode = AdError2.ofGeneric(code, extra);
                        reportFailure(errorCode, false);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public void onSkippedAd() {
                        if (currentAd != null) {
                            currentAd.onAdClosed();
                        }
                    }
                };

                currentAd = new KsSplashAd(adPosition.getAdPositionTag(), itemBean, ad, listener);
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

        });
        return true;
    }

    /**
     * Gates the first returned ad on price before wrapping it. An unknown or empty result fails as
     * AD_EMPTY.
     */
    private void loadTxNative(@NonNull Context context,
                              final @NonNull ItemBean itemBean) {
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, itemBean.getId(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }

                // 当广告条数大于0时
                NativeUnifiedADData data = list.get(0);
                String eCPMLevel = data.getECPMLevel();
                // If AdUtils.isPriceAllowed rejects the ad's eCPM level for this item, the ad is
                // dropped with PRICE_NOT_SATISFIED and nothing is delivered.
                boolean priceAllowed = AdUtils.isPriceAllowed(itemBean, eCPMLevel);
                if (!priceAllowed) {
                    reportFailure(AdError2.PRICE_NOT_SATISFIED, false);
                    return;
                }

                currentAd = new SplashNativeAd(adPosition.getAdPositionTag(), itemBean, data);
                ((SplashNativeAd) currentAd).registerDownloadConfirm();
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // Unlike the other loaders, errors from this SDK are built with ofCodeParsed.
                reportFailure(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });

        // Accepts video ads of 1 to 60 seconds and requests exactly one ad.
        mAdManager.setMinVideoDuration(1);
        mAdManager.setMaxVideoDuration(60);
        mAdManager.loadData(1);
    }

    /**
     * currentAd is assigned synchronously before fetchAd(), so onADLoaded can cast it to TencentSplashAd
     * and read its eCPM level.
     */
    private void loadTxSplash(@NonNull Activity activity,
                              final @NonNull ItemBean itemBean) {
        currentAd = new TencentSplashAd(activity, adPosition.getAdPositionTag(), itemBean, new SplashADListener() {
            @Override
            public void onADClicked() {
                // The wrapper is assigned right after this constructor returns. Callbacks that
                // fire before that see null and are skipped.
                if (currentAd != null) {
                    currentAd.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                if (currentAd != null) {
                    currentAd.onAdClosed();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // the loaded ad is dropped when its eCPM level is below the configured price
                if (!AdUtils.isPriceAllowed(itemBean, ((TencentSplashAd) currentAd).getEcpmLevel())) {
                    reportFailure(AdError2.PRICE_NOT_SATISFIED, false);
                    return;
                }
                // Download confirmation is registered before the wrapper is attached and
                // delivered.
                if (currentAd instanceof TencentSplashAd) {
                    ((TencentSplashAd) currentAd).setDownloadConfirm();
                }
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

            @Override
            public void onADPresent() {
                if (currentAd != null) {
                    currentAd.onAdImpressed();
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                reportFailure(AdError2.ofCodeParsed(adError.getErrorCode(), adError.getErrorMsg()), false);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }
        });
        ((TencentSplashAd) currentAd).fetchAd();
    }

    /**
     * Unlike loadKsSplash, every setup failure is reported here directly. A non-numeric id gives
     * UNKNOWN_ERROR, and a missing load manager gives CONFIG_ERROR.
     */
    private void loadKsNative(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            reportFailure(AdError2.UNKNOWN_ERROR, false);
            return;
        }

        // Requests one ad; only list.get(0) is used on success.
        scene.setAdNum(1);
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            AdError2 adError = AdError2.CONFIG_ERROR;
            reportFailure(adError, false);
            // A missing load manager is also recorded as a "do_ad_sdk_error" analytics event
            // carrying the item's layer and ad type id.
            Map result = new HashMap<>();
            result.put("layer", itemBean.getLayer());
            result.put("ad_type_id", itemBean.getAdTypeId());
            Analytics.getInstance().record("do_ad_sdk_error", result);
            return;
        }

        loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                reportFailure(AdError2.ofGeneric(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }

                KsNativeAd ad = list.get(0);
                currentAd = new KsNativeSplash(adPosition.getAdPositionTag(), itemBean, ad);
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }
        });
    }

    /**
     * Requires the Mintegral SDK to be initialised (dl.ads.AdConfig); otherwise it fails with
     * CONFIG_ERROR. Asks for one 720x480 ad with video allowed, and uses only the first campaign.
     */
    private void loadMbNative(@NonNull Context context,
                              final @NonNull ItemBean itemBean) {
        if (!dl.ads.AdConfig.isInitialized()) {
            reportFailure(AdError2.CONFIG_ERROR, false);
            return;
        }

        boolean videoSupport = true;
        int width = 720;
        int height = 480;

        // Starts from the SDK's default properties for this pm id and unit id, then overrides the
        // count, video size and video flag.
        Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(itemBean.getPmId(), itemBean.getId());
        properties.put("ad_num", 1);
        properties.put("native_video_width", width);
        properties.put("native_video_height", height);
        properties.put("videoSupport", videoSupport);

        final MBNativeHandler mNativeHandler = new MBNativeHandler(properties, AppProxy.getContext());
        mNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int template) {
                if (list == null || list.size() == 0) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }
                Campaign campaign = list.get(0);

                currentAd = new MBNativeSplash(adPosition.getAdPositionTag(), itemBean, mNativeHandler, campaign);
                currentAd.attachLoader(adListener);
                // The true flag is passed in, but reportSuccess still delivers with isPreload
                // false.
                reportSuccess(currentAd, true);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                //Not used
            }

            @Override
            public void onLoggingImpression(int adSpaceT) {
                if (currentAd != null) {
                    currentAd.onAdImpressed();
                }
            }

            @Override
            public void onAdLoadError(String message) {
                reportFailure(AdError2.ofOther(88888, message), false);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Clicks go to MBNativeSplash.handleAdClick rather than the generic onAdClicked.
                if (currentAd != null && currentAd instanceof MBNativeSplash) {
                    ((MBNativeSplash)currentAd).handleAdClick();
                }
            }
        });
        mNativeHandler.load();
    }

    /**
     * The wrapper is created and attached before preLoad, so onLoadSuccessed can deliver currentAd
     * directly. Fails with CONFIG_ERROR when the SDK is not initialised.
     */
    private void loadMbSplash(@NonNull final Activity activity,
                              @NonNull final ItemBean itemBean) {
        if (!dl.ads.AdConfig.isInitialized()) {
            reportFailure(AdError2.CONFIG_ERROR, false);
            return;
        }
        //step1:new splashHandler
        final MBSplashHandler splashHandler = new MBSplashHandler(activity, itemBean.getPmId(), itemBean.getId());

        //step2:set timeout
        long timeOutMillis = 3000;
        // An SDK-side 3000 ms load timeout, independent of the loader's timer.
        splashHandler.setLoadTimeOut(timeOutMillis);

        //step3:set splashload listener
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int reqType) {
                // Delivers the MBSplash wrapper assigned before preLoad. The reqType argument is
                // ignored.
                reportSuccess(currentAd, false);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg, int errorCode) {
                reportFailure(AdError2.ofOther(88888, errorMsg), false);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean supported) {

            }
        });

        //step4:set splashshow listener
        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String errorMsg) {
                // A show failure after a successful load still goes through reportFailure and
                // moves status to 104.
                reportFailure(AdError2.ofOther(-1, errorMsg), false);
            }

            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.onAdImpressed();
                }
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int dismissType) {
                if (currentAd != null) {
                    currentAd.onAdClosed();
                }
            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long millisUntilFinished) {

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.onAdClicked();
                }
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }

        });

        currentAd = new MBSplash(adPosition.getAdPositionTag(), itemBean, splashHandler);
        currentAd.attachLoader(adListener);

        //step5:load ad
        splashHandler.preLoad();
    }

    /**
     * Always returns true. The wrapper is assigned and attached before loadAdOnly, so the success
     * callback delivers it. loadAdOnly only loads; showing is left to the wrapper.
     */
    private boolean loadSigSplash(@NonNull Activity activity,
                                  final @NonNull ItemBean itemBean) {
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(itemBean.getId(), null, null);
        // Automatic hiding is disabled, and the fetch delay is set to 30.
        splashAdRequest.setDisableAutoHideAd(true);
        int fetchDelay = 30;

        splashAdRequest.setFetchDelay(fetchDelay);
        WindSplashAD windSplashAD = new WindSplashAD(activity, splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                // Delivers the SigmobSplashAd assigned right after this listener was built.
                reportSuccess(currentAd, false);
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String s) {
                AdError2 adError = AdError2.ofCodeChecked(error.getErrorCode(), error.getMessage());
                reportFailure(adError, false);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                if (currentAd != null) {
                    currentAd.onAdImpressed();
                }
            }

            @Override
            public void onSplashAdClicked() {
                if (currentAd != null) {
                    currentAd.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                if (currentAd != null) {
                    currentAd.onAdClosed();
                }
            }
        });

        currentAd = new SigmobSplashAd(adPosition.getAdPositionTag(), itemBean, windSplashAD);
        currentAd.attachLoader(adListener);
        windSplashAD.loadAdOnly();

        return true;
    }

    /**
     * Fails with CONFIG_ERROR unless WindAds reports it is initialised. On load, it reads the ad
     * list back from windNativeUnifiedAd and uses only the first entry.
     */
    private void loadSigNative(@NonNull Context context,
                               final @NonNull ItemBean itemBean) {
        boolean initialed = WindAds.sharedAds().isInit();
        if (!initialed) {
            reportFailure(AdError2.CONFIG_ERROR, false);
            return;
        }
        WindNativeAdRequest request = new WindNativeAdRequest(
                itemBean.getId(),
                null,
                1,
                null
        );

        WindNativeUnifiedAd windNativeUnifiedAd = new WindNativeUnifiedAd(context, request);
        windNativeUnifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {

                // The placement id argument is ignored; the ads are fetched from the loader object
                // captured by this callback.
                List<NativeADData> nativeADDataList = windNativeUnifiedAd.getNativeADDataList();
                if (nativeADDataList == null || nativeADDataList.isEmpty()) {
                    reportFailure(AdError2.AD_EMPTY, false);
                    return;
                }

                NativeADData nativeADData = nativeADDataList.get(0);
                currentAd = new NativeSplashAd(adPosition.getAdPositionTag(), itemBean, nativeADData);
                currentAd.attachLoader(adListener);
                reportSuccess(currentAd, false);
            }

            @Override
            public void onError(WindAdError error, String s) {
                reportFailure(AdError2.ofCodeChecked(error.getErrorCode(), error.getMessage()), false);
            }
        });
    }

    /**
     * Sets 104 first so a pending timeout runnable does nothing. It then records analytics,
     * notifies the SplashLoader with the current isTimeout, and logs the error's code and
     * sub-code. Requires currentItem to be non-null, which dispatchRequest guarantees for every
     * load it starts.
     */
    private void reportFailure(@NonNull AdError2 error,  boolean isPreload) {
        status = 104;
        AdAnalytics.reportFailure(currentItem.getId(), adPosition.getAdPositionTag(), currentItem.getAdTypeId(), adLevel, currentItem.getCType(),adPosition.getChanceKey(),adPosition.getChanceValue(), error.toString(), isTimeout);
        adListener.dispatchLoadFailed(hashCode(), error, false, isTimeout);

        logResult(currentItem, error.getCode(), error.getSubCode(), isTimeout);
    }

    /**
     * Sets 103 before delivering so the timer cannot fire a timeout for an ad that already loaded.
     * It marks the ad successful and tags it with adTag, logs code 200, then hands the ad to the
     * SplashLoader. The provider must not be null.
     */
    private void reportSuccess(
            @NonNull AdProvider provider, boolean isPreload) {
        status = 103;
        provider.setSuccess(true);
        provider.setTag(adTag);
        logResult(currentItem, 200, 88888, isTimeout);
        adListener.deliverAd(hashCode(), provider, false, false, isTimeout);
    }

    /**
     * Elapsed time runs from requestAd to this call in milliseconds. For example, a start at 5000
     * and a call at 5800 gives 800.
     */
    private void logResult(ItemBean itemBean, int code, int subCode, boolean timeOut) {
        String adPositionTag = adPosition.getAdPositionTag();
        String chanceValue = adPosition.getChanceValue();
        // Maps the item's type id to a pair. recordSourceRequest takes the pair as (second,
        // first), while recordShowIfAllowed below takes it as (first, second).
        Pair<String, String> pair = AdReporter.mapOriginalTypeId(itemBean.getAdTypeId());
        // The code and sub-code are passed as strings, e.g. 200 and 88888 become "200" and
        // "88888". The price is parsed from the item's name.
        AdReporter.recordSourceRequest(adPositionTag, chanceValue, adTag, String.valueOf(code), String.valueOf(subCode), SystemClock.elapsedRealtime() - startTime, adLevel, itemBean.getId(), pair.getSecond(),
                pair.getFirst(), timeOut, AdReporter.parsePrice(itemBean.getName()));
        // The splash config is looked up by position tag, and currentItem is passed rather than
        // the itemBean argument.
        AdStatFacade.recordShowIfAllowed(pair.getFirst(), pair.getSecond(), code, subCode, ParametersConfig.splashConfigs.get(adPositionTag), adPositionTag, currentItem);
    }
}
