/*
 * retrieve walks four of the app's folders, reads each ".apk" file through PackageManager for its
 * package name, and collects the results in a set. It narrows that set by the entry's time and its
 * selector. Both sets are then stored as Gson JSON in AppEventTracker under ALL_KEY and NEWER_KEY.
 * AdItem equality on package and path makes repeats collapse into one item.
 */
package com.privitro;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privitro.sdk.AdSelector;
import com.privitro.sdk.SelectorEntry;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.storage.AppEventTracker;

/**
 * Finds the APK files that downloads left in the app's own storage (files and cache, internal and
 * external) and stores them for PriviTroSdk.getOldRetrievalApksSet: all of them, and, for
 * getNewRetrievalApksSet, those not older than the entry's time that its selector keeps.
 */
public class ApkRetriever {

    public static final String ALL_KEY = "inner_apk_file_info_set";
    public static final String NEWER_KEY = "inner_newer_apk_file_info_set";
    /**
     * Each root is at depth 0 and depth 5 is not listed. So root/a/b/c/d/x.apk is found (d is at
     * depth 4), but root/a/b/c/d/e/x.apk is not.
     */
    private static final int MAX_DEPTH = 4;

    public static void retrieve(Application app, SelectorEntry entry) {
        Set<AdItem> found = new HashSet<>();
        PackageManager pm = app.getPackageManager();
        // The external folders can be null when external storage is unavailable; collect returns
        // at once for a null folder.
        for (File dir : new File[]{app.getFilesDir(), app.getCacheDir(), app.getExternalFilesDir(null), app.getExternalCacheDir()}) {
            collect(pm, dir, 0, found);
        }
        Set<AdItem> newer = new HashSet<>();
        for (AdItem item : found) {
            // A null entry keeps every item. Otherwise an item is kept when its file time is not
            // older than the entry's timestamp; a file written at 1000 against a timestamp of 900
            // is kept, and equal times are kept too.
            if (entry == null || item.showTime >= entry.getTimestamp()) {
                newer.add(item);
            }
        }
        AdSelector selector = entry == null ? null : entry.getSelector();
        if (selector != null) {
            newer = selector.filter(newer);
        }
        Gson gson = new Gson();
        AppEventTracker.getInstance().putString(ALL_KEY, gson.toJson(found));
        // A null result from the selector is stored as an empty JSON array.
        AppEventTracker.getInstance().putString(NEWER_KEY, gson.toJson(newer == null ? new HashSet<>() : newer));
    }

    private static void collect(PackageManager pm, File dir, int depth, Set<AdItem> found) {
        File[] files = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(pm, file, depth + 1, found);
            } else if (file.getName().endsWith(".apk")) {
                // getPackageArchiveInfo returns null for a file it cannot parse; those files and
                // ones with an empty package name are skipped.
                PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (info != null && !TextUtils.isEmpty(info.packageName)) {
                    found.add(new AdItem(info.packageName, file.getAbsolutePath(), file.lastModified()));
                }
            }
        }
    }

    /**
     * One APK file: its package (the key) and path, and when it was written.
     */
    public static class AdItem implements java.io.Serializable {
        /**
         * The package name serves as the key.
         */
        private String key;
        private String path;
        /**
         * This holds the file's lastModified time in milliseconds when found; setShowTime can
         * change it later.
         */
        private long showTime;

        public AdItem(String key, String path, long showTime) {
            this.key = key;
            this.path = path;
            this.showTime = showTime;
        }

        public String getKey() {
            return key;
        }

        public String getPackageName() {
            return key;
        }

        public String getPath() {
            return path;
        }

        public long getShowTime() {
            return showTime;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        @Override
        public boolean equals(Object o) {
            // showTime is left out of equality, so the same package and path count as one item
            // even when their times differ.
            return o instanceof AdItem && Objects.equals(key, ((AdItem) o).key) && Objects.equals(path, ((AdItem) o).path);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, path);
        }
    }
}
