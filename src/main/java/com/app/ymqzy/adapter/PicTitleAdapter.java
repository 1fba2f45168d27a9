/*
 * Base RecyclerView adapter that holds a caller's list and one row layout. Subclasses implement
 * only bind, filling the views with ids img and tv_title. The list is kept by reference, not
 * copied, so callers add to it and then call notifyDataSetChanged, as the fragments do. Taps go to
 * an optional listener along with the row's current position.
 */
package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;

import java.util.List;

/**
 * The picture (and title) cells that ForumAdapter, MeizuFlAdapter, SearchAdapter1 and
 * VideoPicZuiXinAdapter show: the caller's list, a row layout, and taps reported by position.
 */
public abstract class PicTitleAdapter<T> extends RecyclerView.Adapter<PicTitleAdapter.CustomViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;
    List<T> mList;
    Context context;
    private final int layout;

    PicTitleAdapter(Context context, List<T> mList, int layout) {
        this.context = context;
        this.mList = mList;
        this.layout = layout;
    }

    /**
     * Called for every bound row. findViewById yields null for an id the row layout lacks, so bind
     * may only use views its own layout provides.
     */
    abstract void bind(T item, ImageView img, TextView title);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int i) {
        bind(mList.get(i), holder.img, holder.title);
        // A fresh click listener is set on each bind. It reads mOnItemClickLitener at tap time, so
        // a listener set after rows are shown still works, and getLayoutPosition gives the row's
        // current place rather than the bind-time index i.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        CustomViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
