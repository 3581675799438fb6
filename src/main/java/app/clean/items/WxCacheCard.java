/*
 * Card that scans with FolderScanner and shows the running size. refresh zeroes totalSize and
 * starts the scan; each progress callback posts a runnable that adds its size on the handler, and
 * onFinished saves the list to JunkCacheManager then posts the final report. A click opens
 * WxJunkCleanActivity with module_type 6 under request code 666.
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
import app.scan.FolderScanner;

import java.util.List;

public class WxCacheCard extends CleanItemCard {

    private FolderScanner scanner;
    /**
     * Changed only by refresh and by runnables posted to handler, which keeps additions in arrival
     * order.
     */
    private long totalSize = 0;
    /**
     * Field initializers run before the constructor body, so the listener exists when setListener
     * is called.
     */
    private final ScanListener listener = new SimpleScanListener() {

        @Override
        public void onProgress(int type, String path, int current, int total,
                final long size) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // E.g. sizes 100 and 250 arrive: the display shows 100, then 350.
                    WxCacheCard.this.totalSize += size;
                    WxCacheCard.this.updateSize(WxCacheCard.this.totalSize);
                }
            });
        }

        @Override
        public void onCancelled() {
            // A cancelled scan posts no final report, so the card keeps showing the partial total.
            scanning = false;
        }

        @Override
        public void onFinished(List<JunkFileInfo> list) {
            scanning = false;
            JunkCacheManager.getInstance().saveWxCacheFiles(list);
            // This is posted behind the pending size updates, so the report and onScanFinished see
            // the complete total.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (WxCacheCard.this.totalSize > 0) {
                        HomePageTracker.reportListShow("WeChat_JunkFiles");
                    }
                    WxCacheCard.this.onScanFinished(WxCacheCard.this.totalSize);
                }
            });
        }
    };

    public WxCacheCard(View root, Fragment f) {
        super(root, f);
        scanner = new FolderScanner(context);
        scanner.setListener(listener);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Reset before startScan so a repeat refresh does not add to the previous scan's total.
        totalSize = 0;
        scanning = true;
        scanner.startScan();
    }

    @Override
    protected void onItemClick() {
        HomePageTracker.reportFunctionClick("WeChat_JunkFiles");
        Intent intent = new Intent(context, WxJunkCleanActivity.class);
        // 6 is the same module type GuideType passes for WE_CHAT_USELESS.
        intent.putExtra("module_type", 6);
        fragment.startActivityForResult(intent, 666);
    }

    @Override
    protected String getTitle() {
        return "微信缓存文件";
    }

    @Override
    protected String getDescription() {
        return "不包含任何聊天记录";
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.icon_item_wx_cache;
    }

    @Override
    protected int getViewId() {
        return R.id.view_wx_cache;
    }

}
