/*
 * Looks up a fixed list of folder names under MediaPaths.rootDir and gathers those that exist into
 * a checked FolderCategory, which is sorted and added to both junkInfos and categories. Sizes feed
 * the reported progress and the byte total.
 */
package app.scan;

import android.content.Context;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.category.FolderCategory;
import app.paths.ScanPaths;
import app.media.MediaPaths;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FolderScanner extends FileScanner {
    public FolderScanner(Context context) {
        super(context);
    }

    private void scanFolders(List<JunkFileInfo> junkInfos) {
        File root = new File(MediaPaths.rootDir.getAbsolutePath());
        List<String> folders = ScanPaths.getFolderNames();
        JunkFileInfo cat = new FolderCategory();
        cat.setChecked(true);
        for (String name : folders) {
            // Cancelling ends the loop but keeps the items already collected.
            if (cancelled) {
                break;
            }
            File file = new File(root, name);
            // Every candidate is reported first with size 0, found or not. Existing ones are
            // reported again with their size.
            report(6, file.getAbsolutePath(), 0, 0, 0);
            if (!file.exists()) {
                continue;
            }
            ScanItem item = new ScanItem();
            item.setName(file.getName());
            item.addPath(file.getAbsolutePath());
            item.setChecked(true);
            cat.addItem(item);
            report(6, file.getAbsolutePath(), 0, 0, item.getSize());
            addBytes(item.getSize());
        }
        // An empty category is dropped, so nothing is added when none of the names exist.
        if (cat.getItems().size() > 0) {
            Collections.sort(cat.getItems(), comparator);
            junkInfos.add(cat);
            categories.add(cat);
        }
    }

    @Override
    protected void scan(List<JunkFileInfo> junkInfos) {
        begin(6);
        scanFolders(junkInfos);
    }
}
