/*
 * When the animation it listens to ends, hides only the given view through ViewUtils.setVisible;
 * start and repeat events do nothing.
 */
package layout;

import android.view.View;
import android.view.animation.Animation;

import app.http.transfer.ViewUtils;

import com.beldara.frame.ui.widget.state.StatefulLayout;

/**
 *
 * 动画结束监听者<p>
 * 隐藏视图
 *
 *
 */
public class HideViewAnimationListener implements Animation.AnimationListener {

    /*
     * 视图
     */
    public final View view;

    public HideViewAnimationListener(StatefulLayout layout, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing else changes visibility here, so any parent of the view keeps its state.
        ViewUtils.setVisible(view, false);
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
