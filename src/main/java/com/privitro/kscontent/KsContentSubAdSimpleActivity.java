/*
 * Hosts a KsAdSDK content page. The activity puts KsContentSubAdFragment into R.id.container. Once
 * that fragment's view is created, it loads a content page for AdUtils.getSceneId() and swaps the
 * page's own fragment into the same container. Both the activity and the fragment inflate the
 * activity_emptycontainer layout.
 */
package com.privitro.kscontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.privitro.R;
import com.privitro.utils.AdUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class KsContentSubAdSimpleActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emptycontainer);
        // This runs on every creation, including recreation after a state save, so a new fragment
        // always replaces any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new KsContentSubAdFragment()).commit();
    }

    public static class KsContentSubAdFragment extends Fragment {
        private KsContentPage mContentPage;
        private void init() {
            long sceneId = AdUtils.getSceneId();
            // A scene id of zero or less loads nothing, and the empty placeholder layout stays on
            // screen.
            if (sceneId > 0) {
                KsScene scene = new KsScene.Builder(sceneId).build();
                mContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                mContentPage.setAddSubEnable(true);
                // All three page load callbacks are empty, so load progress and errors are not
                // acted on here.
                mContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage contentPage, String errorMsg) {
                    }
                    @Override
                    public void onLoadFinish(KsContentPage contentPage, int itemCount) {
                    }
                    @Override
                    public void onLoadStart(KsContentPage contentPage, int triggerType) {
                    }
                });
                // The replace runs in the fragment manager that holds this fragment, so the page's
                // fragment takes this one's place in R.id.container; commitAllowingStateLoss does
                // not throw if state was already saved.
                getFragmentManager().beginTransaction().replace(R.id.container, mContentPage.getFragment()).commitAllowingStateLoss();
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return View.inflate(getContext(), R.layout.activity_emptycontainer, null);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            init();
        }
    }
}
