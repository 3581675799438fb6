/*
 * Static entry point of the ad SDK. It initialises once through SdkIniter, then passes ad loading
 * to one helper per format (reward, splash, interstitial, native), ad-ID lookups to AdUtils and
 * display-state checks to AdStateUtils. getId and getGap first call sdkIniter.initAds, so ad
 * configuration is set up lazily when a lookup needs it. It also owns the reporter and the
 * optional event handler that decides personal recommendation, and it pushes that choice to every
 * network SDK. One background thread, created on first use, runs APK retrieval requests in order,
 * and the stored retrieval sets are read back from JSON.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.ApkRetriever;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdStateUtils;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.TtPrivacyConfigs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;
import java.util.Set;

import dl.ads.AdConfig;
import app.AppContextHolder;
import com.google.gson.reflect.TypeToken;
import app.storage.AppEventTracker;
import app.device.DebugLog;
import dl.util.DebugSwitch;
import app.device.ProcessNameProvider;

@Keep
public class PriviTroSdk {

    /**
     * Message code that the retrieval handler acts on.
     */
    private static final int DO_RETRIEVAL = 1;
    /**
     * Given to AdLoadQueue once initSdk succeeds; getId and getGap call it even before init, where
     * initAds returns early because reporting is still off.
     */
    private static SdkIniter sdkIniter = new SdkIniter();
    private static RewardHelper rewardHelper = new RewardHelper();
    private static SplashHelper splashHelper = new SplashHelper();
    private static InterstitialAdQueue interstitialHelper = new InterstitialAdQueue();
    private static NativeAdQueue nativeHelper = new NativeAdQueue();
    private static AdEventHandler magicConfig;
    /**
     * Volatile so that readers on other threads see completion; it is only written inside the
     * synchronized initSdk.
     */
    private static volatile boolean inited = false;
    /**
     * Created lazily by retrievalApksInInnerFile; its thread is never stopped.
     */
    private static Handler retrievalHandler = null;

    @Keep
    public static void setApiEnabled(Boolean enabled) {
        AdUtils.setApiEnabled(enabled);
    }

    /**
     * Set from initSdk's debug flag; gates the debug logging here and in SdkIniter.
     */
    static boolean SDK_DEBUG = false;
    static String SDK_TAG = "DO_SDK";


    @Keep
    public static synchronized void initSdk(Application context, String channelId, boolean debug) {
        // Defaults turn on reporting, app log setup and OAID lookup.
        initSdk(context, channelId, debug, true, true, true);
    }

    @Keep
    public static synchronized void initSdk(Application context, String channelId, boolean debug, boolean reportEnabled, boolean initAppLog, boolean initOaid) {
        // Repeat calls are ignored, so the parameters of the first successful call win.
        if (inited) {
            return;
        }
        // Prefers the application AppProxy already holds; if that lookup throws, it falls back to
        // the passed application and also registers it with AppProxy.
        try {
            AppContextHolder.context = AppProxy.getApplication();
        } catch (Exception ex) {
            AppContextHolder.context = context;
            AppProxy.setApplication(context);
        }
        SDK_DEBUG = debug;
        // Release mode is simply the inverse of the debug flag.
        DebugLog.setSwitch(new DebugSwitch() {
            @Override
            public boolean isRelease() {
                return !debug;
            }

            @Override
            public boolean isDebug() {
                return debug;
            }
        });
        // sdkIniter is initialised before it is handed to AdLoadQueue, and inited is set only
        // afterwards. If init throws, inited stays false and a later call can retry.
        sdkIniter.init(channelId, reportEnabled, initAppLog, initOaid);
        AdLoadQueue.sdkIniter = sdkIniter;
        inited = true;
        if (PriviTroSdk.SDK_DEBUG) {
            DebugLog.debug(SDK_TAG, "initSdk finish " + inited + "  " + AppContextHolder.context + "  " +
                    ProcessNameProvider.getProcessName() + "  " + context);
        }
    }

    @Keep
    public static boolean isKsSdkInited() {
        return AdConfig.getInstance().isKsReady();
    }

    @Keep
    public static boolean isKsInited() {
        return AdConfig.getInstance().isKsReady();
    }

    @Keep
    public static boolean isTtInited() {
        return AdConfig.getInstance().isTtReady();
    }

    /**
     * 是否启用广告
     *
     * @return false 广告对用户关闭 true:广告对用户开放
     */
    @Keep
    public static boolean enable() {
        return AdUtils.isEnabled();
    }

    /**
     * 是否启用C类广告
     *
     * @return false C类广告关闭 true:C类广告开放
     */
    @Keep
    public static boolean cEnable() {
        return AdUtils.isCEnabled();
    }

    /**
     * 是否启用开屏广告
     */
    @Keep
    @MainThread
    public static boolean splashEnable() {
        boolean enabled = AdUtils.isSplashEnabled();
        if (SDK_DEBUG) {
            DebugLog.debug(SDK_TAG, "ad Enable ==> " + enabled);
        }
        return enabled;
    }

    /**
     * 选出合适的广告位
     *
     * @param allItems 广告位列表
     * @return 广告位
     */
    @Keep
    public static ItemBean selectItemBean(@NonNull List<ItemBean> allItems) {
        return AdUtils.selectItemBean(allItems);
    }


    /**
     * 获取广告id
     *
     * @param adName 广告位name
     * @return 广告id
     */
    @Keep
    public static String getAdId(String adName, int randomRate, Set<String> filterThirdIds) {
        return AdUtils.findAdId(adName, randomRate, filterThirdIds);
    }

    /**
     * 获取经过URL解码的广告id
     *
     * @param adName 广告位name
     * @return 广告id, 没有或解码失败时返回null
     */
    @Keep
    public static String getUrlAdId(String adName, int randomRate, Set<String> filterThirdIds) {
        // Returns null both when no ID is found and when UTF-8 is unsupported; e.g. "a%2Fb"
        // decodes to "a/b", and any '+' becomes a space.
        String id = AdUtils.findAdId(adName, randomRate, filterThirdIds);
        if (id != null) {
            try {
                return URLDecoder.decode(id, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return null;
    }

    /**
     * 获取广告位配置的广告id
     *
     * @param adName 广告位name
     * @return 广告id
     */
    @Keep
    public static String getId(String adName) {
        // Triggers lazy ad initialisation before the lookup; returns null when the name has no
        // item.
        sdkIniter.initAds();
        String adId = null;
        ItemBean bean = AdUtils.findItemBean(adName);
        if (bean != null) {
            adId = bean.getId();
        }
        return adId;
    }

    /**
     * Replaces the handler consulted by getPersonalRecommendEnable; null removes it, which
     * restores the default of true.
     */
    public static synchronized void registerMagicConfig(AdEventHandler config) {
        magicConfig = config;
    }

    @NonNull
    private static IDoAdReporter reporter = new DefaultDoAdReporter();

    @Keep
    public static void setReport(IDoAdReporter report) {
        if (report == null) {
            throw new NullPointerException("report must not null");
        }
        reporter = report;
    }

    public static IDoAdReporter getReport() {
        return reporter;
    }

    @Nullable
    public static AdEventHandler getMagicConfig() {
        return magicConfig;
    }

    @MainThread
    @Keep
    public static void loadBanner(@NonNull Activity context, String adName, String scene,
                                  DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        // Banner width comes from DimenUtils.getAdWidthDp(20), with a fixed express height of 180;
        // the image width equals that width and the image height is 0.
        int width = DimenUtils.getAdWidthDp(20);
        nativeHelper.load(context, adName, width, 180, width, 0, scene, listener);
    }

    @MainThread
    @Keep
    public static void loadNative(@NonNull Activity context, String adName, int width, String scene,
                                  DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        // Height 0 is passed for both express and image sizes, and the image width mirrors the
        // express width.
        nativeHelper.load(context, adName, width, 0, width, 0, scene, listener);
    }

    @MainThread
    @Keep
    public static void loadNative(@NonNull Activity context, String adName, String scene, int expressWidth, int expressHeight,
                                  int imageWidth, int imageHeight, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        nativeHelper.load(context, adName, expressWidth, expressHeight, imageWidth, imageHeight, scene, listener);
    }


    @MainThread
    @Keep
    public static void loadInterstitial(@NonNull Activity activity, @NonNull String adName, @NonNull String scene,
                                        @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> listener) {
        interstitialHelper.load(activity, adName, scene, listener);
    }

    @MainThread
    @Keep
    public static void loadSplash(Activity context, ViewGroup container, TextView skipView, DoAdCreateListenerAdapter<IDoSplashAd> listener) {
        splashHelper.load(context, container, skipView, listener);
    }

    @MainThread
    @Keep
    public static void loadReward(Activity activity, String adName, String scene,
                                  @Nullable DoAdCreateListenerAdapter<IDoRewardAd> listener) {
        rewardHelper.load(activity, adName, scene, listener);
    }

    public static synchronized void retrievalApksInInnerFile(SelectorEntry selectorEntry) {
        // The first call creates the worker thread; later requests reuse it, so retrievals run one
        // at a time in submission order.
        if (retrievalHandler == null) {
            HandlerThread handlerThread = new HandlerThread("retrieval_thread");
            handlerThread.start();
            retrievalHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == DO_RETRIEVAL) {
                        SelectorEntry entry = (SelectorEntry) msg.obj;
                        // Runs on the retrieval thread, not on the caller's.
                        ApkRetriever.retrieve(AppProxy.getApplication(), entry);
                    }
                }
            };
        }
        if (retrievalHandler != null) {
            Message message = Message.obtain(retrievalHandler, DO_RETRIEVAL);
            message.obj = selectorEntry;
            message.sendToTarget();
        }
    }

    public static synchronized Set<ApkRetriever.AdItem> getOldRetrievalApksSet() {
        Set<ApkRetriever.AdItem> resultSet;
        try {
            // Empty stored text makes Gson return null, and parse errors are caught as null too,
            // so callers must handle a null set.
            String json = AppEventTracker.getInstance().getString(ApkRetriever.ALL_KEY, "");
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<Set<ApkRetriever.AdItem>>() {
            }.getType();
            resultSet = gson.fromJson(json, type);
        } catch (Exception e) {
            resultSet = null;
        }
        return resultSet;
    }

    public static synchronized Set<ApkRetriever.AdItem> getNewRetrievalApksSet() {
        Set<ApkRetriever.AdItem> resultSet;
        try {
            // Same as getOldRetrievalApksSet, but reads the newer key.
            String json = AppEventTracker.getInstance().getString(ApkRetriever.NEWER_KEY, "");
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<Set<ApkRetriever.AdItem>>() {
            }.getType();
            resultSet = gson.fromJson(json, type);
        } catch (Exception e) {
            resultSet = null;
        }
        return resultSet;
    }

    @Keep
    public static boolean isExternalAdsEnabledAnytime(int entry) {
        return AdStateUtils.isEnabledAnytime(entry);
    }

    @Keep
    public static void recordAdsShow(int entry) {
        AdStateUtils.recordShow(entry);
    }

    /**
     * 获取广告间隔信息
     *
     * @return 广告间隔, 最小为5
     */
    @Keep
    public static int getGap(String adName) {
        sdkIniter.initAds();
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(adName);
        // Never below 5: a missing bean or an interval of 3 both give 5, while an interval of 8
        // gives 8.
        return Math.max(5, parameterBean != null ? parameterBean.getFkFeedAdInterval() : 0);
    }

    /**
     * With no handler registered, personal recommendation counts as enabled.
     */
    public static boolean getPersonalRecommendEnable() {
        AdEventHandler handler = magicConfig;
        if (handler == null) {
            return true;
        }
        return handler.isAvailable();
    }

    /**
     * Does nothing unless the cloud config enables the user function. Otherwise the flag is pushed
     * to every network SDK in turn (as "limit personal ads" / "do not track" where a network asks so).
     */
    public static void updatePersonalRecommend(boolean enable) {
        if (!AdUserConfigState.isUserFunctionEnabled()) {
            return;
        }

        //tt
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .data(TtPrivacyConfigs.buildConfig(enable))
                .build();
        // Each network gets the flag in its own form: some take enable directly, others take an
        // inverted limit or do-not-track flag.
        TTAdSdk.updateAdConfig(ttAdConfig);

        //gromore
        GMMediationAdSdk.updatePrivacyConfig(new GMPrivacyConfig() {
            @Override
            public boolean isLimitPersonalAds() {
                // Captures the enable value of this call.
                return !enable;
            }

        });

        //ks
        KsAdSDK.setPersonalRecommend(enable);


        //baidu
        MobadsPermissionSettings.setLimitPersonalAds(!enable);

        //tx
        GlobalSetting.setPersonalizedState(enable ? 0 : 1);

        //mtg
        MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(!enable);
    }

}
