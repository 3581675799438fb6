/*
 * Turns ad-show callbacks into at most two analytics events for each reward class and price
 * bucket. onAdShow classes the position tag as reward or not, reads a price from the text after
 * the last "H" in the network string, and buckets it. reportRewardAd then uses a persisted counter
 * per key to record only the first two shows.
 */
package com.privitro.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DebugLog;
import app.storage.AppEventTracker;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

@Keep
public class DefaultDoAdReporter implements IDoAdReporter {
    /**
     * Case-insensitive: any tag containing "reward", such as "Coin_Reward_1", becomes "reward",
     * and everything else becomes "notreward".
     */
    private String findPositionType(int factor, @NonNull String positionTag) {
        String positionType = "notreward";
        if (positionTag.toLowerCase().contains("reward")) {
            positionType = "reward";
        }
        return positionType;
    }

    /**
     * Parses the digits after the last "H". A price under 30 or unparsable text gives null, so
     * nothing is reported. Buckets: 30–49 gives "30", 50–99 gives "50", 100–199 gives "100", and
     * 200 or more gives "max"; for example "xH75" gives 75 and then "50".
     */
    @Nullable
    private String findPriceLevel(String network, String positionTag) {
        String priceText = null;

        if (!TextUtils.isEmpty(network)) {
            int priceIndex = network.lastIndexOf("H");
            if (priceIndex >= 0) {
                priceIndex += 1;
                try {
                    int price = Integer.parseInt(network.substring(priceIndex));

                    DebugLog.debug("kitt", "" + price);
                    if (price >= 30) {
                        if (price < 50) {
                            priceText = "30";
                        } else if (price < 100) {
                            priceText = "50";
                        } else if (price < 200) {
                            priceText = "100";
                        } else {
                            priceText = "max";
                        }
                    }
                } catch (Exception e) {
                    DebugLog.error("kitt", "", e);
                }
            }
        }
        return priceText;
    }

    /**
     * The counter is stored under "DO_SDK_ad_show_" plus the key, and events are recorded only
     * while it is 0 or 1. A key such as "reward_H100" therefore yields an event ending "_0", then
     * one ending "_1", and nothing after.
     */
    private void reportRewardAd(String positionTag, String networkVariant, String qId) {
        String showCountKey = "DO_SDK_ad_show_" + qId;

        int showCount = AppEventTracker.getInstance().getInt(showCountKey, 0);
        if (showCount <= 1) {
            showCount += 1;
            AppEventTracker.getInstance().putInt(showCountKey, showCount);

            Map<String, String> params = new HashMap<>();
            params.put("From", positionTag);
            params.put("Come", networkVariant);
            Analytics.getInstance().record(showCountKey + "_" + (showCount - 1), params);
        }
    }

    @Override
    public void onAdShow(int showType, String network, String networkVariant, String positionTag, @NonNull String adDcName, int isVideo, String adNetwork, @Nullable String adApplication, @Nullable String adAppId) {
        String positionType = findPositionType(showType, positionTag);
        String priceText = findPriceLevel(network, positionTag);
        if (priceText != null) {
            reportRewardAd(positionTag, networkVariant, String.format("%s_H%s", positionType, priceText));
        }
    }
}
