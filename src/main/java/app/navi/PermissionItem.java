package app.navi;

/**
 * grantResult stays -1 until hasPermissions fills it, which reads as not granted.
 */
public class PermissionItem {
  public String  name;
  public boolean required;
  public int     grantResult = -1;

  public PermissionItem(String name, boolean required) {
    this.name = name;
    this.required = required;
  }
}
