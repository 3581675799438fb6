package app.storage;

import android.content.Context;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value stores: one default store and named ones (e.g. "_process"), each kept in
 * its own SharedPreferences file.
 */
public final class AppEventTracker {

    private static final String FILE_NAME = "app_store";
    private static final Map<String, KeyValueStore> STORES = new HashMap<>();

    private AppEventTracker() {
    }

    public static synchronized KeyValueStore getStore(String name) {
        KeyValueStore store = STORES.get(name);
        if (store == null) {
            Context context = AppProxy.getContext();
            store = new KeyValueStore(context.getSharedPreferences(FILE_NAME + name, Context.MODE_PRIVATE));
            STORES.put(name, store);
        }
        return store;
    }

    public static KeyValueStore getStore() {
        return getStore("");
    }

    // The default store under the other names its callers use.

    public static KeyValueStore prefs() {
        return getStore();
    }

    public static KeyValueStore getPrefs() {
        return getStore();
    }

    public static KeyValueStore getInstance() {
        return getStore();
    }

    public static KeyValueStore get() {
        return getStore();
    }
}
