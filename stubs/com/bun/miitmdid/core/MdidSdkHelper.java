// Stand-in for the MSA OAID SDK: this device has no OAID provider, so init answers "not
// supported" and never calls back. Called members only.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** Result code: the device offers no OAID. */
    public static final int DEVICE_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
