/*
 * Checks location, storage and phone-state permissions, asks for those that are missing, and
 * reports the outcome through the callback field. hasPermissions writes each item's grantResult,
 * and getDeniedPermissions then reads those values to build the request array, so the two must be
 * called in that order. The host must forward its permission and activity results to
 * onRequestPermissionsResult and onActivityResult. Three request codes tell the system prompt, the
 * app settings screen and the location settings screen apart. Both dialogs are non-cancelable, so
 * the user leaves only through a button: either a cancel callback fires, or a settings screen
 * opens whose result comes back through onActivityResult.
 */
package app.navi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util.ArgUtils;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class PermissionHelper {
  /**
   * The three codes must stay distinct, because onActivityResult and onRequestPermissionsResult
   * choose their branch by comparing against them.
   */
  private static final int REQUEST_CODE = 19530;
  private static final int REQUEST_CODE_SETTING = 19531;
  private static final int REQUEST_CODE_GPS_SETTING = 19532;

  /**
   * May be null. Every call site checks it first, so results are silently dropped when no callback
   * is set.
   */
  public PermissionCallback callback;

  /**
   * Builds a new list on each call, so grantResult values written by an earlier hasPermissions
   * call are not carried over. Only the two location permissions are marked required.
   */
  public List<PermissionItem> getRequiredPermissions() {
    List<PermissionItem> permissions = new ArrayList<>();
    permissions.add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, true));
    permissions.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, true));
    permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
    permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, false));
    permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, false));
    return permissions;
  }

  public void showPermissionDialog(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("提示");
    builder.setMessage("当前应用缺少必要权限，请点击“设置”-“权限”-打开所需权限。");

    // 取消
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) callback.onPermissionDialogCancel(PermissionHelper.this);
      }
    });

    // 设置
    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        try {
          // Opens this app's details page in system settings, where the user can switch
          // permissions on by hand.
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          String packageName = null;
          if (activity instanceof Activity) packageName = activity.getPackageName();
          else if ((Object) activity instanceof Fragment) {
            Activity hostActivity = ((Fragment) (Object) activity).getActivity();
            if (hostActivity != null) packageName = hostActivity.getPackageName();
          } else if ((Object) activity instanceof androidx.fragment.app.Fragment) {
            Activity hostActivity = ((androidx.fragment.app.Fragment) (Object) activity).getActivity();
            if (hostActivity != null) packageName = hostActivity.getPackageName();
          }
          intent.setData(Uri.fromParts("package", packageName, null));
          // The settings screen returns to onActivityResult with REQUEST_CODE_SETTING, which
          // checks the required permissions again.
          if (activity instanceof Activity) activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
          else if ((Object) activity instanceof Fragment) ((Fragment) (Object) activity).startActivityForResult(intent, REQUEST_CODE_SETTING);
          else if ((Object) activity instanceof androidx.fragment.app.Fragment) ((androidx.fragment.app.Fragment) (Object) activity).startActivityForResult(intent, REQUEST_CODE_SETTING);
        } catch (Exception e) {
          // Any failure to open settings is only printed, and no callback fires, so the dialog
          // closes with no outcome reported.
          e.printStackTrace();
        }
      }
    });
    builder.setCancelable(false);

    AlertDialog dialog = builder.create();
    dialog.show();
    // The width is set after show(), on the window of the dialog already displayed.
    adjustDialogWidth(dialog, activity.getWindowManager());
  }
  /**
   * Returns true only when every item marked required is granted. Optional items are checked too,
   * and their grantResult is recorded, but they never make the result false. For example, coarse
   * location granted with fine location denied gives false, while only storage denied gives true.
   * A null list gives true.
   */
  public boolean hasPermissions(Activity context, List<PermissionItem> permissions) {
    boolean hasPermissions = true;
    if (permissions != null) {
      for (PermissionItem permission : permissions) {
        // Side effect: stores the system's current answer on the item, which getDeniedPermissions
        // reads later.
        permission.grantResult = ContextCompat.checkSelfPermission(context, permission.name);
        boolean hasPermission = permission.grantResult == PERMISSION_GRANTED;
        if (!hasPermission && permission.required) hasPermissions = false;
      }
    }
    return hasPermissions;
  }
  /**
   * Returns null rather than an empty array when nothing is denied, and requestPermissions then
   * does nothing. Before hasPermissions runs, every item reads as denied because grantResult
   * starts at PERMISSION_DENIED.
   */
  public String[] getDeniedPermissions(List<PermissionItem> permissions) {
    if (permissions == null) return null;
    List<PermissionItem> deniedPermissionItems = null;
    for (PermissionItem permissionItem : permissions) {
      boolean hasPermission = permissionItem.grantResult == PERMISSION_GRANTED;
      if (!hasPermission) {
        // The list is created lazily, so it stays null when nothing is denied, which produces the
        // null return below.
        if (deniedPermissionItems == null) deniedPermissionItems = new ArrayList<>();
        deniedPermissionItems.add(permissionItem);
      }
    }
    if (deniedPermissionItems == null) return null;
    String[] deniedPermissions = new String[deniedPermissionItems.size()];
    // Keeps the order of the input list and includes optional permissions as well as required
    // ones.
    for (int i = 0; i < deniedPermissions.length; i++) deniedPermissions[i] = deniedPermissionItems.get(i).name;
    return deniedPermissions;
  }
  public void requestPermissions(Activity activity, String[] deniedPermissions) {
    if (activity == null || deniedPermissions == null) return;
    // The user's answer comes back to the host's onRequestPermissionsResult with REQUEST_CODE,
    // which the host must pass on to the method below.
    ActivityCompat.requestPermissions(activity, deniedPermissions, REQUEST_CODE);
  }

  /**
   * Only the required permissions decide, as in hasPermissions; a denied optional one does not
   * block.
   */
  public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull int[] grantResults) {
    if (requestCode == REQUEST_CODE) {
      // Re-queries the system on a fresh required list rather than reading the grantResults
      // argument.
      boolean allGranted = hasPermissions(activity, getRequiredPermissions());
      if (allGranted) {
        if (callback != null) callback.onPermissionGranted(this);
      } else {
        if (callback != null) callback.onPermissionDenied(this);
      }
    }
  }
  /**
   * Calls with other request codes are ignored, so the host can forward all of its activity
   * results here.
   */
  public void onActivityResult(Activity activity, int requestCode) {
    if (requestCode == REQUEST_CODE_SETTING) {
      List<PermissionItem> requiredPermissions = getRequiredPermissions();
      boolean hasPermissions = hasPermissions(activity, requiredPermissions);
      if (hasPermissions) {
        if (callback != null) callback.onPermissionGranted(this);
      } else {
        // Distinct from onPermissionDenied, so the host can tell a refusal after a settings visit
        // apart from a refusal at the system prompt.
        if (callback != null) callback.onPermissionStillDenied(this);
      }
    } else if (requestCode == REQUEST_CODE_GPS_SETTING) {
      // GPS state is read again once settings closes, because the user may return without
      // switching it on.
      boolean hasGpsOpened = ArgUtils.isGpsEnabled(activity);
      if (hasGpsOpened) {
        if (callback != null) callback.onGpsEnabled(this);
      } else {
        if (callback != null) callback.onGpsDisabled(this);
      }
    }
  }
  public void showGpsDialog(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("提示");
    builder.setMessage("请打开GPS开关，以便正常使用导航功能。");
    // 取消
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) callback.onGpsDialogCancel(PermissionHelper.this);
      }
    });
    // 设置
    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        try {
          // Opens the system's location source settings page. The result comes back through
          // onActivityResult with REQUEST_CODE_GPS_SETTING.
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          if (activity instanceof Activity) activity.startActivityForResult(intent, REQUEST_CODE_GPS_SETTING);
          else if ((Object) activity instanceof Fragment) ((Fragment) (Object) activity).startActivityForResult(intent, REQUEST_CODE_GPS_SETTING);
          else if ((Object) activity instanceof androidx.fragment.app.Fragment) ((androidx.fragment.app.Fragment) (Object) activity).startActivityForResult(intent, REQUEST_CODE_GPS_SETTING);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // Like the permission dialog, this one can be closed only through one of its two buttons.
    builder.setCancelable(false);

    AlertDialog dialog = builder.create();
    dialog.show();
    adjustDialogWidth(dialog, activity.getWindowManager());
  }
  /**
   * Does nothing when the dialog has no window.
   */
  public final void adjustDialogWidth(AlertDialog dialog, WindowManager windowManager) {
    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      Display         display = windowManager.getDefaultDisplay();
      WindowManager.LayoutParams params  = dialogWindow.getAttributes();
      // The dialog is set to 95% of the default display's width, truncated to an int. For example,
      // 1080 pixels gives (int)(1080 × 0.95) = 1026.
      params.width = (int)(display.getWidth() * .95);
      dialogWindow.setAttributes(params);
    }
  }
}
