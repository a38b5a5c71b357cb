/*
 * When the animation it listens to ends, hides the given view and then the enclosing
 * StatefulLayout through ViewUtils.setVisible; start and repeat events are ignored, and both
 * targets are fixed at construction.
 */
package layout;

import android.view.View;
import android.view.animation.Animation;

import app.http.transfer.ViewUtils;

import com.beldara.frame.ui.widget.state.StatefulLayout;

/**
 *
 * 动画结束监听者<p>
 * 隐藏布局
 *
 *
 */
public class HideLayoutAnimationListener implements Animation.AnimationListener {

    /*
     * 状态布局
     */
    public final StatefulLayout layout;

    /*
     * 视图
     */
    public final View view;

    public HideLayoutAnimationListener(StatefulLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before its layout, so both are invisible once the end callback
        // returns.
        ViewUtils.setVisible(view, false);
        ViewUtils.setVisible(layout, false);
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
