/*
 * Reports whether a network is available, checked with the application's context.
 */
package com.privitro.utils;

import com.b.common.util.NetworkUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

public class NetworkUtil {

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(AppProxy.getContext());
    }
}
