/*
 * Sizes a TextView's compound drawables from two styled attributes. The three constructors chain
 * to the three-argument one, which calls the static applyDrawableSize after the superclass has
 * created the drawables from the layout. applyDrawableSize can also be called on any other
 * TextView with that view's attribute set.
 */
package com.beldara.frame.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldara.frame.R;

/**
 * TextView whose compound drawables keep the size given by sdDrawableWidth / sdDrawableHeight
 * instead of their intrinsic size.
 */
public class StaticDrawableTextView extends AppCompatTextView {

    public StaticDrawableTextView(Context context) {
        this(context, null);
    }

    public StaticDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StaticDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so the drawables declared in XML already exist; only drawables present
        // at this point are resized.
        applyDrawableSize(this, context, attrs);
    }

    /**
     * A size left at 0 keeps the drawable's intrinsic size on that axis.
     */
    public static void applyDrawableSize(TextView view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaticDrawableTextView);
        int width = a.getDimensionPixelSize(R.styleable.StaticDrawableTextView_sdDrawableWidth, 0);
        int height = a.getDimensionPixelSize(R.styleable.StaticDrawableTextView_sdDrawableHeight, 0);
        a.recycle();
        // When neither size is given, the drawables keep the bounds they already have.
        if (width <= 0 && height <= 0) {
            return;
        }
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // Each axis is handled on its own, so the aspect ratio is not kept: width 24px,
                // height 0 and an intrinsic size of 32x40 give bounds of 24x40.
                drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(),
                        height > 0 ? height : drawable.getIntrinsicHeight());
            }
        }
        // The indices follow getCompoundDrawablesRelative's order (start, top, end, bottom).
        // Setting the drawables again makes the TextView lay out with the new bounds.
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
