package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Stand-in for the MagicIndicator library's ColorTransitionPagerTitleView (own code from this app's callers): here the same as SimplePagerTitleView.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * The colour switches at once here, whereas the library fades it while scrolling.
     */
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
