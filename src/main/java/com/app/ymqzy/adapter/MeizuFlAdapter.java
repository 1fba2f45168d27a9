package com.app.ymqzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.model.MzFenLeiModle;
import com.app.ymqzy.util.ImageLoader;

import java.util.List;

/**
 * Grid cells of MzFenLeiModle items: thumbnail (icon) and name.
 */
public class MeizuFlAdapter extends RecyclerView.Adapter<MeizuFlAdapter.CustomViewHolder> {

    private OnItemClickLitener mOnItemClickLitener;
    List<MzFenLeiModle.ResultBean.AaBean> mList;
    Context context;

    public MeizuFlAdapter(Context context, List<MzFenLeiModle.ResultBean.AaBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int i) {
        ImageLoader.LoaderNetn(context, mList.get(i).getIcon(), holder.img);
        holder.name.setText(mList.get(i).getName());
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
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_meizufl, viewGroup, false));
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public CustomViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
