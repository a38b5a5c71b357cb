/*
 * Notch helper for devices whose framework provides a notch-size utility and an extended
 * layout-params class. It reaches both only through reflection, so the code still loads where they
 * are absent. hasNotch calls the utility's static hasNotch and treats any failure as no notch.
 * setNotchFlag wraps the window's current attributes in the extended params object and clears a
 * flag for mode 1 or adds it for modes 2 to 4. It then re-lays out the decor view so the window
 * manager takes up the attributes again; other modes do nothing.
 */
package hardware.notch;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.http.transfer.ViewUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HuaweiNotchHelper implements NotchHelper {


    @Override
    public boolean hasNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class mClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = mClass.getMethod("hasNotch");
            // Passing the class as the receiver works because the reflected method is static, and
            // a static call ignores its receiver.
            ret = (boolean) get.invoke(mClass);
        } catch (ClassNotFoundException e) {
            ViewUtils.log( "hasNotch ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ViewUtils.log("hasNotch NoSuchMethodException");
        } catch (Exception e) {
            ViewUtils.log("hasNotch Exception");
        }
        return ret;
    }

    /*华为设置刘海屏*/
    @Override
    public void setNotchFlag(Window window, int flag) {
        // Mode 1 clears the flag, and modes 2, 3 and 4 all add the same flag, so those three modes
        // are not told apart here.
        switch (flag) {
            default:
                break;
            case 1:
                if (window != null) {
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    try {
                        Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                        Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                        // Built from the window's current attributes; the same flag constant is
                        // cleared here and added in the other branch.
                        Object layoutParamsExObj = con.newInstance(attrs);
                        Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
                        method.invoke(layoutParamsExObj, 0x00010000);
                    } catch (ClassNotFoundException e) {
                        ViewUtils.log( "hw destroy notch screen flag api error");
                    } catch (NoSuchMethodException e) {
                        ViewUtils.log("hw destroy notch screen flag api error");
                    } catch (IllegalAccessException e) {
                        ViewUtils.log("hw destroy notch screen flag api error");
                    } catch (InstantiationException e) {
                        ViewUtils.log("hw destroy notch screen flag api error");
                    } catch (InvocationTargetException e) {
                        ViewUtils.log("hw destroy notch screen flag api error");
                    } catch (Exception e) {
                        ViewUtils.log("other Exception");
                    }
                }
                // Runs after the try block even when the reflective calls failed and were logged,
                // re-laying out the decor view with its existing layout params.
                window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
                break;
            case 2:
            case 3:
            case 4:
                if (window != null) {
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    try {
                        Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                        Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                        Object layoutParamsExObj = con.newInstance(attrs);
                        Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                        method.invoke(layoutParamsExObj, 0x00010000);
                    } catch (ClassNotFoundException e) {
                        ViewUtils.log("hw add notch screen flag api error");
                    } catch (NoSuchMethodException e) {
                        ViewUtils.log("hw add notch screen flag api error");
                    } catch (IllegalAccessException e) {
                        ViewUtils.log("hw add notch screen flag api error");
                    } catch (InstantiationException e) {
                        ViewUtils.log("hw add notch screen flag api error");
                    } catch (InvocationTargetException e) {
                        ViewUtils.log("hw add notch screen flag api error");
                    } catch (Exception e) {
                        ViewUtils.log("other Exception");
                    }
                }
                // Same relayout as in mode 1, and it also runs after a logged reflection failure.
                window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
                break;
        }

    }
}
