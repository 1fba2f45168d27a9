/*
 * A GridView that reports the full height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.app.ymqzy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that measures its full height, for use inside a ScrollView. */
public class GridView_ScrollView extends GridView {

    public GridView_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with that size lets the grid measure every row instead of
        // clipping to the parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
