/*
 * Plain data holder with normal and pressed drawables, four edge ratios and dx and dy ints; it has
 * no behavior.
 */
package shadow;

import android.graphics.drawable.Drawable;

public class ShadowInfo {
    public Drawable normalDrawable, pressedDrawable;
    public float leftRatio, topRatio;
    public int dy;
    public int dx;
    public float rightRatio, bottomRatio;
}
