package com.re.co.b;

/**
 * The app's remote config (data file remote.dat): common switches, tab names and keys.
 */
public class RemoteConfig {

    private Common common = new Common();
    private TabNames tabNames = new TabNames();
    private KeysConfig keysConfig = new KeysConfig();

    public Common getCommon() {
        return common;
    }

    public TabNames getTabNames() {
        return tabNames;
    }

    public KeysConfig getKeysConfig() {
        return keysConfig;
    }

    public static class Common {
        /** Hours between notification guides; 0 means 72. */
        public int notifyInterval;
        public boolean notifyGuideSwitch;
        /** Seconds between APK install checks. */
        public long apkCheckInterval;
        public String feedbackUrl = "";
        public String shopTabName = "";
        public boolean wxShowOnMain;
        public boolean antiVirusSw;
        public boolean mainPageBaidu;
        public boolean mainPageKs;
        /** The user's level, compared with each push type's minimum level. */
        public int userLevel;
        /** Base address of the install-source server. */
        public String sourceServer = "";
    }

    public static class TabNames {
        public String baiduTab = "";
        public String ksTab = "";
    }

    public static class KeysConfig {
        public String finderId = "";
        /** App id and Reyun key the analytics start with. */
        public int appId;
        public String reyunKey = "";
    }
}
