/*
 * Shows the advanced-tools page. The fragment finds its views, builds five lists with adapters,
 * and lets a JunkCleanPresenter fill them through the AdvancedView callbacks: storage usage, the
 * app list, app caches, junk files, useless download files and a percent ring. Data loads in
 * processLogic, and loads again each time the page becomes visible after onViewCreated has run. An
 * AppEvent of type 514 reloads only apps and storage. Each button or tile opens a tool activity
 * and then reports a tab name, an action and the page name, while config flags and AdUtils decide
 * which tiles appear and where the message tile leads.
 */
package com.vallelia.cleaner.fragment.advanced;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.FileSizeUtils;
import com.b.common.util.PackageUtils;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.fragment.advanced.adapter.AdvanceAppsAdapter;
import com.vallelia.cleaner.fragment.advanced.adapter.AdvanceJunkAdapter;
import com.vallelia.cleaner.fragment.advanced.adapter.AdvanceStorageAdapter;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.novel.NovelManActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.su.bs.ui.fragment.BaseMVPFragment;
import com.wx.widget.PercentRing;

import app.clean.CleanStateChecker;
import app.config.ConfigManager;
import app.AppContextHolder;
import app.event.AppEvent;
import app.event.EventBus;
import app.helper.ActivityHelper;
import dl.bean.CleanItem;
import dl.bean.JunkItem;
import dl.bean.StorageItem;
import app.navigation.ActivityNavigator;
import dl.junk.clean.JunkCleanPresenter;
import app.state.AppState;
import app.stats.AdvancedStats;
import app.stats.JunkSourceManager;
import app.stats.StatsReporter;
import app.view.AdvancedView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter pushes results in through the set* methods below. The fragment only asks for data
 * through the four presenter load calls, so every label and list here is filled from outside.
 */
public class AdvancedFragment extends BaseMVPFragment<JunkCleanPresenter> implements AdvancedView, View.OnClickListener {

    private static final String TAG = null;
    private static final int RETRY_MAX_COUNTS = 5;
    private static final long RETRY_INTERVAL = 1000L;
    private int curAdTrys = 0;
    /**
     * Set to true in onViewCreated and never reset here. setUserVisibleHint checks it so that
     * visibility changes arriving before the views exist do not trigger loads that would write
     * into null views.
     */
    private boolean isInit;

    private Toolbar toolbar;

    private TextView tvUsedMemory, tvTotalMemory;
    private RecyclerView rvStorage;
    private AdvanceStorageAdapter storageAdapter;

    private RecyclerView rvManageApps, rvCaches, rvFiles;
    private AdvanceAppsAdapter appsAdapter, appsCacheAdapter, uselessFileAdapter;
    private TextView tvAppsSize, tvAppsCount,tvCachesSize;
    /**
     * Holds the last size passed to setAppCache. It is stored even when the label shows the fixed
     * recently-cleaned text instead of the formatted size.
     */
    private long cacheSize;
    private Button btnAppCheck, btnCachesClean,btnJunkCheck,btnFilesCheck;


    private RecyclerView rvJunk;
    private AdvanceJunkAdapter junkAdapter;
    private TextView tvTextJunk;
    /**
     * Holds the same number setJunkFileList shows with an "MB" suffix. The junk-check button
     * passes it on as the advance_junk_size extra, widened to long.
     */
    private int junkSize;


    private PercentRing percentRing;

