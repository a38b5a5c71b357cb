/*
 * Binds the five annotated views of AnswerWarningCallActivity: the constructor finds each one by
 * id in the source view, and findRequiredViewAsType throws with the field name when a view is
 * absent or has another type. After unbind nulls those fields, view-guarded methods such as
 * refreshUi and updateCounter skip their work.
 */
package com.velsadex.securityassistant.view.activity.warn;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.CheckWarningEntry;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class AnswerWarningCallActivity_ViewBinding implements Unbinder {
  public AnswerWarningCallActivity target;

  @UiThread
  public AnswerWarningCallActivity_ViewBinding(AnswerWarningCallActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    target.tvWarningEventValue = Utils.findRequiredViewAsType(source, R.id.tvWarningEventValue, "field 'tvWarningEventValue'", StaticDrawableTextView.class);
    target.tvMonitorLocationValue = Utils.findRequiredViewAsType(source, R.id.tvMonitorLocationValue, "field 'tvMonitorLocationValue'", StaticDrawableTextView.class);
    target.llCheckWarning = Utils.findRequiredViewAsType(source, R.id.llCheckWarning, "field 'llCheckWarning'", CheckWarningEntry.class);
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tvIgnore, "field 'tvIgnore'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerWarningCallActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarningEventValue = null;
    target.tvMonitorLocationValue = null;
    target.llCheckWarning = null;
    target.tvIgnore = null;
    target.tvCounter = null;
  }
}
