/*
 * Handles each requested module type in turn, using the results the cache already holds or else
 * starting the matching scanner. Each type reports once through onFound. pending, from
 * ScanListActivity, is set to the number of types before any report, so the base can tell when all
 * have arrived. Scanner results are posted to the UI thread. onCleaned opens the done page with
 * the module type as its source.
 */
package com.mf.mainfunctions.modules.wxjunkclean;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;
import com.v.junk.callback.SimpleScanListener;

import java.util.Collections;
import java.util.List;

import app.bean.JunkFileInfo;
import app.junk.JunkCacheManager;
import app.scan.CacheScanner;
import app.scan.FileScanner;
import app.scan.FolderScanner;
import app.scan.PathScanner;

/**
 * WeChat clean. Extra "module_type": 6 cache, 10 mini programs, 15 temporary files; without it
 * all three. Lists what the home cards' scans left in JunkCacheManager, or scans anew, deletes
 * the checked items and returns RESULT_OK to the home tab.
 */
public class WxJunkCleanActivity extends CleanListActivity.ScanListActivity {
    private int moduleType;

    @Override
    protected int getTitleRes() {
        return R.string.fb_title_wx;
    }

    @Override
    protected void load() {
        // The type is kept in a field for onCleaned; 0 means all three types.
        moduleType = getIntent().getIntExtra("module_type", 0);
        int[] types = moduleType == 0 ? new int[]{6, 10, 15} : new int[]{moduleType};
        // pending must be set before the loop, because cached results call onFound right away
        // inside it.
        pending = types.length;
        for (int type : types) {
            List<JunkFileInfo> saved = JunkCacheManager.getInstance().getFilesByType(type);
            if (!saved.isEmpty()) {
                onFound(saved);
                continue;
            }
            // Type 10 uses CacheScanner, 15 uses PathScanner, and any other value, such as 6, uses
            // FolderScanner.
            FileScanner scanner = type == 10 ? new CacheScanner(this)
                    : type == 15 ? new PathScanner(this) : new FolderScanner(this);
            scanner.setListener(new SimpleScanListener() {
                @Override
                public void onFinished(List<JunkFileInfo> list) {
                    runOnUiThread(() -> onFound(list));
                }

                @Override
                public void onCancelled() {
                    // A cancelled scan counts as an empty result, so every type still reports
                    // once.
                    runOnUiThread(() -> onFound(Collections.emptyList()));
                }
            });
            scanner.startScan();
        }
    }

    @Override
    protected void onCleaned(long size) {
        // Opened for all three types, the done page gets 0 as its source.
        openDonePage("doneWxJunkClean", size, moduleType);
    }
}
