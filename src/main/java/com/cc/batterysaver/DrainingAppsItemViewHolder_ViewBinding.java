/*
 * ButterKnife binding for DrainingAppsItemViewHolder. The constructor finds five views by id in
 * the row and stores them in the holder's public fields, and unbind sets those fields back to null
 * so the holder no longer references the views.
 */
package com.cc.batterysaver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.anxin.clean.expert.speed.R;

public class DrainingAppsItemViewHolder_ViewBinding implements Unbinder {
  private DrainingAppsItemViewHolder target;

  @UiThread
  public DrainingAppsItemViewHolder_ViewBinding(DrainingAppsItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the row layout must
    // contain all five.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    target.mAppPercent = Utils.findRequiredViewAsType(source, R.id.app_percent, "field 'mAppPercent'", TextView.class);
    target.mAppCheck = Utils.findRequiredViewAsType(source, R.id.app_check, "field 'mAppCheck'", AppCompatCheckBox.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RoundCornerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrainingAppsItemViewHolder target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mAppPercent = null;
    target.mAppCheck = null;
    target.progressBar = null;
  }
}
