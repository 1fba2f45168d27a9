package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for the MagicIndicator library's IPagerIndicator (own code from this app's callers): drawn between two titles at a fraction of the way.
 */
public interface IPagerIndicator {

    /**
     * The library's indicator receives pager scroll positions, not two views and a fraction.
     */
    void onPositionChanged(View from, View to, float fraction);
}
