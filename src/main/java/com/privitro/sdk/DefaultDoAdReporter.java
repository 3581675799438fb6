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
     * Only the tag matters. Any tag containing "reward", in any case, gives "reward"; every other
     * tag gives "notreward".
     */
    private String findPTypeRang(int factor, @NonNull String positionTag) {
        String positionType = "notreward";
        if (positionTag.toLowerCase().contains("reward")) {
            positionType = "reward";
        }
        return positionType;
    }

    @Nullable
    private String findPriceRang(String network, String positionTag) {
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
     * A per-qId show count is kept in AppEventTracker. Only the first two shows are recorded, as
     * events ending _0 and _1.
     */
    private void reportRewardAd(String positionTag, String networkVariant, String qId) {
        String PREFERENCE_QUOTA_PAIR = "DO_SDK_ad_show_" + qId;

        int quoCount = 0;
        quoCount = AppEventTracker.getInstance().getInt(PREFERENCE_QUOTA_PAIR, 0);
        if (quoCount <= 1) {
            quoCount += 1;
            AppEventTracker.getInstance().putInt(PREFERENCE_QUOTA_PAIR, quoCount);

            Map<String, String> params = new HashMap<>();
            params.put("From", positionTag);
            params.put("Come", networkVariant);
            Analytics.getInstance().record(PREFERENCE_QUOTA_PAIR + "_" + (quoCount - 1), params);
        }
    }

    /**
     * Nothing is reported when the price bucket is null. For example a reward tag at price 120
     * uses qId "reward_H100".
     */
    @Override
    public void onAdShow(int showType, String network, String network_variant, String positionTag, @NonNull String ad_dc_name, int isVideo, String ad_network, @Nullable String ad_application, @Nullable String ad_appid) {
        String positionType = findPTypeRang(showType, positionTag);
        String priceText = findPriceRang(network, positionTag);
        if (priceText != null) {
            reportRewardAd(positionTag, network_variant, String.format("%s_H%s", positionType, priceText));
        }
    }
}
