/*
 * Paints a rounded rectangle the size of the view in the layer colour, then lets the normal text
 * drawing run on top. The colour and radius come from styled attributes, and setRoundedLayerColor
 * changes the colour later and redraws.
 */
package com.beldara.frame.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldara.frame.R;

/**
 * TextView drawn over a rounded layer of one colour; a negative corner radius (the default) makes
 * the ends fully round.
 */
public class RoundedTextView extends AppCompatTextView {

    public final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float cornerRadius;

    public RoundedTextView(Context context) {
        this(context, null);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedTextView);
        layerPaint.setColor(a.getColor(R.styleable.RoundedTextView_rtvLayerColor, Color.TRANSPARENT));
        // The default of -1 makes onDraw use half the height as the radius; a dimension set in the
        // style replaces it.
        cornerRadius = a.getDimension(R.styleable.RoundedTextView_rtvCornerRadius, -1f);
        a.recycle();
    }

    public void setRoundedLayerColor(int color) {
        layerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fully transparent colour, which is the default, skips the layer.
        if (Color.alpha(layerPaint.getColor()) != 0) {
            // Example: a 40 px tall view with radius -1 gets 20 px corners, so its ends are
            // semicircles.
            float radius = cornerRadius < 0 ? getHeight() / 2f : cornerRadius;
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, layerPaint);
        }
        super.onDraw(canvas);
    }
}
