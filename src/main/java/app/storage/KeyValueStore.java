/*
 * Wraps one SharedPreferences file. The typed put and get methods go straight to it, and the
 * shorter put and get forms delegate to them.
 */
package app.storage;

import android.content.SharedPreferences;

/**
 * A named key-value store kept in SharedPreferences. Missing keys read as the given default
 * (null, 0 or false without one).
 */
public class KeyValueStore {

    private final SharedPreferences prefs;

    KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value even though no write result is returned.
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * These overloads choose the typed setter from the argument type, so put(key, 5) stores an
     * int, not a long.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * Booleans have no one-argument form, so the caller always supplies the default.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * hasValue and isSet both test only whether the key exists, so a stored 0, false or empty
     * string still counts as set.
     */
    public boolean hasValue(String key) {
        return prefs.contains(key);
    }

    public boolean isSet(String key) {
        return prefs.contains(key);
    }
}
