package com.b.common.bean;

/**
 * The clean config (data file clean.dat).
 */
public class CleanConfig {

    private FakerUserConfig fakerUserConfig = new FakerUserConfig();

    public FakerUserConfig getFakerUserConfig() {
        return fakerUserConfig;
    }

    public static class FakerUserConfig {
        public long requestInterval;
    }
}
