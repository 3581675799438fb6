/*
 * Describes one ad position: its tag, an optional key and value pair, and an optional list of
 * ItemBean entries to request.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;

import java.util.List;

/**
 * 广告位配置信息
 * */
public interface AdConfig {
    /**
     * 广告位标识
     */
    @NonNull
    String getAdPositionTag();

    @Nullable
    String getChanceKey();

    @Nullable
    String getChanceValue();

    /** 广告集合 */
    @Nullable
    List<ItemBean> getAdRequestStrategy();


}
