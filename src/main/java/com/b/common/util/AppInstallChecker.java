package com.b.common.util;

/**
 * Another name for {@link PackageUtils#isAppInstalled(String)}.
 */
public class AppInstallChecker {

    public static boolean isInstalled(String packageName) {
        return PackageUtils.isAppInstalled(packageName);
    }
}
