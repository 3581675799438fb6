/*
 * Card for installation packages: each refresh runs ApkScanner with a fresh ApkScanListener, whose
 * posted UpdateSizeTask and FinishScanTask update the card, and a click opens ApkManagerActivity.
 */
package app.clean.items;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.anxin.clean.expert.speed.R;
import com.mf.mainfunctions.modules.apkmanager.ApkManagerActivity;

import app.analytics.HomePageTracker;
import app.card.CleanItemCard;
import app.scan.ApkScanner;

public class ApkManagerCard extends CleanItemCard {
    private final ApkScanner scanner;

    public ApkManagerCard(View root, Fragment f) {
        super(root, f);
        // Built once and reused; only the listener is replaced on each refresh.
        scanner = new ApkScanner(context);
    }

    @Override
    public void refresh() {
        super.refresh();
        scanning = true;
        // A new listener per refresh starts its count and total at 0, so this card has no
        // totalSize field to reset.
        scanner.setListener(new ApkScanListener(this));
        scanner.startScan();
    }

    @Override
    protected void onItemClick() {
        HomePageTracker.reportFunctionClick("ApkManager");
        Intent intent = new Intent(context, ApkManagerActivity.class);
        // Request code 670 differs from the other cards' 666 to 669.
        fragment.startActivityForResult(intent, 670);
    }

    @Override
    protected String getTitle() {
        return "安装包管理";
    }

    @Override
    protected String getDescription() {
        return "删除无用安装包，释放手机空间";
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.icon_item_apk_manager;
    }

    @Override
    protected int getViewId() {
        return R.id.view_apk;
    }

}
