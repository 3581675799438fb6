// Stand-in for the outside GroMore mediation SDK (older API name): told when the mediation config has loaded.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
