package com.b.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (added in onCreate, removed in onDestroy) and counts the started
 * ones (countPlus in onStart, countReduce in onStop).
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private int activityCount;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void countPlus() {
        activityCount++;
    }

    public synchronized void countReduce() {
        if (activityCount > 0) {
            activityCount--;
        }
    }

    /**
     * The number of started activities, so 0 means that none is on screen.
     */
    public synchronized int getActivityCount() {
        return activityCount;
    }

    /**
     * Finishes every open activity, the newest first.
     */
    public void finishAllActivity() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
            activities.clear();
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
