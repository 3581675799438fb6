/*
 * Shared base for full-screen ads. It takes identity from an ItemBean, tracks ready, shown, failed
 * and clicked state plus creation and load times, and fans events out to a set of
 * FullscreenAdListener and one optional AdListener. A subclass calls show2 to prepare the
 * container, then showInFrame or its own view code, then the notify methods. close and
 * notifyFailed both run notifyClosed. That calls release, which empties the container and runs
 * destroy, which calls onDestroyed and clears the set listeners.
 */
package com.privitro.new1;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.AdClickMonitor;
import com.privitro.utils.AdUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class BaseAd implements FullscreenAd {

    final ItemBean itemBean;

    ViewGroup container;
    private boolean clicked;
    private String adUnitId;
    /** 广告对象创建的时刻 */
    private final long createTime;
    /** 广告对象成功获取的时刻 */
    private long loadTime;

    private final String positionTag;

    /**
     * LinkedHashSet: listeners are notified in the order they were added, and adding the same
     * listener twice keeps one entry.
     */
    private final Set<FullscreenAdListener> listeners = new LinkedHashSet<>();
    /**
     * This single listener is not cleared by destroy, so a second close still reaches it even
     * though the set is already empty.
     */
    private AdListener<BaseAd> listener;

    Activity activity;

    boolean ready;
    /** 是否已被展示 */
    boolean shown;
    /** 广告对象是否存在错误  */
    boolean failed;

    /**
     * Measured from createTime, not loadTime, and static, so a change here affects every ad.
     */
    static long DEFAULT_EXPIRE_MS = TimeUnit.MINUTES.toMillis(40);

    BaseAd(@NonNull String positionTag, @NonNull ItemBean itemBean) {
        this.positionTag = positionTag;
        this.itemBean = itemBean;
        // elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock
        // changes.
        this.createTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        // Stored before the checks, so a false return still leaves these fields set.
        this.activity = activity;
        this.container = contentView;

        // A finishing activity or a missing activity or container returns false before the
        // container is touched. Only a true return makes the container visible and empty.
        if (activity != null && activity.isFinishing()) {
            return false;
        } else if (container == null || activity == null) {
            return false;
        }

        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
        }

        return true;
    }

    @Override
    public void close() {
        notifyClosed();
    }

    @Override
    public void markLoaded() {
        // Only the first call stamps the time; later calls leave it.
        if (loadTime == 0L) {
            loadTime = SystemClock.elapsedRealtime();
        }
    }



    @Override
    @NonNull
    public final String getAdTypeId() {
        return itemBean.getAdTypeId();
    }

    @Override
    @MainThread
    @UiThread
    public final void destroy() {
        // onDestroyed is a subclass hook; an exception from it is swallowed so that the listener
        // set is still cleared.
        try {
            onDestroyed();
        } catch (Exception e) {
        }
        listeners.clear();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    @NonNull
    public final String getAdId() {
        return itemBean.getId();
    }

    @Override
    @NonNull
    public final String getAdPositionTag() {
        return positionTag;
    }

    @Override
    public String getAdType() {
        return itemBean.getCType();
    }

    @Override
    @Nullable
    public ItemBean getItemBean() {
        return itemBean;
    }

    @Override
    public boolean isPrepared() {
        // For example, an ad that is ready but created 41 minutes ago returns false. So does one
        // that is already shown or has failed.
        return ready && !isExpired() && !(shown || failed);
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 当前无法展示时回调展示失败
     * @return true 可以继续展示
     * */
    public boolean checkAvailable() {
        // When AdUtils.canShowAd refuses, only the set listeners get onShowFailed; the single
        // listener is not told.
        if (!AdUtils.canShowAd()) {
            notifyShowFailed();
            return false;
        }

        return true;
    }

    public boolean isExpired() {
        // For example, created at 1,000 ms and checked at 2,401,000 ms gives a difference of
        // 2,400,000 ms, which is exactly 40 minutes, so the ad is expired.
        return SystemClock.elapsedRealtime() - createTime >= DEFAULT_EXPIRE_MS;
    }

    @MainThread
    @UiThread
    protected final void notifyClicked() {
        ItemBean item = getItemBean();
        if (item != null) {
            // The click is recorded before any listener runs.
            AdClickMonitor.recordClick(getAdPositionTag(), item.getId(), item.getAdTypeId());
        }
        for (FullscreenAdListener listener : listeners) {
            listener.onClicked(this);
        }
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyClosed() {
        // The set listeners must be notified before release, because release runs destroy, which
        // clears the set.
        for (FullscreenAdListener listener : listeners) {
            listener.onClosed(this);
        }

        release();

        // The single listener hears onClosed only after the container has been emptied and destroy
        // has run.
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyShown() {
        for (FullscreenAdListener listener : listeners) {
            listener.onShown(this);
        }

        if (listener != null) {
            listener.onShown(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyFailed() {
        for (FullscreenAdListener listener : listeners) {
            listener.onLoadFailed(this);
        }

        // Setting failed keeps isPrepared false from now on, and the close sequence then releases
        // the ad.
        failed = true;

        notifyClosed();
    }

    @MainThread
    @UiThread
    public void notifyShowFailed() {
        // Unlike the other notify methods, this one skips the single listener.
        for (FullscreenAdListener listener : listeners) {
            listener.onShowFailed(this);
        }
    }

    public void onDestroyed() {

    }

    public void release() {
        if (container != null) {
            // The container is emptied and hidden but kept, so show2 can make it visible again.
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }
        destroy();
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void setClicked(boolean click) {
        clicked = click;
    }

    public void setListener(AdListener<BaseAd> listener) {
        this.listener = listener;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }
    @Override
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void addListener(@NonNull FullscreenAdListener listener) {
        listeners.add(listener);
    }

    public void setEcpm(int ecpm) {
        if(getItemBean() != null){
            // For example, 120 gives "H120", while 0 or a negative value gives an empty string.
            getItemBean().setRealEcpm(ecpm>0?"H"+ecpm:"");
        }
    }

    /**
     * Puts the network's ready-made ad view, in an ad_native_express frame, into the container
     * (taking it from any earlier parent); the ad then counts as shown.
     */
    boolean showInFrame(Activity activity, View adView) {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The frame is inflated against the container for layout params only, then added by hand.
        // This needs a non-null container, which show2 sets.
        ViewGroup frame = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ad_native_express, container, false);
        frame.addView(adView);
        container.addView(frame);
        // Marking the ad shown makes isPrepared false, so the same object cannot be shown twice.
        shown = true;
        return true;
    }
}
