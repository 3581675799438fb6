/*
 * Loads locally stored ad and vendor configuration into static state that the rest of the SDK
 * reads through the getters. initAllConfig picks one of four file variants from two environment
 * flags and falls back to a default variant when a file cannot be parsed. It builds vendor and
 * placement beans from the primary file, per-type ad parameters from the backup file, and then
 * records the ad config version. The separate ini methods load analytics, cloud and
 * click-protection settings from their own files, and each one leaves the earlier settings in
 * place when its file is empty.
 */
package com.privitro.common.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ConfigBean;
import com.privitro.common.bean.FeedAdsBean;
import com.privitro.common.bean.InterstitialAdBean;
import com.privitro.common.bean.NativeAdBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.bean.SplashV2AdsBean;
import com.privitro.common.bean.VendorBean;
import com.privitro.sdk.AdAnalyticSampler;
import com.privitro.sdk.AdClickMonitor;
import com.privitro.sdk.CloudConfigApplier;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ConfigFileReader;
import com.privitro.utils.MapUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.re.co.b.UserConfig;
import com.tools.lib.dataupdate.bean.ConfBean;

import dl.ads.AdConfig;
import app.config.ConfigManager;
import dl.constant.DataFileNames;
import app.device.DebugLog;
import com.google.gson.reflect.TypeToken;
import dl.source.ConfigFlags;
import dl.storage.DataFileStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SDK配置管理类，初始化SDK全局配置，包括广告，SDK版本等
 */
public class PriviTroConfig {
    private static final String TAG = null;
    private static final boolean DEBUG = false;

    /**
     * Stays null until initSdk runs. It is replaced by a fresh bean on every parse, even if that
     * parse later fails part way.
     */
    private static VendorBean vendorBean;
    /**
     * Stays null until initSSQ02AdsConfig runs, and is rebuilt from scratch on each call.
     */
    private static AdsBean adsBean;
    /**
     * Stays 0 until a matching entry is found in the version list, and keeps its last value when
     * no entry matches.
     */
    private static int adConfigVersion;


