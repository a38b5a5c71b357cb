/*
 * Binds the three views of WarningEventListFragment from its inflated layout and clears them again
 * on unbind. The constructor fails if the state, refresh or rv view is missing or of the wrong
 * type.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WarningEventListFragment_ViewBinding implements Unbinder {
  public WarningEventListFragment target;

  @UiThread
  public WarningEventListFragment_ViewBinding(WarningEventListFragment target, View source) {
    this.target = target;

    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SimpleStatefulLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningEventListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.refresh = null;
    target.rv = null;
  }
}
