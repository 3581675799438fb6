// Stand-in for the ByteDance AppLog ("finder") SDK's init config; no network. Called members only.
package com.bytedance.applog;

public class k {

    final String appId;
    final String channel;
    String versionName;

    public k(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /** Upload policy (ignored: the stand-in uploads nothing). */
    public void b(int policy) {
    }

    /** App version name. */
    public void a(String versionName) {
        this.versionName = versionName;
    }

    /** Turns on auto activity tracking (ignored). */
    public void c() {
    }
}
