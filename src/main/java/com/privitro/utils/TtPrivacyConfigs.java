package com.privitro.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The TT SDK's "data" setting for personal ads: personal_ads_type 1 allows them, 0 does not.
 */
public class TtPrivacyConfigs {

    public static String buildConfig(boolean personalEnabled) {
        JsonObject item = new JsonObject();
        item.addProperty("name", "personal_ads_type");
        item.addProperty("value", personalEnabled ? "1" : "0");
        JsonArray data = new JsonArray();
        data.add(item);
        return data.toString();
    }
}
