package com.re.co.b;

/**
 * The user config (data file user.dat): the ad switches.
 */
public class UserConfig {

    private AdsEnabled adsEnabled = new AdsEnabled();

    public AdsEnabled getAdsEnabled() {
        return adsEnabled;
    }

    public static class AdsEnabled {
        public boolean enabled;
        public boolean silenceExternalNew;
        public boolean silenceAllNew;
        public boolean silenceAllNewOrg;
        public boolean apiEnabled;
    }
}
