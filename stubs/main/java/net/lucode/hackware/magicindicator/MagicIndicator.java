package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Stand-in for the MagicIndicator library, which is not served by any registry here: own minimal code written from this app's callers; a frame that holds one navigator.
 */
public class MagicIndicator extends FrameLayout {
    CommonNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's MagicIndicator, this frame forwards no pager scroll or selection events
     * to its navigator.
     */
    public void setNavigator(CommonNavigator navigator) {
        mNavigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
