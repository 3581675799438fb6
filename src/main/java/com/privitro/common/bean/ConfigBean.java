/*
 * Keeps placements in insertion order. Putting a name twice replaces the earlier config but keeps
 * its first position. Looking up an unknown name returns null.
 */
package com.privitro.common.bean;

import com.privitro.common.config.PlacementConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The placements of one ad type, by placement name.
 */
public class ConfigBean {
    private final Map<String, PlacementConfig> placementConfigMap = new LinkedHashMap<>();

    public void putPlacementConfigMap(String placement, PlacementConfig config) {
        placementConfigMap.put(placement, config);
    }

    public PlacementConfig getPlacementConfig(String placement) {
        return placementConfigMap.get(placement);
    }
}
