/*
 * Adds a fixed left offset before every item except the first, spacing the items of a horizontal
 * list.
 */
package com.app.ymqzy.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts a fixed space between the items of a horizontal RecyclerView. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so n items get n-1 gaps. A view being removed reports
        // NO_POSITION, -1, and also gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
