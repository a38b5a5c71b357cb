package layout;

import android.view.animation.Animation;

/**
 * Supplies the animations of a state switch from one state to another; null means no animation.
 */
public interface AnimationProvider {

    Animation getEnterAnimation(int fromState, int toState);

    Animation getExitAnimation(int fromState, int toState);
}
