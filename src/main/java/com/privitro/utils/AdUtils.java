package com.privitro.utils;

import android.text.TextUtils;

import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ConfigBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.PriviTroConstant;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.PlacementConfig;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.new1.Ad;
import com.privitro.new1.AdCacheRegistry;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.device.ProcessNameProvider;

/**
 * The ad switches (from user.dat) and the placements' strategies (from the ssq data files).
 * Several callers use other names for the same job: {@code getStrategy} and {@code getAdStrategy}
 * are {@code getAdRequestStrategy}, which gives a placement's sources;
 * {@code pickBestItem}, {@code pickNext}, {@code selectItem} and {@code selectItemBean} choose the
 * best one; {@code getUrl} is {@code findAdId}; {@code isEcpmAllowed}, {@code meetsEcpmLevel} and
 * {@code isPriceAllowed} check a price.
 */
public class AdUtils {

    private static volatile boolean enabled = true;
    private static volatile boolean silenceExternalNew;
    private static volatile boolean silenceAllNew;
    private static volatile boolean silenceAllNewOrg;
    private static volatile boolean apiEnabled = true;

    public static void updateAdsSwitches(boolean adsEnabled, boolean externalSilenced, boolean allSilenced,
                                         boolean allSilencedOrg, boolean api) {
        enabled = adsEnabled;
        silenceExternalNew = externalSilenced;
        silenceAllNew = allSilenced;
        silenceAllNewOrg = allSilencedOrg;
        apiEnabled = api;
    }

    public static void setApiEnabled(Boolean api) {
        apiEnabled = api != null && api;
    }

    /**
     * Ads are on unless user.dat turns them off or silences all of them.
     */
    public static boolean isEnabled() {
        return enabled && !silenceAllNew && !silenceAllNewOrg;
    }

    public static boolean isAdEnabled() {
        return isEnabled();
    }

    public static boolean canShowAd() {
        return isEnabled();
    }

    public static boolean isSplashEnabled() {
        return isEnabled();
    }

    /**
     * External ("C") ads also need the API switch and no silence of external ads.
     */
    public static boolean isCEnabled() {
        return isEnabled() && apiEnabled && !silenceExternalNew;
    }

    public static boolean isMainProcess() {
        return TextUtils.equals(ProcessNameProvider.getProcessName(), AppProxy.getContext().getPackageName());
    }

