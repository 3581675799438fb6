package app.process;

import app.storage.AppEventTracker;
import app.storage.KeyValueStore;

/**
 * Timestamps under caller-built keys, kept in the "_process" store.
 */
public class ProcessTimeStore {

    public static void putTime(String type, long time) {
        getPrefs().putLong(type, time);
    }

    public static long getTime(String type) {
        return getPrefs().getLong(type);
    }

    static KeyValueStore getPrefs() {
        return AppEventTracker.getStore("_process");
    }

}
