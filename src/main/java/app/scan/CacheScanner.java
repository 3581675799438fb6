/*
 * Checks a fixed list of cache names under MediaPaths.rootDir and collects the ones that exist
 * into one checked CacheCategory, sorted with the inherited comparator. Each found item's size is
 * reported and added to the running byte total.
 */
package app.scan;

import android.content.Context;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.category.CacheCategory;
import app.paths.ScanPaths;
import app.media.MediaPaths;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CacheScanner extends FileScanner {
    public CacheScanner(Context context) {
        super(context);
    }

    private void scanCaches(List<JunkFileInfo> junkInfos) {
        File root = new File(MediaPaths.rootDir.getAbsolutePath());
        List<String> caches = ScanPaths.getCacheNames();

        JunkFileInfo cat = new CacheCategory();
        cat.setChecked(true);
        for (String name : caches) {
            // This uses break rather than return, so on cancel the items found so far still reach
            // junkInfos.
            if (cancelled) {
                break;
            }
            File file = new File(root, name);
            // Each path is reported with size 0 before the existence check, so progress covers
            // missing paths as well. A found path is reported a second time with its size.
            report(10, file.getAbsolutePath(), 0, 0, 0);
            if (!file.exists()) {
                continue;
            }
            ScanItem item = new ScanItem();
            item.setName(file.getName());
            item.addPath(file.getAbsolutePath());
            item.setChecked(true);
            cat.addItem(item);
            report(10, file.getAbsolutePath(), 0, 0, item.getSize());
            addBytes(item.getSize());
        }
        if (cat.getItems().size() > 0) {
            Collections.sort(cat.getItems(), comparator);
            junkInfos.add(cat);
            categories.add(cat);
        }
    }

    private void scanCacheRoot(List<JunkFileInfo> junkInfos) {
        begin(10);
        scanCaches(junkInfos);
    }

    @Override
    protected void scan(List<JunkFileInfo> junkInfos) {
        scanCacheRoot(junkInfos);
    }
}
