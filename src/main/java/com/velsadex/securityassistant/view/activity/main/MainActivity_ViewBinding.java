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

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.ivSchool, "field 'ivSchool'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvWarningStatistics = Utils.findRequiredViewAsType(source, R.id.tvWarningStatistics, "field 'tvWarningStatistics'", StaticDrawableTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", SimpleStatefulLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.ivSchoolInDrawer = Utils.findRequiredViewAsType(source, R.id.ivSchoolInDrawer, "field 'ivSchoolInDrawer'", ImageView.class);
    target.tvSchoolNameInDrawer = Utils.findRequiredViewAsType(source, R.id.tvSchoolNameInDrawer, "field 'tvSchoolNameInDrawer'", TextView.class);
    target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tvServiceAgreement, "field 'tvServiceAgreement'", StaticDrawableTextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", StaticDrawableTextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
    target.statusBarBackground = Utils.findRequiredView(source, R.id.statusBarBackground, "field 'statusBarBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
