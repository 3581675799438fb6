/*
 * Holds the attached MVP view and the RxJava subscriptions a presenter creates. detach drops the
 * view, clears the subscriptions and then calls the onDetach hook.
 */
package com.cc.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

/**
 * Base MVP
 */
@SuppressWarnings({"WeakerAccess"})
public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    protected T view;

    protected CompositeDisposable disposable;

    protected void clearDisposable() {
        if (disposable != null) {
            // clear, not dispose, so the presenter can add subscriptions again after a later
            // attachView.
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

    @Override
    public void detach() {
        view = null;
        clearDisposable();
        onDetach();
    }

    /**
     * Called by detach, after the view is gone.
     */
    public void onDetach() {
    }
}
