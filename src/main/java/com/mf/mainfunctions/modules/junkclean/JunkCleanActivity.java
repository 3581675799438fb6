/*
 * Runs a junk scan, hands its results to the CleanListActivity base for display, and on clean
 * deletes the checked paths through the base's delete. It then lowers the shared JunkSummary
 * totals by what was freed and opens the done page. A scan error shows an empty list, so the page
 * still leaves its loading state. The JunkSummary update runs before the done page opens.
 */
package com.mf.mainfunctions.modules.junkclean;

import android.os.Environment;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.clean.CleanStateChecker;
import app.junkmodel.JunkItem;
import app.junkstore.JunkSummary;
import app.scanlistener.JunkScanListener;
import app.scanner.JunkScanner;

/**
 * Junk clean: lists what the JunkScanner finds on the storage and deletes the checked items.
 * Extras: "startClean" cleans as soon as the scan ends; "jump_source_from" and "jumpFrom" go on
 * to the done page.
 */
public class JunkCleanActivity extends CleanListActivity<JunkItem> {

    @Override
    protected int getTitleRes() {
        return R.string.fb_title_junk;
    }

    @Override
    protected void load() {
        // The scan listener ignores onItemScanned, so only the final list or an error reaches
        // showItems.
        JunkScanner.builder(this).setListener(new JunkScanListener() {
            @Override
            public void onItemScanned(String group, long itemSize) {
            }

            @Override
            public void onScanError(int errorCode) {
                showItems(Collections.emptyList());
            }

            @Override
            public void onScanFinished(List<JunkItem> results) {
                showItems(results);
                // The scan can end after the page is gone, so auto-clean runs only while the
                // activity is alive and only on whatever the base marks as checked.
                if (!isDestroyed() && getIntent().getBooleanExtra("startClean", false)) {
                    clean(getCheckedItems());
                }
            }
        }).build().start();
    }

    @Override
    protected String getName(JunkItem item) {
        // Strips the storage root with its trailing slash. For example,
        // "/storage/emulated/0/Android/data/x/cache" shows as "Android/data/x/cache" after the
        // group label and a full-width colon.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        return getString(groupName(item.getGroup())) + "：" + item.getPath().replace(root, "");
    }

    /**
     * Any group other than cache, residual or APK falls to the temporary-files label.
     */
    private static int groupName(String group) {
        switch (group) {
            case JunkScanner.GROUP_CACHE:
                return R.string.fb_group_cache;
            case JunkScanner.GROUP_RESIDUAL:
                return R.string.fb_group_residual;
            case JunkScanner.GROUP_APK:
                return R.string.fb_group_apk;
            default:
                return R.string.fb_group_temp;
        }
    }

    @Override
    protected long getSize(JunkItem item) {
        return item.getSize();
    }

    @Override
    protected void clean(List<JunkItem> checked) {
        List<String> paths = new ArrayList<>();
        // Only cache-group sizes are summed here, so the summary's cache figure drops by the cache
        // share while its total drops by everything deleted.
        long cacheSize = 0;
        for (JunkItem item : checked) {
            paths.add(item.getPath());
            if (JunkScanner.GROUP_CACHE.equals(item.getGroup())) {
                cacheSize += item.getSize();
            }
        }
        // The value delete returns is used both for the summary and for the done page, not the sum
        // of item sizes.
        long size = delete(paths);
        // The home tab shows the stored total again once the done time is over.
        JunkSummary summary = JunkSummary.getInstance();
        // Each figure is clamped at zero: a stored total of 100 MB with 120 MB deleted becomes 0,
        // not -20 MB.
        summary.update(Math.max(0, summary.getTotalSize() - size), Math.max(0, summary.getCacheSize() - cacheSize));
        CleanStateChecker.setCleaned(1);
        // The done page gets "jump_source_from" from this page's intent, defaulting to 0.
        openDonePage("doneJunkClean", size, getIntent().getIntExtra("jump_source_from", 0));
    }
}
