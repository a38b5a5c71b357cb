/*
 * Reports to the host how the permission and GPS flows of PermissionHelper ended. Each method
 * receives the helper that fired it, so one implementation can serve several helpers.
 */
package app.navi;

public interface PermissionCallback {
  void onPermissionGranted(PermissionHelper permissionHelper);
  void onPermissionDenied(PermissionHelper permissionHelper);
  void onPermissionStillDenied(PermissionHelper permissionHelper);
  void onPermissionDialogCancel(PermissionHelper permissionHelper);

  /**
   * The GPS results come from onActivityResult after the location settings screen closes. The
   * cancel callback comes from the GPS dialog's negative button.
   */
  void onGpsEnabled(PermissionHelper permissionHelper);
  void onGpsDisabled(PermissionHelper permissionHelper);
  void onGpsDialogCancel(PermissionHelper permissionHelper);
}
