/*
 * Holds drawing setup for a segmented arc: an anti-aliased stroke paint whose width is 19 dp in
 * pixels, an empty bounds rectangle to fill before drawing, and a segment list that stays null
 * until assigned.
 */
package app.widget.indicator.arc;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;

import app.http.transfer.ViewUtils;

import java.util.ArrayList;

public class ArcIndicatorConfig {
    public Paint paint;
    public RectF bounds;

    public float strokeWidth;

    public ArrayList<ArcSegment> segments;

    public ArcIndicatorConfig(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        strokeWidth = ViewUtils.dpToPx(context, 19);
        paint.setStrokeWidth(strokeWidth);
        bounds = new RectF();
    }
}
