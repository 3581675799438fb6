/*
 * Tests JunkCleanPresenter.loadApps against ShownView, a view that records what it is given. Setup
 * makes Rx synchronous, registers 64 GB of storage with 40 GB free, and installs five user apps
 * plus one system app in the shadow PackageManager. Each test attaches the view before calling
 * loadApps, then checks the app list, counts, sizes and storage rows pushed into the setters.
 */
package dl.junk.clean;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.text.format.Formatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import dl.bean.CleanItem;
import dl.bean.JunkItem;
import dl.bean.StorageItem;
import dl.contract.JunkCleanView;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanPresenterTest {
    private static final long GB = 1000L * 1000 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShownView view = new ShownView();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // 64 GB of storage (StatFs blocks of 4096 bytes), 24 GB of it used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (64 * GB / 4096), (int) (40 * GB / 4096),
                (int) (40 * GB / 4096));
        // Installed in reverse name order, so the alphabetical list in the assertion shows the
        // presenter sorts by name rather than keeping install order.
        for (String name : new String[]{"Echo", "Delta", "Charlie", "Bravo", "Alpha"}) {
            install("test." + name.toLowerCase(), name, 0);
        }
        // Its label would sort first; its absence from the list and the count shows flagged system
        // apps are left out.
        install("test.system", "Aardvark system", ApplicationInfo.FLAG_SYSTEM);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theTabGetsTheInstalledAppsByNameAndTheStorageUsedThenTotal() {
        JunkCleanPresenter presenter = new JunkCleanPresenter();
        presenter.attachView(view);
        presenter.loadApps();

        // the first four user apps by name; the count covers all of them (this app among them)
        assertEquals("[Alpha, Bravo, Charlie, Delta]", view.appNames);
        // Five installed user apps plus the test app's own package gives 6.
        assertEquals(6, view.appCount);
        assertEquals(Formatter.formatFileSize(context, 24 * GB), view.used);
        assertEquals("64.0", view.total);
        assertEquals("[Apps, Big files, App caches, Duplicate photos]", view.storageNames);
    }

    @Test
    public void withoutUsageAccessEachAppIsTakenAs200Mb() {
        // Setting the usage-stats op to MODE_IGNORED for this uid and package denies usage access,
        // which sends the presenter down its fixed-size path.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                        AppOpsManager.MODE_IGNORED);
        JunkCleanPresenter presenter = new JunkCleanPresenter();
        presenter.attachView(view);
        presenter.loadApps();

        // 6 apps: 1200 MB, shown in GB rounded up
        assertEquals("1.18GB", view.appSize);
        // The first storage row, Apps, carries the same size: 6 × 200 MB = 1200 MB, and 1200 /
        // 1024 = 1.1719, which rounds up to 1.18.
        assertEquals("1.18GB", view.storageSizes.get(0));
    }

    /**
     * nonLocalizedLabel gives the label directly, with no string resource; flags decides whether
     * the package counts as a system app.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Only the app-list and storage setters record anything; the other callbacks ignore their
     * input.
     */
    private static class ShownView implements JunkCleanView {
        String appNames;
        int appCount;
        String appSize;
        String used;
        String total;
        String storageNames;
        List<String> storageSizes = new ArrayList<>();

        @Override
        public void setAppList(List<CleanItem> data, int num, String size) {
            List<String> names = new ArrayList<>();
            for (CleanItem item : data) {
                names.add(item.getName());
            }
            // Stored as List.toString, for example "[Alpha, Bravo]", so the tests compare one
            // string.
            appNames = names.toString();
            appCount = num;
            appSize = size;
        }

        @Override
        public void setAppCache(List<CleanItem> data, long sizeNum) {
        }

        @Override
        public void setJunkFileList(List<JunkItem> data, int junkSize) {
        }

        @Override
        public void setStorageUsed(List<StorageItem> data, String used, String total) {
            List<String> names = new ArrayList<>();
            // Cleared so that a repeated call replaces earlier sizes instead of appending to them.
            storageSizes.clear();
            for (StorageItem item : data) {
                names.add(item.getName());
                storageSizes.add(item.getCount());
            }
            storageNames = names.toString();
            this.used = used;
            this.total = total;
        }

        @Override
        public void setUselessDownloadFile(List<CleanItem> uselessDownloadFile) {
        }

        @Override
        public void setPercentRing(float... percent) {
        }
    }
}
