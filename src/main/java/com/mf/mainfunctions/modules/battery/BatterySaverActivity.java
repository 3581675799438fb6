package com.mf.mainfunctions.modules.battery;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.batterysaver.BatterySaverAdapter;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.boost.RunningAppsActivity;

/**
 * Battery saver: the battery's level and time left over the apps draining it; saving stops the
 * checked ones.
 */
public class BatterySaverActivity extends RunningAppsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.advanced_battery;
    }

    @Override
    protected int getActionRes() {
        return R.string.battery_save_now;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new BatterySaverAdapter(apps);
    }

    @Override
    protected String getDoneType() {
        return "doneBattery";
    }

    @Override
    protected int getCleanType() {
        return 3;
    }
}
