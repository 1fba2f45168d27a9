/*
 * Shows a vertical list of theme blocks parsed from a bundled JSON asset and shuffled into a
 * random order on each launch. onCreate reads the asset, builds the toolbar and the list, then
 * parses the JSON into mList. The adapter holds that same list, so appending to it and calling
 * notifyDataSetChanged is the whole refresh. Tapping a row opens a detail screen, passing the id
 * of that row's first data entry.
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
import com.app.ymqzy.adapter.CustomZhutiAdapter;
import com.app.ymqzy.adapter.ForumAdapter;
import com.app.ymqzy.model.MeizuZhuanTiModle;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeiZuZhuanTiActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Shared with the adapter by reference, so every addAll here is seen by the adapter without
     * any copy.
     */
    List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList = new ArrayList<>();
    int page=90;
    String listUrl="http://api-theme.meizu.com/wallpapers/public/v4.1/special/layout?os=3&mzos=7.0&screen_size=10x10&language=zh-CN&locale=c&country=&imei=86611733&sn=A029&device_model=M&uid=1416&firmware=Fly&v=5&vc=2&net=wifi&max=30&start=";

    private CustomZhutiAdapter mAdapter;
    private String json_s;
    public static final int AD_COUNT = 10;
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_artical1);
        // The asset is read before iniUI but parsed only after it, because iniMZJson notifies
        // mAdapter, which exists only once iniUI has run.
        json_s = TimeControlUtils.readAssets(this, "mzzt.json");
        iniUI();
        iniMZJson(json_s);
    }

    private void iniUI(){
        TextView tv=findViewById(R.id.tool_bar_title);
        tv.setText("主题壁纸");
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.sharedown(MeiZuZhuanTiActivity.this);
            }
        });
        mRecyclerView=findViewById(R.id.listview);
        mLinearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The same list object is passed for both list arguments.
        mAdapter=new CustomZhutiAdapter(this,mList,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Called on every row tap, before the detail screen is started.
                GoodDialogUtil.LunchNum(MeiZuZhuanTiActivity.this);
                // Each block needs at least one data entry, since only index 0 is read. The
                // numeric id is turned into a string extra by concatenating it with "".
                int id=mList.get(position).getData().get(0).getId();
                startActivity(new Intent(MeiZuZhuanTiActivity.this, MeizuZhuanTiDetailActivity.class).putExtra("id",""+id));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // 获得最后一个可见的ITEM position
                    int lastVisibleItemPosition = 0;// 初始值
                    if (layoutManager instanceof GridLayoutManager) {
                        // GridLayoutManager extends LinearLayoutManager, so the grid test must
                        // come first or it would never be reached.
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last-visible position per span, so the
                        // array holds one slot per span and findMax picks the furthest.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }
    /**
     * Returns the largest per-span position. For example, spans reporting [7, 9, 8] give 9. The
     * array must be non-empty, because the search starts from element 0.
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
    private void iniData(int page){
        if(TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(listUrl+page,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json_s = new String(responseBody);
                MeizuZhuanTiModle.ValueBean value = GsonUtil.buildGson().fromJson(json_s, MeizuZhuanTiModle.class).getValue();
                List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks = value.getBlocks();
                if(blocks==null){
                    return;
                }
                Collections.shuffle(blocks);
                mList.addAll(blocks);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /**
     * With a Wi-Fi proxy set, it only shows a toast and the list stays empty, even though the JSON
     * comes from the local asset.
     */
    private void iniMZJson(String json_s){
        if(TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        MeizuZhuanTiModle.ValueBean value = GsonUtil.buildGson().fromJson(json_s, MeizuZhuanTiModle.class).getValue();
        List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks = value.getBlocks();
        // A missing blocks array leaves the list empty and skips the notify.
        if(blocks==null){
            return;
        }
        // Shuffled in place before being added, so the row order differs from one launch to the
        // next.
        Collections.shuffle(blocks);
        mList.addAll(blocks);
        // A full data-set notify is used because the list goes from empty to all blocks in one
        // step.
        mAdapter.notifyDataSetChanged();
    }
}
