package com.cc.base;

import app.rx.CompositeDisposable;
import app.rx.Disposable;

/**
 * Base MVP
 */
@SuppressWarnings({"WeakerAccess"})
public class BasePresenter<T extends MvpView> implements Presenter<T> {

    protected T view;

    protected CompositeDisposable disposable;

    protected void clearDisposable() {
        if (disposable != null) {
            disposable.clear();
        }
    }

    protected void addDisposable(Disposable disposables) {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(disposables);
    }

    @Override
    public void attachView(T mvpView) {
        view = mvpView;
    }

    // After this call view is null, so results arriving later must check it. Disposables added so
    // far are cleared.
    @Override
    public void detachView() {
        view = null;
        clearDisposable();
    }
}
