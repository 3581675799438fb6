/*
 * Immutable holder of a placement's tag, accepted width and height in dp, and chance key and
 * value, answering both AdRequestInfo and AdSlot2 from the same stored values.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdSlot2;

import java.util.List;

/**
 * A placement's request settings as given; its sources are looked up by the tag on every call.
 */
public class AdRequest implements AdRequestInfo, AdSlot2 {
    private final String tag;
    private final int width;
    private final int height;
    private final String chanceKey;
    private final String chanceValue;

    /**
     * Stores the arguments as given, with no check for a null tag or non-positive sizes.
     */
    public AdRequest(String tag, int width, int height, String chanceKey, String chanceValue) {
        this.tag = tag;
        this.width = width;
        this.height = height;
        this.chanceKey = chanceKey;
        this.chanceValue = chanceValue;
    }

    @Override
    public int getAdRequestAcceptedAdWidthInDp() {
        return width;
    }

    @Override
    public int getAdRequestAcceptedAdHeightInDp() {
        return height;
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return tag;
    }

    /**
     * Not cached: each call asks AdUtils again for the tag's strategy, so two calls need not
     * return the same list.
     */
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getAdRequestStrategy(tag);
    }

    @Override
    public String getChanceKey() {
        return chanceKey;
    }

    @Override
    public String getChanceValue() {
        return chanceValue;
    }
}
