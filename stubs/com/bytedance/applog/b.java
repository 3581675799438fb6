// Stand-in for the ByteDance AppLog SDK's id-change listener. Called members only.
package com.bytedance.applog;

import org.json.JSONObject;

public interface b {

    /** Device ids are known: (changed, did, iid, ssid, ...). */
    void a(boolean changed, String did, String iid, String ssid, String oldDid, String oldIid, String oldSsid);

    void a(String first, String second);

    void a(String first, String second, String third);

    void a(boolean changed, JSONObject json);

    void b(boolean changed, JSONObject json);
}
