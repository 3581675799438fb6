package dl.bean;

import android.content.pm.PackageManager;
import android.net.Uri;

import dl.app.AppGlobals;

/**
 * One cell of the Advanced tab's grids: an installed app (by package name) or a download-file
 * kind (by bundled icon), with the count text the fourth cell shows.
 */
public class CleanItem {
    private String name;
    private String packageName;
    private String count;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCountText() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIconRes() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * The app's launcher icon as an android.resource URI, or null for an item without a package or
     * an app without an icon.
     */
    public Uri getIconUrl() {
        if (packageName == null) {
            return null;
        }
        try {
            int iconRes = AppGlobals.context.getPackageManager().getApplicationInfo(packageName, 0).icon;
            return iconRes == 0 ? null : Uri.parse("android.resource://" + packageName + "/" + iconRes);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
