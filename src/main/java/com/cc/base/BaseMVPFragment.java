package com.cc.base;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

/**
 * A BaseFragment with a presenter: bound in processLogic, which runs inside onViewCreated, and
 * detached in onDestroy.
 */
public abstract class BaseMVPFragment<P extends MvpPresenter> extends BaseFragment implements MvpView {

    protected P mPresenter;

    @Override
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    protected abstract P bindPresenter();
}
