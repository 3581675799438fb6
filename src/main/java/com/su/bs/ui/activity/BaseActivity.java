/*
 * Base activity for the app. onCreate registers with a shared activity manager, runs a fixed
 * sequence of template hooks and registers with the event bus. onDestroy undoes these steps and
 * also disposes Rx subscriptions and releases the interstitial session. onStart and onStop keep
 * the manager's counter balanced. updateInterAd lazily builds an interstitial loader and session
 * keyed by getAdPositionTag, then shows the ad as soon as the loader reports it prepared.
 */
package com.su.bs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.b.common.manager.ActivityManager;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.AdSlot2;
import com.privitro.zpinterstitialV2.InterstitialController;
import com.su.bs.ui.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.event.AppEvent;
import app.event.EventBus;
import app.helper.ActivityHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by the instance initializer, so it is set before any lifecycle method runs.
     */
    private ActivityManager activityManager;
    static final String TAG = null;
    protected CompositeDisposable mDisposable;
    public ViewGroup interAdContainer;
    public InterstitialController mInterstitialLoader;
    public InterstitialController.AdSession mInterAdSession;
    private boolean fakeLeft;

    {
        activityManager = ActivityManager.getInstance();
    }

    /**
     * The composite is created on first use; null disposables are ignored. All are disposed
     * together in onDestroy.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            mDisposable.add(disposable);
        }
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    protected void findView() {
    }

    protected void setStatusBar() {
    }

    public abstract int getLayoutResID();

    public void fitStatusBar(View view) {
        ActivityHelper.setStatusBarTransparent(this);
        ActivityHelper.applyStatusBarPadding(this, view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager.addActivity(this);
        int layoutResID = getLayoutResID();
        // A layout id of 0 lets a subclass set its content view itself in the hooks that follow.
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        // findView runs first so the later hooks can use views. processLogic runs after widgets
        // and clicks are set up; the MVP subclasses attach their presenter there.
        findView();
        initData();
        initWidget();
        initClick();
        processLogic();
        setStatusBar();
        // Registered last, so events arrive only after every init hook has run.
        EventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with countReduce in onStop, so the manager's count tracks started activities.
        activityManager.countPlus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityManager.countReduce();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        activityManager.removeActivity(this);
        super.onDestroy();
        // Disposing stops subscriptions from delivering to the destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        EventBus.unregister(this);
        if (mInterAdSession != null) {
            mInterAdSession.release();
        }
    }

    public void fakeFinish() {
        this.finish();
    }

    @NonNull
    public String getAdPositionTag() {
        return "WeatherInter";
    }

    @Nullable
    public String getChanceValue() {
        return "weather";
    }
    /**
     * Built once per activity. interAdContainer is null if the current layout has no view with id
     * home_ad_container.
     */
    private void initInterAdLoader() {
        if (mInterstitialLoader == null) {
            interAdContainer = findViewById(R.id.home_ad_container);
            mInterstitialLoader = AdCacheRegistry.getLoader(getAdPositionTag());
            // Only onAdPrepared acts: it shows the ad as soon as one is ready. All other events
            // are ignored.
            mInterAdSession = new InterstitialController.AdSession.AdSessionBuilder(new AdEventListener() {
                @Override
                public void onAdPrepared() {
                    showInterAd();
                }
                @Override
                public void onAdVideoSkipped() {}
                @Override
                public void onAdRewarded() {}
                @Override
                public void onAdImpressed() {}
                @Override
                public void onAdFailed() {}
                @Override
                public void onAdClosed() {}
                @Override
                public void onAdClicked() {}
            }, mInterConfigProvider).build();
            mInterstitialLoader.setSlot(mInterAdSession);
        }
    }
    /**
     * Returns false without showing while the activity is finishing.
     */
    private boolean showInterAd() {
        if (this.isFinishing()) return false;
        return mInterstitialLoader.showBest(this, interAdContainer);
    }
    /**
     * Does nothing while finishing. Otherwise the loader is created on the first call, and every
     * call asks it to load.
     */
    public void updateInterAd() {
        if (this.isFinishing()) return;
        initInterAdLoader();
        mInterstitialLoader.loadSuccessful(this);
    }
    /**
     * Forwards the tag and chance value to this activity's overridable methods. A subclass that
     * overrides getAdPositionTag therefore changes both the loader and the request strategy used
     * here.
     */
    private AdSlot2 mInterConfigProvider = new AdSlot2() {

        @NonNull
        @Override
        public String getAdPositionTag() {
            return BaseActivity.this.getAdPositionTag();
        }

        @Nullable
        @Override
        public List<ItemBean> getAdRequestStrategy() {
            return AdUtils.getStrategy(getAdPositionTag());
        }

        @Nullable
        @Override
        public String getChanceKey() {
            return getAdPositionTag();
        }

        @Nullable
        @Override
        public String getChanceValue() {
            return BaseActivity.this.getChanceValue();
        }
    };
    /**
     * Empty main-thread handlers that subclasses override to react to normal and sticky AppEvents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(AppEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(AppEvent event) {}
}
