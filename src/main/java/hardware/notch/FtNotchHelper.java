/*
 * Notch helper that loads a platform feature class by name through the activity's class loader and
 * asks whether the notch feature id is supported. Any lookup or call failure is logged and
 * reported as no notch. setNotchFlag does nothing here.
 */
package hardware.notch;

import android.app.Activity;
import android.view.Window;

import app.http.transfer.ViewUtils;

import java.lang.reflect.Method;

public class FtNotchHelper implements NotchHelper {

    private static final int FT_FEATURE_HAS_NOTCH = 0x00000020;

    @Override
    public boolean hasNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class mClass = cl.loadClass("com.util.FtFeature");
            Method get = mClass.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(mClass, FT_FEATURE_HAS_NOTCH);
        } catch (ClassNotFoundException e) {
            ViewUtils.log("hasNotch ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ViewUtils.log("hasNotch NoSuchMethodException");
        } catch (Exception e) {
            ViewUtils.log("hasNotch Exception");
        }
        return ret;
    }

    @Override
    public void setNotchFlag(Window window, int flag) {

    }
}
