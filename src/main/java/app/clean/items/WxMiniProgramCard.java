/*
 * Card that scans with CacheScanner and shows the accumulated size. Progress sizes are added on
 * the card's handler; onFinished clears scanning, hands the list to
 * JunkCacheManager.saveMiniProgramFiles, and posts a runnable that reports and calls
 * onScanFinished once earlier additions are done. A click opens WxJunkCleanActivity with
 * module_type 10 under request code 667.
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
import app.scan.CacheScanner;

import java.util.List;

public class WxMiniProgramCard extends CleanItemCard {

    private CacheScanner scanner;
    /**
     * Reset by each refresh and otherwise only changed in runnables posted to handler.
     */
    private long totalSize = 0;
    /**
     * Registered once in the constructor, so every refresh reuses it.
     */
    private final ScanListener listener = new SimpleScanListener() {

        @Override
        public void onProgress(int type, String path, int current, int total,
                final long size) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Sizes are summed rather than replaced: 40 then 60 shows 40, then 100.
                    WxMiniProgramCard.this.totalSize += size;
                    WxMiniProgramCard.this.updateSize(WxMiniProgramCard.this.totalSize);
                }
            });
        }

        @Override
        public void onCancelled() {
            // On cancel nothing is posted and onScanFinished is not called.
            scanning = false;
        }

        @Override
        public void onFinished(List<JunkFileInfo> list) {
            scanning = false;
            JunkCacheManager.getInstance().saveMiniProgramFiles(list);
            // This is posted behind the pending size updates, so the report and onScanFinished get
            // the full total.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (WxMiniProgramCard.this.totalSize > 0) {
                        HomePageTracker.reportListShow("WeChat_MiniProgram");
                    }
                    WxMiniProgramCard.this.onScanFinished(WxMiniProgramCard.this.totalSize);
                }
            });
        }
    };

    public WxMiniProgramCard(View root, Fragment f) {
        super(root, f);
        scanner = new CacheScanner(context);
        scanner.setListener(listener);
    }

    @Override
    public void refresh() {
        super.refresh();
        totalSize = 0;
        // scanning is set before startScan, and cleared only by onCancelled or onFinished.
        scanning = true;
        scanner.startScan();
    }

    @Override
    protected void onItemClick() {
        HomePageTracker.reportFunctionClick("WeChat_MiniProgram");
        Intent intent = new Intent(context, WxJunkCleanActivity.class);
        // Module type 10 is used only here; GuideType's intents use 6 and 15.
        intent.putExtra("module_type", 10);
        fragment.startActivityForResult(intent, 667);
    }

    @Override
    protected String getTitle() {
        return "微信小程序缓存";
    }

    @Override
    protected String getDescription() {
        return "不包含任何聊天记录";
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.icon_item_wx_program;
    }

    @Override
    protected int getViewId() {
        return R.id.view_wx_program;
    }
}
