// Stand-in for the outside Kuaishou (KS) ad SDK: the content-entry widget. getEntryView gives a plain view
// (a solid coloured view with the word "Ad"); a tap on it is handed to the feed click listener, as a tap on
// the first feed item.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsEntryElement {

    public interface OnFeedClickListener {
        void handleFeedClick(int position, int impressionType, View contentView);
    }

    KsEntryElement() {
    }

    public View getEntryView(Context context, OnFeedClickListener listener) {
        final View[] holder = new View[1];
        holder[0] = StandIn.adView(context, () -> {
            if (listener != null) listener.handleFeedClick(0, 0, holder[0]);
        });
        return holder[0];
    }
}
