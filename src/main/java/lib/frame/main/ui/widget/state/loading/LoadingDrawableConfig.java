package lib.frame.main.ui.widget.state.loading;

import loading.LoadingDrawable;
import loading.SweepRingDrawable;

/**
 * Settings of a LoadingButton's spinning ring.
 */
public class LoadingDrawableConfig {
    public final LoadingDrawable drawable;
    /**
     * Built on the same ring as drawable, so both configs edit one object.
     */
    public final GradientConfig gradient;
    /** Angle the ring starts each turn from, in degrees. */
    public float rotation;

    public LoadingDrawableConfig(LoadingDrawable drawable) {
        this.drawable = drawable;
        this.gradient = new GradientConfig(drawable.ring);
    }

    public LoadingDrawableConfig setStrokeWidth(float strokeWidth) {
        SweepRingDrawable ring = drawable.ring;
        ring.strokeWidth = strokeWidth;
        // The field and the paint are set together, so the cap recomputed below and the stroke
        // drawn use one width.
        ring.ringPaint.setStrokeWidth(strokeWidth);
        // Recomputes the cap at the ring's end for the new width.
        ring.onBoundsChange(ring.getBounds());
        return this;
    }

    public LoadingDrawableConfig setRotation(float rotation) {
        // Kept here as well as on the drawable, so callers can read the value back from the
        // config.
        this.rotation = rotation;
        drawable.rotationAngle = rotation;
        return this;
    }

    public GradientConfig getGradient() {
        return gradient;
    }
}
