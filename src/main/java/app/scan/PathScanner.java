/*
 * Checks every combination of media root and subfolder name and groups the paths that exist into a
 * checked FolderCategory, which is sorted and added to junkInfos and categories. Each found item's
 * size is reported and added to the byte total.
 */
package app.scan;

import android.content.Context;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.category.FolderCategory;
import app.paths.ScanPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathScanner extends FileScanner {
    public PathScanner(Context context) {
        super(context);
    }

    private void scanPaths(List<JunkFileInfo> junkInfos, List<String> folders) {
        JunkFileInfo cat = new FolderCategory();
        cat.setChecked(true);
        for (String name : folders) {
            if (cancelled) {
                // This uses return rather than break, so a cancelled scan adds no category, even
                // for items already found.
                return;
            }
            File file = new File(name);
            if (!file.exists()) {
                continue;
            }
            ScanItem item = new ScanItem();
            item.setName(file.getName());
            item.addPath(file.getAbsolutePath());
            item.setChecked(true);
            cat.addItem(item);
            // Only existing paths are reported, once each, with their size.
            report(6, file.getAbsolutePath(), 0, 0, item.getSize());
            addBytes(item.getSize());
        }
        if (cat.getItems().size() > 0) {
            Collections.sort(cat.getItems(), comparator);
            junkInfos.add(cat);
            categories.add(cat);
        }
    }

    @Override
    protected void scan(List<JunkFileInfo> junkInfos) {
        begin(6);

        List<String> roots = ScanPaths.getMediaRoots();
        List<String> folders = new ArrayList<>();
        // Paths are built in root-major order: two roots and three names give six paths, all names
        // for the first root, then all for the second.
        for (String root : roots) {
            for (String name : ScanPaths.getSubFolderNames()) {
                folders.add(root + "/" + name);
            }
        }
        scanPaths(junkInfos, folders);
    }
}
