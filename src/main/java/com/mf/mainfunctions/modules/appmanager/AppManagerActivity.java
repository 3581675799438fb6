package com.mf.mainfunctions.modules.appmanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App manager: lists the apps the user installed with their package sizes and asks the system to
 * uninstall the checked ones; the list is read again when the screen comes back. Extra
 * "noti_activity_start_source" as every screen.
 */
public class AppManagerActivity extends CleanListActivity<ApplicationInfo> {

    @Override
    protected int getTitleRes() {
        return R.string.fb_title_app;
    }

    @Override
    protected void onResume() {
        if (!justLaunch) {
            load();
        }
        super.onResume();
    }

    @Override
    protected void load() {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !getPackageName().equals(info.packageName)) {
                apps.add(info);
            }
        }
        showItems(apps);
    }

    @Override
    protected boolean isChecked(ApplicationInfo item) {
        return false;
    }

    @Override
    protected String getName(ApplicationInfo item) {
        return item.loadLabel(getPackageManager()).toString();
    }

    @Override
    protected long getSize(ApplicationInfo item) {
        return item.sourceDir != null ? new File(item.sourceDir).length() : 0;
    }

    @Override
    protected int getButtonRes() {
        return R.string.fb_uninstall;
    }

    @Override
    protected void clean(List<ApplicationInfo> checked) {
        for (ApplicationInfo info : checked) {
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName)));
        }
    }
}
