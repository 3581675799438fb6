package dl.storage;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.lang.reflect.Type;

import dl.store.ConfigStore;

/**
 * Reads a data file through {@link ConfigStore} without a Context of the caller's own.
 */
public class DataFileStore {

    public static Object read(String name, Type type) {
        return ConfigStore.getStore(AppProxy.getContext()).read(name, type);
    }
}
