/*
 * Binds the nine views of FullscreenWarningVideoActivity into its public fields, looking each up
 * by resource id under a root view, and clears those fields again on unbind. The constructor fails
 * with an exception if a required view is missing or has the wrong type. unbind works once and
 * throws if called again.
 */
package com.velsadex.securityassistant.view.activity.warn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.player.FullscreenWarningVideoPlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class FullscreenWarningVideoActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null while the views are bound; set to null by unbind, which marks the binding as
	 * cleared.
	 */
	public FullscreenWarningVideoActivity target;
	@UiThread
	public FullscreenWarningVideoActivity_ViewBinding(FullscreenWarningVideoActivity target, View source) {
		this.target = target;
		// Each lookup requires a view with this id and type, and the quoted field name appears in
		// the error raised when the lookup fails.
		target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", FullscreenWarningVideoPlayer.class);
		target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
		target.tvWarningEventValue = Utils.findRequiredViewAsType(source, R.id.tv_warning_event_value, "field 'tvWarningEventValue'", StaticDrawableTextView.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
		target.tvNavMode = Utils.findRequiredViewAsType(source, R.id.tv_nav_mode, "field 'tvNavMode'", StaticDrawableTextView.class);
		target.tvFinishProcessing = Utils.findRequiredViewAsType(source, R.id.tv_finish_processing, "field 'tvFinishProcessing'", TextView.class);
		target.tvIgnoreProcessing = Utils.findRequiredViewAsType(source, R.id.tv_ignore_processing, "field 'tvIgnoreProcessing'", TextView.class);
		target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
		// Bound as a plain View, so only its presence is checked, not its type.
		target.topShader = Utils.findRequiredView(source, R.id.top_shader, "field 'topShader'");
	}

	@CallSuper
	@Override
	public void unbind() {
		FullscreenWarningVideoActivity target = this.target;
		// A second unbind throws instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first; then every field is nulled so the activity no longer holds
		// the views.
		this.target = null;
		target.player = null;
		target.llTip = null;
		target.tvWarningEventValue = null;
		target.tvLocation = null;
		target.tvNavMode = null;
		target.tvFinishProcessing = null;
		target.tvIgnoreProcessing = null;
		target.rlControl = null;
		target.topShader = null;
	}
}
