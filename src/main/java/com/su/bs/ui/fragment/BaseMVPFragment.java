/*
 * Ad-capable fragment that creates its presenter in processLogic, after the other view hooks,
 * attaches itself as the view and detaches the presenter in onDestroy.
 */
package com.su.bs.ui.fragment;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

public abstract class BaseMVPFragment<T extends MvpPresenter> extends BaseAdFragment implements MvpView {

    protected T mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    protected abstract T bindPresenter();

}
