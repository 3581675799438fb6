package app.config;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;
import com.re.co.b.UserConfig;
import com.re.co.model.PlanC;

import java.util.HashMap;
import java.util.Map;

import dl.store.ConfigStore;

/**
 * The app's config objects, each read from its data file on first use (an empty object when the
 * file is missing).
 */
public class ConfigManager {

    public static final ConfigManager INSTANCE = new ConfigManager();

    static final String REMOTE_FILE = "remote.dat";
    static final String USER_FILE = "user.dat";
    static final String PLAN_FILE = "PlanC.dat";

    private final Map<String, Object> configs = new HashMap<>();

    private ConfigManager() {
    }

    /**
     * Reads the data file {@code name} as {@code type} and keeps it for {@link #get(String)}.
     */
    public synchronized Object load(String name, Class<?> type) {
        Object config = ConfigStore.getStore(AppProxy.getContext()).read(name, type);
        if (config == null) {
            try {
                config = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        configs.put(name, config);
        return config;
    }

    public synchronized Object get(String name) {
        return configs.get(name);
    }

    private synchronized Object getOrLoad(String name, Class<?> type) {
        Object config = configs.get(name);
        return config != null ? config : load(name, type);
    }

    public RemoteConfig getConfig() {
        return (RemoteConfig) getOrLoad(REMOTE_FILE, RemoteConfig.class);
    }

    public RemoteConfig getRemoteConfig() {
        return getConfig();
    }

    public RemoteConfig getRootConfig() {
        return getConfig();
    }

    public UserConfig getUserConfig() {
        return (UserConfig) getOrLoad(USER_FILE, UserConfig.class);
    }

    public PlanC getPlanC() {
        return (PlanC) getOrLoad(PLAN_FILE, PlanC.class);
    }

    /**
     * Reads user.dat again (when {@code force}, or when it was not read yet).
     */
    public void reloadUserConfig(boolean force) {
        if (force || get(USER_FILE) == null) {
            load(USER_FILE, UserConfig.class);
        }
    }

    /**
     * Reads PlanC.dat again (when {@code force}, or when it was not read yet).
     */
    public void reloadPlanConfig(boolean force) {
        if (force || get(PLAN_FILE) == null) {
            load(PLAN_FILE, PlanC.class);
        }
    }
}
