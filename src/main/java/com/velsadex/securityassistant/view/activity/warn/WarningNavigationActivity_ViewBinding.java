/*
 * Connects the activity's view fields to its layout: the constructor looks up each required view
 * by id in the source view and assigns it to the matching field, and unbind clears the fields
 * again. Binding is meant to run once per activity, and unbind may run only once after it.
 */
package com.velsadex.securityassistant.view.activity.warn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.AlertTextView;
import com.velsadex.securityassistant.view.widget.player.basic.InterceptedPlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.beldara.frame.ui.widget.state.button.LoadingButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WarningNavigationActivity_ViewBinding implements Unbinder {
  public WarningNavigationActivity target;

  @UiThread
  public WarningNavigationActivity_ViewBinding(WarningNavigationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type; the quoted
    // field name appears in that error.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'player'", InterceptedPlayer.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", AlertTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", StaticDrawableTextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", StaticDrawableTextView.class);
    target.btnIgnoreProcessingOuter = Utils.findRequiredViewAsType(source, R.id.btn_ignore_processing_outer, "field 'btnIgnoreProcessingOuter'", LoadingButton.class);
    target.btnFinishProcessingOuter = Utils.findRequiredViewAsType(source, R.id.btn_finish_processing_outer, "field 'btnFinishProcessingOuter'", LoadingButton.class);
    target.rlFloat = Utils.findRequiredViewAsType(source, R.id.rl_float, "field 'rlFloat'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningNavigationActivity target = this.target;
    // A second unbind throws because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled, and the activity reads them without null checks, so its view code
    // must not run after unbind.
    target.flRoot = null;
    target.ivBack = null;
    target.player = null;
    target.tvWarning = null;
    target.tvLocation = null;
    target.tvDateTime = null;
    target.btnIgnoreProcessingOuter = null;
    target.btnFinishProcessingOuter = null;
    target.rlFloat = null;
    target.refresh = null;
  }
}
