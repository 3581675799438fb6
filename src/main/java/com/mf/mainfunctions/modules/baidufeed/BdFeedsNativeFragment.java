/*
 * Inflates a title bar above a channel container and adds a BdChannelFragment without arguments,
 * so it uses the default channel. The add happens only when the container is empty, so a child the
 * fragment manager restored is not duplicated.
 */
package com.mf.mainfunctions.modules.baidufeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mf.mainfunctions.R;

/**
 * The Baidu content feed under its title bar, showing the recommended channel.
 */
public class BdFeedsNativeFragment extends Fragment {
    /**
     * Kept only so hideToolbar can hide it later; it is null before onCreateView.
     */
    private View toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bd_feeds, container, false);
        toolbar = view.findViewById(R.id.bd_feeds_toolbar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getCurrentFragment() == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.bd_channel_container, new BdChannelFragment()).commit();
        }
    }

    /**
     * Returns the child in the container, or null before one has been added.
     */
    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.bd_channel_container);
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }
}
