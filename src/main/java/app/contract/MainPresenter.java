package app.contract;

import app.mvp.MvpPresenter;

public interface MainPresenter extends MvpPresenter<MainView> {

    /**
     * Finds the apps running on the device and hands them to the view.
     */
    void loadDrainingApps();
}
