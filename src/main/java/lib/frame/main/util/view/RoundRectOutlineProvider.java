/*
 * Gives a view a rounded-rectangle outline over its whole width and height, with one fixed corner
 * radius.
 */
package lib.frame.main.util.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of the view's whole bounds with rounded corners.
 */
public class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Width and height are read on each call rather than stored, so the outline follows the
        // view's current size.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
