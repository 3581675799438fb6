/*
 * Subclasses supply the title, action label, done type and clean type, and may swap the adapter.
 * initData opens the done page at once if CleanStateChecker reports this type done; otherwise it
 * attaches a MainPresenterImpl whose loadDrainingApps answers through displayDrainingApps. Row
 * checkbox events trigger a recount of checked apps. The action kills the checked apps' background
 * processes, records the clean state and time, and opens the done page with the count. onDestroy
 * detaches the presenter if one was made.
 */
package com.mf.mainfunctions.modules.boost;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.boost.PhoneBoostAdapter;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.su.bs.ui.activity.BaseFeatureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.clean.CleanStateChecker;
import app.contract.MainPresenter;
import app.contract.MainView;
import app.event.AppEvent;
import app.presenter.MainPresenterImpl;
import app.process.ProcessCache;

/**
 * The running apps that the home presenter finds, checked by default; the action stops the checked
 * ones and opens the done page. Run again within the feature's done time, it opens the done page
 * at once.
 */
public abstract class RunningAppsActivity extends BaseFeatureActivity implements MainView {

    /**
     * The same list is passed to every adapter; the checked flags read by showSummary and
     * stopCheckedApps live on these objects.
     */
    protected final List<RunningAppProcessInfo> apps = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvSummary;
    /**
     * Stays null when initData goes straight to the done page, hence the check in onDestroy.
     */
    private MainPresenter presenter;

    protected abstract int getTitleRes();

    protected abstract int getActionRes();

    protected RecyclerView.Adapter<?> createAdapter() {
        return new PhoneBoostAdapter(this, apps);
    }

    protected abstract String getDoneType();

    /** The CleanStateChecker type of the feature. */
    protected abstract int getCleanType();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feature_list;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleRes());
        toolbar.setNavigationOnClickListener(v -> finish());
        tvSummary = findViewById(R.id.tv_summary);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button action = findViewById(R.id.btn_action);
        action.setText(getActionRes());
        action.setOnClickListener(v -> stopCheckedApps());
    }

    @Override
    protected void initData() {
        // Skips creating the presenter entirely; the done page gets 0 as its count.
        if (CleanStateChecker.check(getCleanType())) {
            openDonePage(true, 0);
            return;
        }
        presenter = new MainPresenterImpl(this);
        presenter.attachView(this);
        presenter.loadDrainingApps();
    }

    @Override
    public void displayDrainingApps(List<RunningAppProcessInfo> drainingApps) {
        apps.clear();
        apps.addAll(drainingApps);
        // Each result gets a new adapter over the refilled list, not a change notice on the old
        // adapter.
        recyclerView.setAdapter(createAdapter());
        showSummary();
    }

    /**
     * A row's checkbox posts event 4 (boost list) or 5 (battery list).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveEvent(AppEvent event) {
        // Other event types are ignored; only 4 and 5 change checked flags.
        if (event.getType() == 4 || event.getType() == 5) {
            showSummary();
        }
    }

    /**
     * Counts the checked apps; for example, 5 apps with 3 checked fill apps_selected with 5 and 3.
     * CpuCoolerActivity adds a temperature line on top.
     */
    protected void showSummary() {
        int checked = 0;
        for (RunningAppProcessInfo app : apps) {
            if (app.checked) {
                checked++;
            }
        }
        tvSummary.setText(getString(R.string.apps_selected, apps.size(), checked));
    }

    void stopCheckedApps() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int stopped = 0;
        for (RunningAppProcessInfo app : apps) {
            if (app.checked) {
                // killBackgroundProcesses only asks the system, so stopped counts the packages
                // requested, not the ones confirmed stopped.
                am.killBackgroundProcesses(app.packageName);
                stopped++;
            }
        }
        // Recorded before leaving, so the next launch within the done time skips the list.
        CleanStateChecker.setCleaned(getCleanType());
        ProcessCache.getInstance().saveCleanTime(MainPresenterImpl.TYPE_DRAINING);
        openDonePage(false, stopped);
    }

    private void openDonePage(boolean inValidTerm, int stopped) {
        Intent done = new Intent(this, NativeDoneActivity.class);
        done.putExtra("doneType", getDoneType());
        done.putExtra("is_in_valid", inValidTerm);
        // The count of apps stopped; 0 when the screen opened straight onto the done page.
        done.putExtra("result_int", stopped);
        startActivity(done);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
