// Stand-in for the AMap navigation SDK's navigation settings popup (shrunk name
// services.view.e_2). It closes itself after a countdown of idle seconds: c() counts one second
// down, b() is what is left and a() starts the count again; the screen runs the clock.
package com.amap.api.navi.services.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class e_2 extends PopupWindow {
    private static final int IDLE_SECONDS = 10;
    private static int secondsLeft = IDLE_SECONDS;

    private final FrameLayout content;
    private a_2 listener;

    public e_2(Context context, boolean focusable) {
        super(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, focusable);
        content = (FrameLayout) getContentView();
    }

    public static void a() {
        secondsLeft = IDLE_SECONDS;
    }

    public static int b() {
        return secondsLeft;
    }

    public static void c() {
        if (secondsLeft > 0) {
            secondsLeft--;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        a();
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Where the choices made in the popup go. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the mute state again after it changed outside the popup. */
    public void e() {
        content.setSelected(com.amap.api.navi.AmapRouteActivity.isMuteMode);
    }

    public void processNightMode(boolean night) {
        content.setBackgroundColor(night ? Color.BLACK : Color.WHITE);
    }

    /** The settings chosen in the popup. */
    public interface a_2 {
        /** Day/night: 0 automatic, 1 day, 2 night. */
        void a(int mode);

        /** View direction: 1 north up, 2 heading up. */
        void b(int mode);

        /** Broadcast mode. */
        void c(int mode);

        /** Whether the zoom follows the route. */
        void a(boolean autoChange);
    }
}
