// Stand-in for the outside GDT (Tencent) ad SDK: the frame a native ad's video plays in; binding a plain ad
// to it puts the plain ad (a solid coloured view with the word "Ad") inside.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
