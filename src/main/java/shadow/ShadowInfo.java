package shadow;

import android.graphics.drawable.Drawable;

/**
 * Plain holder of shadow settings; fields start at Java defaults.
 */
public class ShadowInfo {
    public Drawable normalDrawable, pressedDrawable;
    public float offsetX, offsetY;
    public int radius;
    public int fillColor;
    public float scaleX, scaleY;
}
