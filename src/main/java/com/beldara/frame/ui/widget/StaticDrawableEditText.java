/*
 * Passes the construction attributes to StaticDrawableTextView.applyDrawableSize once the EditText
 * is built; the shorter constructors chain to the three-argument one with the platform edit text
 * style, so every path reaches that call.
 */
package com.beldara.frame.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose compound drawables keep a fixed size, see StaticDrawableTextView.
 */
public class StaticDrawableEditText extends AppCompatEditText {

    public StaticDrawableEditText(Context context) {
        this(context, null);
    }

    public StaticDrawableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public StaticDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StaticDrawableTextView.applyDrawableSize(this, context, attrs);
    }
}
