package app.http.transfer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.base.core.util.log.AppLogger;
import app.network.RequestFactory;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import toast.StyledToast;
import toast.ToastStyle;

/**
 * View, keyboard, screen-density and small text/crypto helpers shared by the screens.
 */
public final class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    /**
     * Hidden views are GONE; a null view is ignored.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setBottomPadding(View view, int bottom) {
        if (view != null) {
            // Left, top and right padding stay as they are; only the bottom changes.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
    }

    /**
     * Item changes are rebound in place, without the cross-fade of the default animator.
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Other animators, or none at all, are left as they are.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public static void scrollTo(RecyclerView recyclerView, int position, int offset) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else {
            // Other layout managers take no offset, so the offset is dropped.
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Compares screen coordinates, so it works for events seen by the activity or any parent.
     */
    public static boolean isTouchInView(MotionEvent event, View view) {
        if (event == null || view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // The right and bottom edges are exclusive, so a touch exactly on the width or height is
        // outside.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token still lets the keyboard be hidden.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getText(TextView view) {
        // Never returns null; a null view or null text gives an empty string.
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version name is empty instead of an
            // exception.
            return "";
        }
    }

    /**
     * The window of an activity whose theme is translucent or floating (a dialog-like activity).
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // obtainStyledAttributes needs the attributes in ascending id order.
        TypedArray a = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean result = a.getBoolean(0, false) || a.getBoolean(1, false);
        // After recycle the TypedArray goes back to the framework and must not be read again.
        a.recycle();
        return result;
    }

    /**
     * Disposes the request's subscription; a null request is ignored.
     */
    public static void cancel(RequestFactory request) {
        if (request != null) {
            request.disposeIfActive();
        }
    }

    // ---- toasts: one shared toast whose look follows the current style ----

    /** The shared toast, set by initToast. */
    public static Toast toast;

    public static void initToast(Application application, ToastStyle style) {
        StyledToast.init(application, style);
        toast = StyledToast.getToast();
    }

    public static void initStyle(ToastStyle style) {
        StyledToast.initStyle(style);
    }

    /**
     * Hides the toast on screen, so the next one appears with the current view.
     */
    public static void reset() {
        StyledToast.cancel();
    }

    public static void setView(View view) {
        StyledToast.setView(view);
    }

    public static View getView() {
        return StyledToast.getView();
    }

    public static void show(CharSequence text) {
        StyledToast.show(text);
    }

    public static void log(String message) {
        AppLogger.info(message);
    }

    public static byte[] getBytes(String text, String charset) throws UnsupportedEncodingException {
        return text.getBytes(charset);
    }

    public static String getString(byte[] bytes, String charset) throws UnsupportedEncodingException {
        return new String(bytes, charset);
    }

    /**
     * An AES key from the given bytes, zero-padded or cut to 16 bytes.
     */
    public static SecretKeySpec createKey(byte[] key) {
        // A 10-byte key gets 6 zero bytes appended, and a 20-byte key loses its last 4.
        return new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
    }

    /**
     * A cipher with a zero IV, so what one side encrypts the other side can decrypt.
     */
    public static Cipher createCipher(String transformation, int mode, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        // The IV is one block of zero bytes, 16 for AES; modes that take no IV, such as ECB,
        // reject it and init throws.
        cipher.init(mode, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }

    /**
     * Screen adaptation: scales the density so the screen is design_width_in_dp wide (meta-data
     * of the application); without that meta-data the resources stay as they are.
     */
    public static void adaptResources(Resources resources) {
        int designWidth = designWidthInDp;
        // A width of zero or below leaves the metrics untouched.
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // Using the shorter side keeps the rule in landscape too: 1080 px over a 360 dp design
        // gives density 3.0.
        float density = (float) Math.min(metrics.widthPixels, metrics.heightPixels) / designWidth;
        // The user's font scale carries over as the system's ratio of scaledDensity to density.
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.density = density;
        // 160 dpi is density 1, so density 3.0 gives 480 dpi.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void adaptWindow(Activity activity) {
        adaptResources(activity.getResources());
        // Both sets of resources are scaled, so views built from either context get the same
        // scale.
        adaptResources(activity.getApplicationContext().getResources());
    }

    /** Read once by initAdapt; 0 turns screen adaptation off. */
    public static int designWidthInDp;

    public static void initAdapt(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both give 0, which turns adaptation
            // off.
            designWidthInDp = info.metaData == null ? 0 : info.metaData.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            designWidthInDp = 0;
        }
    }
}
