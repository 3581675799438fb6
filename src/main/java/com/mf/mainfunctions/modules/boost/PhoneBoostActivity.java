package com.mf.mainfunctions.modules.boost;

import com.mf.mainfunctions.R;

/**
 * Phone boost: the running apps with their memory; boosting stops the checked ones.
 */
public class PhoneBoostActivity extends RunningAppsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.advanced_boost;
    }

    @Override
    protected int getActionRes() {
        return R.string.boost_now;
    }

    @Override
    protected String getDoneType() {
        return "doneBoost";
    }

    @Override
    protected int getCleanType() {
        return 2;
    }
}
