/*
 * Fills item_videozx cells through PicTitleAdapter: each video's smallUrl is loaded with
 * ImageLoader.LoaderNetn and its title is set as text. Inflation, the backing list and tap
 * reporting come from the base class.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.VideoZuiXinModel;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Grid cells of videos: thumbnail (smallUrl) and title.
 */
public class VideoPicZuiXinAdapter extends PicTitleAdapter<VideoZuiXinModel.DataBean.ListBean> {

    public VideoPicZuiXinAdapter(Context context, List<VideoZuiXinModel.DataBean.ListBean> mList) {
        super(context, mList, R.layout.item_videozx);
    }

    @Override
    void bind(VideoZuiXinModel.DataBean.ListBean item, ImageView img, TextView title) {
        ImageLoader.LoaderNetn(context, item.getSmallUrl(), img);
        title.setText(item.getTitle());
    }
}
