/*
 * Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), which no
 * registry here serves.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The marker (a View laid over the titles) that follows the pager: it is at the title of position,
 * moved positionOffset (0..1) of the way to the next title.
 */
public interface IPagerIndicator {

    void onPositionChanged(List<View> titleViews, int position, float positionOffset);
}
