/*
 * initData first asks CleanStateChecker whether type 19 was done recently; if so, it goes straight
 * to the done page with is_in_valid true. Otherwise it lists every installed non-system app except
 * this one, by label, and shows the count. The Done button marks type 19 as cleaned, then opens
 * the done page with is_in_valid false.
 */
package com.mf.mainfunctions.modules.antivirus;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.su.bs.ui.activity.BaseFeatureActivity;

import java.util.ArrayList;
import java.util.List;

import app.clean.CleanStateChecker;
import app.scan.ScanResult;

/**
 * Anti-virus: checks the installed apps (those the user installed) and lists them with the result;
 * "Done" opens the done page. Run again within the feature's done time, it opens the done page at
 * once.
 */
public class AntiVirusActivity extends BaseFeatureActivity {
    /**
     * The key shared by setCleaned on Done and check on the next launch.
     */
    static final int CLEAN_TYPE = 19;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_anti_virus;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.advanced_virus);
        toolbar.setNavigationOnClickListener(v -> finish());
        Button done = findViewById(R.id.btn_action);
        done.setText(R.string.virus_done);
        done.setOnClickListener(v -> {
            // Marked before leaving, so a launch within the done time skips the list.
            CleanStateChecker.setCleaned(CLEAN_TYPE);
            openDonePage(false);
        });
    }

    @Override
    protected void initData() {
        // Returns before any list is built, because openDonePage has already finished the screen.
        if (CleanStateChecker.check(CLEAN_TYPE)) {
            openDonePage(true);
            return;
        }
        List<String> rows = new ArrayList<>();
        for (ScanResult result : scanInstalledApps()) {
            rows.add(result.getAppName());
        }
        ((TextView) findViewById(R.id.tv_summary)).setText(getString(R.string.virus_checked, rows.size()));
        ((ListView) findViewById(R.id.lv_apps)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    List<ScanResult> scanInstalledApps() {
        PackageManager pm = getPackageManager();
        List<ScanResult> results = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // A zero FLAG_SYSTEM bit means the app is not part of the system image; this app's own
            // package is excluded as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                results.add(new ScanResult(info.packageName, pm.getApplicationLabel(info).toString()));
            }
        }
        return results;
    }

    private void openDonePage(boolean inValidTerm) {
        Intent done = new Intent(this, NativeDoneActivity.class);
        done.putExtra("doneType", "doneVirusCheck");
        done.putExtra("is_in_valid", inValidTerm);
        // finish means Back from the done page does not land on this list.
        startActivity(done);
        finish();
    }
}
