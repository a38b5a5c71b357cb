// Stand-in for the AMap navigation SDK's tip popup (shrunk name services.view.f_2): a title and a
// line of text, shown for a given number of milliseconds.
package com.amap.api.navi.services.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class f_2 extends PopupWindow {
    /** Height of the popup in dp. */
    public static int a_4 = 60;

    private final TextView title;
    private final TextView text;

    public f_2(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        text = new TextView(context);
        content.addView(title);
        content.addView(text);
    }

    public void a(String title, String text, long showMillis) {
        this.title.setText(title);
        this.text.setText(text);
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, showMillis);
    }
}
