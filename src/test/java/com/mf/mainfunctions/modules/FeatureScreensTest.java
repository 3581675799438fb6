/*
 * Robolectric tests that drive five storage and app screens end to end. Each test writes real
 * files into the shadow external storage or installs a fake package, opens the screen, and waits
 * for its scan to fill the list. It then changes the check state of rows, presses the clean
 * button, and checks the files on disk and the extras handed to the done page. setUp marks storage
 * mounted and empties the shared junk cache's four saved lists before every test. The helpers
 * open, row, toggle and cleanAndGetDonePage are the shared steps each test chains in that order.
 */
package com.mf.mainfunctions.modules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.b.common.util.FileSizeUtils;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.apkmanager.ApkManagerActivity;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import app.IntentDataBundle;
import app.junk.JunkCacheManager;
import app.media.MediaPaths;
import app.navigation.ActivityNavigator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    /**
     * Shadow external storage root, read in setUp after the state is set to mounted; tests place
     * their files under it.
     */
    private File storage;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        // getInstance hands out one shared manager, so its wx cache, mini program, wx temp and apk
        // lists are saved empty to give every test the same starting lists rather than whatever an
        // earlier test saved.
        JunkCacheManager cache = JunkCacheManager.getInstance();
        cache.saveWxCacheFiles(new ArrayList<>());
        cache.saveMiniProgramFiles(new ArrayList<>());
        cache.saveWxTempFiles(new ArrayList<>());
        cache.saveApkFiles(new ArrayList<>());
    }

    /**
     * Creates the parent folders, then writes the given number of zero bytes, replacing any file
     * already there. The file is returned so callers can build and create it in one expression.
     * The path must have a parent folder.
     */
    public static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** Opens the screen and waits until its scan has listed the count of items. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, int count) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The scan fills the list asynchronously, so this polls for up to 10 s: the sleep lets
        // other threads progress, and idleMainLooper runs what they posted to the main thread. The
        // loop ends once the list reaches count, so a scan that lists more rows than expected
        // fails the assert below rather than hanging.
        long end = System.currentTimeMillis() + 10000;
        while (list.getCount() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getCount());
        return activity;
    }

    /**
     * These screens' adapters hold rows as strings of name, two spaces, then formatted size, as
     * the tests compare them; an adapter holding other objects would throw ClassCastException
     * here.
     */
    private static String row(Activity activity, int position) {
        return (String) ((ListView) activity.findViewById(R.id.list)).getItemAtPosition(position);
    }

    /**
     * Clicks the row as the list would, with no view and the position doubling as the item id; on
     * these screens a click flips the row's checked state.
     */
    private static void toggle(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, position, position);
    }

    private static Intent cleanAndGetDonePage(Activity activity) throws InterruptedException {
        // The clean may finish off the main thread, so this waits up to 10 s for the screen to
        // start its next activity. peek leaves the intent queued and get then takes it; the done
        // page must be the native done activity and the screen must be finishing.
        activity.findViewById(R.id.btn_clean).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity", done.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return done;
    }

    /**
     * Expected sizes are built with FileSizeUtils and the application context so they equal the
     * row text exactly, e.g. size(40) for the 40-byte log.
     */
    private String size(long bytes) {
        return FileSizeUtils.formatSize(RuntimeEnvironment.getApplication(), bytes);
    }

    @Test
    public void junkCleanDeletesTheCheckedJunk() throws Exception {
        // One 1000-byte apk and one 40-byte log; both are listed and both start checked.
        File apk = write(new File(storage, "Download/game.apk"), 1000);
        File log = write(new File(storage, "Documents/run.log"), 40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanActivity.class)
                .putExtra("jump_source_from", 3);
        Activity activity = open(JunkCleanActivity.class, intent, 2);
        // Row order is not relied on, so the log's row is found by its name.
        int logRow = row(activity, 0).contains("run.log") ? 0 : 1;
        assertTrue(row(activity, logRow).endsWith(size(40)));
        // Unchecking the log leaves only the apk to delete, so the done page reports 1000 bytes,
        // and jump_source_from 3 is passed through unchanged.
        toggle(activity, logRow);

        Intent done = cleanAndGetDonePage(activity);
        assertFalse(apk.exists());
        assertTrue(log.exists());
        assertEquals("doneJunkClean", done.getStringExtra("doneType"));
        assertEquals(1000, done.getLongExtra("result_long", 0));
        assertEquals(3, done.getIntExtra("jump_source_from", 0));
    }

    @Test
    public void wxJunkCleanDeletesTheCacheFoldersAndReturnsOkToHome() throws Exception {
        // Starting from an empty root makes the two folders below the only rows.
        FileUtils.deleteDirectory(MediaPaths.rootDir);
        File xlog = write(new File(MediaPaths.rootDir, "xlog/a.xlog"), 120);
        File crash = write(new File(MediaPaths.rootDir, "crash/c.txt"), 50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxJunkCleanActivity.class)
                .putExtra("module_type", 6);
        Activity activity = open(WxJunkCleanActivity.class, intent, 2);
        // Rows name the folder, not the file, and show its total size.
        assertEquals("xlog  " + size(120), row(activity, 0));

        Intent done = cleanAndGetDonePage(activity);
        // Whole folders are removed, not just their files. result_long is their sum, 120 + 50 =
        // 170, and module_type 6 reaches the done page as jump_source_from.
        assertFalse(xlog.getParentFile().exists());
        assertFalse(crash.getParentFile().exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("doneWxJunkClean", done.getStringExtra("doneType"));
        assertEquals(6, done.getIntExtra("jump_source_from", 0));
        assertEquals(170, done.getLongExtra("result_long", 0));
    }

    @Test
    public void apkManagerShowsAPackageAndDeletesTheCheckedOnes() throws Exception {
        File apk = write(new File(storage, "game.apk"), 1000);
        Activity activity = open(ApkManagerActivity.class, new Intent(), 1);
        assertEquals("game.apk  " + size(1000), row(activity, 0));
        ListView list = activity.findViewById(R.id.list);
        // A long click opens a detail dialog naming the package and its full path. Cancel closes
        // it without changing the selection, so the still-checked apk is deleted by the clean.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("game.apk", ((TextView) dialog.findViewById(R.id.tv_apk_name)).getText().toString());
        assertEquals(apk.getPath(), ((TextView) dialog.findViewById(R.id.tv_path)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();

        Intent done = cleanAndGetDonePage(activity);
        assertFalse(apk.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("doneApkClean", done.getStringExtra("doneType"));
    }

    @Test
    public void appManagerFromTheNotificationUninstallsTheCheckedApp() throws Exception {
        // A fake installed app whose source dir is a 2048-byte file, so its row shows that size.
        // The navigator turns the notification action into the app manager intent, which the test
        // then builds.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.sourceDir = write(new File(storage, "base.apk"), 2048).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentDataBundle bundle = new IntentDataBundle();
        bundle.setAction("notification_checker_app_manage");
        ActivityNavigator.navigate(host, bundle);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(
                AppManagerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppManagerActivity activity = controller.get();
        assertTrue(row(activity, 0).endsWith(size(2048)));
        // Here the row starts unchecked: toggling selects it, and the clean button then asks the
        // system to uninstall it with ACTION_DELETE and a package URI.
        toggle(activity, 0);
        activity.findViewById(R.id.btn_clean).performClick();

        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
        // The shadow package manager removes the app as a finished uninstall would; pause then
        // resume makes the screen reload, and the list comes back empty.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.game");
        controller.pause().resume();
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getCount());
    }

    /** A noisy picture, so that a lower quality makes it smaller. */
    private static File picture(File file, Bitmap.CompressFormat format) throws IOException {
        // Random opaque pixels with a fixed seed give the same image on every run. The OR with
        // 0xFF000000 sets the alpha byte, and the image is first saved at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int i = 0; i < 64 * 64; i++) {
            bitmap.setPixel(i % 64, i / 64, random.nextInt() | 0xFF000000);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /**
     * Native graphics mode gives real JPEG and PNG encoding and decoding, which the size and width
     * checks depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryCompressesTheCheckedPictures() throws Exception {
        // One JPEG under DCIM/Camera and one PNG under Pictures. The PNG's bytes are kept to prove
        // the unchecked file is left untouched.
        File photo = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/a.jpg"), Bitmap.CompressFormat.JPEG);
        File kept = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "b.png"), Bitmap.CompressFormat.PNG);
        long length = photo.length();
        byte[] keptBytes = Files.readAllBytes(kept.toPath());
        Intent intent = new Intent().putExtra("jumpFrom", "advancedIcon");
        Activity activity = open(GalleryActivity.class, intent, 2);
        // Rows list a.jpg then b.png; toggling row 0 checks only the photo.
        assertEquals("a.jpg  " + size(length), row(activity, 0));
        assertEquals("b.png  " + size(kept.length()), row(activity, 1));
        toggle(activity, 0);

        Intent done = cleanAndGetDonePage(activity);
        // The photo is rewritten in place, smaller but still a 64-pixel-wide image. result_long is
        // the bytes saved: original length minus new length.
        assertTrue(photo.exists() && photo.length() < length);
        assertEquals(64, BitmapFactory.decodeByteArray(Files.readAllBytes(photo.toPath()), 0, (int) photo.length()).getWidth());
        assertArrayEquals(keptBytes, Files.readAllBytes(kept.toPath()));
        assertEquals("donePicManage", done.getStringExtra("doneType"));
        assertEquals(length - photo.length(), done.getLongExtra("result_long", 0));
        assertEquals("advancedIcon", done.getStringExtra("jumpFrom"));
    }
}
