package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.VideoZuiXinModel;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Grid cells of videos: thumbnail (smallUrl) and title.
 */
public class VideoPicZuiXinAdapter extends RecyclerView.Adapter<VideoPicZuiXinAdapter.CustomViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;
    List<VideoZuiXinModel.DataBean.ListBean> mList;
    Context context;

    public VideoPicZuiXinAdapter(Context context, List<VideoZuiXinModel.DataBean.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int i) {
        ImageLoader.LoaderNetn(context, mList.get(i).getSmallUrl(), holder.img);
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
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videozx, viewGroup, false));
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
