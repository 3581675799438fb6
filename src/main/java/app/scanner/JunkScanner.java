/*
 * Scans shared storage for junk on a single worker thread. start() sets the running flag under the
 * instance lock and queues scan(). scan() first looks at each app folder under Android/data, then
 * walks the rest of the storage tree. Each non-empty find is added to the list on the worker and
 * posted to the listener on the main thread. finish() posts the end, clears running on the main
 * thread under the same lock, and then calls the listener, so a later start() is accepted from
 * that point on.
 */
package app.scanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.junkmodel.JunkItem;
import app.junkstore.JunkSummary;
import app.scanlistener.JunkScanListener;

/**
 * Finds junk on the shared storage on a worker thread: cache folders of installed apps and data
 * folders left by removed apps (under Android/data), installer packages, and log and temporary
 * files. Each find and the end go to the listener on the main thread; the totals go to
 * JunkSummary before the end is reported. A start while a scan runs is ignored.
 */
public class JunkScanner {
    public static final String GROUP_CACHE = "cache";
    public static final String GROUP_RESIDUAL = "residual";
    public static final String GROUP_APK = "apk";
    public static final String GROUP_TEMP = "temp";
    /**
     * The shared storage is not mounted.
     */
    public static final int ERROR_NO_STORAGE = 1;
    /**
     * scanDir recurses only while depth is below 6, with the storage root at depth 0, so the
     * deepest folders listed are six levels below the root and their subfolders are skipped.
     */
    private static final int MAX_DEPTH = 6;

    private final Context context;
    private final JunkScanListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Guarded by the instance monitor: start() reads and sets it, and the runnable posted by
     * finish() clears it.
     */
    private boolean running;

    private JunkScanner(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        worker.execute(this::scan);
    }

    private void scan() {
        // With storage unmounted, finish(null) reports ERROR_NO_STORAGE and JunkSummary is left
        // unchanged.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            finish(null);
            return;
        }
        File storage = Environment.getExternalStorageDirectory();
        List<JunkItem> items = new ArrayList<>();
        // Android/data is handled here by installed-or-not rules, and scanDir skips the top-level
        // "android" folder, so these folders are not counted a second time.
        scanAppData(new File(storage, "Android/data"), items);
        scanDir(storage, 0, items);
        // Example: a 10-byte cache item and a 5-byte apk item give total 15 and cache 10.
        long total = 0;
        long cache = 0;
        for (JunkItem item : items) {
            total += item.getSize();
            if (GROUP_CACHE.equals(item.getGroup())) {
                cache += item.getSize();
            }
        }
        JunkSummary.getInstance().update(total, cache);
        finish(items);
    }

    private void scanAppData(File dataDir, List<JunkItem> items) {
        File[] apps = dataDir.listFiles();
        if (apps == null) {
            return;
        }
        for (File app : apps) {
            // The app's own data folder is never reported as junk.
            if (!app.isDirectory() || app.getName().equals(context.getPackageName())) {
                continue;
            }
            // For an installed app only its cache subfolder counts; for a package the system
            // doesn't know, the whole folder counts as residual.
            if (isInstalled(app.getName())) {
                File cache = new File(app, "cache");
                if (cache.isDirectory()) {
                    add(GROUP_CACHE, cache, items);
                }
            } else {
                add(GROUP_RESIDUAL, app, items);
            }
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            // The result is ignored; only whether NameNotFoundException is thrown matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Walks the storage for packages and log or temporary files; Android/ was looked at above.
     */
    private void scanDir(File dir, int depth, List<JunkItem> items) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-casing makes the suffix tests and the "android" test case-insensitive, so
            // "App.APK" counts as a package.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Only the top-level Android folder is skipped; a folder named android deeper down
                // is still walked.
                if (depth < MAX_DEPTH && !(depth == 0 && name.equals("android"))) {
                    scanDir(file, depth + 1, items);
                }
            } else if (name.endsWith(".apk")) {
                add(GROUP_APK, file, items);
            } else if (name.endsWith(".log") || name.endsWith(".tmp") || name.endsWith(".temp")) {
                add(GROUP_TEMP, file, items);
            }
        }
    }

    private void add(String group, File file, List<JunkItem> items) {
        // FileUtils.sizeOf sums a folder's files recursively; a zero size, such as an empty cache
        // folder, is not reported.
        long size = FileUtils.sizeOf(file);
        if (size <= 0) {
            return;
        }
        JunkItem item = new JunkItem(group, file.getAbsolutePath(), size);
        items.add(item);
        // group and size are captured here so the main-thread callback doesn't read the shared
        // list.
        handler.post(() -> listener.onItemScanned(group, size));
    }

    private void finish(List<JunkItem> items) {
        handler.post(() -> {
            synchronized (this) {
                running = false;
            }
            // A null list stands only for the unmounted case sent by scan().
            if (items == null) {
                listener.onScanError(ERROR_NO_STORAGE);
            } else {
                listener.onScanFinished(items);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private JunkScanListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(JunkScanListener listener) {
            this.listener = listener;
            return this;
        }

        public JunkScanner build() {
            return new JunkScanner(this);
        }
    }
}