    /**
     * The sources of an open placement, from whichever ad type holds it; null when the placement
     * is unknown or closed.
     */
    public static List<ItemBean> getAdRequestStrategy(String placement) {
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null || placement == null) {
            return null;
        }
        ConfigBean[] types = {adsBean.getNativeAdBean(), adsBean.getInterstitialAdBean(),
                adsBean.getFeedAdsBean(), adsBean.getSplashV2AdsBean()};
        for (ConfigBean type : types) {
            PlacementConfig config = type == null ? null : type.getPlacementConfig(placement);
            if (config != null) {
                return config.isIsPlacementOpen() ? config.getParallelList() : null;
            }
        }
        return null;
    }

    /**
     * True when the placement's waterfall holds an ad ready to show.
     */
    public static boolean isPreloaded(String placement) {
        return AdCacheRegistry.getEntry(placement).getPreparedAd() != null;
    }

    public static List<ItemBean> getStrategy(String placement) {
        return getAdRequestStrategy(placement);
    }

    public static List<ItemBean> getAdStrategy(String placement) {
        return getAdRequestStrategy(placement);
    }

    /**
     * The item with the highest cpm (the first of equals); null for an empty list.
     */
    public static ItemBean pickBestItem(List<ItemBean> items) {
        ItemBean best = null;
        if (items != null) {
            for (ItemBean item : items) {
                if (best == null || item.getCpm() > best.getCpm()) {
                    best = item;
                }
            }
        }
        return best;
    }

    public static ItemBean pickNext(List<ItemBean> items) {
        return pickBestItem(items);
    }

    public static ItemBean selectItem(List<ItemBean> items) {
        return pickBestItem(items);
    }

    public static ItemBean selectItemBean(List<ItemBean> items) {
        return pickBestItem(items);
    }

    /**
     * The best source of the placement; null when it has none.
     */
    public static ItemBean findItemBean(String placement) {
        return pickBestItem(getAdRequestStrategy(placement));
    }

    /**
     * The id of a source of the placement whose type is in the given set (any type for null):
     * the best one, or with randomRate percent chance a random one; null when none fits.
     */
    public static String findAdId(String placement, int randomRate, Set<String> sourceTypes) {
        List<ItemBean> fitting = new ArrayList<>();
        List<ItemBean> items = getAdRequestStrategy(placement);
        if (items != null) {
            for (ItemBean item : items) {
                if (sourceTypes == null || sourceTypes.contains(item.getAdTypeId())) {
                    fitting.add(item);
                }
            }
        }
        if (fitting.isEmpty()) {
            return null;
        }
        Random random = new Random();
        ItemBean item = random.nextInt(100) < randomRate ? fitting.get(random.nextInt(fitting.size())) : pickBestItem(fitting);
        return item.getId();
    }

    public static String getUrl(String placement, int randomRate, Set<String> sourceTypes) {
        return findAdId(placement, randomRate, sourceTypes);
    }

    /**
     * The loaded ad whose source has the highest cpm (the first of equals); null for none.
     */
    public static Ad pickAd(List<Ad> ads) {
        Ad best = null;
        if (ads != null) {
            for (Ad ad : ads) {
                if (best == null || ad.getItemBean().getCpm() > best.getItemBean().getCpm()) {
                    best = ad;
                }
            }
        }
        return best;
    }

    /**
     * A price such as "120" or "120.5" as a whole number; 0 when it is empty or no number.
     */
    public static int parseEcpm(String ecpm) {
        if (TextUtils.isEmpty(ecpm)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(ecpm.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the price the network offers reaches the item's cpm.
     */
    public static boolean isEcpmAllowed(ItemBean item, String ecpmLevel) {
        return isPriceAllowed(item, parseEcpm(ecpmLevel));
    }

    public static boolean isPriceAllowed(ItemBean item, int price) {
        return item != null && price >= item.getCpm();
    }

    public static boolean isPriceAllowed(ItemBean item, String ecpmLevel) {
        return isEcpmAllowed(item, ecpmLevel);
    }

    public static boolean meetsEcpmLevel(ItemBean item, String ecpmLevel) {
        return isEcpmAllowed(item, ecpmLevel);
    }
    /**
     * Whether a native interstitial's close mark works at once instead of after the countdown
     * (zp NativeInterstitial, NativeInterstitialAd, GromoreNativeAd). The placement data
     * carries no direct-close switch, so the countdown always applies.
     */
    public static boolean isDirectCloseEnabled(Map<String, ParameterBean> configs, String positionTag, ItemBean item) {
        return false;
    }

    /**
     * The detail map of a shown ad for DetailedAdListener (zp InterstitialController,
     * InterstitialAdLoader).
     */
    public static Map<String, Object> buildAdInfo(Ad<?> ad, String chanceKey, String chanceValue) {
        Map<String, Object> info = new HashMap<>();
        ItemBean item = ad.getItemBean();
        info.put("placement", ad.getAdPositionTag());
        info.put("adId", ad.getAdId());
        info.put("adTypeId", ad.getAdTypeId());
        info.put("layer", item.getLayer());
        info.put("cType", item.getCType());
        info.put("ecpm", item.getRealEcpm());
        info.put("chanceKey", chanceKey);
        info.put("chanceValue", chanceValue);
        return info;
    }

    // KsContentEntry, KsContentSubAdSimpleActivity: the Kuaishou content scene, the id of the content
    // feed placement's best source; 0 when it has none or the id is not a number.
    public static long getSceneId() {
        ItemBean item = findItemBean(PriviTroConstant.FEEDADS_PLACEMENT);
        try {
            return item == null ? 0L : Long.parseLong(item.getId());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // NativeDoneActivity: whether the content feed can show, its placement having sources.
    public static boolean isFeedsSupported() {
        return isCEnabled() && getAdRequestStrategy(PriviTroConstant.FEEDADS_PLACEMENT) != null;
    }

    // AdvancedFragment: the novel card shows while the novel reward placement has sources.
    public static boolean isNovelEnabled() {
        return isCEnabled() && getAdRequestStrategy(PriviTroConstant.AD_REWARDED_PLACEMENT_NOVELXM) != null;
    }

    // NativeDoneActivity: the position of its Kuaishou content entry, the content scene.
    public static long getKsContentPositionId() {
        return getSceneId();
    }

    /**
     * Whether the skip view of a self-rendered splash takes taps from the start of its countdown;
     * otherwise it does once the count is low or the ad was tapped. The placement parameters carry
     * no skip setting, so every splash waits for its countdown.
     * Callers: KsNativeSplash, MBNativeSplash.
     */
    public static boolean canSkipImmediately(Map<String, ParameterBean> configs, String placement, ItemBean item) {
        return false;
    }

    // Caller: SplashAd.
    public static boolean isSkipClickEnabled(Map<String, ParameterBean> configs, String placement, ItemBean item) {
        return canSkipImmediately(configs, placement, item);
    }

    // Caller: NativeSplashAd.
    public static boolean isSkipClickable(Map<String, ParameterBean> configs, String placement, ItemBean item) {
        return canSkipImmediately(configs, placement, item);
    }

    // Caller: SplashNativeAd.
    public static boolean shouldEnableSkip(Map<String, ParameterBean> configs, String placement, ItemBean item) {
        return canSkipImmediately(configs, placement, item);
    }
}
