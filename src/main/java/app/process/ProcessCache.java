/*
 * Caches the last running-process scan for each of the types 1, 2 and 3 in a singleton, and keeps
 * the last scan and clean times per type in ProcessTimeStore. Callers ask isScanDue before
 * rescanning, store results through saveScanResult, and call saveCleanTime after cleaning so
 * getCachedProcesses returns an empty list for the next five minutes.
 */
package app.process;

import com.b.common.util.Singleton;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProcessCache {
    /**
     * Five minutes, used both as the rescan interval and as the window after a clean.
     */
    long scanIntervalMs = TimeUnit.MINUTES.toMillis(5);

    List<RunningAppProcessInfo> processesType1 = new ArrayList<RunningAppProcessInfo>();
    List<RunningAppProcessInfo> processesType3 = new ArrayList<RunningAppProcessInfo>();
    List<RunningAppProcessInfo> processesType2 = new ArrayList<RunningAppProcessInfo>();



    private static final Singleton<ProcessCache> instanceFactory = new Singleton<ProcessCache>() {
        @Override
        protected ProcessCache create() {
            return new ProcessCache();
        }
    };

    public static ProcessCache getInstance() {
        return instanceFactory.get();
    }

    public boolean isScanDue(int type) {
        // The key is the prefix plus the type, e.g. type 2 reads "last_scan_process_time2".
        long lastScanTime = ProcessTimeStore.getTime("last_scan_process_time" + type);
        return System.currentTimeMillis() - lastScanTime > scanIntervalMs;
    }


    public boolean isCleanRecent(int type) {
        long lastCleanTime = ProcessTimeStore.getTime("last_clean_process_time" + type);
        return System.currentTimeMillis() - lastCleanTime < scanIntervalMs;
    }

    public List<RunningAppProcessInfo> getCachedProcesses(int type) {
        if (isCleanRecent(type)) {
            // Within five minutes of a clean, nothing from the older scan is handed out.
            return Collections.emptyList();
        }

        if (type == 1) {
            // The live cached list is returned, so changes by the caller change the cache.
            return processesType1;
        } else if (type == 3) {
            return processesType3;
        } else if (type == 2) {
            return processesType2;
        }

        // Types other than 1, 2 and 3 yield null rather than an empty list.
        return null;
    }

    private ProcessCache() {
    }

    public void saveScanResult(int type, List<RunningAppProcessInfo> list) {
        // The scan time is stored even for a null list, which then counts as a scan but keeps the
        // previous contents.
        ProcessTimeStore.putTime("last_scan_process_time" + type, System.currentTimeMillis());

        if (list == null) {
            return;
        }

        if (type == 1) {
            processesType1.clear();
            processesType1.addAll(list);
        } else if (type == 3) {
            processesType3.clear();
            processesType3.addAll(list);
        } else if (type == 2) {
            processesType2.clear();
            processesType2.addAll(list);
        }
    }

    public void saveCleanTime(int type) {
        ProcessTimeStore.putTime("last_clean_process_time" + type, System.currentTimeMillis());
    }

}
