// Stand-in for the outside Kuaishou (KS) ad SDK: a template feed ad. getFeedView gives the plain ad (a solid
// coloured view with the word "Ad") with a close button; it reports its show once on screen, a click on a
// tap and the close (dislike) when close is tapped, which also takes it off the screen.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        final View[] holder = new View[1];
        View view = StandIn.withLabel(context, () -> {
            if (listener != null) listener.onAdClicked();
        }, "Close", () -> {
            ViewGroup parent = (ViewGroup) holder[0].getParent();
            if (parent != null) parent.removeView(holder[0]);
            if (listener != null) listener.onDislikeClicked();
        });
        holder[0] = view;
        StandIn.whenShown(view, () -> {
            if (listener != null) listener.onAdShow();
        });
        return view;
    }
}
