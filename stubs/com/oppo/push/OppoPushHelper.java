// Stand-in for the OPPO push wrapper; no push service here, so there is nothing to register with.
package com.oppo.push;

import android.util.Log;

public class OppoPushHelper {

    public void initOppoPush() {
        Log.d("OppoPush", "no push service on this device");
    }
}
