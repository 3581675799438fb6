package app.paths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.MediaPaths;
import dl.storage.DataFileStore;

/**
 * The names the WeChat scanners look for, from the data file "scanpaths.dat", and the account
 * folders found under MediaPaths.rootDir.
 */
public class ScanPaths {
    static final String FILE_NAME = "scanpaths.dat";

    static class Data {
        List<String> roots;
        List<String> cacheNames;
        List<String> folderNames;
        List<String> subFolderNames;
    }

    private static Data data;

    static synchronized Data getData() {
        if (data == null) {
            data = (Data) DataFileStore.read(FILE_NAME, Data.class);
            if (data == null) {
                data = new Data();
            }
        }
        return data;
    }

    private static List<String> orEmpty(List<String> list) {
        return list != null ? list : Collections.emptyList();
    }

    /**
     * Candidate WeChat folders, relative to the storage root, in the order they are tried.
     */
    public static List<String> getRoots() {
        return orEmpty(getData().roots);
    }

    /**
     * Mini program cache folders under the root.
     */
    public static List<String> getCacheNames() {
        return orEmpty(getData().cacheNames);
    }

    /**
     * Useless cache folders under the root.
     */
    public static List<String> getFolderNames() {
        return orEmpty(getData().folderNames);
    }

    /**
     * Temporary-file folders inside each account folder.
     */
    public static List<String> getSubFolderNames() {
        return orEmpty(getData().subFolderNames);
    }

    /**
     * The account folders under the root (32 hex digits), as absolute paths.
     */
    public static List<String> getMediaRoots() {
        List<String> roots = new ArrayList<>();
        File[] files = MediaPaths.rootDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && MediaPaths.matches(file.getName())) {
                    roots.add(file.getAbsolutePath());
                }
            }
        }
        return roots;
    }
}
