/*
 * MVP base activity: processLogic, called from BaseActivity.onCreate, gets a presenter from
 * bindPresenter and attaches this view to it. onDestroy detaches it after the parent's teardown.
 */
package com.su.bs.ui.activity;

import com.cc.base.BasePresenter;
import app.mvp.MvpView;

/**
 * MVP架构Activity基类
 */
public abstract class BaseMVPActivity<T extends BasePresenter>
        extends BaseFeatureActivity
        implements MvpView {

    protected T mPresenter;

    private void attachView(T presenter) {
        this.mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in processLogic, so this relies on onCreate having reached that
        // hook and bindPresenter returning non-null.
        mPresenter.detach();
    }

    protected abstract T bindPresenter();

    @Override
    protected void processLogic() {
        T presenter = bindPresenter();
        attachView(presenter);
    }
}
