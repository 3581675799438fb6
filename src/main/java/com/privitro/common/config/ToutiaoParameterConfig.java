/*
 * Builds TTAdSdk AdSlot request objects for interstitial, native and splash positions, and hands
 * out a TTAdNative loader from the SDK's ad manager. Each slot getter returns null when positionId
 * is empty or when building the slot throws, so callers must treat null as no request.
 */
package com.privitro.common.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.utils.ViewSizeUtils;

public class ToutiaoParameterConfig {

    public static TTAdNative getAdNative(Context context) {
        // A new TTAdNative is created on every call rather than cached.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 插页参数获取
     */
    public static AdSlot getInterstitialSlot(String positionId, int count, Context context) {
        try {
            if (!TextUtils.isEmpty(positionId)) {
                // The context argument is unused here; interstitial slots ask for 600 by 600
                // images and count ads per request.
                return new AdSlot.Builder()
                        .setCodeId(positionId)
                        .setSupportDeepLink(true)
                        .setAdCount(count)
                        .setImageAcceptedSize(600, 600)
                        .build();
            }
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }
        return null;
    }

    /**
     * 原生参数获取
     */
    public static AdSlot getNativeSlot(String positionId, int count, Context context) {
        try {
            if (!TextUtils.isEmpty(positionId)) {
                // The express view width is the screen width passed through
                // ViewSizeUtils.convertPx, less 28, with height 0; a converted width of 360, for
                // example, requests a width of 332.
                return new AdSlot.Builder()
                        .setCodeId(positionId)
                        .setSupportDeepLink(true)
                        .setAdCount(count)
                        .setExpressViewAcceptedSize(ViewSizeUtils.convertPx(context, ViewSizeUtils.getScreenWidth(context))-28, 0)//期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 320)
                        .build();
            }
        } catch (Exception e) {
            // Failures are logged under the UTAG tag, and the method then returns null.
            Log.w("UTAG", "Unknown error", e);
        }
        return null;
    }

    /**
     * 开屏参数获取
     */
    public static AdSlot getSplashSlot(String positionId, Context context) {
        try {
            if (!TextUtils.isEmpty(positionId)) {
                // Splash slots request images at the full screen width and height from
                // ViewSizeUtils, and set no ad count.
                return new AdSlot.Builder()
                        .setCodeId(positionId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(ViewSizeUtils.getScreenWidth(context), ViewSizeUtils.getScreenHeight(context))
                        .build();
            }
        } catch (Exception e) {

        }
        // In this getter, exceptions end here without being logged.
        return null;
    }
}
