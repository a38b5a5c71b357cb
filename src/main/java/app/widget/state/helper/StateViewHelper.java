/*
 * Drives one shared message view with two looks, a text-only style and an icon style, and shows
 * text in whichever look a call asks for. currentState records the look last set up, so repeated
 * calls of the same kind skip rebuilding, and showMessageWithIcon relies on showState(1) having
 * put the icon layout in place before it looks up the image.
 */
package app.widget.state.helper;

import app.widget.state.style.CompactLoadingStyle;
import app.widget.state.style.FullLoadingStyle;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsadex.securityassistant.R;

import app.util.ArgUtils;
import app.http.transfer.ViewUtils;

/**
 * Switches the shared message view between the text-only style and the icon style.
 */
public class StateViewHelper {

    /**
     * -1 matches neither look, so the first call of either kind sets one up.
     */
    public static int currentState = -1;

    public static void showState(int state) {
        // Every state other than 1 selects the text-only look.
        if (state == 1) {
            // icon style
            if (currentState != 1) {
                FullLoadingStyle style = new FullLoadingStyle();
                ViewUtils.initStyle(style);
                ViewUtils.reset();

                // The layout is inflated with the context of the view the message already has, so
                // a view must be in place before the first icon message.
                View view = View.inflate(ViewUtils.toast.getView().getContext().getApplicationContext(), R.layout.view_icon_toast, null);
                ViewUtils.setView(view);

                view = ViewUtils.getView();
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(0x99000000);
                // The corner radius comes from the icon style's getCornerRadius(), which is 16 dp.
                drawable.setCornerRadius(style.getCornerRadius());
                view.setBackground(drawable);

                currentState = 1;
            }
            return;
        }
        // text-only style
        if (currentState != 0) {
            ViewUtils.initStyle(new CompactLoadingStyle());

            View view = ViewUtils.getView();
            if (view instanceof TextView && ! TextUtils.isEmpty("fonts/PingFangSCRegular.ttf")) {
                ArgUtils.applyFont((TextView) view, "fonts/PingFangSCRegular.ttf");
            }
            currentState = 0;
        }
    }

    public static void showMessage(CharSequence text) {
        showState(0);
        ViewUtils.show(text);
    }

    public static void showMessageWithIcon(int resId, CharSequence text) {
        showState(1);
        ImageView imageView = ViewUtils.getView().findViewById(R.id.img_loading);
        imageView.setImageResource(resId);
        ViewUtils.show(text);
    }
}
