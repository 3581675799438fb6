/*
 * Checks that FragmentTabManager keeps one fragment for tabs sharing a fragment class. Three tabs
 * are added, two of Page and one of OtherPage, and are selected in a fixed sequence. After each
 * selection exactly one view sits in the content container, and it belongs to the shown fragment,
 * which is added and not detached.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabManagerTest {

    /**
     * Returns a bare View, so the container's child can be compared to getView.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    public static class OtherPage extends Page {
    }

    /** Tabs 0 and 1 share one fragment class; tab 2 has its own. */
    @Test
    public void twoTabsOfOneFragmentClassShowTheSharedFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTabManager<String> tabs = new FragmentTabManager<>(activity, android.R.id.content,
                activity.getSupportFragmentManager(), null);
        FragmentTabManager.TabInfo<String> first = new FragmentTabManager.TabInfo<>(Page.class, "first");
        FragmentTabManager.TabInfo<String> second = new FragmentTabManager.TabInfo<>(Page.class, "second");
        tabs.addTab(0, first).addTab(1, second).addTab(2, new FragmentTabManager.TabInfo<>(OtherPage.class, "other"));
        ViewGroup container = activity.findViewById(android.R.id.content);

        // The sequence moves between the shared pair and the other class in both directions,
        // including 0 to 2 and back.
        for (int index : new int[]{0, 1, 2, 0, 2, 1}) {
            tabs.selectTab(index);
            ShadowLooper.idleMainLooper();
            // Tab 2's fragment is looked up by class name. Tabs 0 and 1 must both show the
            // fragment made for tab 0, so the cache is keyed by class.
            Fragment shown = index == 2 ? tabs.getCachedFragment(OtherPage.class.getName()) : first.fragment;
            assertTrue("tab " + index, shown.isAdded() && !shown.isDetached());
            // One child only: the fragment shown before must have been taken out of the container.
            assertEquals(1, container.getChildCount());
            assertSame(shown.getView(), container.getChildAt(0));
        }
        // Tab 1 never made its own fragment; it holds the same instance as tab 0.
        assertSame(first.fragment, second.fragment);
    }
}
