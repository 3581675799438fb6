/*
 * Base fragment for feature screens that keeps its root view when the view is re-created, caches
 * the host activity in onCreate and records the user-visible hint in isVisible. A StateListener
 * can be handed in through setOnStateChangedListener. Subclasses can read the hide_title_bar
 * argument and check whether the host is the home screen to adjust their UI.
 */
package com.su.bs.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.state.StateListener;

public abstract class BaseFeaturesFragment extends BaseFragment {

    protected StateListener listener;

    protected boolean isVisible;

    protected Activity mActivity;

    protected String getSdkName() {
        return null;
    }

    /**
     * 是否隐藏标题栏
     */
    protected boolean hideTitleBar() {
        // With no arguments bundle the result is false, and a bundle without the key also gives
        // false, the Bundle.getBoolean default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean("hide_title_bar");
        }
        return false;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public boolean onBackPressed() {
        // The host activity handles the back press, and the result is false in every case.
        getActivity().onBackPressed();
        return false;
    }

    /**
     * 是否来自home页面
     */
    public boolean parentIsHome() {
        if (getActivity() == null) {
            return false;
        }
        // Only the simple class name is compared, so an activity class named HomeActivity matches
        // whatever package it is in.
        String className = getActivity().getClass().getSimpleName();
        return "HomeActivity".equals(className);
    }

    public void setOnStateChangedListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // setWidget runs only on the first inflation; later calls detach the kept view from its
        // old parent before returning it.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected void setWidget(View view) {

    }

    public void refresh() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

}
