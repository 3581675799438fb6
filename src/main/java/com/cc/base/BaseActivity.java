/*
 * Base for the app's activities. onCreate registers the activity with the shared ActivityManager
 * and, when getLayoutResID is nonzero, inflates and binds that layout. It then reads the launch
 * source from the intent and runs the hooks initData, initWidget, initClick, processLogic and
 * setStatusBar in that order, and registers for events last. onDestroy undoes the registration,
 * the view binding, the RxJava subscriptions and the event registration.
 */
package com.cc.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.b.common.manager.ActivityManager;

import app.helper.ActivityHelper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.event.AppEvent;
import app.event.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = null;
    /**
     * Set to false in onResume, so it is true only before the activity first resumes.
     */
    protected boolean justLaunch = true;
    /* RxJava */
    protected CompositeDisposable mDisposable;
    private Unbinder unbinder;
    
    /* -- source report -- */
    protected int source = 130000;
    protected String reportSource = "unknown_source_from";
    protected String adsTag = "";
    private ActivityManager activityManager = ActivityManager.getInstance();

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            mDisposable.add(disposable);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void fitStatusBar(View view) {
        ActivityHelper.setStatusBarTransparent(this);
        ActivityHelper.applyStatusBarPadding(this, view);
    }

    /**
     * Both a missing extra and a null intent give 130000, which getReportSource maps to
     * unknown_source_from.
     */
    protected int getSourceFrom() {
        final Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra("noti_activity_start_source", 130000);
        } else {
            return 130000;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager.addActivity(this);
        // A layout id of 0 skips setContentView and binding, so unbinder stays null and onDestroy
        // skips unbinding.
        int resLayout = getLayoutResID();
        if (resLayout != 0) {
            setContentView(resLayout);
            unbinder = ButterKnife.bind(this);
        }
        // Set before the hooks run, so subclasses can read source and reportSource from initData
        // onward.
        source = getSourceFrom();
        reportSource = getReportSource(source);
        initData();
        initWidget();
        initClick();
        processLogic();
        setStatusBar();
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        activityManager.removeActivity(this);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mDisposable != null) {
            // dispose, unlike clear, leaves the composite unusable, and anything added later is
            // disposed at once.
            mDisposable.dispose();
        }
        EventBus.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        justLaunch = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public abstract int getLayoutResID();

    /**
     * Example: 130002 gives detail, while any unlisted value, including the default 130000, gives
     * unknown_source_from.
     */
    protected String getReportSource(int source) {
        if (130001 == source) {
            return "home";
        } else if (130002 == source) {
            return "detail";
        } else if (130003 == source) {
            return "home_back";
        } else {
            return "unknown_source_from";
        }
    }

    protected void initClick() {

    }

    protected void initData() {
    }

    protected void initWidget() {
    }

    protected void processLogic() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(AppEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(AppEvent event) {
    }

    protected void setStatusBar() {
    }
}
