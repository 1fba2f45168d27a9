/*
 * Shows a three-column staggered grid of video entries read from a bundled asset file chosen by
 * the "Position" extra, and opens MNVideoPlayActivity with an entry's movie URL and remark when it
 * is tapped. onCreate reads the asset text, builds the views and adapter in iniUI, then IniJSON
 * parses and shuffles the entries into mdata, the list the adapter was given. The scroll listener
 * works out the last visible position whenever scrolling stops.
 */
package com.app.ymqzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ymqzy.R;
import com.app.ymqzy.adapter.ForumAdapter;
import com.app.ymqzy.adapter.SearchVideoPicAdapterNative;
import com.app.ymqzy.model.VideoSearchModel1;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.TimeControlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchVideoDetaiFragmentActivity extends AppCompatActivity implements View.OnClickListener {
    int pager =2;
    boolean isfist;
    private String title;
    private String position;
    private String json_s;
    private String[] wallpers;
    private SearchVideoPicAdapterNative myAdapter;
  /**
   * Entries backing the adapter; filled by IniJSON and indexed by adapter position in the item
   * click handler.
   */
  List<VideoSearchModel1.DataBean.ListBean> mdata=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchvideo);
        // Fifteen asset names, indexed by the numeric Position extra.
        wallpers=new String[]{"0.json","1.json","2.json","3.json","4.json","5.json","6.json","7.json","8.json","9.json","10.json","11.json","12.json","13.json","14.json"};
        isfist=true;
        title=getIntent().getStringExtra("Title");
         position = getIntent().getStringExtra("Position");
        // Position must be a decimal string from 0 to 14; for example "3" selects "3.json", while
        // a non-numeric value throws NumberFormatException and an out-of-range one throws
        // ArrayIndexOutOfBoundsException.
        json_s= TimeControlUtils.readAssets(this,wallpers[Integer.parseInt(position)]);
        // iniUI must run before IniJSON, because IniJSON calls notifyDataSetChanged on the adapter
        // that iniUI creates.
        iniUI();
        IniJSON();

    }

    private void IniJSON() {
        VideoSearchModel1 mVideos= GsonUtil.buildGson().fromJson(json_s, VideoSearchModel1.class);
        VideoSearchModel1.DataBean data = mVideos.getData();
        // A missing data block and an empty list both end with the same toast and leave mdata
        // empty.
        if ( data==null){
            Toast.makeText(SearchVideoDetaiFragmentActivity.this,"抱歉,没有数据",Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
        if (list==null|| list.isEmpty()){
            Toast.makeText(SearchVideoDetaiFragmentActivity.this,"抱歉,没有数据",Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is shuffled before copying, so the entries appear in a random order each time
        // the screen is created.
        Collections.shuffle(list);
        mdata.addAll(list);
        myAdapter.notifyDataSetChanged();

    }

    private void iniUI(){
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mtitle = findViewById(R.id.tool_bar_title);
        mtitle.setVisibility(View.VISIBLE);
        mtitle.setText("内容详情");
        RecyclerView mRecyclerview = findViewById(R.id.list);
        // Three columns laid out vertically; this manager type decides which branch of the scroll
        // listener runs.
        mRecyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new SearchVideoPicAdapterNative(this, mdata, mdata);
        mRecyclerview.setAdapter(myAdapter);
       myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener(){
            @Override
            public void onItemClick(View view, int position) {
               // mdata is the list the adapter shows, so the clicked position picks the same entry
               // whose URL and remark are passed on.
               startActivity(new Intent(SearchVideoDetaiFragmentActivity.this, MNVideoPlayActivity.class).putExtra("vedio_url",mdata.get(position).getMovUrl()).putExtra("vedio_title",mdata.get(position).getRemark()));
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = 0;
                // Only the idle state is handled, so the last position is worked out once when
                // scrolling stops rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager is a subclass of LinearLayoutManager, while
                    // StaggeredGridLayoutManager is neither, so the staggered case needs its own
                    // branch that asks every span.
                    if (layoutManager instanceof GridLayoutManager) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        //通过LayoutManager找到当前显示的最后的item的position
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                        //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        // With three spans reporting last positions {7, 9, 8}, findMax returns 9.
                        lastVisibleItem = findMax(lastPositions);
                    }
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                }
            }

        });

    }
    /**
     * 找到数组中的最大值
     */
    private int findMax(int[] lastPositions) {

        // Starts from the first element, so the array must hold at least one value; here it has
        // one slot per span, three in all.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            default:
                break;
        }

    }
}
