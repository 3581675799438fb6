/*
 * Loads the battery saver's list of draining apps for an attached view. loadDrainingApps() reuses
 * ProcessCache's list while no new scan is due. Otherwise the shared worker reads the running
 * processes, saves the result to the cache and posts it back through a main-thread handler.
 * deliver() drops any result that arrives after the view has been detached.
 */
package app.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.b.common.util.ReplaceUtils;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.contract.MainPresenter;
import app.contract.MainView;
import app.process.ProcessCache;

/**
 * Reads the apps running on the device (one row per package, with the memory of its processes),
 * kept in ProcessCache for its scan interval, and hands them to the view on the main thread.
 */
public class MainPresenterImpl implements MainPresenter {
    /** The ProcessCache type of the battery saver's draining apps. */
    public static final int TYPE_DRAINING = 2;

    /**
     * Static, so scans from every presenter instance queue on the same single thread.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MainView view;

    public MainPresenterImpl(Activity activity) {
        // Keeps the application context, not the activity, because the worker's task can still run
        // after the screen is gone.
        context = activity.getApplicationContext();
    }

    @Override
    public void attachView(MainView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void loadDrainingApps() {
        ProcessCache cache = ProcessCache.getInstance();
        if (!cache.isScanDue(TYPE_DRAINING)) {
            // Hands the view a new list built from the cached entries.
            deliver(new ArrayList<>(cache.getCachedProcesses(TYPE_DRAINING)));
            return;
        }
        WORKER.execute(() -> {
            List<RunningAppProcessInfo> apps = readRunningApps(context);
            cache.saveScanResult(TYPE_DRAINING, apps);
            // Posted to the main thread so the view is only called there.
            handler.post(() -> deliver(apps));
        });
    }

    private void deliver(List<RunningAppProcessInfo> apps) {
        // Null after detach(), so late results are dropped.
        if (view != null) {
            view.displayDrainingApps(apps);
        }
    }

    static List<RunningAppProcessInfo> readRunningApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, RunningAppProcessInfo> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = ReplaceUtils.getRunningAppProcesses(am);
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
            // getTotalPss() is in kilobytes, so times 1024 gives bytes; e.g. 2048 becomes 2097152.
            // A missing reading counts as 0.
            long size = memory != null && memory.length > 0 && memory[0] != null ? memory[0].getTotalPss() * 1024L : 0;
            for (String pkg : process.pkgList) {
                // Leaves this app out of its own list.
                if (pkg.equals(context.getPackageName())) {
                    continue;
                }
                // A package seen in several processes gets one row whose size sums them all; a
                // process listing several packages adds its full size to each one. LinkedHashMap
                // keeps first-seen order.
                RunningAppProcessInfo app = apps.get(pkg);
                if (app == null) {
                    apps.put(pkg, new RunningAppProcessInfo(pkg, size));
                } else {
                    app.size += size;
                }
            }
        }
        return new ArrayList<>(apps.values());
    }
}
