/*
 * Shows each video search result as one small image in a RecyclerView and reports row clicks to a
 * listener. getItemCount reads the size of mData, but onBindViewHolder takes the image URL from
 * mList at the same position, so the two lists must line up index for index. Every row uses the
 * layout_xinwen3 view with a single view type.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.VideoSearchModel1;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

public class SearchVideoPicAdapterNative extends RecyclerView.Adapter<SearchVideoPicAdapterNative.CustomViewHolder> {

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    List<VideoSearchModel1.DataBean.ListBean> mList;
    private List<Object> mData;
    private View mHeaderView;
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;
    SearchVideoPicAdapterNative mAdapter;

    Context context;

    public SearchVideoPicAdapterNative() {
    }

    /**
     * Only stores the given adapter in mAdapter.
     */
    public void setCustomAdapter1(SearchVideoPicAdapterNative adapter1) {
        this.mAdapter = adapter1;
    }


    /**
     * Keeps the given lists as they are: data sets the row count and mList supplies each row's
     * small image URL.
     */
    public SearchVideoPicAdapterNative(Context context, List data, List<VideoSearchModel1.DataBean.ListBean> mList) {
        this.mData = data;
        this.mList = mList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null mData shows no rows.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        // getItemViewType returns TYPE_DATA for every position, so each row loads
        // mList.get(i).getSmallUrl(), and mList must contain index i.
        if (getItemViewType(i) != TYPE_AD) {
            ImageLoader.LoaderNetn(context, mList.get(i).getSmallUrl(), customViewHolder.mImageView);
        }

        // Rows bound before setOnItemClickLitener is called get no click listener until they are
        // bound again.
        if (mOnItemClickLitener != null) {
            customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taking the position from the holder at click time keeps it correct after
                    // items are inserted or removed.
                    int pos = getRealPosition(customViewHolder);
                    mOnItemClickLitener.onItemClick(customViewHolder.itemView, pos);
                }
            });

        }

    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // When mHeaderView is set, the header row is skipped: layout position 1 maps to item 0.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent is passed to inflate, so the root layout params from the XML are dropped.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_xinwen3, null);
        return new CustomViewHolder(view);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img);
        }

    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

}
