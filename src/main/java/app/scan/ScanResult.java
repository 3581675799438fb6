package app.scan;

/**
 * One installed app as the anti-virus check saw it.
 */
public class ScanResult {
    private final String packageName;
    private final String appName;

    public ScanResult(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
