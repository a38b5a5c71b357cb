/*
 * When a hide animation ends, clears the bar's target progress to -1, sets its progress to 0 and
 * makes it GONE, so it takes no layout space.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.beldara.frame.ui.widget.ProgressiveProgressBar;

public class ProgressHideAnimatorListener extends AnimatorListenerAdapter {
    public final ProgressiveProgressBar progressBar;

    public ProgressHideAnimatorListener(ProgressiveProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        progressBar.targetProgress = -1;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }
}
