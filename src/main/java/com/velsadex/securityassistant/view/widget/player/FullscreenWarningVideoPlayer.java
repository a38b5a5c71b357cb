/*
 * Adds nothing to SimplePlayer; its three constructors pass their arguments straight through,
 * giving the fullscreen warning video screen SimplePlayer's behaviour under its own type.
 */
package com.velsadex.securityassistant.view.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import com.velsadex.securityassistant.view.widget.player.basic.SimplePlayer;

/**
 * The player of the fullscreen warning video screen.
 */
public class FullscreenWarningVideoPlayer extends SimplePlayer {

    public FullscreenWarningVideoPlayer(Context context) {
        super(context);
    }

    public FullscreenWarningVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FullscreenWarningVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
