/*
 * Keeps per-placement ParameterBean settings in three static maps, one each for native,
 * interstitial and splash positions, and looks up entries in them. getPositionParameterBean routes
 * a position name to the right map through getPlacementConfig. The other getters fetch a placement
 * first and then scan its id, type or layer list for the first matching entry. The maps are shared
 * across the process and are concurrent, so lookups may run while other code fills them.
 */
package com.privitro.common.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.privitro.common.bean.ParameterBean;
import com.privitro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParametersConfig {
    /**
     * Keyed by position name, as used by getPositionParameterBean; ConcurrentHashMap rejects null
     * keys and values.
     */
    public static Map<String, ParameterBean> nativeConfigs = new ConcurrentHashMap<>();
    public static Map<String, ParameterBean> interstitialConfigs = new ConcurrentHashMap<>();
    public static Map<String, ParameterBean> splashConfigs = new ConcurrentHashMap<>();

    /**
     * 获取成员
     */
    public static ParameterBean.IdConf getIdConfig(Map<String, ParameterBean> map, String positionId, String id) {
        // The placement is looked up first, so an unknown positionId gives null, the same as a
        // missing or empty id list.
        ParameterBean placementConfig = getPlacementConfig(map, positionId);
        if (placementConfig != null) {
            List<ParameterBean.IdConf> idConfList = placementConfig.getIdConfList();
            if (ListUtils.isEmpty(idConfList)) {
                return null;
            }
            // The loop walks a copy, so changes made to the bean's list during the scan do not
            // affect it.
            List<ParameterBean.IdConf> copyIdConfList = new ArrayList<>(idConfList);
            for (ParameterBean.IdConf config : copyIdConfList) {
                // TextUtils.equals treats two nulls as equal, so a null id matches an entry whose
                // type is null; the first match in list order wins.
                if (TextUtils.equals(config.getType(), id)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 获取成员
     */
    public static ParameterBean.IdConf getIdTypeConfig(ParameterBean placementConfig, String id) {
        // Uses the same matching as getIdConfig, but on a bean the caller already holds and over
        // the live list rather than a copy.
        if (placementConfig != null) {
            List<ParameterBean.IdConf> idConfList = placementConfig.getIdConfList();
            if (ListUtils.isEmpty(idConfList)) {
                return null;
            }

            for (ParameterBean.IdConf config : idConfList) {
                if (TextUtils.equals(config.getType(), id)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 获取层级配置
     */
    public static ParameterBean.LayerConf getLayerConfig(Map<String, ParameterBean> map, String placementId, int layer) {
        ParameterBean placementConfig = getPlacementConfig(map, placementId);
        if (placementConfig != null) {
            List<ParameterBean.LayerConf> layerConfList = placementConfig.getLayerConfList();
            if (ListUtils.isEmpty(layerConfList)) {
                return null;
            }
            List<ParameterBean.LayerConf> copyLayerConfList = new ArrayList<>(layerConfList);
            for (ParameterBean.LayerConf config : copyLayerConfList) {
                // Layers compare by int value; when layers repeat, the earliest entry is returned.
                if (config.getLayer() == layer) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 获取广告位参数配置
     */
    @Nullable
    public static ParameterBean getPositionParameterBean(String type) {
        // A name with no case falls to default and gives null, as does a listed name with no entry
        // in its map; a null type throws NullPointerException at the switch.
        ParameterBean parameterBean = null;
        // The case group picks the map: native, banner and feed names go to nativeConfigs, the
        // second group (reward plus page-interstitial names) goes to interstitialConfigs, and only
        // Splash goes to splashConfigs.
        switch (type) {
            case "Draw":
            case "Native":
            case "Native_Back":
            case "Native_Done_Guide":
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
            case "Done":
            case "Lock":
            case "Lock_Night":
            case "AutoBoost":
            case "FloatNative":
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
                // The position name itself is the map key.
                parameterBean = getPlacementConfig(nativeConfigs, type);
                break;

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
            case "Coin_Reward_Envelopes":
            case "Idiom_Reward_Revive":
            case "Idiom_Reward_Force":
            case "Idiom_Reward_Answer":
            case "Idiom_Reward_Task_Finish":
            case "Coin_Reward_Ball":
            case "RewardTaskDaily":
            case "RewardNovelXM":
            case "RewardRedPacket":
            case "BoostDone":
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
            case "WeatherInter":
            case "HomeInter01":
            case "SearchInter":
            case "VRInter":
            case "MainPageInter":
            case "Inter_Answer":
                // Reward and interstitial entries share this one map, so each name in this group
                // must be unique across both kinds.
                parameterBean = getPlacementConfig(interstitialConfigs, type);
                break;

            case "Splash":
                parameterBean = getPlacementConfig(splashConfigs, type);
                break;

            default:
                break;
        }
        return parameterBean;

    }

    /**
     * 获取广告位配置
     */
    public static ParameterBean getPlacementConfig(Map<String, ParameterBean> map, String type) {
        // A plain map lookup that returns null when no entry exists for type; with the
        // ConcurrentHashMap fields, a null type throws instead.
        return map.get(type);
    }

    /**
     * 获取类型配置
     */
    public static ParameterBean.TypeConf getTypeConfig(Map<String, ParameterBean> map, String placementId, String id) {
        // Same pattern as getIdConfig: it scans a copy of the type list for the first entry whose
        // type equals id.
        ParameterBean placementConfig = getPlacementConfig(map, placementId);
        if (placementConfig != null) {
            List<ParameterBean.TypeConf> idTypeConfList = placementConfig.getTypeConfList();
            if (ListUtils.isEmpty(idTypeConfList)) {
                return null;
            }
            List<ParameterBean.TypeConf> copyIdTypeConfList = new ArrayList<>(idTypeConfList);
            for (ParameterBean.TypeConf config : copyIdTypeConfList) {
                if (TextUtils.equals(config.getType(), id)) {
                    return config;
                }
            }
        }
        return null;
    }

}
