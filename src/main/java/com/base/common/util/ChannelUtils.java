package com.base.common.util;

import android.content.Context;

/**
 * The distribution channel the SDK was started with; "" before that.
 */
public class ChannelUtils {

    private static volatile String channel;

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel(Context context) {
        String value = channel;
        return value != null ? value : "";
    }
}
