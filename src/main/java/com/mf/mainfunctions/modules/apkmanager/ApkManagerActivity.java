package com.mf.mainfunctions.modules.apkmanager;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;
import com.v.junk.callback.SimpleScanListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.apk.ApkInfo;
import app.bean.JunkFileInfo;
import app.bean.ScanItem;
import app.junk.JunkCacheManager;
import app.scan.ApkScanner;
import dl.apkinfo.ApkInfoDialog;

/**
 * Installer packages: lists what the ApkScanner found (the home card's result in
 * JunkCacheManager, else a new scan), shows a package's details on a long press and deletes the
 * checked files; returns RESULT_OK once it has cleaned.
 */
public class ApkManagerActivity extends CleanListActivity<ScanItem> {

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

    private void onFound(List<JunkFileInfo> list) {
        List<ScanItem> found = new ArrayList<>();
        for (JunkFileInfo info : list) {
            for (ScanItem item : info.getItems()) {
                if (new File(item.getPaths().get(0)).exists()) {
                    found.add(item);
                }
            }
        }
        showItems(found);
    }

    @Override
    protected boolean isChecked(ScanItem item) {
        return item.isChecked();
    }

    @Override
    protected String getName(ScanItem item) {
        return item.getName();
    }

    @Override
    protected long getSize(ScanItem item) {
        return item.getSize();
    }

    @Override
    protected int getButtonRes() {
        return R.string.fb_delete;
    }

    @Override
    protected void clean(List<ScanItem> checked) {
        long size = 0;
        for (ScanItem item : checked) {
            size += delete(item.getPaths());
        }
        setResult(RESULT_OK);
        openDonePage("doneApkClean", size, getIntent().getIntExtra("jump_source_from", 0));
    }
}
