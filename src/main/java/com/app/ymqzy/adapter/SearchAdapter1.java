/*
 * Fills item_search360 cells with each search result's img URL via ImageLoader.LoaderNetn, leaving
 * the title view untouched. Search360Fragment opens the same img URL when a cell is tapped.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.SearchModle1;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Grid cells of image search results: the picture only.
 */
public class SearchAdapter1 extends PicTitleAdapter<SearchModle1.ListBean> {

    public SearchAdapter1(Context context, List<SearchModle1.ListBean> mList) {
        super(context, mList, R.layout.item_search360);
    }

    @Override
    void bind(SearchModle1.ListBean item, ImageView img, TextView title) {
        ImageLoader.LoaderNetn(context, item.getImg(), img);
    }
}
