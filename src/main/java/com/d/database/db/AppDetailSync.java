/*
 * Collects the user-installed apps from the PackageManager as AppDetail rows and passes the whole
 * list to the app_detail DAO's replaceAll. refresh wraps the scan and the write in a Completable,
 * so neither runs until something subscribes.
 */
package com.d.database.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.d.database.entity.AppDetail;

import java.util.ArrayList;
import java.util.List;

import dl.check.AppSizeCheck;
import io.reactivex.Completable;

/**
 * Fills the app_detail table with the apps the user installed (system apps left out).
 */
public class AppDetailSync {

    public static Completable refresh(final Context context) {
        return Completable.fromAction(() ->
                ExpressDatabase.getInstance(context).getAppDetailDao().replaceAll(readInstalled(context)));
    }

    static List<AppDetail> readInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // When shouldEstimate is true, sizes are not read and every row stores 0.
        boolean estimate = AppSizeCheck.shouldEstimate(context);
        List<AppDetail> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Apps with FLAG_SYSTEM set are skipped.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            long size = estimate ? 0 : AppSizeCheck.getSize(context, info);
            apps.add(new AppDetail(info.packageName, String.valueOf(info.loadLabel(pm)), size));
        }
        return apps;
    }
}
