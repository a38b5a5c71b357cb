/*
 * Fills the fragment's two view fields from the inflated layout and clears them again on unbind.
 * Each lookup requires the view to exist with the stated type. The fragment code relies on tvNote
 * going back to null after unbind.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class WarningEventNoteFragment_ViewBinding implements Unbinder {
  public WarningEventNoteFragment target;

  @UiThread
  public WarningEventNoteFragment_ViewBinding(WarningEventNoteFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error that is raised when the id is missing or has the
    // wrong view type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", StaticDrawableTextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningEventNoteFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNote = null;
  }
}
