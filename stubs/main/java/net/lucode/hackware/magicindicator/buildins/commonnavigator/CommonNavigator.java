package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for the MagicIndicator library's CommonNavigator (own code from this app's callers): equal-width titles over the adapter's indicator.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mSelectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        iniUI();
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void iniUI() {
        removeAllViews();
        mSelectedIndex = -1;
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            // Every title gets an equal share of the width (width 0, weight 1) and nothing
            // scrolls. The library's CommonNavigator does this only in adjust mode; otherwise its
            // titles keep their own width inside a horizontal scroll view.
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (count > 0) {
            onPageSelected(0);
            onIndicatorMove(0, 0, 1f);
        }
    }

    public void onPageSelected(int index) {
        int count = mTitleContainer.getChildCount();
        if (index < 0 || index >= count) {
            return;
        }
        mSelectedIndex = index;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    public void onIndicatorMove(int from, int to, float fraction) {
        int count = mTitleContainer.getChildCount();
        if (mIndicator == null || from < 0 || to < 0 || from >= count || to >= count) {
            return;
        }
        mIndicator.onPositionChanged(mTitleContainer.getChildAt(from), mTitleContainer.getChildAt(to), fraction);
    }
}
