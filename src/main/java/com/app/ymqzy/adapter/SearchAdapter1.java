package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.SearchModle1;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Grid cells of image search results: the picture only.
 */
public class SearchAdapter1 extends RecyclerView.Adapter<SearchAdapter1.CustomViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;
    List<SearchModle1.ListBean> mList;
    Context context;

    public SearchAdapter1(Context context, List<SearchModle1.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int i) {
        ImageLoader.LoaderNetn(context, mList.get(i).getImg(), holder.img);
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
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search360, viewGroup, false));
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public CustomViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
