/*
 * Connects each view field of WarningEventDetailFragment to the view with the matching id under a
 * given root view, and clears those fields again. The constructor fills the fields; unbind empties
 * them and may run only once per binding.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.ui.widget.RoundedTextView;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class WarningEventDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which marks the binding as cleared.
   */
  public WarningEventDetailFragment target;

  @UiThread
  public WarningEventDetailFragment_ViewBinding(WarningEventDetailFragment target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and that the view has the expected type. The first
    // failure throws with a message that names the field, and the fields after it stay unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", StaticDrawableTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SimpleStatefulLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_time, "field 'tvWarningTime'", TextView.class);
    target.tvHandleTime = Utils.findRequiredViewAsType(source, R.id.tv_handle_time, "field 'tvHandleTime'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvVideoGenerating = Utils.findRequiredViewAsType(source, R.id.tv_video_generating, "field 'tvVideoGenerating'", RoundedTextView.class);
    target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", FrameLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    // divider2 is declared as a plain View, so it is looked up without a type check.
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningEventDetailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the check above holds even for a binding
    // that is only partly cleared.
    this.target = null;

    // From here on, each bound view field of the fragment is null; fragment methods that touch
    // these views, such as setContentVisible, must not run after unbind.
    target.tvTitle = null;
    target.state = null;
    target.tvLocation = null;
    target.tvAction = null;
    target.tvWarningTime = null;
    target.tvHandleTime = null;
    target.tvNote = null;
    target.ivCover = null;
    target.ivPlay = null;
    target.tvVideoGenerating = null;
    target.flCover = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.divider2 = null;
    target.ivArrow = null;
  }
}
