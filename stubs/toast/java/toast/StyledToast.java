/*
 * Stand-in for the toast library behind the app's toasts (its style interface seen shrunk as
 * a.h.a.c_2), which no registry here serves. One android.widget.Toast, reused, showing a styled
 * view.
 */
package toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * init once with the application; initStyle builds a text view from a ToastStyle and shows it from
 * then on, setView shows another view instead (its android:id/message TextView, else its first
 * TextView, gets the text). show may be called from any thread.
 */
public final class StyledToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static Toast toast;
    private static ToastStyle style;

    private StyledToast() {
    }

    public static void init(Application app, ToastStyle toastStyle) {
        application = app;
        toast = new Toast(app);
        initStyle(toastStyle);
    }

    public static void initStyle(ToastStyle toastStyle) {
        if (toast == null) {
            throw new IllegalStateException("StyledToast.init was not called");
        }
        style = toastStyle;
        TextView view = new TextView(application);
        view.setId(android.R.id.message);
        GradientDrawable background = new GradientDrawable();
        background.setColor(toastStyle.getBackgroundColor());
        background.setCornerRadius(toastStyle.getCornerRadius());
        view.setBackground(background);
        view.setTextColor(toastStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, toastStyle.getTextSize());
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(toastStyle.getMaxLines());
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMaxWidth(toastStyle.getMaxWidth());
        view.setPadding(toastStyle.getPaddingLeft(), toastStyle.getPaddingTop(),
                toastStyle.getPaddingRight(), toastStyle.getPaddingBottom());
        setView(view);
    }

    /** Shows view from now on, placed as the current style says. */
    public static void setView(View view) {
        toast.setView(view);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
    }

    public static View getView() {
        return toast.getView();
    }

    public static Toast getToast() {
        return toast;
    }

    public static void show(final CharSequence text) {
        if (toast == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        TextView message = findMessageView(toast.getView());
        if (message != null) {
            message.setText(text);
        }
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static TextView findMessageView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view == null) {
            return null;
        }
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
