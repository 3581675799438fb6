/*
 * Tracks whether the app process is in the foreground and tells registered listeners when it
 * switches between foreground and background. init registers Activity lifecycle callbacks on the
 * Application once. Those callbacks keep the hash of the most recently started or resumed
 * activity. A start or resume while that hash is 0 counts as entering the foreground, and stopping
 * the activity whose hash matches counts as leaving it. foregroundState caches the answer. Until
 * the first transition it is -1, and isForeground falls back to one query of the running
 * processes.
 */
package com.ss.android.socialbase.downloader.foreground;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.b.common.util.ReplaceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 单一职责：
 * 1、提供当前进程是否处于前台状态
 * 2、当进程处于前台、后台切换时回调事件通知
 *
 */
public class ForegroundMonitor {

    /**
     * Guarded by synchronizing on the list itself; addListener, removeListener and
     * snapshotListeners all lock it.
     */
    private final List<ForegroundListener> listeners = new ArrayList<>();
    // -1: not yet determined, 1: foreground, 0: background
    private volatile int foregroundState = -1;
    private Delegate delegate;
    private WeakReference<Activity> activityRef;
    /**
     * 0 means no activity is tracked; otherwise it is the hashCode of the activity last started,
     * resumed or paused while none was tracked.
     */
    private int activeActivityHash;
    /**
     * True from onActivityPaused until the next start, resume or stop; volatile so
     * isForegroundActive sees it from other threads.
     */
    private volatile boolean paused = false;
    private Application application;

    /**
     * Runs only after init has registered it, so before init no transitions are recorded and
     * isForeground relies on the process query.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityRef = new WeakReference<>(activity);
            // The old hash is saved before it is overwritten so the check uses the prior value.
            // From background the old value is 0 and listeners hear onForeground. Going from
            // activity A to B, B starts while A's hash is still set, so nothing is reported.
            int currentActivityHash = activeActivityHash;
            activeActivityHash = activity != null ? activity.hashCode() : currentActivityHash;
            paused = false;
            if (0 == currentActivityHash) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int currentActivityHash = activeActivityHash;
            paused = false;
            // A null activity keeps the previous hash rather than clearing it.
            activeActivityHash = activity != null ? activity.hashCode() : currentActivityHash;
            if (0 == currentActivityHash) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused = true;
            // Records the pausing activity when none is tracked, so a later stop of that same
            // activity still reports background.
            if (0 == activeActivityHash && activity != null) {
                activeActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only stopping the tracked activity counts. When A opens B, B starts before A stops,
            // so the hash is already B's and A's stop is ignored. Stopping B later clears it and
            // reports background.
            if (activity != null && activity.hashCode() == activeActivityHash) {
                activeActivityHash = 0;
                notifyBackground();
            }
            paused = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Copies under the lock so listener callbacks run outside it and may add or remove listeners;
     * returns null when no listener is registered.
     */
    private Object[] snapshotListeners() {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                return listeners.toArray();
            }
            return null;
        }
    }

    private void notifyForeground() {
        // Set before listeners run, so isForeground called inside a callback already returns the
        // new state.
        foregroundState = 1;
        Object[] array = snapshotListeners();
        if (array != null) {
            for (Object listener : array) {
                ((ForegroundListener) listener).onForeground();
            }
        }
    }

    private void notifyBackground() {
        foregroundState = 0;
        Object[] array = snapshotListeners();
        if (array != null) {
            for (Object listener : array) {
                ((ForegroundListener) listener).onBackground();
            }
        }
    }

    /**
     * Returns false when init has not run, when the process list is null or empty, or when
     * anything throws.
     */
    private boolean isAppProcessForeground() {
        try {
            if (application == null) {
                return false;
            }
            ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = application.getPackageName();

            List<ActivityManager.RunningAppProcessInfo> appProcesses = ReplaceUtils.getRunningAppProcesses(activityManager);
            if (appProcesses == null || appProcesses.isEmpty()) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process whose name equals the package name and whose importance is
                // foreground counts.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && TextUtils.equals(appProcess.processName, packageName)) {
                    return true;
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    private ForegroundMonitor() {
    }

    public boolean isForeground() {
        // Reads the volatile once. A computed answer is cached, so the process query runs at most
        // until a value is stored, and later lifecycle transitions overwrite it.
        int state = foregroundState;
        if (state == -1) {
            state = isAppProcessForeground() ? 1 : 0;
            foregroundState = state;
        }
        return state == 1;
    }


    /**
     * True only in the foreground and not between an activity's pause and its next start, resume
     * or stop.
     */
    public boolean isForegroundActive() {
        return isForeground() && !paused;
    }

    public static ForegroundMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Only an Application context is accepted; any other context is ignored. The double check
     * under the lock registers the callbacks once even with concurrent calls.
     */
    public void init(Context context) {
        if (application == null && context instanceof Application) {
            synchronized (this) {
                if (application == null) {
                    application = (Application) context;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Null is ignored, and a listener already present by equals is not added twice.
     */
    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public interface Delegate {

    }

    public interface ForegroundListener {

        @MainThread
        void onForeground();

        @MainThread
        void onBackground();
    }

    /**
     * The holder class creates the instance lazily on first getInstance, thread-safe through class
     * initialization.
     */
    private static class InstanceHolder {
        private static final ForegroundMonitor instance = new ForegroundMonitor();
    }
}
