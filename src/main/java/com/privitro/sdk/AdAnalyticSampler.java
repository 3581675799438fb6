/*
 * Holds the current ad analytics control config and decides, per ad unit, whether analytics events
 * may be sent and which event properties must be stripped. setConfig stores the config and runs
 * sampling at once. Sampling rolls a new number for each enabled unit whose enable flag or sample
 * percent changed since the persisted record, and otherwise reuses the recorded hit. The result is
 * then saved under "ad_sample_record" as JSON without the white and black lists. isEventAllowed
 * and removeBlackListedProperties read only the in-memory config, so before setConfig they allow
 * nothing and remove nothing.
 */
package com.privitro.sdk;

import com.privitro.common.config.AdAnalyticControlConfig;
import com.privitro.common.config.AdAnalyticControlConfigKt;
import com.privitro.common.config.AdUnit;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Map;

import app.prefs.PrefsHelper;
import dl.random.RandomSource;

/**
 * @Description 配置解析类
 */
public final class AdAnalyticSampler {

    /**
     * Last config given to setConfig, null until then; sampling sets sampleHit on its units in
     * place, and every lookup reads it.
     */
    private static AdAnalyticControlConfig config;

    /**
     * Runs sampling on the caller's thread and writes preferences; passing null stores null and
     * leaves the persisted record untouched.
     */
    public final static void setConfig(AdAnalyticControlConfig cfg) {
        config = cfg;
        applySampling();
    }

    /**
     * 设置是否抽样标识
     */
    private final static void applySampling() {
        AdAnalyticControlConfig cfg = config;
        if (cfg != null) {
            //全局控制一键开关
            if (!cfg.getEnable()) {
                // Global switch off clears the record, so once it is switched back on every unit
                // counts as dirty and is sampled afresh.
                PrefsHelper.putString("ad_sample_record", "");
                return;
            }
            String recordCfgStr = PrefsHelper.getString("ad_sample_record");
            AdAnalyticControlConfig recordCfg = null;
            if (recordCfgStr != null && !recordCfgStr.isEmpty()) {
                // The record written by the previous sampling pass, used only to tell which units
                // changed.
                recordCfg = AdAnalyticControlConfigKt.buildAdAnalyticControlConfig(recordCfgStr);
            }
            Map<String, AdUnit> unitList = cfg.getUnitList();
            if (unitList != null) {
                for (Map.Entry<String, AdUnit> pair : unitList.entrySet()) {
                    AdUnit recordUnit = null;
                    if (recordCfg != null && recordCfg.getUnitList() != null) {
                        Map<String, AdUnit> recordUnitList = recordCfg.getUnitList();
                        if (recordUnitList != null) {
                            recordUnit = recordUnitList.get(pair.getKey());
                        }
                    }
                    // Dirty means no record, no recorded unit with this key, or a changed enable
                    // flag or percent; e.g. a percent raised from 10 to 20 forces a new roll,
                    // while an unchanged unit keeps its old hit, so the user stays in or out of
                    // the sample across restarts.
                    boolean configDirty = recordCfg == null || recordUnit == null ||
                            recordUnit.getEnable() != pair.getValue().getEnable() || recordUnit.getSamplePercent() != pair.getValue().getSamplePercent();

                    //开启单项开关
                    if (pair.getValue().getEnable()) {
                        // Units whose own switch is off are skipped and keep whatever sampleHit
                        // they were parsed with.
                        if (configDirty) {
                            // The unit is hit when the roll is at most samplePercent; with percent
                            // 30, a roll of 27 is a hit and a roll of 31 is a miss.
                            int randomNum = RandomSource.DEFAULT.nextInt(1, 101);
                            pair.getValue().setSampleHit(randomNum <= pair.getValue().getSamplePercent());
                        } else {
                            pair.getValue().setSampleHit(recordUnit != null ? recordUnit.getSampleHit() : false);
                        }
                    }
                }
            }
            // 删除白/黑名单，只要抽中状态
            Gson gson = new Gson();
            // Serialises the config and parses it back; the lists are cleared on the parsed object
            // held by the local cfg, not on the static config field that isEventAllowed reads.
            String rawContent = gson.toJson(cfg);
            cfg = AdAnalyticControlConfigKt.buildAdAnalyticControlConfig(rawContent);
            // If parsing fails, nothing is written and the previous record stays.
            if (cfg == null) {
                return;
            }
            Map<String, AdUnit> unitList2 = cfg.getUnitList();
            if (unitList2 != null) {
                for (Map.Entry<String, AdUnit> pair : unitList2.entrySet()) {
                    pair.getValue().setEventWhiteList(null);
                    pair.getValue().setPropertyBlackList(null);
                }
            }
            // The stored record keeps enable, samplePercent and sampleHit per unit for the next
            // comparison.
            PrefsHelper.putString("ad_sample_record", gson.toJson(cfg));
        }
    }

    /**
     * Returns the unit's black list only when both the global and the unit switches are on; unlike
     * isEventAllowed, sampleHit is not checked here.
     */
    private final static HashSet<String> getPropertyBlackList(String unitID) {
        AdUnit unit = null;
        AdAnalyticControlConfig cfg = config;
        if (cfg != null) {
            AdAnalyticControlConfig enabledCfg = cfg.getEnable() ? cfg : null;
            if (enabledCfg != null) {
                Map<String, AdUnit> unitList = enabledCfg.getUnitList();
                if (unitList != null) {
                    AdUnit candidate = unitList.get(unitID);
                    unit = candidate != null && candidate.getEnable() ? candidate : null;
                }
            }
        }
        return (unit != null ? unit.getPropertyBlackList() : null);
    }

    /**
     * True only with a config whose global and unit switches are on, a unit that was sampled in,
     * and a white list containing the name; an unknown unit ID or a null white list gives false.
     */
    public final static boolean isEventAllowed(String eventName, String unitID) {
        AdAnalyticControlConfig cfg = config;
        if (cfg != null) {
            AdAnalyticControlConfig enabledCfg = cfg.getEnable() ? cfg : null;
            if (enabledCfg != null) {
                Map<String, AdUnit> unitList = enabledCfg.getUnitList();
                if (unitList != null) {
                    AdUnit unit = unitList.get(unitID);
                    if (unit != null && unit.getEnable() && unit.getSampleHit()) {
                        HashSet<String> eventWhiteList = unit.getEventWhiteList();
                        if (eventWhiteList != null && eventWhiteList.contains(eventName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Changes the given map in place, so it must support remove; keys not present are ignored.
     */
    public final static void removeBlackListedProperties(Map<String, Object> map, String unitID) {
        HashSet<String> blackList = getPropertyBlackList(unitID);
        if (blackList != null) {
            for (String key : blackList) {
                if (map.containsKey(key)) {
                    map.remove(key);
                }
            }
        }
    }

}
