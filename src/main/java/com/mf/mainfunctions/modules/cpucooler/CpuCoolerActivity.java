package com.mf.mainfunctions.modules.cpucooler;

import com.app.batterysaver.BatteryInfo;
import com.app.batterysaver.BatteryMonitor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.boost.RunningAppsActivity;

import android.widget.TextView;

import app.state.AppStats;

/**
 * CPU cooler: the temperature the home tab shows (the battery's when the home tab has not read one)
 * over the running apps; cooling stops the checked ones.
 */
public class CpuCoolerActivity extends RunningAppsActivity {

    @Override
    protected int getTitleRes() {
        return R.string.advanced_cpu;
    }

    @Override
    protected int getActionRes() {
        return R.string.cpu_cool_now;
    }

    @Override
    protected String getDoneType() {
        return "doneCpuCool";
    }

    @Override
    protected int getCleanType() {
        return 4;
    }

    @Override
    protected void showSummary() {
        super.showSummary();
        int temperature = AppStats.temperature;
        BatteryInfo battery = BatteryMonitor.getInstance(this).getBatteryInfo();
        if (temperature <= 0 && battery != null) {
            temperature = battery.temperature / 10;
        }
        TextView summary = findViewById(R.id.tv_summary);
        summary.setText(getString(R.string.cpu_temperature, temperature) + "\n" + summary.getText());
    }
}
