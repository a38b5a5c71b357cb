package lib.assistant.core.push.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

/**
 * The home screen's prompt to turn on the app's notifications, without which no warning push
 * shows. The application keeps one while the home screen is open.
 */
public class PushHelper {

    /**
     * The last dialog created; handle() checks it so a second prompt is never stacked on one still
     * showing.
     */
    public AlertDialog dialog;

    /**
     * True when the app's notifications are on, so pushes show and no prompt is needed.
     */
    public boolean shouldShowPush(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Asks the user to turn notifications on; "设置" opens the app's settings page, started for
     * result with requestCode.
     */
    public void handle(final MainActivity activity, final int requestCode) {
        // No prompt on a finishing activity, and none while the previous one is still up.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("通知未开启，将收不到预警推送，请点击“设置”-“通知”打开通知。");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Opens this package's own details page, where the user can turn notifications on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // If nothing handles the intent, the exception is only printed and the prompt
                // still closes, as the positive button of an AlertDialog dismisses it.
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Kept in the field so the isShowing() check can see it on the next call.
        dialog = builder.create();
        dialog.show();
    }
}
