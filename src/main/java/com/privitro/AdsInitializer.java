package com.privitro;

import android.app.Application;

import com.privitro.common.config.PriviTroConfig;

/**
 * Loads the ad config from the data files: the ad switches of user.dat, the placements, vendors
 * and parameters of the ssq files (which also start the networks), then the event sampling, cloud
 * switches and click protection. SdkIniter runs it once after start and again when an ssq file
 * changes.
 */
public class AdsInitializer {

    public static void initialize(Application application) {
        PriviTroConfig.updateGlobalAdsConfig();
        PriviTroConfig.initAllConfig(application);
        PriviTroConfig.iniAdAnalyticControlConfig(application);
        PriviTroConfig.iniAdCommonCloudConfig(application);
        PriviTroConfig.iniAdProtectConfig(application);
    }
}
