/*
 * Deprecated text view that holds an anti-aliased paint whose color setTagColor sets. onDraw calls
 * prepareDraw and then draws the text as usual.
 */
package com.velsadex.securityassistant.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class EventTagView extends AppCompatTextView {

    public Paint tagPaint;

    public EventTagView(Context context) {
        super(context);
        initPaint(context);
    }

    public EventTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public EventTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        tagPaint = new Paint();
        // The color is left at the Paint default until setTagColor is called.
        tagPaint.setAntiAlias(true);
    }

    public final void prepareDraw() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        prepareDraw();
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setTagColor(int color) {
        // tagPaint stays null until initPaint runs in the constructor, so calls before then are
        // ignored.
        if (tagPaint != null) tagPaint.setColor(color);
    }

}
