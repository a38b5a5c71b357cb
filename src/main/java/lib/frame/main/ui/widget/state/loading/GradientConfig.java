package lib.frame.main.ui.widget.state.loading;

import loading.SweepRingDrawable;

/**
 * Colours of the sweep gradient along the loading ring.
 */
public class GradientConfig {
    /**
     * The drawable itself, not a copy of its values: each setter writes straight into it.
     */
    public final SweepRingDrawable ring;

    public GradientConfig(SweepRingDrawable ring) {
        this.ring = ring;
    }

    public GradientConfig setStartColor(int color) {
        ring.startColor = color;
        // The gradient is built from the colours when the bounds are set.
        ring.onBoundsChange(ring.getBounds());
        return this;
    }

    /**
     * Like setStartColor, the new colour takes effect only once the gradient is rebuilt from the
     * bounds.
     */
    public GradientConfig setEndColor(int color) {
        ring.endColor = color;
        ring.onBoundsChange(ring.getBounds());
        return this;
    }
}
