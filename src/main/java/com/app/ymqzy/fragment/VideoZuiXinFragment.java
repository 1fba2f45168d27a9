/*
 * Shows a bundled video list, read from the asset allvedio.json, in a random order in a
 * three-column staggered grid, and opens MNVideoPlayActivity with the URL and title of a tapped
 * entry. The view and moredata are built on the first onCreateView only. iniUI creates the adapter
 * over moredata, then iniJson fills that list and notifies the adapter. Nothing in this class
 * fetches more entries, so the grid holds exactly the shuffled contents of the asset.
 */
package com.app.ymqzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.MNVideoPlayActivity;
import com.app.ymqzy.adapter.VideoPicZuiXinAdapter;
import com.app.ymqzy.model.VideoZuiXinModel;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.TimeControlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoZuiXinFragment extends Fragment {

    private View view;
    LayoutInflater inflater;
    private VideoPicZuiXinAdapter myAdapter;
    /**
     * The list the adapter shows and the click handler indexes; it is filled once, by iniJson.
     */
    List<VideoZuiXinModel.DataBean.ListBean> moredata = new ArrayList<>();
    private String devicesID;
    private String json_s;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Setup happens only when no view exists yet, so returning to this fragment shows the same
        // shuffled order without reading the asset again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vediozuin, container, false);
            // iniUI has to come first, because iniJson calls notifyDataSetChanged on the adapter
            // that iniUI creates and myAdapter is still null before that.
            iniUI();
            json_s = TimeControlUtils.readAssets(getActivity(), "allvedio.json");
            iniJson(json_s);
        }

        return view;
    }

    private void iniJson(String json) {
        // Only a null data block or a null list shows the toast; an empty list passes both checks
        // and leaves the grid empty without a message.
        VideoZuiXinModel model = GsonUtil.buildGson().fromJson(json, VideoZuiXinModel.class);
        VideoZuiXinModel.DataBean result = model.getData();
        if (null == result) {
            Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoZuiXinModel.DataBean.ListBean> more = result.getList();

        if (null == more) {
            Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parsed list is shuffled in place before being copied into moredata, so each newly
        // built view gets a fresh order.
        Collections.shuffle(more);
        moredata.addAll(more);
        myAdapter.notifyDataSetChanged();

    }


    private void iniUI() {
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        TextView tool_bar_title = view.findViewById(R.id.tool_bar_title);
        TextView share = view.findViewById(R.id.tv_share);
        share.setText("");
        tool_bar_title.setText(getResources().getString(R.string.dongtbz));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        RecyclerView rlv = view.findViewById(R.id.gride);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rlv.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is given moredata itself, so the item click can index that list with the
        // adapter position.
        myAdapter = new VideoPicZuiXinAdapter(getActivity(), moredata);
        rlv.setAdapter(myAdapter);

        myAdapter.setOnItemClickLitener(new VideoPicZuiXinAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MNVideoPlayActivity.class);
                // A null title becomes the text null through the empty-string concatenation.
                intent.putExtra("vedio_url", moredata.get(position).getMovUrl());
                intent.putExtra("vedio_title", moredata.get(position).getTitle() + "");
                startActivity(intent);
            }
        });
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 用于判断是否滑动到底部
                int lastItem = -1; // 当前最后一个可见 Item 的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is a LinearLayoutManager subclass and is checked first;
                    // the staggered manager set above reports one last visible position per span,
                    // which findMax reduces to one value.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastItem = findMax(lastPositions);
                    }
                    if (lastItem == recyclerView.getLayoutManager().getItemCount() - 1) {

                    }

                }
            }


        });
    }


    /**
     * Returns the largest of the per-span positions, so {4, 6, 5} gives 6. The array must not be
     * empty, which holds here because the span count is 3.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

}
