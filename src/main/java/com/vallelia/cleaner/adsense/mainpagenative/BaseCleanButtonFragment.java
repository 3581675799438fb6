package com.vallelia.cleaner.adsense.mainpagenative;

import com.anxin.clean.expert.speed.R;
import com.cc.base.BaseFragment;

import app.IntentDataBundle;
import app.navigation.ActivityNavigator;

/**
 * The home tab's clean button page: shows the junk found by the tab's scan and starts the junk
 * clean when pressed.
 */
public abstract class BaseCleanButtonFragment extends BaseFragment {

    public abstract void setCleanCompleted(boolean clean);

    public abstract void setJunkSize(CharSequence text);

    protected abstract void showJunkSize(long size);

    public void setJunkSize(long size) {
        showJunkSize(size);
    }

    public void startScan() {
        setJunkSize(getString(R.string.home_scanning));
    }

    /**
     * The scan has ended; the last size shown stays.
     */
    public void finishScan() {
    }

    protected void buttonClicked() {
        IntentDataBundle bundle = new IntentDataBundle();
        bundle.setAction("notification_checker_clean");
        ActivityNavigator.navigate(getActivity(), bundle);
    }
}
