/*
 * Reads the NinepatchShadowView attributes and, when a shadow drawable resource is set, wraps it
 * in a NinePatchShadowDrawable with the given fill color and radius, storing it in shadowDrawable
 * for the caller to pick up.
 */
package shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.beldara.frame.R;

/**
 *
 * 读取 nainpath 的阴影drawable<p>
 * link {@link R.styleable#NinepatchShadowView}
 *
 */
public class ShadowAttributeReader {
    public NinePatchShadowDrawable shadowDrawable;

    public void applyAttributes(final Context context, final AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NinepatchShadowView);
        Drawable shadowDrawable = typedArray.getDrawable(R.styleable.NinepatchShadowView_nsvShadowRes);
        if (shadowDrawable != null) {
            // A missing fill color defaults to transparent, which leaves the shadow fill disabled;
            // a missing radius defaults to 0, giving square corners.
            int shadowFillColor = typedArray.getColor(
                    R.styleable.NinepatchShadowView_nsvShadowFillColor, Color.TRANSPARENT);
            int shadowRadius = typedArray.getDimensionPixelSize(R.styleable.NinepatchShadowView_nsvShadowRadius, 0);
            this.shadowDrawable = new NinePatchShadowDrawable(shadowDrawable, shadowFillColor, shadowRadius);
        }
        typedArray.recycle();
    }
}
