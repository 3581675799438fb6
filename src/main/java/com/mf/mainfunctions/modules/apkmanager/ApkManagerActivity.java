package com.mf.mainfunctions.modules.apkmanager;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;
import com.v.junk.callback.SimpleScanListener;

import java.util.List;

import app.apk.ApkInfo;
import app.bean.JunkFileInfo;
import app.junk.JunkCacheManager;
import app.scan.ApkScanner;
import dl.apkinfo.ApkInfoDialog;

/**
 * Installer packages: lists what the ApkScanner found (the home card's result in
 * JunkCacheManager, else a new scan), shows a package's details on a long press and deletes the
 * checked files; returns RESULT_OK once it has cleaned.
 */
public class ApkManagerActivity extends CleanListActivity.ScanListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.fb_title_apk;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            String path = items.get(position).getPaths().get(0);
            ApkInfoDialog.newBuilder(this).setInfo(new ApkInfo(this, path)).build().show();
            return true;
        });
    }

    @Override
    protected void load() {
        List<JunkFileInfo> saved = JunkCacheManager.getInstance().getFilesByType(16);
        if (!saved.isEmpty()) {
            onFound(saved);
            return;
        }
        ApkScanner scanner = new ApkScanner(this);
        scanner.setListener(new SimpleScanListener() {
            @Override
            public void onFinished(List<JunkFileInfo> list) {
                runOnUiThread(() -> onFound(list));
            }
        });
        scanner.startScan();
    }

    @Override
    protected int getButtonRes() {
        return R.string.fb_delete;
    }

    @Override
    protected void onCleaned(long size) {
        openDonePage("doneApkClean", size, getIntent().getIntExtra("jump_source_from", 0));
    }
}
