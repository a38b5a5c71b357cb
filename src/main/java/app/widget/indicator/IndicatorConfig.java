/*
 * Holds shared drawing parameters for a wave indicator: wave height, scale, offset, a paint and a
 * list of wave points, each with a radius, a scale range and an alpha.
 */
package app.widget.indicator;

import android.graphics.Paint;

import java.util.ArrayList;

public class IndicatorConfig {

    public float waveHeight;
    public float scale = 1.0F;
    public float waveOffset;
    public Paint paint;

    public static class WavePoint {
        public float radius;
        public float minScale;
        public float maxScale;
        public int alpha;

        public WavePoint(float radius, float minScale, float maxScale, int alpha) {
            this.radius = radius;
            this.minScale = minScale;
            this.maxScale = maxScale;
            this.alpha = alpha;
        }
    }

    public ArrayList<WavePoint> points;

    /**
     * paint and points stay null until this runs, so call it before drawing.
     */
    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff0069ff);
        points = new ArrayList<>();
    }

}
