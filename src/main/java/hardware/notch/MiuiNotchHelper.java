/*
 * Notch helper that reads an integer system property through the hidden SystemProperties class and
 * reports a notch only when the value equals 1; any failure leaves the value at 0. setNotchFlag
 * maps modes 1 to 4 onto the window's hidden clearExtraFlags or addExtraFlags methods. Each method
 * is looked up by reflection, and failures are ignored.
 */
package hardware.notch;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Method;

public class MiuiNotchHelper implements NotchHelper {

    @Override
    public boolean hasNotch(Activity activity) {
        int notch = 0;
        try {
            Class mClass = Class.forName("android.os.SystemProperties");
            Method get = mClass.getMethod("getInt", String.class, int.class);
            // The receiver is null because the reflected method is static.
            notch = (int) get.invoke(null, "ro.miui.notch", 0);
        } catch (Exception e) {
        }
        return notch == 1 ? true : false;
    }

    //小米刘海屏适配
    @Override
    public void setNotchFlag(Window window, int flag) {
        // Mode 1 clears all three bits. Modes 2, 3 and 4 add the base bit plus the second bit, the
        // third bit, or both, so mode 4 sets exactly what mode 1 clears.
        switch (flag) {
            default:
                break;
            case 1:
                try {
                    Method method;
                    method = Window.class.getMethod("clearExtraFlags", int.class);
                    method.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    Method method;
                    method = Window.class.getMethod("addExtraFlags", int.class);
                    method.invoke(window, 0x00000100 | 0x00000200);
                } catch (Exception ignored) {
                }
                break;
            case 3:
                try {
                    Method method;
                    method = Window.class.getMethod("addExtraFlags", int.class);
                    method.invoke(window, 0x00000100 | 0x00000400);
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    Method method;
                    method = Window.class.getMethod("addExtraFlags", int.class);
                    method.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
                } catch (Exception ignored) {
                }
                break;
        }

    }
}
