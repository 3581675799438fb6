/*
 * Holds a list of loaded ads and hands out a prepared one. pickPreparedAd first drops each ad
 * whose isPrepared is false from the stored list, then lets AdUtils.pickAd choose among the rest.
 * size reuses that pruning so it counts only prepared ads.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.Nullable;

import com.privitro.new1.Ad;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AdQueue {

    private List<com.privitro.new1.Ad> ads = new ArrayList<>();

    public void add(com.privitro.new1.Ad ad) {
        ads.add(ad);
    }

    /**
     * 取一个已准备好的广告
     */
    @Nullable
    public com.privitro.new1.Ad pickPreparedAd() {
        if (ListUtils.isEmpty(ads)) {
            return null;
        }
        // Iterating over a copy lets unprepared ads be removed from ads without disturbing the
        // loop.
        List<Ad> temp = new ArrayList<>(ads);
        /**
         * 清除已经不存在缓存等无效的被缓存广告。
         */
        ListIterator<Ad> iterator = temp.listIterator();
        while (iterator.hasNext()) {
            Ad ad = iterator.next();
            if (!ad.isPrepared()) {
                iterator.remove();
                ads.remove(ad);
            }
        }
        if (ListUtils.isEmpty(ads)) {
            return null;
        }
        return AdUtils.pickAd(temp);
    }

    public int size() {
        if (ListUtils.isEmpty(ads)) {
            return 0;
        }
        // 清除无效广告，得到有效广告量。
        pickPreparedAd();
        return ads.size();
    }
}
