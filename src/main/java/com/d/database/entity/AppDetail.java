package com.d.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An installed app as the Advanced tab lists it: package, label and size in bytes (0 when the
 * size cannot be read, see AppSizeCheck).
 */
@Entity(tableName = "app_detail")
public class AppDetail {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pkg_name")
    private final String pkgName;

    @ColumnInfo(name = "app_name")
    private final String appName;

    private final long size;

    public AppDetail(@NonNull String pkgName, String appName, long size) {
        this.pkgName = pkgName;
        this.appName = appName;
        this.size = size;
    }

    @NonNull
    public String getPkgName() {
        return pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public long getSize() {
        return size;
    }
}
