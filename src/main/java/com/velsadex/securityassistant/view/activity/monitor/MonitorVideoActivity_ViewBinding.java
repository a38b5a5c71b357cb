/*
 * Binds the annotated view fields of MonitorVideoActivity: the constructor looks up each view by
 * id in the source view and assigns it, and unbind clears the same fields. findRequiredViewAsType
 * throws, naming the field, when a view is missing or has another type.
 */
package com.velsadex.securityassistant.view.activity.monitor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.player.basic.SimplePlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class MonitorVideoActivity_ViewBinding implements Unbinder {
  public MonitorVideoActivity target;

  @UiThread
  public MonitorVideoActivity_ViewBinding(MonitorVideoActivity target, View source) {
    // Kept so that unbind can later clear this activity's fields.
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", SimplePlayer.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", StaticDrawableTextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvWarningSettings = Utils.findRequiredViewAsType(source, R.id.tvWarningSettings, "field 'tvWarningSettings'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorVideoActivity target = this.target;
    // target doubles as a once-only flag: it is nulled below, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.ivBack = null;
    target.tvLocation = null;
    target.llBottom = null;
    target.tvWarningSettings = null;
    target.flRoot = null;
  }
}
