/*
 * Base for the app's fragments. onCreateView inflates getLayoutResID into root, and onViewCreated
 * runs initData, binds views to root with ButterKnife, then runs initWidget, initClick and
 * processLogic. Calling setWeather subscribes the fragment's callbacks, so new locations are
 * passed on to WeatherProvider and weather updates repost updateWeatherUI through the handler.
 * onDetach unbinds the views and clears the RxJava subscriptions.
 */
package com.cc.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privitro.utils.AdUtils;

import app.helper.ActivityHelper;
import app.notification.NotificationHelper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.location.LocationCallback;
import app.location.LocationInfo;
import app.location.LocationProvider;
import app.weather.WeatherCallback;
import app.weather.WeatherProvider;

public abstract class BaseFragment extends Fragment {

    protected CompositeDisposable mDisposable;

    protected Activity activity;
    protected View root = null;
    protected NativeAdListener nativeAdListener;
    private Unbinder unbinder;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private final Handler handler = new Handler();
    @SuppressWarnings("unused")
    protected final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationChanged(@Nullable LocationInfo location) {
            WeatherProvider.getInstance().updateLocation(location);
        }
    };
    protected final WeatherCallback weatherCallback = new WeatherCallback() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onWeatherUpdated() {
            // Posted rather than called directly, so updateWeatherUI runs on the handler's thread
            // whichever thread reports the weather.
            handler.post(BaseFragment.this::updateWeatherUI);
        }

        @Override
        public void onWeatherFailed() {
            // On failure the notification is cancelled, and any exception from that is swallowed
            // so this callback never throws.
            try {
                NotificationHelper.getInstance().cancelNotification();
            } catch (Exception e) {
            }
        }
    };

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            mDisposable.add(disposable);
        }
    }
    public boolean checkIsPreload(String adCode) {
        return AdUtils.isPreloaded(adCode);
    }

    public void fitStatusBar(View view) {
        ActivityHelper.setStatusBarTransparent(getActivity());
        ActivityHelper.applyStatusBarPadding(getActivity(), view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in root because onViewCreated binds against root, not the view argument.
        return root = inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mDisposable != null) {
            // clear, unlike dispose, leaves the composite usable if the fragment is attached
            // again.
            mDisposable.clear();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before binding, so the bound view fields are still unset there; from
        // initWidget onward they can be used.
        initData();
        unbinder = ButterKnife.bind(this, root);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    public void setNativeListener(NativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    /**
     * Not called by the base class; a subclass calls it to start location updates and receive
     * weather callbacks.
     */
    protected void setWeather() {
        WeatherProvider.getInstance().addCallback(weatherCallback);
        LocationProvider.getInstance().addCallback(locationCallback);
        LocationProvider.getInstance().start();
    }

    @LayoutRes
    protected abstract int getLayoutResID();

    protected void initClick() {
    }

    protected void initData() {

    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    @SuppressWarnings("WeakerAccess")
    public boolean onBackPressed() {
        return false;
    }

    protected void processLogic() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void updateWeatherUI() {
    }

    /************************************************************************
     *                              INNER
     ************************************************************************/
    public interface NativeAdListener {
        void onAdLoaded();

        void onAdFailed();

        void onMainPageSelected();

        void onAdPageSelected();
    }
}
