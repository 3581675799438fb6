package com.b.common.util;

import com.privitro.utils.AdUtils;

/**
 * Switches of the app's promoted (external) features.
 */
public class CommonUtil {

    /**
     * Promoted entries follow the external-ads switch.
     */
    public static boolean isFeatureEnabled() {
        return AdUtils.isCEnabled();
    }
}
