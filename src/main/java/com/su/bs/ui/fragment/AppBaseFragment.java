/*
 * Base fragment that keeps its inflated view when the view is re-created and listens on an
 * app-wide event bus. onCreate registers with the bus and caches the host activity, and onDestroy
 * unregisters, so the subscription lasts from creation to destruction rather than per view.
 * onCreateView replaces the parent's inflation with reuse of the cached root, so setWidget runs
 * only on the first inflation.
 */
package com.su.bs.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.event.AppEvent;
import app.event.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AppBaseFragment extends BaseFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onBackPressed() {
        jump2MainActivity();
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // On a later call the kept view may still sit in its previous container, and Android
        // refuses to add a child that already has a parent, so it is detached first.
        if (root == null) {
            root = inflater.inflate(getLayoutResID(), container, false);
            setWidget(root);
        } else {
            if (root.getParent() != null) {
                ((ViewGroup)root.getParent()).removeView(root);
            }
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected void setWidget(View view) {

    }

    private void jump2MainActivity() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(AppEvent event) {}
}
