/*
 * Gson-mapped placement setting holding an open flag and a list of ItemBean entries read from the
 * JSON key parallelList.
 */
package com.privitro.common.config;

import com.privitro.common.bean.ItemBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告位配置
 */
public class PlacementConfig {
    @SerializedName("isPlacementOpen")
    private boolean isPlacementOpen;  //广告位是否开启
    /**
     * The field is named itemList, but its JSON key and its accessors use parallelList.
     */
    @SerializedName("parallelList")
    private List<ItemBean> itemList;

    public List<ItemBean> getParallelList() {
        return itemList;
    }

    public void setParallelList(List<ItemBean> itemList) {
        this.itemList = itemList;
    }

    public boolean isIsPlacementOpen() {
        return isPlacementOpen;
    }

    public void setIsPlacementOpen(boolean isPlacementOpen) {
        this.isPlacementOpen = isPlacementOpen;
    }
}
