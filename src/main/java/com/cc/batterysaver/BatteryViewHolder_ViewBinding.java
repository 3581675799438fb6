/*
 * ButterKnife binding for BatteryViewHolder. It finds the five views by id, assigns them to the
 * holder's fields and routes clicks on battery_view to the holder's onClick; unbind reverses all
 * of this. Each lookup throws if the id is missing from the row layout.
 */
package com.cc.batterysaver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;
import com.cc.widget.BatteryView;

public class BatteryViewHolder_ViewBinding implements Unbinder {
  private BatteryViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View batteryViewClickable;

  @UiThread
  public BatteryViewHolder_ViewBinding(BatteryViewHolder target, View source) {
    this.target = target;

    target.leftTime = Utils.findRequiredViewAsType(source, R.id.battery_left_time, "field 'leftTime'", TextView.class);
    target.leftTimeSummary = Utils.findRequiredViewAsType(source, R.id.battery_left, "field 'leftTimeSummary'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.battery_view, "field 'batteryView' and method 'onClick'");
    target.batteryView = Utils.castView(view, R.id.battery_view, "field 'batteryView'", BatteryView.class);
    batteryViewClickable = view;
    // DebouncingOnClickListener ignores taps that follow the first one before clicks are
    // re-enabled on the main thread, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.batteryCharging = Utils.findRequiredViewAsType(source, R.id.battery_charging, "field 'batteryCharging'", AppCompatImageView.class);
    target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'batteryPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTime = null;
    target.leftTimeSummary = null;
    target.batteryView = null;
    target.batteryCharging = null;
    target.batteryPercent = null;

    // Removing the listener drops its reference to the holder.
    batteryViewClickable.setOnClickListener(null);
    batteryViewClickable = null;
  }
}
