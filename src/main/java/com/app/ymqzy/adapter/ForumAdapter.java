package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.ModleJordan;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Horizontal cards of ModleJordan items: picture and title.
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.CustomViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;
    List<ModleJordan.ResultBean.AaBean> mList;
    Context context;

    public ForumAdapter(Context context, List<ModleJordan.ResultBean.AaBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int i) {
        ImageLoader.LoaderNet(context, mList.get(i).getPictureUrl(), holder.img);
        holder.title.setText(mList.get(i).getTitle());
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
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_forum, viewGroup, false));
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        public CustomViewHolder(View itemView) {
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
