/*
 * findView wires the toolbar and the two buttons once. onResume re-reads the organizer state each
 * time the page returns, so coming back from the system listener settings refreshes the banner and
 * the list. open starts the launcher and then either refreshes or sends the user to those
 * settings. clean empties the stored records, passes their count to the done page and closes this
 * page.
 */
package com.mf.mainfunctions.modules.notifyorg;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.base.common.util.NotificationAccessUtils;
import com.d.database.entity.Record;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.su.bs.ui.activity.BaseFeatureActivity;

import app.notifyorg.NotifyOrgManager;
import app.orglauncher.NotifyOrgLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification organizer: asks for listener access until it runs, lists the notifications it
 * keeps, and cleans them up, ending on the done page. Extra "jumpFrom": where it was opened from.
 */
public class NotifyOriActivity extends BaseFeatureActivity {
    private View permissionView;
    private TextView tvCount;
    private ListView lvNotify;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_notify_org;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        permissionView = findViewById(R.id.ll_permission);
        tvCount = findViewById(R.id.tv_count);
        lvNotify = findViewById(R.id.lv_notify);
        findViewById(R.id.btn_open).setOnClickListener(v -> open());
        findViewById(R.id.btn_clean).setOnClickListener(v -> clean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRecords();
    }

    private void open() {
        // The launcher is started before access is checked, whether or not it has been granted.
        NotifyOrgLauncher.start(this);
        if (NotificationAccessUtils.isGranted(this)) {
            showRecords();
        } else {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    private void showRecords() {
        // The banner follows only whether the manager reports the organizer as running.
        permissionView.setVisibility(NotifyOrgManager.isRunning(this) ? View.GONE : View.VISIBLE);
        List<String> rows = new ArrayList<>();
        for (Record record : NotifyOrgManager.getRecords(this)) {
            // Each row holds the title and the text on two lines, and simple_list_item_1 renders
            // the newline.
            rows.add(record.title + "\n" + record.text);
        }
        // The count shown is the number of rows, so three records show as 3.
        tvCount.setText(getString(R.string.noti_org_count, rows.size()));
        // A new adapter replaces the old list on every call instead of updating it.
        lvNotify.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void clean() {
        Intent done = new Intent(this, NativeDoneActivity.class);
        done.putExtra("doneType", "doneNotiOrganizer");
        // The value NotifyOrgManager.clear returns goes to the done page as "result_int".
        done.putExtra("result_int", NotifyOrgManager.clear(this));
        done.putExtra("jumpFrom", getIntent().getStringExtra("jumpFrom"));
        startActivity(done);
        // Finishing here means back from the done page does not return to this list.
        finish();
    }
}
