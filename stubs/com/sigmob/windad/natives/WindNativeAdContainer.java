// Stand-in for the outside Sigmob ad SDK: the frame a native ad is drawn into.
package com.sigmob.windad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WindNativeAdContainer extends FrameLayout {

    public WindNativeAdContainer(Context context) {
        super(context);
    }

    public WindNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
