// Stand-in for the Huawei push wrapper; no push service here, so there is nothing to register with.
package com.huawei.push;

import android.util.Log;

public class CusHmsMsgService {

    public static void initHmsPushSdk() {
        Log.d("HmsPush", "no push service on this device");
    }
}
