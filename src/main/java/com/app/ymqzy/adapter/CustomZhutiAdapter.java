/*
 * Shows one image per row in a RecyclerView and passes row clicks to a listener. The row count
 * comes from the untyped mData list, while each row's image comes from mList at the same index, so
 * mList must have at least as many entries as mData. Every row uses the zhuti_layout view and one
 * view type.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.MeizuZhuanTiModle;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

public class CustomZhutiAdapter extends RecyclerView.Adapter<CustomZhutiAdapter.CustomViewHolder> {

    /**
     * View-type codes: onBindViewHolder loads an image only for rows whose type is not TYPE_AD,
     * and getItemViewType here always returns TYPE_DATA.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    private List<Object> mData;
    private View mHeaderView;
    /**
     * Typed with ForumAdapter's listener interface, not the nested one declared below; it is set
     * through setOnItemClickLitener.
     */
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;
    List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList;
    CustomZhutiAdapter mAdapter;
    Context context;

    public CustomZhutiAdapter() {
    }

    /**
     * Keeps references to the given lists: data sets the row count and mList supplies each row's
     * logo.
     */
    public CustomZhutiAdapter(Context context, List data, List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList) {
        this.mData = data;
        this.mList = mList;

        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null mData gives an empty list instead of an exception.
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        // This branch runs for every row, and it needs mList to hold index i and that block's data
        // to hold at least one entry, or get() throws.
        if (getItemViewType(i) != TYPE_AD) {
            // Only the first entry of each block's data is shown.
            ImageLoader.LoaderNetn(context,
                    mList.get(i).getData().get(0).getLogo(),
                    customViewHolder.img);
        }

        // The click listener is attached only if one was set before this row was bound.
        if (mOnItemClickLitener != null) {
            customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the click happens, not taken from
                    // the bound index i, so it stays current after rows move.
                    int pos = getRealPosition(customViewHolder);
                    mOnItemClickLitener.onItemClick(customViewHolder.itemView, pos);
                }
            });

        }

    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header view, one is subtracted: layout position 3 becomes item 2. Without one,
        // the position is returned unchanged.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout params on the XML root are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zhuti_layout, null);
        return new CustomViewHolder(view);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imageView8);
        }

        ImageView img;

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
