/*
 * Stores and reads long timestamps by key in the key-value store named "_process" that
 * AppEventTracker provides.
 */
package app.process;

import app.storage.AppEventTracker;
import app.storage.KeyValueStore;

public class ProcessTimeStore {

    public static void putTime(String key, long time) {
        getPrefs().putLong(key, time);
    }

    public static long getTime(String key) {
        return getPrefs().getLong(key);
    }

    static KeyValueStore getPrefs() {
        return AppEventTracker.getStore("_process");
    }

}