    /**
     * Each top-level key is routed by prefix: "native…", "interstitial…", "feedAds…" or
     * "splashAds…". Keys matching none of these are ignored. A value that is not a map throws
     * ClassCastException, which initSSQ02AdsConfig catches, leaving adsBean partly filled.
     */
    private static void createSSQ02AdsConfig(Map<String, ?> map) {
        adsBean = new AdsBean();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Map<String, ?> placements = (Map<String, ?>) map.get(key);
            if (key.startsWith("native")) {
                int size = placements.size();
                // Each pass builds a new NativeAdBean from the same placements and stores it in
                // adsBean, replacing the one before it.
                for (int i = 0; i < size; i++) {
                    setPlacementData(placements, new NativeAdBean(), adsBean);
                }
            } else if (key.startsWith("interstitial")) {
                setPlacementData(placements, new InterstitialAdBean(), adsBean);
            } else if (key.startsWith("feedAds")) {
                setPlacementData(placements, new FeedAdsBean(), adsBean);
            } else if (key.startsWith("splashAds")) {
                setPlacementData(placements, new SplashV2AdsBean(), adsBean);
            }
        }
    }

    /**
     * 解析渠道配置
     *
     * @param vendorMap 渠道配置文件
     */
    private static void createVendorConfig(Map<String, ?> vendorMap) {
        // Assigned before parsing, so if any step below throws, vendorBean is left as an empty
        // bean with no vendor list.
        vendorBean = new VendorBean();
        Map<String, ?> vendorConfigs = (Map<String, ?>) vendorMap.get("vendor");
        List<Map<String, Object>> vendorList = MapUtils.getList(vendorConfigs, "vendorList");
        List<VendorBean.VendorListBean> list = new ArrayList<>();
        // Every entry becomes one bean. Missing string fields default to "" and a missing
        // directdownload defaults to false.
        for (Map<String, Object> data : vendorList) {
            VendorBean.VendorListBean bean = new VendorBean.VendorListBean();
            bean.setAppId(MapUtils.getString(data, "", "appId"));
            bean.setAppId1(MapUtils.getString(data, "", "appId1"));
            bean.setAppId2(MapUtils.getString(data, "", "appId2"));
            bean.setAppName(MapUtils.getString(data, "", "appName"));
            bean.setVendorName(MapUtils.getString(data, "", "vendorName"));
            bean.setDirectdownload(MapUtils.getBoolean(data, false, "directdownload"));
            bean.setToken(MapUtils.getString(data, "", "token"));
            list.add(bean);
        }
        vendorBean.setVendorList(list);
    }

    public static int getAdConfigVersion() {
        return adConfigVersion;
    }

    public static AdsBean getAdsBean() {
        return adsBean;
    }


    /**
     * 根据两个环境开关得出配置文件索引（0-3）
     */
    public static int getConfigIndex() {
        // Two flags map to four indexes. Primary plus secondary gives 1, primary alone gives 0,
        // secondary alone gives 2, and neither gives 3. The index selects the entry in
        // DataFileNames.primaryFiles and backupFiles.
        if (ConfigFlags.isPrimaryEnv()) {
            if (ConfigFlags.isSecondaryEnv()) {
                return 1;
            }
            return 0;
        } else {
            if (ConfigFlags.isSecondaryEnv()) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    public static VendorBean getVendorBean() {
        return vendorBean;
    }

    /**
     * Returns the first bean whose vendor name matches. TextUtils.equals treats two nulls as
     * equal, so a null name matches the first bean that has no name.
     */
    public static VendorBean.VendorListBean getVendorListBeanByName(String vendorName) {
        if (vendorBean == null) {
            return null;
        }
        List<VendorBean.VendorListBean> vendorListBeans = vendorBean.getVendorList();
        if (vendorListBeans == null || vendorListBeans.isEmpty()) {
            return null;
        }
        for (VendorBean.VendorListBean vendorListBean : vendorListBeans) {
            if (TextUtils.equals(vendorListBean.getVendorName(), vendorName)) {
                return vendorListBean;
            }
        }
        return null;
    }

    public static void iniAdAnalyticControlConfig(Context context) {
        // An empty or missing file returns early, so the sampler keeps whatever config it already
        // had.
        String configJson = ConfigFileReader.readFile(context, "analytic2.dat");
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        AdAnalyticControlConfig config = AdAnalyticControlConfigKt.buildAdAnalyticControlConfig(configJson);
        AdAnalyticSampler.setConfig(config);
    }

    public static void iniAdCommonCloudConfig(Context context) {
        // As with the analytics file, an empty file leaves the previously applied cloud config in
        // place.
        String configJson = ConfigFileReader.readFile(context, "ad_common.dat");
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        AdCommonCloudConfig config = AdCommonCloudConfigKt.buildAdCommonCloudConfig(configJson);
        CloudConfigApplier.applyCloudConfig(config);
    }

    public static void iniAdProtectConfig(Context context) {
        String configJson = ConfigFileReader.readFile(context, "protect.dat");
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        // Gson throws on malformed JSON, and this method does not catch it, so the exception
        // reaches the caller.
        AdClickMonitor.config = new Gson().fromJson(configJson, AdClickMonitoringControlConfig.class);
    }


    /**
     * Each value is turned into text with String.valueOf and then parsed into a ParameterBean
     * under the same key. A parse failure is not caught here or in initAdsParameterConfig, so it
     * ends initAllConfig before the version update.
     */
    private static Map<String, ParameterBean> initAdsControllerParameters(Map<String, ?> indexs) {
        Iterator indexsKeys = indexs.keySet().iterator();
        Map<String, ParameterBean> indexsBeans = new HashMap<>();
        Gson gson = new GsonBuilder().create();
        while (indexsKeys.hasNext()) {
            String key = (String) indexsKeys.next();
            indexsBeans.put(key, gson.fromJson(String.valueOf(indexs.get(key)), ParameterBean.class));
        }
        return indexsBeans;
    }

    private static void initAdsParameterConfig(Map<String, ?> data) {
        // A missing "Data" section makes dataMap null, and the get calls below then throw.
        Map<String, ?> dataMap = (Map) data.get("Data");
        Map<String, ?> native_indexs = (Map) dataMap.get("nativeAds");
        Map<String, ?> info_indexs = (Map) dataMap.get("interstitialAds");
        Map<String, ?> splash_indexs = (Map<String, ?>) dataMap.get("splashAds");
        // Each ParametersConfig map is replaced only when its section is present and non-empty.
        // Otherwise the earlier parameters for that ad type stay.
        if (native_indexs != null && native_indexs.size() > 0) {
            ParametersConfig.nativeConfigs = initAdsControllerParameters(native_indexs);
        }

        if (info_indexs != null && info_indexs.size() > 0) {
            ParametersConfig.interstitialConfigs = initAdsControllerParameters(info_indexs);
        }

        if (splash_indexs != null && splash_indexs.size() > 0) {
            ParametersConfig.splashConfigs = initAdsControllerParameters(splash_indexs);
        }
    }

    /**
     * 解析广告配置与广告参数配置
     */
    public static void initAllConfig(Context context) {
        int configType = getConfigIndex();
        // Config index 2 falls back to variant 1, and every other index falls back to variant 0.
        // For example, index 3 retries with primaryFiles[0] when its own file parses to null.
        int fallbackIndex = configType == 2 ? 1 : 0;


        Map<String, ?> primaryMap = ConfigFileReader.parseMap(ConfigFileReader.readFile(context, DataFileNames.primaryFiles[configType]));
        if (primaryMap == null) {
            primaryMap = ConfigFileReader.parseMap(ConfigFileReader.readFile(context, DataFileNames.primaryFiles[fallbackIndex]));
        }

        Map<String, ?> ssq02ConfigMap = ConfigFileReader.parseMap(ConfigFileReader.readFile(context, DataFileNames.backupFiles[configType]));
        if (ssq02ConfigMap == null) {
            ssq02ConfigMap = ConfigFileReader.parseMap(ConfigFileReader.readFile(context, DataFileNames.backupFiles[fallbackIndex]));
        }


        // Vendors and placements come from the same primary map. Both are skipped when neither
        // file variant could be parsed or the map is empty, which leaves vendorBean and adsBean as
        // they were.
        if (primaryMap != null && primaryMap.size() > 0) {
            initSdk(primaryMap);
            initSSQ02AdsConfig(primaryMap);
        }


        if (ssq02ConfigMap != null && ssq02ConfigMap.size() > 0) {
            initAdsParameterConfig(ssq02ConfigMap);
        }
        // Runs even when both maps were skipped, so the version is refreshed independently of the
        // parse results.
        updateAdConfigVersion();
    }

    public static void initSSQ02AdsConfig(Map<String, ?> local_sdk_config) {
        // 本地读取新广告配置
        try {
            // Any failure here, such as a missing section or a wrong value type, is logged and
            // swallowed, so callers continue with whatever adsBean holds.
            Map<String, ?> ssq02_data = (Map) local_sdk_config.get("Data");
            createSSQ02AdsConfig(ssq02_data);
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }
    }

    public static void initSdk(Map<String, ?> local_sdk_config) {
        // 本地读取渠道配置
        try {
            // Failures are logged and swallowed. In that case AdConfig is not told about any
            // vendors during this call.
            Map<String, ?> xyza_data = (Map<String, ?>) local_sdk_config.get("Data");

            createVendorConfig(xyza_data);
            //初始化平台
            AdConfig.getInstance().initVendors(vendorBean.getVendorList());
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }

    }

    /**
     * 解析各广告位的配置，并按类型存入 adsBean
     *
     * @param data
     * @param adConfig
     * @param adsBean
     */

    private static void setPlacementData(Map<String, ?> data, ConfigBean adConfig, AdsBean adsBean) {
        // Only the whitelisted placement keys below are parsed. Any other key is skipped silently.
        // A malformed entry is skipped on its own, and the rest of the section still loads.
        Iterator dataKeys = data.keySet().iterator();
        Gson gson = new GsonBuilder().create();

        while (dataKeys.hasNext()) {
            String key = (String) dataKeys.next();
            PlacementConfig locationConfig = null;
            switch (key) {
                case "Native":
                case "Native_Back":
                case "Native_Done_Guide":
                case "Draw":
                case "Native_1":
                case "Native_2":
                case "Native_3":
                case "Native_4":
                case "Coin_Banner":
                case "Coin_Banner_1":
                case "Coin_Native":
                case "Coin_Native_1":
                case "Coin_Native_2":
                case "Coin_Native_Cornucopia":
                case "Coin_Native_Envelopes_Succ":
                case "Idiom_Native":
                case "Coin_Native_Envelopes_Dialog":
                case "Coin_Native_Ball":
                case "Coin_Native_Task":
                case "BannerFeed":
                case "BannerFeedM":
                case "BannerMain":
                case "BannerFunc":
                case "PageM":
                case "SearchNative":
                case "NativeDouble":
                case "NativeFeed":
                case "NativeSI":
                case "NativeExit":
                case "NewsFeedFirst":
                case "NewsFeed":
                case "NewsPopupFirst":
                case "NewsPopup":
                case "BannerResult":
                case "Native_Answer":
                case "NativeOutGuide":
                case "NativeRedPacket":
                case "Done":
                case "Lock":
                case "Lock_Night":
                case "AutoBoost":
                case "FloatNative":
                case "Splash":
                case "BoostDone":
                case "WeatherInter":
                case "HomeTab":
                case "PageInter":
                case "PageInter1":
                case "PageInter_1":
                case "PageInter_2":
                case "PageInter_3":
                case "PageInter_4":
                case "Coin_PageInter":
                case "Coin_PageInter_Task":
                case "Coin_PageInter_Envelopes":
                case "Coin_PageInter_Ball":
                case "HomeInter01":
                case "SearchInter":
                case "VRInter":
                case "MainPageInter":
                case "Inter_Answer":
                case "VideoContent":
                case "H5Locker":
                case "H5MainPage":
                case "ShopMainPage":
                case "Reward":
                case "RewardGG":
                case "RewardCNCP":
                case "RewardSpCoin":
                case "RewardNewRead":
                case "RewardTF":
                case "RewardTaskSI":
                case "Reward_1":
                case "Reward_2":
                case "Reward_3":
                case "Reward_4":
                case "Coin_Reward":
                case "Coin_Reward_1":
                case "Coin_Reward_2":
                case "Coin_Reward_3":
                case "RewardTaskDaily":
                case "RewardNovelXM":
                case "Coin_Reward_Envelopes":
                case "Idiom_Reward_Revive":
                case "Idiom_Reward_Force":
                case "Idiom_Reward_Answer":
                case "Idiom_Reward_Task_Finish":
                case "Coin_Reward_Ball":
                case "RewardRedPacket":
                    try {
                        String config = String.valueOf(data.get(key));
                        locationConfig = gson.fromJson(config, PlacementConfig.class);
                        adConfig.putPlacementConfigMap(key, locationConfig);
                    } catch (Exception e) {
                        // 解析某个广告配置,出现异常，例如json数据非法等，直接跳过本次解析动作
                        DebugLog.logError("ddd", "Error", e);
                    }
                    break;
                default:
                    break;
            }

        }

        // The bean is stored by its runtime type. If two sections share a type, for example
        // "interstitialA" and "interstitialB", whichever is iterated last replaces the other.
        if (adConfig instanceof NativeAdBean) {
            adsBean.setNativeAdBean((NativeAdBean) adConfig);
        } else if (adConfig instanceof InterstitialAdBean) {
            adsBean.setInterstitialAdBean((InterstitialAdBean) adConfig);
        } else if (adConfig instanceof FeedAdsBean) {
            adsBean.setFeedAdsBean((FeedAdsBean) adConfig);
        } else if (adConfig instanceof SplashV2AdsBean) {
            adsBean.setSplashV2AdsBean((SplashV2AdsBean) adConfig);
        }


    }

    private static void updateAdConfigVersion() {
        String path = "xyzconf.dat";

        // A null result (no stored list) leaves adConfigVersion unchanged.
        List<ConfBean> list = (List<ConfBean>) DataFileStore.read(path, new TypeToken<List<ConfBean>>() {
        }.getType());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ConfBean cb = list.get(i);
                // Only the first entry named "xyza.conf" counts. Its vc value becomes the version,
                // and the loop stops there.
                if ("xyza.conf".equals(cb.getFilename())) {
                    adConfigVersion = cb.getVc();
                    break;
                }
            }
        }
    }

    /**
     * Copies the five ad switches from the current user config into AdUtils. Nothing is cached in
     * this class, so it must be called again after the user config changes.
     */
    public static void updateGlobalAdsConfig() {
        UserConfig.AdsEnabled adsEnabled = ConfigManager.INSTANCE.getUserConfig().getAdsEnabled();
        AdUtils.updateAdsSwitches(adsEnabled.enabled, adsEnabled.silenceExternalNew, adsEnabled.silenceAllNew, adsEnabled.silenceAllNewOrg, adsEnabled.apiEnabled);
    }

}
