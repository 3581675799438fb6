// Stand-in for the outside Kuaishou (KS) ad SDK: the content page. getFragment gives a fragment that shows a
// plain view (a solid coloured view with the word "Ad"); when its view is made, the page reports the load
// start and then one item loaded, or a load error when the page was asked for with an empty scene id.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage contentPage, int triggerType);

        void onLoadFinish(KsContentPage contentPage, int itemCount);

        void onLoadError(KsContentPage contentPage, String errorMsg);
    }

    private final boolean valid;
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private boolean addSubEnable;
    private PageFragment fragment;

    KsContentPage(boolean valid) {
        this.valid = valid;
    }

    public void setAddSubEnable(boolean enable) {
        this.addSubEnable = enable;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        if (listener != null) loadListeners.add(listener);
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    private void reportLoad() {
        for (OnPageLoadListener listener : new ArrayList<>(loadListeners)) {
            listener.onLoadStart(this, 0);
            if (valid) {
                listener.onLoadFinish(this, 1);
            } else {
                listener.onLoadError(this, StandIn.EMPTY_ID_MESSAGE);
            }
        }
    }

    /** The page's fragment; after a re-creation by the system it shows the plain view alone. */
    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = StandIn.adView(inflater.getContext(), null);
            final KsContentPage shownPage = page;
            if (shownPage != null) StandIn.post(shownPage::reportLoad);
            return view;
        }
    }
}
