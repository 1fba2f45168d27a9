/*
 * Fills item_meizufl cells through PicTitleAdapter, loading each item's icon URL with
 * ImageLoader.LoaderNetn and showing its name. MeizuPicFragment opens the separate iconn URL on a
 * tap, so the grid and the full view use different fields.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.MzFenLeiModle;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Grid cells of MzFenLeiModle items: thumbnail (icon) and name.
 */
public class MeizuFlAdapter extends PicTitleAdapter<MzFenLeiModle.ResultBean.AaBean> {

    public MeizuFlAdapter(Context context, List<MzFenLeiModle.ResultBean.AaBean> mList) {
        super(context, mList, R.layout.item_meizufl);
    }

    @Override
    void bind(MzFenLeiModle.ResultBean.AaBean item, ImageView img, TextView title) {
        ImageLoader.LoaderNetn(context, item.getIcon(), img);
        title.setText(item.getName());
    }
}
