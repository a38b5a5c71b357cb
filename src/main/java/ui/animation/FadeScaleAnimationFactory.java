/*
 * Builds view animations for switches between numbered states. States 2 to 4 fade over 200 ms with
 * an accelerating curve, and state 1 fades and scales about the view's centre. The enter animation
 * is chosen by the target state and the exit animation by the source state. Each call that returns
 * an animation builds a new object.
 */
package ui.animation;

import layout.AnimationProvider;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Supplies the enter/exit animations of a state switch, keyed by state; states other than 1 to 4
 * get null, meaning no animation.
 */
public class FadeScaleAnimationFactory implements AnimationProvider {


    @Override
    public Animation getEnterAnimation(int fromState, int toState) {
        switch (toState) {
            case 2:
            case 3:
            case 4:
                AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                alpha.setDuration(200L);
                alpha.setInterpolator(new AccelerateInterpolator());
                return alpha;
            case 1:
                return createFadeScaleSet(true);
        }
        return null;
    }

    @Override
    public Animation getExitAnimation(int fromState, int toState) {
        // Exit switches on fromState while enter switches on toState, so the same states can
        // animate in but not out.
        switch (fromState) {
            case 2:
            case 3:
            case 4:
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(200L);
                alpha.setInterpolator(new AccelerateInterpolator());
                return alpha;
            case 1:
                return createFadeScaleSet(false);
        }
        return null;
    }

    /**
     * When opening, the view grows from zero to full size while fading in over 200 ms; when
     * closing, it shrinks to zero while fading out over 350 ms. Because the set is created with
     * true, both children use the set's interpolator, and the duration set on the set applies to
     * both of them.
     */
    public final Animation createFadeScaleSet(boolean open) {
        AnimationSet set = new AnimationSet(true);
        set.setDuration(open ? 200L : 350L);
        set.setInterpolator(new AccelerateInterpolator());
        Animation alpha = open ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
        Animation scale = open ? new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) : new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        return set;
    }
}
