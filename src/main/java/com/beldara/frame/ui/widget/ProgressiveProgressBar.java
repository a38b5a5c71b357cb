package com.beldara.frame.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.ui.progress.ProgressHideAnimatorListener;
import app.ui.progress.ProgressResetAnimatorListener;

/**
 * Progress bar that moves to each new value with an animation and fades out once it is full.
 */
public class ProgressiveProgressBar extends ProgressBar {

    public static final long PROGRESS_DURATION = 300L;
    public static final long HIDE_DURATION = 300L;

    /** Value the running animation moves to; -1 when no animation runs. */
    public int targetProgress = -1;
    public ObjectAnimator progressAnimator;
    public ObjectAnimator hideAnimator;

    public ProgressiveProgressBar(Context context) {
        super(context);
    }

    public ProgressiveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressiveProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A value at or below the running target is ignored, so the bar never moves back.
     */
    public void setProgressAnimated(int progress) {
        // targetProgress starts at -1, so the first value of 0 or more always passes.
        if (progress <= targetProgress) {
            return;
        }
        // Cancelling runs the listeners: the target is cleared, a fading bar is reset to 0.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // A cancelled fade may have left the bar partly transparent or hidden.
        setAlpha(1f);
        setVisibility(VISIBLE);
        targetProgress = progress;
        // Starting from the value shown now lets a cancelled animation carry on without a jump.
        progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        progressAnimator.setDuration(PROGRESS_DURATION);
        progressAnimator.addListener(new ProgressResetAnimatorListener(this));
        progressAnimator.start();
        if (progress >= getMax()) {
            hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            // The delay equals the fill duration, so the fade begins only after the bar is full.
            hideAnimator.setStartDelay(PROGRESS_DURATION);
            hideAnimator.setDuration(HIDE_DURATION);
            hideAnimator.addListener(new ProgressHideAnimatorListener(this));
            hideAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the animators from updating a view that has left the window.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
