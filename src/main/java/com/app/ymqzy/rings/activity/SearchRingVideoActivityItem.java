/*
 * Shows a grid of video covers for a search term passed in the intent extra "position", loading 30
 * results per page and appending each page to mlist. onCreate reads the term, builds the views and
 * requests page 1. Pulling up from the bottom of the SwipyRefreshLayout requests the next page
 * through pager, while pulling down only stops the spinner. Tapping a cover opens
 * RingVideoWebPlayActivity with that item's video hash and id.
 */
package com.app.ymqzy.rings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.modle.SearchRingVideoModel;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchRingVideoActivityItem extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Search term from the intent; used both as the toolbar title and as the q value.
     */
    private String title;
    ViewGroup bannerContainer;
    private myadapter myadapter;
    private SwipyRefreshLayout srlForum;
    /**
     * Only the first request uses page; later pages come from pager.
     */
    int page = 1;
    /**
     * Base URL ending at q=; SearchData appends the term, fixed options and the page index.
     */
    String url = "http://api.ring.kugou.com/ring/show/v1/video/search/v2?q=";
    /**
     * All loaded videos across pages; never cleared, so pages stack in the order they load.
     */
    List<SearchRingVideoModel.ResponseDTO.VideoListDTO> mlist = new ArrayList<>();
    /**
     * The last parsed reply, kept only as a field.
     */
    private SearchRingVideoModel searchModle;

    /**
     * Last page requested, counting page 1 from onCreate; advanced by each bottom pull.
     */
    int pager = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_videofenlei_detail);
        AdMobUtil.CPAd(this);
        title = getIntent().getStringExtra("position");
        iniUI();
        SearchData(page);


    }

    private void iniUI() {
        View view = findViewById(R.id.tool_bar);
        view.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("" + title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRingVideoActivityItem.this.finish();
            }
        });
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);

        GridView gridView = this.findViewById(R.id.left_listview);
        myadapter = new myadapter();
        gridView.setAdapter(myadapter);
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(SearchRingVideoActivityItem.this, RingVideoWebPlayActivity.class);
                // Both values are turned into strings, so a null field is passed as the text null.
                intent.putExtra("video_hash", "" + mlist.get(position).getVideo_hash());
                intent.putExtra("video_id", "" + mlist.get(position).getVideo_id());
                startActivity(intent);

            }


        });

    }

    /**
     * Requests one page of 30 results for title. Each empty, non-JSON or list-free reply, and each
     * failure, shows the same toast and leaves mlist unchanged; a good page is appended. The
     * progress dialog is shown only after the proxy check passes.
     */
    private void SearchData(int page) {
        // Empty params; all query values travel in the URL.
        RequestParams params = new RequestParams();
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(SearchRingVideoActivityItem.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(url + title + "&plat=3&search_type=0&page_size=30&page_index=" + page, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] responseBody) {
                // Both outcomes stop the spinner and hide the dialog before anything else.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String result = new String(responseBody);
                if (result.isEmpty()) {
                    Toast.makeText(SearchRingVideoActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!GsonUtil.isJsonString(result)) {
                    Toast.makeText(SearchRingVideoActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                searchModle = GsonUtil.buildGson().fromJson(result, SearchRingVideoModel.class);

                if (searchModle == null) {
                    Toast.makeText(SearchRingVideoActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                SearchRingVideoModel.ResponseDTO response = searchModle.getResponse();
                if (response == null) {
                    Toast.makeText(SearchRingVideoActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<SearchRingVideoModel.ResponseDTO.VideoListDTO> video_list = response.getVideo_list();
                if (video_list == null || video_list.isEmpty()) {
                    Toast.makeText(SearchRingVideoActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;

                }

                // Appended rather than replaced, so page 2 lands after page 1.
                mlist.addAll(video_list);
                myadapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable e) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                Toast.makeText(SearchRingVideoActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    // Pulling from the bottom loads the next page
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);

        } else {
            // pager starts at 1, so the first bottom pull requests page 2 and sets pager to 2.
            // pager advances even if that page fails or comes back empty, so the next pull asks
            // for page 3.
            SearchData(pager + 1);
            pager++;
            // The spinner stops at once, before the reply arrives; the progress dialog covers the
            // load instead.
            srlForum.setRefreshing(false);
        }
    }

    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a recycled cell keeps its ImageView in the tag, so findViewById runs
            // only when a cell is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.riingvideo_layout_item, null);
                holder = new ViewHolder();
                holder.img = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind reloads the cover for the current position, so a recycled cell shows its
            // new item's image.
            ImageLoader.LoaderNet(SearchRingVideoActivityItem.this, mlist.get(position).getCover_url(), holder.img);
            return convertView;
        }
    }

    class ViewHolder {
        private ImageView img;
    }
}
