/*
 * Reports whether this process, or the process calling in over IPC, holds the given permission.
 */
package app.navi.lbs;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
