/*
 * Finds APK files in a list of candidate directories and groups them into one checked ApkCategory.
 * scan builds the list from relative paths stored in apkps.dat, per-app folders under Android/data
 * and the external storage root. It then lists each existing directory one level deep, turning
 * every .apk file into a checked ScanItem and reporting it. The category is added to the result
 * only when it holds at least one item.
 */
package app.scan;

import android.content.Context;
import android.os.Environment;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.category.ApkCategory;
import com.google.gson.reflect.TypeToken;
import app.AppContextHolder;
import dl.store.ConfigStore;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class ApkScanner extends FileScanner {
    /**
     * The root ends with a slash, so relative paths are appended directly: with a root of
     * /storage/emulated/0, Download becomes /storage/emulated/0/Download.
     */
    private static final String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private List<String> apkPaths;

    public ApkScanner(Context context) {
        super(context);
    }

    @Override
    protected void scan(List<JunkFileInfo> junkInfos) {

        // Stored paths are relative to sdcardRoot. They are prefixed below without the
        // deduplication used for the per-app paths.
        apkPaths = (List<String>) ConfigStore.getInstance(AppContextHolder.context).load("apkps.dat", new TypeToken<List<String>>() {
        }.getType());

        List<String> allPaths = new ArrayList<>();
        for (String relativePath : apkPaths) {
            allPaths.add(sdcardRoot + relativePath);
        }

        File root = new File(sdcardRoot + "Android/data");
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (File appDir : files) {
                // This app's own data folder is skipped. Every other package folder contributes
                // six fixed subpaths plus the entries of its .SAU/downloads folder.
                if (!appDir.getName().equals(AppContextHolder.context.getPackageName())) {
                    addPathIfAbsent(allPaths, appDir.getAbsolutePath() + "/files/apk_downloaded");
                    addPathIfAbsent(allPaths, appDir.getAbsolutePath() + "/files/Download");
                    addPathIfAbsent(allPaths, appDir.getAbsolutePath() + "/files");
                    addPathIfAbsent(allPaths, appDir.getAbsolutePath() + "/files/aiclk_down");
                    addPathIfAbsent(allPaths, appDir.getAbsolutePath() + "/files/apk");
                    addPathIfAbsent(allPaths, appDir.getAbsolutePath() + "/files/ad");
                    addDownloadDirs(allPaths, appDir.getName());
                }
            }
        }
        // This path is added with a plain add after the per-app paths, so the storage root is
        // scanned last.
        allPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());

        ApkCategory category = new ApkCategory();
        category.setChecked(true);

        for (int i = 0; i < allPaths.size(); i++) {
            File dir = new File(allPaths.get(i));
            if (!dir.exists()) {
                continue;
            }

            // Only direct children are examined; subfolders are not entered. The filter does the
            // work by side effect, so the returned array is ignored, and an unreadable directory
            // simply yields no items.
            dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (!file.isFile()) {
                        return false;
                    }
                    if (file.getName().endsWith(".apk")) {
                        ScanItem item = new ScanItem();
                        item.setName(file.getName());
                        item.setChecked(true);
                        item.addPath(file.getAbsolutePath());
                        category.addItem(item);
                        // Each match is reported with its byte length as the last argument.
                        report(16, file.getAbsolutePath(), 0, 0, file.length());
                        return true;
                    }
                    return false;
                }
            });
        }

        if (category.getItems().size() > 0) {
            junkInfos.add(category);
        }
    }

    /**
     * Every entry found is added, files included. A file entry passes the exists check later, but
     * listFiles on it returns null, so it adds nothing.
     */
    private void addDownloadDirs(List<String> list, String packageName) {
        File root = new File(sdcardRoot + "Android/data/" + packageName + "/files/.SAU/downloads");
        if (!root.exists() || !root.isDirectory()) {
            return;
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                addPathIfAbsent(list, files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Deduplication is by exact string with a linear search, so a/files and a/files/ count as
     * different paths.
     */
    private void addPathIfAbsent(List<String> allPaths, String path) {
        if (!allPaths.contains(path)) {
            allPaths.add(path);
        }
    }
}
