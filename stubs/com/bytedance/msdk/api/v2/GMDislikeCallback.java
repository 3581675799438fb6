// Stand-in for the outside GroMore mediation SDK: told when the user closes an express native ad (its close
// mark answers onSelected).
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
