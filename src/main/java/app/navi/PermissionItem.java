/*
 * Records one permission name, whether it is required for hasPermissions to return true, and the
 * status last read from the system.
 */
package app.navi;

import android.content.pm.PackageManager;

/**
 * grantResult stays PERMISSION_DENIED until hasPermissions fills it.
 */
public class PermissionItem {
  public String  name;
  public boolean required;
  public int     grantResult = PackageManager.PERMISSION_DENIED;

  public PermissionItem(String name, boolean required) {
    this.name = name;
    this.required = required;
  }
}
