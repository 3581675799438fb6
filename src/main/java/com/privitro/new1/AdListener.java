/*
 * Receives lifecycle callbacks for an ad, each given the ad concerned; BaseAd sends onLoadFailed
 * from notifyFailed.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

/**
 * 广告状态监听基础接口
 *
 * @param <T> {@link Ad} 子类对象
 * */
public interface AdListener<T extends Ad<?>> {

    void onClosed(@NonNull T data);

    void onShown(@NonNull T data);

    void onClicked(@NonNull T data);

    void onShowFailed(@NonNull T data);

    void onLoadFailed(@NonNull T data);
}
