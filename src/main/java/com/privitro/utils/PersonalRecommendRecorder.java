/*
 * Sends one analytics event that carries both switch values as booleans.
 */
package com.privitro.utils;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the state of the personal-recommendation switch.
 */
public class PersonalRecommendRecorder {

    /**
     * Each call sends a new event; nothing is stored or compared with earlier values.
     */
    public static void record(boolean enabled, boolean userFunctionEnabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("enable", enabled);
        params.put("userFunction", userFunctionEnabled);
        Analytics.getInstance().record("ABC_Ads_Personal_Recommend", params);
    }
}
