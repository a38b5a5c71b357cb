/*
 * Dialog button listener that exits the application through MyApplication, unless ClickUtils
 * reports the press as too fast.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.ClickUtils;

import com.velsadex.securityassistant.app.MyApplication;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int option) {
    if (ClickUtils.isFastClick(option, ClickUtils.MIN_CLICK_INTERVAL)) return;
    MyApplication.getInstance().exit();
  }
}
