/*
 * Battery status row that stays registered on the app's EventBus while attached to the window.
 * Attaching also posts the current BatteryInfo as a type 6 event, so the row fills at once.
 * onReceiveEvent turns each type 6 BatteryInfo into the percent text, the battery fill height and
 * the charging animation. It then shows either the estimated time to full charge or the estimated
 * time left.
 */
package com.cc.batterysaver;

import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anxin.clean.expert.speed.R;
import com.app.batterysaver.BatteryInfo;
import com.app.batterysaver.BatteryMonitor;
import com.app.batterysaver.ChargeEstimator;
import com.app.batterysaver.ChargingTimeCalculator;
import com.cc.widget.BatteryView;

import app.event.AppEvent;
import app.event.EventBus;
import app.time.TimeFormatter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = BatteryViewHolder.class.getSimpleName();

    private Context context;

    @BindView(R.id.battery_left_time)
    public TextView leftTime;
    @BindView(R.id.battery_left)
    public TextView leftTimeSummary;
    @BindView(R.id.battery_view)
    public BatteryView batteryView;
    @BindView(R.id.battery_charging)
    public AppCompatImageView batteryCharging;
    @BindView(R.id.battery_percent)
    public TextView batteryPercent;



    public BatteryViewHolder(View view){
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(AppEvent appEvent) {
        // Only type 6 events with non-null data are handled, and their data is cast to
        // BatteryInfo.
        if (appEvent.getType() != 6) {
            return;
        }
        if (appEvent.getData() == null) {
            return;
        }
        BatteryInfo batteryInfo = (BatteryInfo) appEvent.getData();
        int level = batteryInfo.level;
        int scale = batteryInfo.scale;
        int status = batteryInfo.status;
        int pluggedType = batteryInfo.plugType;
        boolean isCharging = batteryInfo.isCharging;
        //计算电池百分比
        float percent = level * 1.0f / scale * 100f;
        // Example: level 45 with scale 200 gives 22.5, shown as 22% because the cast truncates;
        // the same integer sets the fill height.
        batteryPercent.setText(((int)percent)+"%");
        //高度
        batteryView.setLevelHeight((int)percent);
        // The animation follows isCharging, while the text branch below follows status; these are
        // separate BatteryInfo fields.
        if (isCharging) {
            //充电中
            batteryView.startChargingAnimation();
        } else {
            batteryView.stopChargingAnimation();
        }
        // Charging shows the time to full and the four other listed statuses show the time
        // remaining; any other status value leaves the texts unchanged.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            //正在充电，显示充满还需要多久时间
            batteryCharging.setVisibility(View.VISIBLE);
            leftTimeSummary.setText(R.string.battery_saver_fully);
            // The estimate is in minutes, and multiplying by 60000 gives milliseconds for
            // formatTime: 90 becomes 5400000.
            long speed = ChargingTimeCalculator.estimateChargingTime(pluggedType, level, scale);
            String formatTime = TimeFormatter.formatTime(speed * 60000L);
            leftTime.setText(formatTime);
        } else if (status == BatteryManager.BATTERY_STATUS_UNKNOWN || status == BatteryManager.BATTERY_STATUS_FULL || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING || status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            //未知的状态、或者已经满电、不在充电、正在放电的状态
            //未在充电时显示剩余可用时间
            batteryCharging.setVisibility(View.GONE);
            leftTimeSummary.setText(R.string.battery_saver_left);
            long speed = ChargeEstimator.estimateTime(context, level, scale);
            String formatTime = TimeFormatter.formatTime(speed * 60000L);
            leftTime.setText(formatTime);
        }
    }
    public void onViewAttachedToWindow(){
        EventBus.register(this);
        // Posted after register, so this holder receives the event itself and fills the row
        // without waiting for the next battery update; other subscribers receive it too.
        EventBus.post(new AppEvent(6, BatteryMonitor.getInstance(context).getBatteryInfo()));
    }
    public void onViewDetachedFromWindow(){
        EventBus.unregister(this);
    }
    public void onBindViewHolder(){

    }
    @OnClick(R.id.battery_view)
    @Override
    public void onClick(View view) {
    }
}
