package com.v.junk.callback;

import java.util.List;

import app.bean.JunkFileInfo;

/**
 * A ScanListener that ignores every callback; subclasses override the ones they need.
 */
public class SimpleScanListener implements ScanListener {

    @Override
    public void onProgress(int type, String path, int current, int total, long size) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished(List<JunkFileInfo> list) {
    }

    @Override
    public void onLimitReached(int type, JunkFileInfo category) {
    }

    @Override
    public void onCategoryReady(int type, JunkFileInfo category) {
    }
}
