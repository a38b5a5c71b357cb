/*
 * Binds the player, the back button and the location label of WarningEventDetailVideoActivity by
 * resource id, and clears those fields on unbind. Binding throws if a required view is missing or
 * has the wrong type, and a second unbind throws.
 */
package com.velsadex.securityassistant.view.activity.warn;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.player.basic.SimplePlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class WarningEventDetailVideoActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null while the views are bound; unbind sets it to null.
	 */
	public WarningEventDetailVideoActivity target;
	@UiThread
	public WarningEventDetailVideoActivity_ViewBinding(WarningEventDetailVideoActivity target, View source) {
		this.target = target;
		target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", SimplePlayer.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", StaticDrawableTextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		WarningEventDetailVideoActivity target = this.target;
		// Guards against calling unbind a second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.player = null;
		target.ivBack = null;
		target.tvLocation = null;
	}
}
