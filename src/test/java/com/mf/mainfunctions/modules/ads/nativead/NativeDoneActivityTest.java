/*
 * Robolectric tests for NativeDoneActivity, each opening the page with a doneType, a result extra
 * and jumpFrom set to test. They then use result() to play the interstitial step on the shadow
 * looper, which must come after open. Afterwards they check visibility, the result line and the
 * views filled in below it. Offline cases call goOffline before opening the page. loadAdConfig
 * gives startup work 300 ms before each test, and forgetAdShows empties the ad show records after
 * it.
 */
package com.mf.mainfunctions.modules.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.interstitialad.DoneMergeInterstitialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.modules.ModuleListLoader;
import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;
import dl.store.ConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The done page every feature ends on: its result view, the merge interstitial, then the native
 * card or the module list.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeDoneActivityTest {

    /**
     * The five result views; for any doneType at most one is visible and the rest are gone.
     */
    private static final int[] RESULT_VIEWS = {R.id.view_junk_clean_done, R.id.view_battery_done,
            R.id.view_cpu_done, R.id.view_wx_done, R.id.view_pic_compress_done};

    @Before
    public void loadAdConfig() {
        // Advances the main looper 300 ms and runs what comes due in that time, before any test
        // opens a page.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The shown ads' frequency records are process-wide. */
    @After
    public void forgetAdShows() throws Exception {
        // The field is private and static, so it is read by reflection with get(null), and its map
        // is emptied in place.
        Field records = Class.forName("dl.adstat.AdStatRecorder").getDeclaredField("adStatRecords");
        records.setAccessible(true);
        ((Map<?, ?>) records.get(null)).clear();
    }

    /** A done page handed a clean of 2.5 kB. */
    private static ActivityController<NativeDoneActivity> open(String doneType) {
        return open(doneType, new Intent().putExtra("result_long", 2_500L));
    }

    private static ActivityController<NativeDoneActivity> open(String doneType, Intent result) {
        // Result extras go in first, so doneType and jumpFrom override any keys of the same name;
        // setup then runs the page through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeDoneActivity.class)
                .putExtras(result)
                .putExtra("doneType", doneType)
                .putExtra("jumpFrom", "test");
        return Robolectric.buildActivity(NativeDoneActivity.class, intent).setup();
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String resultLine(Activity done) {
        return ((TextView) done.findViewById(R.id.tv_done_result)).getText().toString();
    }

    /** The merge interstitial opens 1.8 s after the page and ends with the result code. */
    private static Intent result(Activity activity, int resultCode) {
        // Takes the for-result start the page queued and delivers resultCode to it as the
        // interstitial's answer. It then idles so work posted by the result handling runs.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        Intent merge = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(merge, resultCode, null);
        ShadowLooper.idleMainLooper();
        return merge;
    }

    @Test
    public void doneTypePicksItsResultView() {
        // Pairs of doneType and the one result view it shows; doneNotiOrganizer shares the CPU
        // view and doneWifiSpeed the junk clean view.
        Object[][] cases = {
                {"doneJunkClean", R.id.view_junk_clean_done},
                {"doneBattery", R.id.view_battery_done},
                {"doneNotiOrganizer", R.id.view_cpu_done},
                {"doneWxJunkClean", R.id.view_wx_done},
                {"donePicManage", R.id.view_pic_compress_done},
                {"doneWifiSpeed", R.id.view_junk_clean_done},
        };
        for (Object[] c : cases) {
            NativeDoneActivity done = open((String) c[0]).get();
            for (int id : RESULT_VIEWS) {
                // The message names the doneType and the view entry, so a failing pair is easy to
                // find.
                assertEquals(c[0] + " " + done.getResources().getResourceEntryName(id),
                        id == (int) c[1] ? View.VISIBLE : View.GONE, done.findViewById(id).getVisibility());
            }
        }

        // An unknown doneType shows no result view but still reaches the native card after the
        // close code.
        NativeDoneActivity unknown = open("doneSomethingElse").get();
        for (int id : RESULT_VIEWS) {
            assertEquals(View.GONE, unknown.findViewById(id).getVisibility());
        }
        result(unknown, NativeDoneActivity.ACTIVITY_RESULT_AD_CLOSE_CODE);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.fl_done_native).getVisibility());
    }

    @Test
    public void mergeInterstitialThenNativeCard() {
        NativeDoneActivity done = open("doneBoost").get();
        // doneBoost starts the merge interstitial with extra_type 1 and native_chance_value
        // BoostDone. After the close code, its result view is hidden and the native card has
        // content.
        Intent merge = result(done, NativeDoneActivity.ACTIVITY_RESULT_AD_CLOSE_CODE);
        assertEquals(DoneMergeInterstitialActivity.class.getName(), merge.getComponent().getClassName());
        assertEquals(1, merge.getIntExtra("extra_type", 0));
        assertEquals("BoostDone", merge.getStringExtra("native_chance_value"));
        assertEquals(View.GONE, done.findViewById(R.id.view_cpu_done).getVisibility());
        ViewGroup card = done.findViewById(R.id.fl_done_native);
        assertTrue(card.getChildCount() > 0);

        // The first back press does not finish the page; the second does.
        done.onBackPressed();
        assertFalse("the exit interstitial shows first", done.isFinishing());
        done.onBackPressed();
        assertTrue(done.isFinishing());
    }

    @Test
    public void withoutNetworkTheModuleListFollowsTheInterstitial() throws InterruptedException {
        goOffline();
        NativeDoneActivity done = open("doneJunkClean").get();
        // A cancelled interstitial with no network still hides the result view, and the line shows
        // the fixed prefix and the formatted 2500 bytes.
        result(done, Activity.RESULT_CANCELED);

        assertEquals(View.GONE, done.findViewById(R.id.view_junk_clean_done).getVisibility());
        assertEquals("已清理 " + Formatter.formatFileSize(done, 2_500L), resultLine(done));
        ViewGroup modules = done.findViewById(R.id.ll_modules);
        // Modules load off the main thread, so this polls up to 100 times at 20 ms. The first
        // child is the section title and the second its first entry; clicking that entry starts an
        // activity.
        for (int i = 0; i < 100 && modules.getChildCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("清理", ((TextView) modules.getChildAt(0)).getText().toString());
        assertEquals("垃圾清理", ((TextView) modules.getChildAt(1)).getText().toString());
        modules.getChildAt(1).performClick();
        assertTrue(shadowOf(done).getNextStartedActivity() != null);
    }

    @Test
    public void theResultLineOverTheNativeCardShowsTheCountOrSizeItIsHanded() {
        // result_int 2 reads as 2 apps. With result_long the line is the prefix plus the formatted
        // size, and the native card is still filled when online.
        NativeDoneActivity boost = open("doneBoost", new Intent().putExtra("result_int", 2)).get();
        result(boost, NativeDoneActivity.ACTIVITY_RESULT_AD_CLOSE_CODE);
        assertEquals("2 apps", resultLine(boost));

        NativeDoneActivity clean = open("doneJunkClean").get();
        result(clean, Activity.RESULT_CANCELED);
        assertEquals("已清理 " + Formatter.formatFileSize(clean, 2_500L), resultLine(clean));
        assertTrue(((ViewGroup) clean.findViewById(R.id.fl_done_native)).getChildCount() > 0);
    }

    /** With the shipped ad config, the module list carries the Baidu feed and the Kuaishou content entry. */
    @Test
    public void theModuleListLoadsItsFeedAndKsContentEntry() {
        goOffline();
        NativeDoneActivity done = open("doneJunkClean").get();
        result(done, Activity.RESULT_CANCELED);

        // bd_recycler must hold items, and kscontent_container exactly one child.
        RecyclerView feed = done.findViewById(R.id.bd_recycler);
        assertTrue(feed.getAdapter().getItemCount() > 0);
        assertEquals(1, ((ViewGroup) done.findViewById(R.id.kscontent_container)).getChildCount());
    }

    /** A module list (ams.dat) of fewer than four modules still shows. */
    @Test
    @SuppressWarnings("unchecked")
    public void aModuleListOfFewerThanFourModulesShows() throws Exception {
        // The private texts map is reached by reflection and given an ams.dat with one section
        // holding one module.
        ConfigStore store = ConfigStore.get(RuntimeEnvironment.getApplication());
        Field texts = ConfigStore.class.getDeclaredField("texts");
        texts.setAccessible(true);
        ((Map<String, String>) texts.get(store)).put("ams.dat",
                "[{\"title\":\"清理\",\"list\":[{\"name\":\"垃圾清理\",\"point\":\"notification_checker_clean\"}]}]");
        try {
            List<ModuleBean> shown = new ArrayList<>();
            // attachView collects what the loader shows, and loadModules delivers later, so this
            // polls up to 2 s before reading the first title.
            ModuleListLoader loader = new ModuleListLoader(RuntimeEnvironment.getApplication());
            loader.attachView(shown::addAll);
            loader.loadModules();
            for (int i = 0; i < 100 && shown.isEmpty(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("清理", shown.get(0).getTitle());
        } finally {
            // flush runs in finally, so it happens whether or not the assert passes.
            store.flush();
        }
    }
}
