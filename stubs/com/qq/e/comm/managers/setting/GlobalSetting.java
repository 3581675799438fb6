// Stand-in for the outside GDT (Tencent) ad SDK: global settings. The personalised state is only kept: the
// plain ads are the same either way.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
