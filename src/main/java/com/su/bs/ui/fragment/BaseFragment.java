/*
 * Root of the fragment hierarchy: it inflates the layout that subclasses name through
 * getLayoutResID and, once the view exists, runs a fixed chain of setup hooks. RxJava
 * subscriptions passed to addDisposable are gathered in one CompositeDisposable and cleared when
 * the fragment detaches.
 */
package com.su.bs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.helper.ActivityHelper;

public abstract class BaseFragment extends Fragment {

    protected abstract @LayoutRes
    int getLayoutResID();

    protected View root = null;

    protected CompositeDisposable mDisposable;

    protected void addDisposable(Disposable disposable) {
        // The container is created lazily on first use, and null disposables are skipped rather
        // than added.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }

        if (disposable != null) {
            mDisposable.add(disposable);
        }
    }

    public void fitStatusBar(View view) {
        ActivityHelper.setStatusBarTransparent(getActivity());
        ActivityHelper.applyStatusBarPadding(getActivity(), view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutResID(), container, false);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDisposable != null) {
            // clear() disposes the held subscriptions but leaves the container usable, so later
            // addDisposable calls still work.
            mDisposable.clear();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are found, then data is prepared, widgets are set up and clicks are
        // bound, and processLogic runs last, so each hook can rely on the ones before it.
        findView(view, savedInstanceState);
        initData();
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    /**
     * UI层 init
     */
    protected void initWidget(Bundle bundle) {

    }

    /**
     * 绑定事件
     */
    protected void initClick() {

    }

    /**
     * 获取数据通信
     */
    protected void initData(){

    }

    /**
     * 通过View 获取相应组件 v.findViewById
     */
    protected void findView(View view, final Bundle savedInstanceState) {

    }

    /**
     * 自定义逻辑编写
     */
    protected void processLogic() {

    }
}
