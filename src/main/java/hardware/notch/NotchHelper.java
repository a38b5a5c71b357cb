/*
 * Per-device contract: detect a notch and apply a numbered notch mode to a window.
 */
package hardware.notch;

import android.app.Activity;
import android.view.Window;

/**
 * description：刘海屏辅助类
 */

public interface NotchHelper {

    boolean hasNotch(Activity activity);

    void setNotchFlag(Window window,int flag);
}
