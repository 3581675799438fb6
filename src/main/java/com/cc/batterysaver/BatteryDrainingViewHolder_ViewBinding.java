/*
 * ButterKnife binding for BatteryDrainingViewHolder. The constructor looks up recycler_view in the
 * source view and assigns it to the holder, and unbind sets that field back to null.
 */
package com.cc.batterysaver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;

public class BatteryDrainingViewHolder_ViewBinding implements Unbinder {
  private BatteryDrainingViewHolder target;

  @UiThread
  public BatteryDrainingViewHolder_ViewBinding(BatteryDrainingViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryDrainingViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
