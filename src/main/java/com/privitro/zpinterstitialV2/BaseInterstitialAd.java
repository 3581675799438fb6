/*
 * Holds the state and listener callbacks shared by every interstitial ad in this package:
 * creation, load and show times on the elapsed-realtime clock, the ready, shown and closed flags,
 * and an ordered set of AdListener objects. Subclasses wrap one SDK ad each, and their show2 calls
 * checkAvailable and then super.show2 before they render or launch the ad. Each event method calls
 * its callback on every listener in the order the listeners were added. dismiss sends the close
 * callback and then calls clearContainer, which hides the container and calls destroy, so after a
 * close or an error no listener hears any later event.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.AdClickMonitor;
import com.privitro.utils.AdUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 抽象的插屏广告
 */
public abstract class BaseInterstitialAd implements AdInstance {
    /**
     * Shared by all instances and not final, so changing it changes the expiry of every ad at
     * once. Forty minutes is 2,400,000 ms, and isExpired compares this against the time elapsed
     * since construction.
     */
    static long expiryMillis = TimeUnit.MINUTES.toMillis(40L);
    /**
     * LinkedHashSet keeps callbacks in the order they were added and ignores a listener added
     * twice; destroy empties it.
     */
    private final Set<AdListener> listeners = new LinkedHashSet<>();
    final ItemBean itemBean;
    /**
     * Set only by handleError; once it is true, isPrepared stays false.
     */
    boolean closed;
    boolean shown;
    /**
     * Set through setReady; while it is false, isPrepared is false even for a fresh ad.
     */
    boolean prepared;
    private String unitSessionId;
    /**
     * Layout resource that the native subclasses inflate for the ad; each picks it by position tag.
     */
    int layoutId;
    /**
     * Seconds left on the native close countdown; the native subclass lowers it once per second
     * and never resets it.
     */
    int closeCountdown = 4;
    int counter = 0;
    ViewGroup container;
    /**
     * Written by setClicked, returned by isClicked and printed by toString as isFromCache.
     */
    private boolean fromCache;
    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores
     * wall-clock changes, so expiry cannot be moved by changing the device time.
     */
    private final long createTime;
    private long loadedTime;
    private long showTime;
    private final String adPositionTag;
    Activity activity;
    static View cachedView;

