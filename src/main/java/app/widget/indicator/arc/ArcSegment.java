/*
 * One colored arc piece; a negative sweep is stored as 0.
 */
package app.widget.indicator.arc;

public class ArcSegment {
    public ArcSegment(float sweep, int color) {
        this.sweep = sweep < 0? 0: sweep;
        this.color = color;
    }

    public float sweep;
    public int color;
}
