// Stand-in for the outside GDT (Tencent) ad SDK: the loader of self-rendered native ads. It never goes
// online. loadData(count) answers on the main thread with count plain ads (at least one) for a non-empty pos
// id, or with an error (code and message) for an empty one.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int minVideoDuration;
    private int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Kept only: the plain ads have no video. */
    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    /** Kept only: the plain ads have no video. */
    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void loadData(int count) {
        final boolean empty = StandIn.isEmpty(posId);
        StandIn.post(() -> {
            if (listener == null) return;
            if (empty) {
                listener.onNoAD(new AdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE));
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) list.add(new NativeUnifiedADData());
            listener.onADLoaded(list);
        });
    }
}
