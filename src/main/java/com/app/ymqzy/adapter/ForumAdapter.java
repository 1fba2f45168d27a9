/*
 * Binds ModleJordan items into item_forum rows through PicTitleAdapter. Each row's pictureUrl is
 * loaded into the image view with ImageLoader.LoaderNet and its title is shown; inflation, the
 * list and tap reporting come from the base class.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.ModleJordan;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Horizontal cards of ModleJordan items: picture and title.
 */
public class ForumAdapter extends PicTitleAdapter<ModleJordan.ResultBean.AaBean> {

    public ForumAdapter(Context context, List<ModleJordan.ResultBean.AaBean> mList) {
        super(context, mList, R.layout.item_forum);
    }

    @Override
    void bind(ModleJordan.ResultBean.AaBean item, ImageView img, TextView title) {
        ImageLoader.LoaderNet(context, item.getPictureUrl(), img);
        title.setText(item.getTitle());
    }
}
