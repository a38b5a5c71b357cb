/*
 * Finds the six views of WarningEventListParentFragment in its inflated layout and assigns them to
 * the fragment's fields; unbind sets those fields back to null. Every lookup is required, so a
 * missing view, or one of the wrong type, makes the constructor throw.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WarningEventListParentFragment_ViewBinding implements Unbinder {
  public WarningEventListParentFragment target;

  @UiThread
  public WarningEventListParentFragment_ViewBinding(WarningEventListParentFragment target,
      View source) {
    this.target = target;

    target.indicatorEventType = Utils.findRequiredViewAsType(source, R.id.indicator_event_type, "field 'indicatorEventType'", MagicIndicator.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", StaticDrawableTextView.class);
    // The divider field is a plain View, so it is looked up without a type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.vpEventList = Utils.findRequiredViewAsType(source, R.id.vp_event_list, "field 'vpEventList'", ViewPager.class);
    target.tvHandleAllEvents = Utils.findRequiredViewAsType(source, R.id.tv_handle_all_events, "field 'tvHandleAllEvents'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningEventListParentFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorEventType = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.divider = null;
    target.vpEventList = null;
    target.tvHandleAllEvents = null;
  }
}
