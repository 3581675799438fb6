/*
 * Serves a fixed list of fragments to a pager in list order, with the page count equal to the list
 * size. The adapter keeps the caller's lists rather than copies. Titles come from a separate list
 * of any type, turned into text by String.valueOf.
 */
package com.vallelia.cleaner.adsense.mainpagenative.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the home tab's top pager, with their titles where given.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<?> titles;

    public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<?> titles, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages. For example, with three pages and titles A and B, page 2
        // gets null, and a null title element becomes the text "null".
        return position < titles.size() ? String.valueOf(titles.get(position)) : null;
    }
}
