/*
 * Connects fifteen view fields of MainActivity to views looked up by id in a source view, and on
 * unbind sets the same fifteen fields back to null. The binding keeps its target until unbind, and
 * a second unbind throws. Each lookup is required, so the layout must contain every listed id or
 * binding fails at construction.
 */
package com.velsadex.securityassistant.view.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each call checks that the id exists and the view has the given class. The quoted text names
    // the field in the error raised on failure.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.iv_school, "field 'ivSchool'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvWarningStatistics = Utils.findRequiredViewAsType(source, R.id.tv_warning_statistics, "field 'tvWarningStatistics'", StaticDrawableTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SimpleStatefulLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The drawer and the three views bound after it use separate in-drawer ids, distinct from
    // ivSchool and tvSchool above.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.ivSchoolInDrawer = Utils.findRequiredViewAsType(source, R.id.iv_school_in_drawer, "field 'ivSchoolInDrawer'", ImageView.class);
    target.tvSchoolNameInDrawer = Utils.findRequiredViewAsType(source, R.id.tv_school_name_in_drawer, "field 'tvSchoolNameInDrawer'", TextView.class);
    target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'", StaticDrawableTextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", StaticDrawableTextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    // Bound with findRequiredView and no class check, so any view type with this id satisfies the
    // lookup.
    target.statusBarBackground = Utils.findRequiredView(source, R.id.status_bar_background, "field 'statusBarBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so the next call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding means adding its
    // reset too.
    target.rlRoot = null;
    target.ivSchool = null;
    target.tvSchool = null;
    target.tvWarningStatistics = null;
    target.state = null;
    target.rv = null;
    target.refresh = null;
    target.drawer = null;
    target.ivSchoolInDrawer = null;
    target.tvSchoolNameInDrawer = null;
    target.tvServiceAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvCurrentVersion = null;
    target.btnLogout = null;
    target.statusBarBackground = null;
  }
}
