/*
 * Walks the video folder under every media root recursively. Each thumbnail image that has a
 * matching .mp4 or _hd.mp4 next to it becomes a VideoItem holding the thumbnail and its companion
 * files. scanDir adds items to a shared MediaCategory and notifies the listener when the count
 * first reaches limit; scanVideos then sorts, publishes and sends the final listener calls. The
 * limitReached flag links the two, so when it starts false a non-empty scan reports onLimitReached
 * once.
 */
package app.scan;

import android.content.Context;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.bean.VideoItem;
import app.category.MediaCategory;
import app.paths.ScanPaths;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

public class VideoScanner extends FileScanner {
    public VideoScanner(Context context) {
        super(context);
    }

    private void scanVideos(List<JunkFileInfo> junkInfos) {
        begin(8);

        // videos
        MediaCategory category = new MediaCategory();
        List<String> folders = ScanPaths.getMediaRoots();
        for (String path : folders) {
            path += "/video";
            scanDir(14, new File(path), category);
        }

        if (category.getItems().size() > 0) {
            Collections.sort(category.getItems(), comparator);
            junkInfos.add(category);
            categories.add(category);
        }
        // When the limit was never reached, the listener still gets onLimitReached with the final
        // category, then onCategoryReady.
        if (category.getItems() != null && category.getItems().size() > 0) {
            if (listener != null) {
                if (!limitReached) {
                    listener.onLimitReached(14, category);
                }
                listener.onCategoryReady(14, category);
            }
        }
    }

    @Override
    protected void scan(List<JunkFileInfo> junkInfos) {
        scanVideos(junkInfos);
    }


    protected void scanDir(final int type, File file, final MediaCategory category) {
        if (cancelled) {
            return;
        }
        File[] fs = file.listFiles();
        // Missing, unreadable or empty directories end here, before the filtered listing.
        if (fs == null || fs.length <= 0) {
            return;
        }
        // Every branch of the filter returns false, so the listing comes back empty; items are
        // added inside the callback.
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
                    // The size counts only the companion files, not the thumbnail itself.
                    long size = 0;
                    // a thumbnail only counts when a video file with the same base name lies next to it
                    if (f.getAbsolutePath().endsWith(".jpg") || f.getAbsolutePath().endsWith(".jpeg") || f.getAbsolutePath().endsWith(".png")) {
                        // Drops the extension. E.g. "/v/abc.jpeg" becomes "/v/abc",
                        // checked as "/v/abc.mp4", "/v/abc_hd.mp4" and "/v/abc.mp4.aac".
                        String nonEx = f.getAbsolutePath().substring(0, f.getAbsolutePath().lastIndexOf('.'));
                        String mp4Name = nonEx + ".mp4";
                        String mp4HDName = nonEx + "_hd.mp4";
                        String aacName = nonEx + ".mp4.aac";

                        File mp4 = new File(mp4Name);
                        File mp4Hd = new File(mp4HDName);
                        File aac = new File(aacName);

                        // An .mp4.aac file alone is not enough; without either video file the
                        // thumbnail is ignored.
                        if (!mp4.exists() && !mp4Hd.exists()) {
                            return false;
                        }
                        ScanItem item = new VideoItem();
                        item.setName(f.getName());
                        item.addPath(f.getAbsolutePath());
                        // Each existing companion adds its path and length. For abc.jpg beside a
                        // 10 MB abc.mp4 and a 1 MB abc.mp4.aac, the item holds three paths and
                        // reports 11 MB.
                        if (mp4.exists()) {
                            size += mp4.length();
                            item.addPath(mp4.getAbsolutePath());
                        }
                        if (mp4Hd.exists()) {
                            size += mp4Hd.length();
                            item.addPath(mp4Hd.getAbsolutePath());
                        }
                        if (aac.exists()) {
                            size += aac.length();
                            item.addPath(aac.getAbsolutePath());
                        }

                        item.setChecked(true);
                        category.addItem(item);
                        // Progress uses code 8, matching begin, while the listener gets the type
                        // argument, 14 here.
                        report(8, f.getAbsolutePath(), 0, 0, size);
                        // Only the first time the count reaches limit sends a notification; later
                        // items are still added.
                        if (category.getItems().size() >= limit && !limitReached) {
                            limitReached = true;
                            if (listener != null) {
                                listener.onLimitReached(type, category);
                            }
                        }
                    }
                    return false;
                }
            }
        });
    }
}