    private TextView tvWxOrNotify;
    private ImageView ivWxOrNotify;
    private RelativeLayout relBoost;
    private RelativeLayout relCpu;
    private RelativeLayout relBattery;
    private RelativeLayout relVirus;
    private RelativeLayout relWx;
    private RelativeLayout relCompress;
    private RelativeLayout relEyeguard;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_advanced;
    }

    @Override
    protected void findView(View containView, Bundle bundle) {
        super.findView(containView, bundle);
        toolbar = containView.findViewById(R.id.toolbar);
        tvUsedMemory = containView.findViewById(R.id.tv_used_memory);
        tvTotalMemory = containView.findViewById(R.id.tv_total_memory);
        rvStorage = containView.findViewById(R.id.rv_storage);
        tvAppsSize = containView.findViewById(R.id.tv_apps_size);
        tvAppsCount = containView.findViewById(R.id.tv_apps_count);
        rvManageApps = containView.findViewById(R.id.rv_manage_apps);
        btnAppCheck = containView.findViewById(R.id.btn_app_check);
        tvCachesSize = containView.findViewById(R.id.tv_caches_size);
        rvCaches = containView.findViewById(R.id.rv_caches);
        btnCachesClean = containView.findViewById(R.id.btn_caches_clean);


        rvFiles = containView.findViewById(R.id.rv_files);
        btnFilesCheck = containView.findViewById(R.id.btn_files_check);

        tvTextJunk = containView.findViewById(R.id.tv_text_junk);
        rvJunk = containView.findViewById(R.id.rv_junk);
        btnJunkCheck = containView.findViewById(R.id.btn_junk_check);

        percentRing = containView.findViewById(R.id.percent_ring);
        relWx = containView.findViewById(R.id.optimize_fun_wx);
        relCompress = containView.findViewById(R.id.optimize_fun_compress);
        relEyeguard  = containView.findViewById(R.id.optimize_fun_eyeguard);


        tvWxOrNotify = containView.findViewById(R.id.txt_wx);
        ivWxOrNotify = containView.findViewById(R.id.optimize_fun_wx_iv);
        // When wxShowOnMain is set, this tile is relabelled and re-iconed as the notification
        // organizer. onClick tests the same flag to pick NotifyOriActivity, so the label and the
        // click target follow one setting.
        if (ConfigManager.INSTANCE.getConfig().getCommon().wxShowOnMain) {
            tvWxOrNotify.setText(R.string.nav_notification_organizer);
            ivWxOrNotify.setImageResource(R.mipmap.advanced_notify);
        }
        relEyeguard.setVisibility(View.GONE);
        // The eyeguard tile is visible only while AdUtils.isNovelEnabled() returns true. In every
        // other case it stays GONE.
        if (AdUtils.isNovelEnabled()) {
            relEyeguard.setVisibility(View.VISIBLE);
        } else {
            relEyeguard.setVisibility(View.GONE);
        }

        relBoost = containView.findViewById(R.id.regular_fun_boost_rl);
        relBattery = containView.findViewById(R.id.regular_fun_battery_rl);
        relCpu = containView.findViewById(R.id.regular_fun_cpu_rl);
        relVirus = containView.findViewById(R.id.regular_fun_virus_rl);
        // The virus tile is only ever switched to VISIBLE here, so with the flag off it keeps
        // whatever visibility the layout gives it.
        if(ConfigManager.INSTANCE.getConfig().getCommon().antiVirusSw){
            relVirus.setVisibility(View.VISIBLE);
        }


        // Both helpers use views found above: the toolbar, and the five RecyclerViews that
        // initRecyclerView fills with adapters. They therefore have to run after the lookups.
        bindToolbar();
        initRecyclerView();

        // Every clickable view routes to the single onClick, which tells them apart by view id.
        btnAppCheck.setOnClickListener(this);
        btnCachesClean.setOnClickListener(this);
        btnJunkCheck.setOnClickListener(this);
        btnFilesCheck.setOnClickListener(this);
        relWx.setOnClickListener(this);
        relCompress.setOnClickListener(this);
        relEyeguard.setOnClickListener(this);



        relBoost.setOnClickListener(this);
        relBattery.setOnClickListener(this);
        relCpu.setOnClickListener(this);
        relVirus.setOnClickListener(this);


    }

    @Override
    protected JunkCleanPresenter bindPresenter() {
        return new JunkCleanPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * The varargs array is handed to the ring as is, so the number of values is whatever the
     * presenter sends.
     */
    @Override
    public void setPercentRing(float... percent) {
        percentRing.setPercent(percent);
    }

    @Override
    public void setStorageUsed(final List<StorageItem> data, String used, String total) {
        // Swaps in the new list and rebinds every row. The two labels are plain preformatted
        // strings from the presenter.
        storageAdapter.setData(data);
        storageAdapter.notifyDataSetChanged();
        tvTotalMemory.setText(total);
        tvUsedMemory.setText(used);
    }

    @Override
    public void setAppList(List<CleanItem> data, int num, String size) {
        appsAdapter.setData(data);
        appsAdapter.notifyDataSetChanged();
        tvAppsSize.setText(size);
        // The count and a localized suffix are joined directly; for example, num 12 shows "12"
        // followed by the apps_count text.
        tvAppsCount.setText(num + getString(R.string.apps_count));
    }

    @Override
    public void setAppCache(List<CleanItem> data, final long sizeNum) {
        appsCacheAdapter.setData(data);
        appsCacheAdapter.notifyDataSetChanged();
        // If CleanStateChecker reports a recent clean for argument 1, a fixed literal replaces the
        // size. Otherwise sizeNum is formatted with the application context.
        if (CleanStateChecker.isRecentlyCleaned(1) ) {
            tvCachesSize.setText("刚刚清理");
        } else {
            tvCachesSize.setText(FileSizeUtils.formatSize(AppContextHolder.context, sizeNum));

        }
        // Assigned after the label branch, so the field always follows the latest callback
        // whichever text was shown.
        cacheSize = sizeNum;

    }



    /**
     * This method has an empty body, so calling it leaves the page unchanged.
     */
    public void setAppMemory(String formatSize) {
    }

    @Override
    public void setJunkFileList(List<JunkItem> data, int junkSize) {
        junkAdapter.setData(data);
        junkAdapter.notifyDataSetChanged();
        // The size is appended with "MB" and placed into the junk_found string, which is then
        // parsed as HTML. For example, 120 becomes "120MB" inside that template.
        tvTextJunk.setText(Html.fromHtml(getString(R.string.junk_found,junkSize + "MB") ));
        this.junkSize = junkSize;
    }

    @Override
    public void setUselessDownloadFile(List<CleanItem> uselessDownloadFile) {
        uselessFileAdapter.setData(uselessDownloadFile);
        uselessFileAdapter.notifyDataSetChanged();
    }

    private void bindToolbar() {
        fitStatusBar(toolbar);
    }

    private void initRecyclerView() {
        // The set* callbacks dereference these adapters, so they must exist before the presenter
        // delivers any result.
        storageAdapter = new AdvanceStorageAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStorage.setLayoutManager(linearLayoutManager);
        rvStorage.setAdapter(storageAdapter);


        appsAdapter = new AdvanceAppsAdapter(getActivity());
        // The apps, caches and files lists each get their own four-column grid and their own
        // AdvanceAppsAdapter instance, so updating one leaves the others alone.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvManageApps.setLayoutManager(layoutManager);
        rvManageApps.setAdapter(appsAdapter);


        GridLayoutManager layoutManagerCache = new GridLayoutManager(getActivity(), 4);
        appsCacheAdapter = new AdvanceAppsAdapter(getActivity());
        rvCaches.setLayoutManager(layoutManagerCache);
        rvCaches.setAdapter(appsCacheAdapter);


        GridLayoutManager layoutManagerFile = new GridLayoutManager(getActivity(), 4);
        uselessFileAdapter = new AdvanceAppsAdapter(getActivity());
        rvFiles.setLayoutManager(layoutManagerFile);
        rvFiles.setAdapter(uselessFileAdapter);

        junkAdapter = new AdvanceJunkAdapter(getActivity());
        LinearLayoutManager linearLayoutManagerJunk = new LinearLayoutManager(getActivity());
        linearLayoutManagerJunk.setOrientation(LinearLayoutManager.VERTICAL);
        rvJunk.setLayoutManager(linearLayoutManagerJunk);
        rvJunk.setAdapter(junkAdapter);


    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Starts all four presenter loads; their results come back through the matching set*
        // callbacks.
        mPresenter.loadApps();
        mPresenter.loadStorageItems();
        mPresenter.loadDownloadFiles();
        mPresenter.loadJunkItems();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same toggle call is made in onDestroyView. The pair brackets the view's lifetime,
        // during which refreshData can receive events.
        EventBus.toggle(this);
        isInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after view creation, it logs a page show and reloads
        // all four data sets, the same loads processLogic runs.
        if(isVisibleToUser && isInit){
            ActivityHelper.onPageShown(getActivity());
            AdvancedStats.logPageShow();
            mPresenter.loadApps();
            mPresenter.loadStorageItems();
            mPresenter.loadDownloadFiles();
            mPresenter.loadJunkItems();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.toggle(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(AppEvent appEvent) {
        // Only this event type triggers a refresh, and only apps and storage reload; the
        // download-file and junk lists are left as they are.
        if (appEvent.getType() == 514) {
            mPresenter.loadApps();
            mPresenter.loadStorageItems();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case sets tab_name and action for the report after the switch. The eyeguard case
        // sets neither, so it reports nulls.
        String action = null;
        String tab_name = null;
        String current_page = "AdvancedPage";
        switch (view.getId()) {
            case R.id.btn_app_check:
                AdvancedStats.logAppManagerClick();
                jump2AppManager();
                tab_name = "AppManager";
                action = "Card";
                break;
            case R.id.btn_caches_clean:
                // The source is set before the activity starts, so JunkCleanActivity can read it
                // when it opens. The files button below sets no source and passes no extras.
                JunkSourceManager.getInstance().setSource("AdvancedPage");
                AdvancedStats.logCacheCleanClick();
                ActivityNavigator.start(JunkCleanActivity.class, getActivity());
                tab_name = "JunkClean";
                action = "CacheClean";
                break;
            case R.id.btn_files_check:
                ActivityNavigator.start(JunkCleanActivity.class, getActivity());
                tab_name = "FakeClean";
                action = "RedundantClean";
                break;
            case R.id.btn_junk_check:
                AdvancedStats.logJunkCheckClick();
                // The value 3 goes out as jump_source_from, together with startClean true and the
                // stored junkSize.
                jump2JunkClean(3, junkSize);
                tab_name = "JunkClean";
                action = "Card";
                break;
            case R.id.regular_fun_boost_rl:
                AdvancedStats.logBoostClick();
                jumpBoost();
                tab_name = "Boost";
                action = "Common";
                break;
            case R.id.regular_fun_battery_rl:
                AdvancedStats.logBatteryClick();
                jumpBattery();
                tab_name = "Battery";
                action = "Common";
                break;
            case R.id.regular_fun_cpu_rl:
                AdvancedStats.logCpuClick();
                jumpCpu();
                tab_name = "CPU";
                action = "Common";
                break;
            case R.id.regular_fun_virus_rl:
                AdvancedStats.logAntiVirusClick();
                // This case calls the fragment's own startActivity, with none of the null or
                // finishing checks the jump helpers use.
                startActivity(new Intent(getActivity(), AntiVirusActivity.class));
                tab_name = "AntiVirus";
                action = "Common";
                break;
            case R.id.optimize_fun_wx:
                // This re-reads the same flag findView used, so the tile opens the screen its
                // label names.
                if (ConfigManager.INSTANCE.getConfig().getCommon().wxShowOnMain) {
                    startActivity(new Intent(getActivity(), NotifyOriActivity.class));
                    tab_name = "NotiOrganizer";
                    action = "Optimization";
                    break;
                } else  {
                    jumpWxClean();
                    AdvancedStats.logWxCleanClick();
                    tab_name = "WeChat";
                    action = "Optimization";
                }
                break;
            case R.id.optimize_fun_compress:
                AdvancedStats.logCompressClick();
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                // The gallery receives "advancedIcon" as its jumpFrom extra. The eyeguard case
                // instead sends current_page.
                intent.putExtra("jumpFrom", "advancedIcon");
                startActivity(intent);
                tab_name = "picCompressed";
                action = "Optimization";
                break;
            case R.id.optimize_fun_eyeguard:
                AdvancedStats.logEyeguardClick();
                // A shared static is written before the activity starts, so NovelManActivity can
                // see this page as the source.
                AppState.novelSource = "AdvancedPage";
                Intent intentEye = new Intent(getActivity(), NovelManActivity.class);
                intentEye.putExtra("jumpFrom", current_page);
                startActivity(intentEye);
                break;

        }
        // reported for every click, also when tab and action stay null
        StatsReporter.report(tab_name, action, current_page);
    }


    private void jump2AppManager() {
        // This returns early when the fragment has no activity. jumpActivity then repeats that
        // check and also stops if the activity is finishing.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AppManagerActivity.class);
        jumpActivity(intent);
    }

    private void jump2JunkClean(int jumpSource, long size) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), JunkCleanActivity.class);
        // JunkCleanActivity receives three extras: startClean true, the jump source code and the
        // size. For example, the junk button sends 3 and the current junkSize.
        intent.putExtra("startClean", true);
        intent.putExtra("jump_source_from", jumpSource);
        intent.putExtra("advance_junk_size", size);
        jumpActivity(intent);
    }

    private void jumpActivity(Intent intent) {
        // Starting nothing is preferred to starting from a detached or finishing activity. A null
        // intent is also ignored.
        if (getActivity() == null || getActivity().isFinishing() || intent == null) {
            return;
        }
        getActivity().startActivity(intent);
    }

    private void jumpBattery() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), BatterySaverActivity.class);
        getActivity().startActivity(intent);

    }

    private void jumpBoost() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), PhoneBoostActivity.class);
        getActivity().startActivity(intent);
    }

    private void jumpCpu() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), CpuCoolerActivity.class);
        getActivity().startActivity(intent);
    }

    private void jumpWxClean() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // If the package named in the literal is not installed, a short toast is shown and no
        // activity starts.
        if (!PackageUtils.isAppInstalled("com.tencent.mm")) {
            Toast.makeText(getActivity(), R.string.contract_wechat_jump_err, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), WxJunkCleanActivity.class);
        getActivity().startActivity(intent);
    }

}
