/*
 * Wires CustomMainFragment to its layout. The constructor fetches 22 views into the fragment's
 * fields and attaches debounced click listeners to 9 views, every one of which calls the same
 * target.onClick, so that method has to tell them apart by the view it receives. Two clickable
 * views, notify_org and rl_weather_big, are also stored as fragment fields; the other seven are
 * held only in this class's private fields. unbind clears the fields, removes every listener and
 * rejects a second call.
 */
package com.vallelia.cleaner.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;
import com.cc.widget.CustomViewPager;
import com.wx.widget.view.ColorChangeBackground;

public class CustomMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which also marks the binding as used up.
   */
  private CustomMainFragment target;

  /**
   * The nine private View fields hold each clickable view so unbind can still reach it after the
   * shared local variable has moved on and the fragment's fields are cleared.
   */
  private View notifyOrgView;

  private View weatherBigView;

  private View phoneBoostView;

  private View batterySaverView;

  private View cpuCoolerView;

  private View appManagerView;

  private View totalCoinView;

  private View notifyManagerView;

  private View settingView;

  @UiThread
  public CustomMainFragment_ViewBinding(final CustomMainFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type, so a layout change surfaces here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneBoostTips = Utils.findRequiredViewAsType(source, R.id.phone_boost_tips, "field 'phoneBoostTips'", TextView.class);
    target.batterySaverTips = Utils.findRequiredViewAsType(source, R.id.battery_saver_tips, "field 'batterySaverTips'", TextView.class);
    target.cpuCoolerTips = Utils.findRequiredViewAsType(source, R.id.cpu_cooler_tips, "field 'cpuCoolerTips'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'viewPager'", CustomViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.llWrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'llWrapper'", LinearLayout.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    // redDot is bound as a plain View, so no type check is made for it.
    target.redDot = Utils.findRequiredView(source, R.id.view_red_dot, "field 'redDot'");
    // One local variable is reused for every clickable view; each value is copied to its private
    // field before the next lookup overwrites it.
    View view;
    // Views that are both a field and a click target are found once, cast to the field type and
    // then given the listener, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.notify_org, "field 'rlNotify' and method 'onClick'");
    target.rlNotify = Utils.castView(view, R.id.notify_org, "field 'rlNotify'", RelativeLayout.class);
    notifyOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.app_recommend, "field 'rlRecommend'", RelativeLayout.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", AppCompatImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendPop = Utils.findRequiredViewAsType(source, R.id.recommend_pop, "field 'tvRecommendPop'", AppCompatTextView.class);
    target.tvBigTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp_big, "field 'tvBigTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weather_big, "field 'rlWeather' and method 'onClick'");
    target.rlWeather = Utils.castView(view, R.id.rl_weather_big, "field 'rlWeather'", RelativeLayout.class);
    weatherBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocationBig = Utils.findRequiredViewAsType(source, R.id.tv_location_big, "field 'tvLocationBig'", TextView.class);
    target.ivWeatherBig = Utils.findRequiredViewAsType(source, R.id.iv_weather_big, "field 'ivWeatherBig'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.ccb_background, "field 'background'", ColorChangeBackground.class);
    target.ivNotifyOrWx = Utils.findRequiredViewAsType(source, R.id.icon_notify, "field 'ivNotifyOrWx'", AppCompatImageView.class);
    target.txtNotifyOrWx = Utils.findRequiredViewAsType(source, R.id.txt_notify, "field 'txtNotifyOrWx'", TextView.class);
    // The banner container is typed only as ViewGroup, so any layout class is accepted there.
    target.mBannerAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_banner_main_list, "field 'mBannerAdContainer'", ViewGroup.class);
    // From here on, the clickable views are found only for their listener and are not stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.phone_boost, "method 'onClick'");
    phoneBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_saver, "method 'onClick'");
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cpu_cooler, "method 'onClick'");
    cpuCoolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_manager, "method 'onClick'");
    appManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_total_coin, "method 'onClick'");
    totalCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify_manager, "method 'onClick'");
    notifyManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last listener; onClick receives the settings view itself and must branch on it the same
    // way as for the other eight.
    view = Utils.findRequiredView(source, R.id.action_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMainFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 22 fields drops the fragment's view references, so any later use in the fragment
    // finds null.
    target.toolbar = null;
    target.phoneBoostTips = null;
    target.batterySaverTips = null;
    target.cpuCoolerTips = null;
    target.viewPager = null;
    target.llIndicator = null;
    target.llWrapper = null;
    target.tvNotify = null;
    target.redDot = null;
    target.rlNotify = null;
    target.rlRecommend = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.tvRecommendPop = null;
    target.tvBigTemp = null;
    target.rlWeather = null;
    target.tvLocationBig = null;
    target.ivWeatherBig = null;
    target.background = null;
    target.ivNotifyOrWx = null;
    target.txtNotifyOrWx = null;
    target.mBannerAdContainer = null;

    // Listeners are removed through the saved views because seven of them have no fragment field
    // to reach them by; each reference is then dropped.
    notifyOrgView.setOnClickListener(null);
    notifyOrgView = null;
    weatherBigView.setOnClickListener(null);
    weatherBigView = null;
    phoneBoostView.setOnClickListener(null);
    phoneBoostView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    appManagerView.setOnClickListener(null);
    appManagerView = null;
    totalCoinView.setOnClickListener(null);
    totalCoinView = null;
    notifyManagerView.setOnClickListener(null);
    notifyManagerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
