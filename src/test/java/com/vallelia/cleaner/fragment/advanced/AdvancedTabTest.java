/*
 * Robolectric tests of HomeActivity's advanced tab. Setup runs HomeTabTest's shared settings step,
 * makes both Rx schedulers synchronous, and gives the data directory 64 GB of storage with 40 GB
 * free. It then idles the main looper and launches HomeActivity with "changeToTab" set to 1, so
 * every test starts with the tab's views bound. Tests click views and read the next started
 * activity from the shadow, or drive the two row adapters directly. tearDown resets the Rx plugin
 * hooks so the trampoline schedulers do not leak into other test classes.
 */
package com.vallelia.cleaner.fragment.advanced;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.novel.NovelManActivity;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.fragment.advanced.adapter.AdvanceAppsAdapter;
import com.vallelia.cleaner.fragment.advanced.adapter.AdvanceJunkAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.clean.CleanStateChecker;
import dl.bean.CleanItem;
import dl.bean.JunkItem;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvancedTabTest {
    /**
     * Decimal gigabyte. The multiplication stays in long; for example 64 * GB / 4096 = 15,625,000
     * blocks of 4096 bytes, which fits in int before the cast.
     */
    private static final long GB = 1000L * 1000 * 1000;

    /**
     * Activity built in openTheTab and shared by every test in the class.
     */
    private HomeActivity home;

    @Before
    public void openTheTab() throws Exception {
        com.vallelia.cleaner.fragment.HomeTabTest.freshSettings();
        // Trampoline runs io-scheduled work at once on the calling thread, so the tab's loads
        // finish before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The main-thread hop is made synchronous too. Without this, results posted back would
        // wait on the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // 64 GB of storage, 24 GB of it used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (64 * GB / 4096), (int) (40 * GB / 4096),
                (int) (40 * GB / 4096));
        // the ad config the app's start reads from the shipped data files
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Index 1 of "changeToTab" has to show the advanced tab, because the tests look up its
        // views through the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("changeToTab", 1);
        // setup() drives the activity through create, start, resume and visible.
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Runs work the activity posted while starting, so the tab's views hold their loaded
        // values.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theTabShowsTheStorageUsedAndTotalAndAnEntryOpensItsScreen() {
        // Used space is total minus available: 64 GB - 40 GB = 24 GB, formatted the same way the
        // app formats it.
        assertEquals(Formatter.formatFileSize(home, 24 * GB), ((TextView) home.findViewById(R.id.tv_used_memory)).getText().toString());
        // The total is shown as a bare number with one decimal and no unit.
        assertEquals("64.0", ((TextView) home.findViewById(R.id.tv_total_memory)).getText().toString());
        home.findViewById(R.id.regular_fun_boost_rl).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStorageRowOpensTheCleanerOrTheDonePageWhenAlreadyClean() {
        RecyclerView rows = home.findViewById(R.id.rv_storage);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // the rows: apps, big files, app caches, duplicate photos
        int bigFiles = 1;
        rows.findViewHolderForAdapterPosition(bigFiles).itemView.performClick();
        assertEquals(JunkCleanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After CleanStateChecker.setCleaned(1), the same row must open NativeDoneActivity instead
        // of the cleaner.
        CleanStateChecker.setCleaned(1);
        rows.findViewHolderForAdapterPosition(bigFiles).itemView.performClick();
        Intent done = shadowOf(home).getNextStartedActivity();
        assertEquals(NativeDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("doneJunkClean", done.getStringExtra("doneType"));
    }

    @Test
    public void theNovelCardShowsAndOpensItsPage() {
        View novel = home.findViewById(R.id.optimize_fun_eyeguard);
        assertEquals(View.VISIBLE, novel.getVisibility());
        novel.performClick();
        assertEquals(NovelManActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabDestroyedBeforeItsViewWasMadeClosesWithoutACrash() {
        // A fresh fragment whose lifecycle is capped at CREATED never builds its view.
        AdvancedFragment tab = new AdvancedFragment();
        FragmentManager fragments = home.getSupportFragmentManager();
        // commitNow applies the transaction synchronously, so the null-view check below sees the
        // capped state.
        fragments.beginTransaction().add(tab, "advanced").setMaxLifecycle(tab, Lifecycle.State.CREATED).commitNow();
        assertNull(tab.getView());
        // Removing the fragment destroys it with no view; the test passes only if this commit
        // throws nothing.
        fragments.beginTransaction().remove(tab).commitNow();
    }

    @Test
    public void aRowReboundToAnotherPositionLosesTheMoreAppsMaskAndGetsItsDividerBack() {
        // Parent used only for inflating cells outside any RecyclerView.
        FrameLayout parent = new FrameLayout(home);
        List<CleanItem> apps = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CleanItem app = new CleanItem();
            app.setName("App " + i);
            app.setCount("+2");
            apps.add(app);
        }
        AdvanceAppsAdapter appsAdapter = new AdvanceAppsAdapter(home);
        appsAdapter.setData(apps);
        AdvanceAppsAdapter.ViewHolder cell = appsAdapter.createViewHolder(parent, 0);
        // Position 3 shows the mask. Rebinding the same holder to position 0 must hide it again,
        // since a reused holder keeps the visibility its last bind set.
        appsAdapter.bindViewHolder(cell, 3);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.fl_mask).getVisibility());
        appsAdapter.bindViewHolder(cell, 0);
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.fl_mask).getVisibility());

        List<JunkItem> junk = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JunkItem item = new JunkItem();
            item.setTitle("Junk " + i);
            junk.add(item);
        }
        AdvanceJunkAdapter junkAdapter = new AdvanceJunkAdapter(home);
        junkAdapter.setData(junk);
        AdvanceJunkAdapter.ViewHolder row = junkAdapter.createViewHolder(parent, 0);
        // Position 2 is the last of three rows, so its bottom line is invisible; rebinding to 0
        // must make it visible again.
        junkAdapter.bindViewHolder(row, 2);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.view_bottom_line).getVisibility());
        junkAdapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.view_bottom_line).getVisibility());
    }
}
