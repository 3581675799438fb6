/*
 * Presenter wiring on top of BaseAdActivity. processLogic gets a presenter from bindPresenter and
 * attaches this view, and onDestroy detaches it after the parent's teardown.
 */
package com.su.bs.ui.activity;

import com.cc.base.BasePresenter;
import app.mvp.MvpView;

public abstract class BaseMVPAdActivity<T extends BasePresenter>
        extends BaseAdActivity
        implements MvpView {

    protected T mPresenter;

    private void attachView(T presenter) {
        this.mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is assigned only in processLogic, so it must have run with a non-null
        // presenter before destroy.
        mPresenter.detach();
    }

    protected abstract T bindPresenter();

    @Override
    protected void processLogic() {
        T presenter = bindPresenter();
        attachView(presenter);
    }
}