    /**
     * 子类的构造函数
     *
     * @param tag      广告位标记
     * @param itemBean 广告配置信息
     */
    protected BaseInterstitialAd(@NonNull String tag, @NonNull ItemBean itemBean) {
        this.adPositionTag = tag;
        this.itemBean = itemBean;
        this.createTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Both fields are stored before the finishing check, so even a rejected call leaves them
        // pointing at the new arguments.
        this.activity = activity;
        this.container = container;

        // A null activity passes this check; only a finishing one fails.
        if (activity != null && activity.isFinishing()) {
            return false;
        }

        if (this.container != null) {
            // Removes whatever an earlier ad left in the container before the subclass adds its
            // own view.
            this.container.removeAllViews();
        }

        return true;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void markLoaded() {
        // Only the first call records a time and later calls keep it. A value of zero means the ad
        // was never marked.
        if (loadedTime == 0) {
            loadedTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    @NonNull
    public final String getAdTypeId() {
        return itemBean.getAdTypeId();
    }
    @Override
    @UiThread
    @MainThread
    public final void destroy() {
        // release is the subclass hook. An exception from it is swallowed so that the listeners
        // are still cleared.
        try {
            release();
        } catch (Exception ignored) {
            // 忽略释放时的异常
        }

        // After this, every event method loops over an empty set and no callback fires.
        listeners.clear();
    }

    /**
     * @return 广告单元会话ID
     */
    @Override
    public String getAdUnitId() {
        return unitSessionId;
    }

    /**
     * 获取广告配置中的ID
     *
     * @return 当前广告的代码位ID
     */
    @Override
    @NonNull
    public final String getAdId() {
        return itemBean.getId();
    }

    /**
     * 广告位的唯一标识，一个广告展示位置一个唯一值
     */
    @Override
    @NonNull
    public final String getAdPositionTag() {
        return adPositionTag;
    }

    /**
     * 广告配置中的类型
     *
     * @return 广告类型
     */
    @Override
    public String getAdType() {
        return itemBean.getCType();
    }

    /**
     * @return 本插屏广告的广告配置对象
     */
    @Nullable
    @Override
    public ItemBean getItemBean() {
        return itemBean;
    }

    /**
     * @return 此广告是否已经准备就绪
     */
    @Override
    public boolean isPrepared() {
        // Example: prepared is true but the ad was created 41 minutes ago, so isExpired is true
        // and the ad is not ready. The subclass show2 methods set shown, so each ad can be shown
        // only once.
        return prepared && !isExpired() && !shown && !closed;
    }

    /**
     * @return 此广告的创建时间
     */
    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getLoadTime() {
        return loadedTime;
    }

    @Override
    public void markShown() {
        shown = true;
        // The subclass show2 methods set shown directly. Only this method stamps showTime, so
        // getShowTime stays 0 until it is called.
        showTime = SystemClock.elapsedRealtime();
    }

    @Override
    public long getShowTime() {
        return showTime;
    }

    /**
     * @return 广告是否可用，不可用时展示方法直接返回false
     */
    public boolean checkAvailable() {
        // On failure, listeners receive onAdUnavailable before false is returned.
        if (!AdUtils.isAdEnabled()) {
            notifyUnavailable();
            return false;
        }
        return true;
    }

    /**
     * @return 广告是否过期
     */
    public boolean isExpired() {
        // Example: created at 1,000 ms and now 2,401,000 ms gives a difference of 2,400,000, which
        // equals expiryMillis, so the ad counts as expired on the boundary.
        return SystemClock.elapsedRealtime() - createTime >= expiryMillis;
    }


    /**
     * 广告被点击
     */
    @UiThread
    @MainThread
    public final void notifyClick() {
        ItemBean itemBean = getItemBean();
        if (itemBean != null) {
            // The click is recorded with the position tag, code ID and source type before any
            // listener runs.
            AdClickMonitor.recordClick(getAdPositionTag(), itemBean.getId(), itemBean.getAdTypeId());
        }
        for (AdListener listener : listeners) {
            listener.onAdClicked(this);
        }
    }

    /**
     * 广告展示结束
     */
    @UiThread
    @MainThread
    public final void dismiss() {
        // Listeners get onAdClosed first. clearContainer then destroys the ad and clears them, so
        // a second dismiss notifies nobody.
        for (AdListener listener : listeners) {
            listener.onAdClosed(this);
        }
        clearContainer();
    }

    @UiThread
    @MainThread
    public final void notifyShown() {
        for (AdListener listener : listeners) {
            listener.onAdShown(this);
        }

    }

    @UiThread
    @MainThread
    public void notifyRewarded() {

        for (AdListener listener : listeners) {
            listener.onAdRewarded(this);
        }
    }

    /**
     * 广告播放过程中发生错误
     */
    @UiThread
    @MainThread
    protected final void handleError() {
        // Listeners get onAdError, and dismiss then sends onAdClosed, so an error produces both
        // callbacks in that order.
        for (AdListener listener : listeners) {
            listener.onAdError(this);
        }
        closed = true;
        dismiss();
    }

    /**
     * 广告被跳过（未播完）
     */
    @UiThread
    @MainThread
    public void notifySkipped() {
        for (AdListener listener : listeners) {
            listener.onAdVideoSkipped(this);
        }
    }

    @Override
    public String toString() {
        return "Interstitial Ad { " +
                "PositionTag='" + adPositionTag +
                ", Code ID=" + itemBean.getId() +
                ", Layer=" + itemBean.getLayer() +
                ", SourceTag='" + itemBean.getAdTypeId() +
                ", Ad Type='" + itemBean.getCType() +
                ", isFromCache='" + fromCache +
                ", unitSessionId='" + unitSessionId +
                " }";
    }

    /**
     * 通知广告不可用
     */
    @UiThread
    @MainThread
    public void notifyUnavailable() {
        for (AdListener listener : listeners) {
            listener.onAdUnavailable(this);
        }
    }

    /**
     * 清空容器并隐藏，然后销毁广告
     */
    public void clearContainer() {
        // The container is made INVISIBLE rather than GONE, so it keeps its layout space.
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }
        // Runs even when no container was ever given.
        destroy();
    }

    /**
     * 释放广告资源，子类按需覆盖
     */
    public void release() {
    }

    @Override
    public void setClicked(boolean clicked) {
        this.fromCache = clicked;
    }

    @Override
    public void setReady(boolean ready) {
        this.prepared = ready;
    }

    /**
     * 添加广告事件监听器
     */
    public final void addListener(@NonNull AdListener listener) {
        listeners.add(listener);
    }

    /**
     * 保存广告的eCPM
     */
    public void setEcpm(int ecpm) {
        if (getItemBean() != null) {
            // A positive value is stored with an H prefix, so 150 becomes "H150". Zero or a
            // negative value stores an empty string.
            getItemBean().setRealEcpm(ecpm > 0 ? "H" + ecpm : "");
        }
    }

    @Override
    public boolean isClicked() {
        return fromCache;
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        // Returned by getAdUnitId and printed as unitSessionId by toString.
        this.unitSessionId = adUnitId;
    }
}
