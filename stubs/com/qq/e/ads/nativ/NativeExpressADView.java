// Stand-in for the outside GDT (Tencent) ad SDK: one template native ad, a view. render() fills it with the
// plain ad (a solid coloured view with the word "Ad") and a close button and reports render success on the
// main thread; it then reports the exposure once on screen, a click on a tap, and the close when close is
// tapped, which also takes it off the screen.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean rendered;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            addView(StandIn.withLabel(getContext(), () -> listener.onADClicked(this), "Close", () -> {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) parent.removeView(this);
                listener.onADClosed(this);
            }), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            StandIn.whenShown(this, () -> listener.onADExposure(this));
        }
        StandIn.post(() -> listener.onRenderSuccess(this));
    }

    /** Kept only: the plain ad starts no downloads, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }
}
