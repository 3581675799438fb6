package app.media;

import android.os.Environment;

import java.io.File;
import java.util.List;

import app.paths.ScanPaths;

/**
 * WeChat's folder on the storage: the first of ScanPaths.getRoots() that exists, else the first.
 */
public class MediaPaths {
    public static final File rootDir = findRoot();

    private static File findRoot() {
        File storage = Environment.getExternalStorageDirectory();
        List<String> roots = ScanPaths.getRoots();
        for (String root : roots) {
            File dir = new File(storage, root);
            if (dir.isDirectory()) {
                return dir;
            }
        }
        return roots.isEmpty() ? storage : new File(storage, roots.get(0));
    }

    /**
     * True for the 32-hex-digit names WeChat gives account folders and pictures kept without
     * an extension.
     */
    public static boolean matches(String name) {
        return name.matches("[0-9a-f]{32}");
    }
}
