/*
 * Fills the home pager with three pages (main, advanced, shop), each titled from TAB_TITLES. It
 * links the tab strip to the pager and opens the page given by the changeToTab extra, which
 * defaults to 0. Each resume tells the device broadcast helper that the main page is showing.
 * setViewPagerScrollEnabled lets callers lock swiping.
 */
package com.vallelia.cleaner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.anxin.clean.expert.speed.R;
import com.vallelia.cleaner.fragment.MainFragment;
import com.vallelia.cleaner.fragment.advanced.AdvancedFragment;
import com.vallelia.cleaner.fragment.shop.fragment.ShopFragment;

import app.device.DeviceBroadcastUtils;

/**
 * The home screen: its tabs, and the tab named by the int extra "changeToTab".
 */
public class HomeActivity extends AbsHomeActivity {

    /**
     * The array's order fixes page positions and count, so getItem must create the fragment for
     * the same index.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_advanced, R.string.tab_shop};

    @Override
    protected void initTabs() {
        // With this behaviour, pages that are not in view are still resumed and learn their
        // visibility through setUserVisibleHint.
        vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new MainFragment();
                }
                // Position 1 is advanced and any other position, which is 2 here, falls to shop.
                return position == 1 ? new AdvancedFragment() : new ShopFragment();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // A limit equal to the page count keeps all three pages alive once created, so switching
        // tabs does not recreate them.
        vpHome.setOffscreenPageLimit(TAB_TITLES.length);
        tabLayout.setupWithViewPager(vpHome);
        vpHome.setCurrentItem(getIntent().getIntExtra("changeToTab", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The APK install reminder looks for new APKs whenever the main page shows.
        DeviceBroadcastUtils.onMainPage();
    }

    public void setViewPagerScrollEnabled(boolean enabled) {
        vpHome.setScroll(enabled);
    }
}
