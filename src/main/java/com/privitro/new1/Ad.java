/*
 * Contract for one loaded ad tied to a position tag. It exposes identity and config read from an
 * ItemBean, creation and load times, and a ready flag that isPrepared combines with other state.
 * It also offers show2 to put the ad into an Activity's container, close and destroy, and a
 * clicked flag. In BaseAd, the shown sequence is isPrepared, then show2, then close; close ends in
 * destroy, which clears the registered listeners.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.privitro.common.bean.ItemBean;

/**
 * <p>广告对象接口</p>
 * */
public interface Ad<T extends AdListener<?>> {

    /**
     * 唯一标识
     * */
    @AnyThread
    @NonNull
    String getAdId();

    /**
     * In BaseAd this comes from the ItemBean, as the id does, so it is fixed for the object's
     * life.
     */
    @AnyThread
    @NonNull
    String getAdTypeId();

    /**
     * 广告位标识
     */
    @AnyThread
    @NonNull
    String getAdPositionTag();

    /**
     * 广告对象创建时刻
     * */
    long getCreateTime();

    /**
     * 广告加载完成时刻
     * */
    long getLoadTime();

    @NonNull
    ItemBean getItemBean();

    String getAdType();

    String getAdUnitId();

    /**
     * 是否有广告可展示
     * @return {@literal true} 有可展示的广告
     *         {@literal false} 无可展示的广告
     * */
    @MainThread
    @UiThread
    boolean isPrepared() ;

    /**
     * In BaseAd, ready alone does not make isPrepared true: the ad must also be unexpired, unshown
     * and not failed.
     */
    @MainThread
    @UiThread
    void setReady(boolean ready) ;

    void setAdUnitId(String adUnitId);

    /**
     * {@link #isPrepared()} 为 {@literal true} 时展示广告
     * */
    @MainThread
    @UiThread
    boolean show2(@NonNull Activity activity, @NonNull ViewGroup contentView);

    /**
     * 关闭广告
     * */
    @MainThread
    @UiThread
    void close();

    /**
     * 是否已被点击
     * */
    boolean isClicked();

    void setClicked(boolean click);

    /**
     * In BaseAd, only the first call stamps the load time, because the stamp is set only while it
     * is still 0; later calls keep the first stamp.
     */
    void markLoaded();

    /**
     * 释放对象
     * */
    @MainThread
    @UiThread
    void destroy() ;
}
