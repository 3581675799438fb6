/*
 * onCreateView binds a RecyclerView to the fragment's items list and builds a NativeCPUManager
 * with the "bd" vendor's app id (an empty string when that vendor is missing). It then requests
 * page 1. A scroll listener requests the next page once the last row is visible. The loading flag
 * stops overlapping requests, and both callbacks clear it. onAdLoaded appends a page and advances
 * pageIndex. onDestroyView nulls the manager and adapter, so later scrolls and callbacks do
 * nothing.
 */
package com.mf.mainfunctions.modules.baidufeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.baidufeed.adapter.BdChannelAdapter;
import com.privitro.common.bean.VendorBean;
import com.privitro.common.config.PriviTroConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the Baidu content feed: pages of items from the Baidu vendor's app, the next page
 * loaded when the list is scrolled to its footer.
 */
public class BdChannelFragment extends Fragment implements NativeCPUManager.CPUAdListener {
    /**
     * Argument key read by loadPage; newInstance is the only code here that sets it.
     */
    private static final String KEY_CHANNEL = "channel";
    /** The recommended channel. */
    private static final int DEFAULT_CHANNEL = 1022;

    private final List<IBasicCPUData> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private BdChannelAdapter adapter;
    private NativeCPUManager cpuManager;
    /**
     * The next page to request; it advances only after a non-empty page, so an error or empty page
     * asks for the same page again on the next scroll.
     */
    private int pageIndex = 1;
    private boolean loading;

    public static BdChannelFragment newInstance(int channelId) {
        BdChannelFragment fragment = new BdChannelFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CHANNEL, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bd_channel, container, false);
        recyclerView = view.findViewById(R.id.bd_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BdChannelAdapter(getActivity());
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Fires once the last visible position reaches itemCount - 1; with 10 rows, that
                // happens when row 9 shows. The loading flag absorbs the repeated scroll events.
                if (manager != null && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        VendorBean.VendorListBean vendor = PriviTroConfig.getVendorListBeanByName("bd");
        cpuManager = new NativeCPUManager(getActivity(), vendor == null ? "" : vendor.getAppId(), this);
        loadPage();
        return view;
    }

    private void loadPage() {
        if (loading || cpuManager == null) {
            return;
        }
        loading = true;
        // A fragment created without newInstance, as BdFeedsNativeFragment does, has no arguments
        // and uses 1022.
        int channel = getArguments() == null ? DEFAULT_CHANNEL : getArguments().getInt(KEY_CHANNEL, DEFAULT_CHANNEL);
        cpuManager.loadAd(pageIndex, channel, true);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> page) {
        loading = false;
        // loading is cleared before this check, so a discarded result still allows the next
        // request.
        if (page == null || page.isEmpty() || adapter == null) {
            return;
        }
        pageIndex++;
        // Notifies only the new range; for example, with 20 rows and a 10-item page, rows 20 to 29
        // are inserted.
        int start = items.size();
        items.addAll(page);
        adapter.notifyItemRangeInserted(start, page.size());
    }

    @Override
    public void onAdError(String message, int code) {
        loading = false;
    }

    /**
     * Scrolls the list back to its first item.
     */
    public void returnTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so loadPage and onAdLoaded stop after the view is gone; items remains a field of
        // the fragment.
        cpuManager = null;
        adapter = null;
        recyclerView = null;
    }
}
