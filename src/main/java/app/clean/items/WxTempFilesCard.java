/*
 * Card that scans with PathScanner and shows the running size of the files found. The constructor
 * creates the listener before the scanner and registers it once; refresh zeroes the total and
 * restarts the scan. Progress sizes are summed on the card's handler, and onFinished stores the
 * list through JunkCacheManager.saveWxTempFiles and posts the final report. A click opens
 * WxJunkCleanActivity with module_type 15 under request code 668.
 */
package app.clean.items;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.anxin.clean.expert.speed.R;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.v.junk.callback.ScanListener;
import com.v.junk.callback.SimpleScanListener;

import app.analytics.HomePageTracker;
import app.card.CleanItemCard;
import app.junk.JunkCacheManager;
import app.bean.JunkFileInfo;
import app.scan.PathScanner;

import java.util.List;

public class WxTempFilesCard extends CleanItemCard {
    private final PathScanner scanner;
    private long totalSize;
    private final ScanListener listener;

    public WxTempFilesCard(View root, Fragment f) {
        super(root, f);
        this.totalSize = 0;
        // The listener must be assigned before setListener below, or a null listener would be
        // registered.
        this.listener = new SimpleScanListener() {
            @Override
            public void onProgress(int type, String path, int current, int total,
                          final long size) {
                WxTempFilesCard.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. three files of 10, 20 and 30 bytes show 10, 30, then 60.
                        WxTempFilesCard.this.totalSize += size;
                        WxTempFilesCard.this.updateSize(
                                WxTempFilesCard.this.totalSize);
                    }
                });
            }

            @Override
            public void onCancelled() {
                // Cancel clears scanning without a final post, so onScanFinished is not called for
                // this run.
                scanning = false;
            }

            @Override
            public void onFinished(List<JunkFileInfo> list) {
                scanning = false;
                // Saved before the report is posted, so the list is stored by the time
                // onScanFinished runs.
                JunkCacheManager.getInstance().saveWxTempFiles(list);
                // This is queued behind all earlier size updates, so the total reported and passed
                // on is complete.
                WxTempFilesCard.this.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (WxTempFilesCard.this.totalSize > 0) {
                            HomePageTracker.reportListShow("WeChat_Cache");
                        }
                        WxTempFilesCard.this.onScanFinished(
                                WxTempFilesCard.this.totalSize);
                    }
                });
            }
        };
        // Created after the listener so it can be registered right away; one scanner serves every
        // refresh.
        this.scanner = new PathScanner(context);
        this.scanner.setListener(this.listener);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Zeroed before the scan so each refresh reports only the new scan's size.
        totalSize = 0;
        scanning = true;
        scanner.startScan();
    }

    @Override
    protected void onItemClick() {
        HomePageTracker.reportFunctionClick("WeChat_Cache");
        Intent intent = new Intent(context, WxJunkCleanActivity.class);
        // 15 matches GuideType's module type for WE_CHAT_TEMP, so this card and that guide open
        // WxJunkCleanActivity the same way.
        intent.putExtra("module_type", 15);
        fragment.startActivityForResult(intent, 668);
    }

    @Override
    protected String getTitle() {
        return "微信临时文件";
    }

    @Override
    protected String getDescription() {
        return "不包含任何聊天记录";
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.icon_item_wx_temp_files;
    }

    @Override
    protected int getViewId() {
        return R.id.view_wx_temp;
    }

}
