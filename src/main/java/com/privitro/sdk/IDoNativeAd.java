/*
 * Native ad contract: show renders the loaded ad into a container of the given activity,
 * optionally reporting to a listener, and returns a boolean result.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.new1.AdListener;
import com.privitro.new1.BaseAd;

@Keep
public interface IDoNativeAd extends IDoAd {
    boolean show(@NonNull Activity activity, @NonNull ViewGroup container);

    boolean show(@NonNull Activity context, @NonNull ViewGroup container, @Nullable AdListener<BaseAd> listener);
}
