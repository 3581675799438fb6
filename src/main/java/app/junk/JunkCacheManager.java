package app.junk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bean.JunkFileInfo;

/**
 * Keeps the last scan results of the home cards, by module type: 6 WeChat cache, 10 mini
 * programs, 15 WeChat temporary files, 16 installer packages.
 */
public class JunkCacheManager {
    private static final JunkCacheManager INSTANCE = new JunkCacheManager();

    private final Map<Integer, List<JunkFileInfo>> files = new HashMap<>();

    public static JunkCacheManager getInstance() {
        return INSTANCE;
    }

    private synchronized void save(int type, List<JunkFileInfo> list) {
        files.put(type, new ArrayList<>(list));
    }

    public void saveWxCacheFiles(List<JunkFileInfo> list) {
        save(6, list);
    }

    public void saveMiniProgramFiles(List<JunkFileInfo> list) {
        save(10, list);
    }

    public void saveWxTempFiles(List<JunkFileInfo> list) {
        save(15, list);
    }

    public void saveApkFiles(List<JunkFileInfo> list) {
        save(16, list);
    }

    /**
     * The saved categories of the type; empty when that scan has not finished yet.
     */
    public synchronized List<JunkFileInfo> getFilesByType(int type) {
        List<JunkFileInfo> list = files.get(type);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public long getSizeByType(int type) {
        long size = 0;
        for (JunkFileInfo info : getFilesByType(type)) {
            size += info.getSize();
        }
        return size;
    }
}
