/*
 * Static facade over the KeyValueStore that AppEventTracker.getStore() returns. The store is
 * fetched again on every call, so no reference to it is kept here. setString and putString behave
 * identically. getString, getInt and getLong return whatever the store gives for a missing key,
 * while getBoolean and getIntWithDefault pass the caller's default through.
 */
package app.prefs;

import app.storage.AppEventTracker;
import app.storage.KeyValueStore;

public class PrefsHelper {

    /**
     * Package-private, so code outside this package can reach the store only through the typed
     * wrappers.
     */
    static KeyValueStore getStore() {
        return AppEventTracker.getStore();
    }

    public static void setString(String key, String val) {
        getStore().putString(key, val);
    }

    public static void putString(String key, String val) {
        getStore().putString(key, val);
    }

    public static void putLong(String key, long val) {
        getStore().putLong(key, val);
    }

    public static void setBoolean(String key, boolean val) {
        getStore().putBoolean(key, val);
    }

    public static String getString(String key) {
        return getStore().getString(key);
    }

    public static void setInt(String key, int val) {
        getStore().putInt(key, val);
    }

    public static boolean hasValue(String key) {
        return getStore().hasValue(key);
    }

    public static int getInt(String key) {
        return getStore().getInt(key);
    }

    public static boolean isSet(String key) {
        return getStore().isSet(key);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getStore().getBoolean(key, defVal);
    }

    public static long getLong(String key) {
        return getStore().getLong(key);
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        return getStore().getInt(key, defaultValue);
    }
}
