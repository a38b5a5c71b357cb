/*
 * Connects LoginActivity's five annotated view fields to views found by id in a source view, and
 * sets them back to null on unbind. Each lookup is required, so a missing or wrongly typed view
 * fails during binding instead of leaving a null field.
 */
package com.velsadex.securityassistant.view.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.StaticDrawableEditText;
import com.beldara.frame.ui.widget.state.button.LoadingButton;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", StaticDrawableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", StaticDrawableEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", LoadingButton.class);
    target.tvReInputSchoolCode = Utils.findRequiredViewAsType(source, R.id.tvReInputSchoolCode, "field 'tvReInputSchoolCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once binding ends.
    target.llRoot = null;
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvReInputSchoolCode = null;
  }
}
