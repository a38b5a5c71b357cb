package app.widget.indicator;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Drawing settings for the wave indicator; paint and points stay null until init() is called.
 */
public class IndicatorConfig {

    public float waveHeight;
    /**
     * A scale of 1 means no scaling.
     */
    public float scale = 1.0F;
    public float waveOffset;
    public Paint paint;

    public static class WavePoint {
        public float x;
        public float y;
        public float radius;
        public int color;

        public WavePoint(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }

    public ArrayList<WavePoint> points;

    public void init() {
        // init() replaces the paint and empties the point list, so calling it again discards any
        // points already added.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff0069ff);
        points = new ArrayList<>();
    }

}
