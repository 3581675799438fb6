/*
 * Walks the image2 folder under every media root recursively and collects image-like files into a
 * MediaCategory. scanDir adds each match as a checked ScanItem and tells the listener the first
 * time the item count reaches limit. After all roots are done, scanImages sorts and publishes the
 * category and notifies the listener. The limitReached flag links the two methods, so when it
 * starts false a non-empty scan reports onLimitReached once.
 */
package app.scan;

import android.content.Context;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.category.MediaCategory;
import app.paths.ScanPaths;
import app.media.MediaPaths;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

public class ImageScanner extends FileScanner {
    public ImageScanner(Context context) {
        super(context);
    }

    private void scanImages(List<JunkFileInfo> junkInfos) {
        begin(7);

        // images
        MediaCategory category = new MediaCategory();
        List<String> folders = ScanPaths.getMediaRoots();
        for (String path : folders) {
            path += "/image2";
            scanDir(13, new File(path), category);
        }
        if (category.getItems().size() > 0) {
            Collections.sort(category.getItems(), comparator);
            junkInfos.add(category);
            categories.add(category);
        }
        // If the count never reached limit, onLimitReached is sent here with the final, smaller
        // category, so the listener always hears it before onCategoryReady.
        if (category.getItems() != null && category.getItems().size() > 0) {
            if (listener != null) {
                if (!limitReached) {
                    listener.onLimitReached(13, category);
                }
                listener.onCategoryReady(13, category);
            }
        }
    }

    @Override
    protected void scan(List<JunkFileInfo> junkInfos) {
        scanImages(junkInfos);
    }

    protected void scanDir(final int type, File file, final MediaCategory category) {
        if (cancelled) {
            return;
        }
        File[] fs = file.listFiles();
        // A first listing skips missing, unreadable or empty directories before the filtered pass.
        if (fs == null || fs.length <= 0) {
            return;
        }
        // The filter does the work: it recurses into subdirectories and adds matches itself, so
        // the returned array is not used.
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (cancelled) {
                    return false;
                }
                if (f.isDirectory()) {
                    scanDir(type, f, category);
                    return false;
                } else {
                    // Files match by extension, by a th_ name prefix, by a jpg_hevc ending with no
                    // dot, or by MediaPaths.matches on the name.
                    if (f.getAbsolutePath().endsWith(".jpg") || f.getAbsolutePath().endsWith(".jpeg") || f.getAbsolutePath().endsWith(".png")
                            || f.getName().startsWith("th_") || f.getAbsolutePath().endsWith("jpg_hevc") || MediaPaths.matches(f.getName())
                            || f.getAbsolutePath().endsWith(".gif")) {

                        // Files of zero bytes are skipped.
                        if (0 >= org.apache.commons.io.FileUtils.sizeOf(f)) {
                            return false;
                        }

                        ScanItem item = new ScanItem();
                        item.setName(f.getName());
                        item.addPath(f.getAbsolutePath());
                        item.setChecked(true);

                        category.addItem(item);
                        // Progress uses code 7, the one given to begin, while the listener below
                        // gets the type passed in, 13 here.
                        report(7, f.getAbsolutePath(), 0, 0, f.length());
                        // Items keep being added after the limit; only the first crossing sets the
                        // flag and notifies. With a limit of 3, the third match triggers it and
                        // the fourth does not.
                        if (category.getItems().size() >= limit && !limitReached) {
                            limitReached = true;
                            if (listener != null) {
                                listener.onLimitReached(type, category);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            }
        });
    }
}
