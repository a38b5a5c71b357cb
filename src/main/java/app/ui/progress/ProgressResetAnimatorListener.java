/*
 * When the animation ends, only sets the bar's target progress to -1; its progress and visibility
 * are left as they are.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.beldara.frame.ui.widget.ProgressiveProgressBar;

public class ProgressResetAnimatorListener extends AnimatorListenerAdapter {
    public final ProgressiveProgressBar progressBar;

    public ProgressResetAnimatorListener(ProgressiveProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        progressBar.targetProgress = -1;
    }
}
