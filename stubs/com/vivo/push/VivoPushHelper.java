// Stand-in for the vivo push wrapper; no push service here, so there is nothing to register with.
package com.vivo.push;

import android.util.Log;

public class VivoPushHelper {

    public void initVivoPush() {
        Log.d("VivoPush", "no push service on this device");
    }
}
