/*
 * Connects MainCleanButtonFragment to its inflated layout: the constructor looks up six views by
 * id, stores them in the fragment's fields and routes clicks on wave_view_btn to the fragment's
 * onClick, and unbind reverses all of it. Each lookup throws if its view is missing or has the
 * wrong type, and the description string feeds the error message.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;
import com.wx.widget.view.WaveView;

public class MainCleanButtonFragment_ViewBinding implements Unbinder {
  private MainCleanButtonFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own waveViewBtn field has
   * been cleared.
   */
  private View waveViewBtnView;

  @UiThread
  public MainCleanButtonFragment_ViewBinding(final MainCleanButtonFragment target, View source) {
    this.target = target;

    target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'rippleView'", WaveView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", com.gelitenight.waveview.library.WaveView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wave_view_btn, "field 'waveViewBtn' and method 'onClick'");
    target.waveViewBtn = Utils.castView(view, R.id.wave_view_btn, "field 'waveViewBtn'", AppCompatImageView.class);
    waveViewBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cleanTipsSummary = Utils.findRequiredViewAsType(source, R.id.clean_tips_summary, "field 'cleanTipsSummary'", TextView.class);
    target.flClean = Utils.findRequiredViewAsType(source, R.id.fl_clean, "field 'flClean'", FrameLayout.class);
    target.tvMemoryUse = Utils.findRequiredViewAsType(source, R.id.tv_memory_use, "field 'tvMemoryUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCleanButtonFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of running twice; the
    // fragment's null checks rely on its fields being null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rippleView = null;
    target.waveView = null;
    target.waveViewBtn = null;
    target.cleanTipsSummary = null;
    target.flClean = null;
    target.tvMemoryUse = null;

    waveViewBtnView.setOnClickListener(null);
    waveViewBtnView = null;
  }
}
