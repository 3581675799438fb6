/*
 * The screen that lists running apps, filled through displayDrainingApps after
 * MainPresenter.loadDrainingApps.
 */
package app.contract;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

import app.mvp.MvpView;

public interface MainView extends MvpView {

    void displayDrainingApps(List<RunningAppProcessInfo> drainingApps);
}
