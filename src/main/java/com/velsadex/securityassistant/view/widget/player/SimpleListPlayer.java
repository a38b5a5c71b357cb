package com.velsadex.securityassistant.view.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velsadex.securityassistant.view.widget.player.basic.InterceptedPlayer;

/**
 * Player of a list row; its fullscreen button is handed to the row's click listener.
 */
public class SimpleListPlayer extends InterceptedPlayer {

    public SimpleListPlayer(Context context) {
        super(context);
    }

    public SimpleListPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SimpleListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the player's own fullscreen button. A click listener set on it replaces the one the
     * player had.
     */
    public View getFullscreenEntry() {
        return getFullscreenButton();
    }
}
