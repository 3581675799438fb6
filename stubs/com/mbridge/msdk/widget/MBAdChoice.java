// Stand-in for the outside Mintegral (MBridge) ad SDK: the ad-choice mark of a native ad, a small "Ad" label.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {

    public MBAdChoice(Context context) {
        super(context);
    }

    public MBAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
        setText("Ad");
    }
}
