/*
 * Reads an installer package file through the package manager's archive parsing: its label, icon,
 * version and package name, plus whether that package is installed. Size and modification time
 * come from the file itself.
 */
package app.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import java.io.File;

/**
 * What an installer package file holds, as the package manager reads it; a file it cannot read
 * shows its file name.
 */
public class ApkInfo {
    private final String path;
    private final long size;
    private final String time;
    private Drawable icon;
    private String appName;
    private String versionName = "";
    private String packageName = "";
    private boolean installed;

    public ApkInfo(Context context, String path) {
        File file = new File(path);
        this.path = path;
        size = file.length();
        time = DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        // In this fallback, versionName and packageName stay "", and installed stays false.
        if (info == null || info.applicationInfo == null) {
            appName = file.getName();
            icon = pm.getDefaultActivityIcon();
            return;
        }
        // These paths point the application info at the archive, so the label and icon resolve
        // from the archive's resources.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        appName = pm.getApplicationLabel(info.applicationInfo).toString();
        icon = pm.getApplicationIcon(info.applicationInfo);
        versionName = info.versionName;
        packageName = info.packageName;
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed, so reaching the next line means installed.
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public long getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }
}
