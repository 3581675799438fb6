package com.base.common.util;

/**
 * Install attribution (campaign, network). No attribution SDK is part of this app, so both are
 * unknown (null).
 */
public class AdjustUtils {

    public static String getCampaign() {
        return null;
    }

    public static String getNetwork() {
        return null;
    }
}
