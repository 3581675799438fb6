/*
 * Holds the cloud-controlled settings for ad click monitoring; Gson fills it from the JSON keys
 * named in the annotations, and callers read it through plain getters and setters.
 */
package com.privitro.common.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

/**
 * 广告点击监控云控配置
 */
public class AdClickMonitoringControlConfig {

    /**
     * Gson leaves primitive fields at false or 0 when their keys are absent, so a config without
     * enable has the sub-switch off.
     */
    @SerializedName("enable")
    private boolean enable;// 是否开启子开关
    @SerializedName("clickUpperLimit")
    private int clickUpperLimit;//累计点击上限
    @SerializedName("timeInterval")
    private long timeInterval;  //点击间隔
    @SerializedName("penaltyType")
    private int penaltyType;  //惩罚性质
    /**
     * Filled from the JSON key placementList, not itemList; a missing key leaves it null, so
     * readers must check for null before iterating.
     */
    @SerializedName("placementList")
    private HashSet<String> itemList;

    public int getClickUpperLimit() {
        return clickUpperLimit;
    }

    public HashSet<String> getItemList() {
        return itemList;
    }

    public int getPenaltyType() {
        return penaltyType;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setClickUpperLimit(int clickUpperLimit) {
        this.clickUpperLimit = clickUpperLimit;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setItemList(HashSet<String> itemList) {
        this.itemList = itemList;
    }

    public void setPenaltyType(int penaltyType) {
        this.penaltyType = penaltyType;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public String toString() {
        // Prints every field, with itemList shown through HashSet's own toString.
        return "AdClickMonitoringControlConfig{" +
                "enable=" + enable +
                ", clickUpperLimit=" + clickUpperLimit +
                ", timeInterval=" + timeInterval +
                ", penaltyType=" + penaltyType +
                ", itemList=" + itemList +
                '}';
    }
}
