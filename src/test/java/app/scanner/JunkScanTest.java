/*
 * Tests of the storage scanners against files written into Robolectric's external storage.
 * JunkScanner should group cache, residual, APK and temp files and keep their totals in
 * JunkSummary. FolderScanner and VideoScanner report sizes through onProgress and list what they
 * found. write makes parent folders and zero-filled files of an exact size, so expected totals are
 * plain sums. scan starts a FileScanner and blocks on a latch until onFinished.
 */
package app.scanner;

import android.content.pm.PackageInfo;
import android.os.Environment;

import com.v.junk.callback.SimpleScanListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.junkmodel.JunkItem;
import app.junkstore.JunkSummary;
import app.media.MediaPaths;
import app.scan.FileScanner;
import app.scan.FolderScanner;
import app.scan.VideoScanner;
import app.scanlistener.JunkScanListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {
    private File storage;

    @Before
    public void setUp() {
        // Marks storage mounted before each test, so the scanners see the files written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
    }

    @Test
    public void junkScannerReportsTheJunkOnStorageAndKeepsItsTotals() throws Exception {
        // Installs com.example.installed so its data folder counts as a live app's and
        // com.example.removed counts as left behind.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        write(new File(storage, "Android/data/com.example.installed/cache/a.bin"), 300);
        // The installed app's files folder is kept, so its 5000 bytes count in no group.
        write(new File(storage, "Android/data/com.example.installed/files/keep.bin"), 5000);
        write(new File(storage, "Android/data/com.example.removed/files/b.bin"), 200);
        write(new File(storage, "Download/game.apk"), 1000);
        write(new File(storage, "Documents/logs/run.log"), 40);
        // The photo is not junk, so the total is 300 cache + 200 residual + 1000 APK + 40 log =
        // 1540 across four items.
        write(new File(storage, "Documents/photo.jpg"), 7000);

        Map<String, Long> scanned = new HashMap<>();
        List<JunkItem> results = new ArrayList<>();
        AtomicBoolean finished = new AtomicBoolean();
        JunkScanner.Builder builder = JunkScanner.builder(RuntimeEnvironment.getApplication());
        builder.setListener(new JunkScanListener() {
            @Override
            public void onItemScanned(String group, long itemSize) {
                // Sums the reported sizes per group, so several items in one group add up.
                scanned.merge(group, itemSize, Long::sum);
            }

            @Override
            public void onScanError(int errorCode) {
            }

            @Override
            public void onScanFinished(List<JunkItem> items) {
                results.addAll(items);
                finished.set(true);
            }
        });
        builder.build().start();
        long end = System.currentTimeMillis() + 10000;
        // The finish callback may be posted to the main looper, so the loop idles it every 10 ms
        // for up to 10 s.
        while (!finished.get() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(finished.get());
        assertEquals(4, results.size());
        assertEquals(Long.valueOf(300), scanned.get(JunkScanner.GROUP_CACHE));
        assertEquals(Long.valueOf(200), scanned.get(JunkScanner.GROUP_RESIDUAL));
        assertEquals(Long.valueOf(1000), scanned.get(JunkScanner.GROUP_APK));
        assertEquals(Long.valueOf(40), scanned.get(JunkScanner.GROUP_TEMP));
        // JunkSummary is a singleton, and the scan leaves its totals there: 1540 overall, of which
        // 300 is cache.
        assertEquals(1540, JunkSummary.getInstance().getTotalSize());
        assertEquals(300, JunkSummary.getInstance().getCacheSize());
    }

    @Test
    public void folderScannerFindsTheListedFoldersAndSumsTheirSize() throws Exception {
        File root = MediaPaths.rootDir;
        // xlog holds 120 + 80 = 200 including the nested old folder, crash holds 50, and image2 is
        // not listed, so its 9000 bytes are not counted; progress is 250.
        write(new File(root, "xlog/a.xlog"), 120);
        write(new File(root, "xlog/old/b.xlog"), 80);
        write(new File(root, "crash/c.txt"), 50);
        write(new File(root, "image2/chat.jpg"), 9000);

        AtomicLong progress = new AtomicLong();
        List<JunkFileInfo> found = scan(new FolderScanner(RuntimeEnvironment.getApplication()), progress);

        assertEquals(250, progress.get());
        assertEquals(1, found.size());
        List<ScanItem> items = found.get(0).getItems();
        assertEquals(2, items.size());
        // Items come in the listed order, xlog before crash, each with the size of its whole
        // folder.
        assertEquals("xlog", items.get(0).getName());
        assertEquals(200, items.get(0).getSize());
        assertEquals(50, items.get(1).getSize());
    }

    @Test
    public void videoScannerFindsTheVideosBesideTheirThumbnails() throws Exception {
        File videos = new File(MediaPaths.rootDir, "0123456789abcdef0123456789abcdef/video");
        // Only a.mp4 (500) and b_hd.mp4 (200) are videos beside an image; c.png has none, and the
        // 10-byte images add nothing, so progress is 700 over two items.
        write(new File(videos, "a.jpeg"), 10);
        write(new File(videos, "a.mp4"), 500);
        write(new File(videos, "b.jpg"), 10);
        write(new File(videos, "b_hd.mp4"), 200);
        write(new File(videos, "c.png"), 10);

        AtomicLong progress = new AtomicLong();
        List<JunkFileInfo> found = scan(new VideoScanner(RuntimeEnvironment.getApplication()), progress);

        assertEquals(700, progress.get());
        assertEquals(1, found.size());
        assertEquals(2, found.get(0).getItems().size());
    }

    /** Runs the scanner to its end and gives what it found; the sizes it reports on the way add up in progress. */
    private static List<JunkFileInfo> scan(FileScanner scanner, AtomicLong progress) throws InterruptedException {
        List<JunkFileInfo> found = new ArrayList<>();
        // onFinished may run on the scanner's thread; the latch gives the caller a happens-before
        // view of the list, and progress is atomic for the same reason.
        CountDownLatch finished = new CountDownLatch(1);
        scanner.setListener(new SimpleScanListener() {
            @Override
            public void onProgress(int type, String path, int current, int total, long size) {
                progress.addAndGet(size);
            }

            @Override
            public void onFinished(List<JunkFileInfo> list) {
                found.addAll(list);
                finished.countDown();
            }
        });
        scanner.startScan();
        // Fails the test if the scanner does not finish within 10 s instead of hanging.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        return found;
    }
}
