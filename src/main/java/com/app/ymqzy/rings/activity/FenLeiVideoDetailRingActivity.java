/*
 * Loads one category's videos page by page into a grid and opens the player for a tapped cover.
 * onCreate reads the category id, the title and a second list address from the intent, builds the
 * toolbar and the grid, then asks SearchData for the first page. SearchData and MyData both parse
 * into the shared searchModle and append to mlist, which the adapter and the click handler read by
 * position. Pulling up at the bottom requests the next page while searchModle reports one; pulling
 * down only stops the spinner.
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
import com.app.ymqzy.activity.MNVideoPlayActivity;
import com.app.ymqzy.rings.modle.RingVideoFenleiDetailModel;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one category's video covers in a grid. The first page comes from the category endpoint.
 * Whenever that yields nothing usable while the grid is still empty, the list behind MYURL is
 * loaded instead.
 */
public class FenLeiVideoDetailRingActivity extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Used only for the first request in onCreate; later pages are counted by pager, declared at
     * the end of the class.
     */
    int page = 1;
    private SwipyRefreshLayout srlForum;
    private String ctid = "";
    private String title = "";

    /**
     * Holds whichever response was parsed last, from either source; onRefresh reads its next-page
     * value to decide whether another page exists.
     */
    private RingVideoFenleiDetailModel searchModle;
    //接口写死
    String url = "http://api.ring.kugou.com/ring/show/v1/video/category_video_list?cid=";
    private myadapter myadapter;
    private String myurl = "";
    /**
     * Shared by both loaders, the adapter and the click handler. Results are only ever appended
     * and nothing here clears it, so pages pile up in request order.
     */
    List<RingVideoFenleiDetailModel.ResponseDTO.VideoListDTO> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before iniTitle and iniUI look up views, and both must run before
        // SearchData, whose callbacks use srlForum and myadapter.
        setContentView(R.layout.activity_ring_videofenlei_detail);
        AdMobUtil.CPAd(this);
        ctid = getIntent().getStringExtra("TAGID");
        title = getIntent().getStringExtra("TITLE");
        myurl = getIntent().getStringExtra("MYURL");
        iniTitle();
        iniUI();
        SearchData(ctid, page);
    }

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.sharedown(FenLeiVideoDetailRingActivity.this);
            }
        });

    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        GridView gv = findViewById(R.id.left_listview);
        // The adapter is kept in a field so the network callbacks can call notifyDataSetChanged
        // after appending to mlist.
        gv.setAdapter(myadapter = new myadapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GoodDialogUtil.LunchNum(FenLeiVideoDetailRingActivity.this);
                Intent intent = new Intent(FenLeiVideoDetailRingActivity.this, MNVideoPlayActivity.class);
                // Concatenating with an empty string turns each value into text, so a null hash or
                // id arrives in the player as the text "null" rather than as a missing extra.
                intent.putExtra("video_hash", "" + mlist.get(i).getVideo_hash());
                intent.putExtra("video_id", "" + mlist.get(i).getVideo_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Caches the cover view per row, so a recycled row skips findViewById.
     */
    class ViewHolder {
        private ImageView img;
    }

    /**
     * Reads mlist directly. The click handler also indexes mlist by position instead of going
     * through getItem.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.riingvideo_layout_item, null);
                vh = new ViewHolder();
                vh.img = view.findViewById(R.id.img);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // The cover is loaded on every bind, including for recycled rows, so a reused row
            // always shows the image for its current position.
            ImageLoader.LoaderNet(FenLeiVideoDetailRingActivity.this, mlist.get(position).getCover_url(), vh.img);
            return view;
        }
    }

    /**
     * Example: key "12" and page 2 give a request ending in
     * "cid=12&page_size=30&plat=3&page_num=2", which asks for 30 items of page 2.
     */
    private void SearchData(String key, int page) {
        MyProgressDialog.dialogShow(this);
        RequestParams params = new RequestParams();
        // When this check reports true, the progress dialog is hidden again and no request is
        // sent.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + key + "&page_size=30&plat=3&page_num=" + page, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Both the spinner and the dialog are cleared first, so every exit below leaves
                // the screen idle.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String body = new String(bytes);
                // Each rejection below (empty body, non-JSON text, null model, null response, null
                // or empty list) hands over to MyData. Because MyData returns at once while mlist
                // has items, these rejections end a later page quietly and switch sources only
                // while the grid is still empty.
                if (body.isEmpty()) {
                    MyData(myurl);
                    return;
                }
                if (!GsonUtil.isJsonString(body)) {
                    MyData(myurl);
                    return;
                }
                searchModle = GsonUtil.buildGson().fromJson(body, RingVideoFenleiDetailModel.class);
                if (searchModle == null) {
                    MyData(myurl);
                    return;
                }
                RingVideoFenleiDetailModel.ResponseDTO response = searchModle.getResponse();
                if (response == null) {
                    MyData(myurl);
                    return;
                }
                List<RingVideoFenleiDetailModel.ResponseDTO.VideoListDTO> videoList = response.getVideo_list();
                if (videoList == null || videoList.isEmpty()) {
                    MyData(myurl);
                    // The toast is shown even though MyData may still fill the grid.
                    Toast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // New items are appended, not swapped in, so each successful page extends the grid
                // below the earlier ones.
                mlist.addAll(videoList);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // A failed request follows the same rule: it falls back only if nothing has been
                // shown yet.
                MyData(myurl);
                Toast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second source with the same model shape. It fills mlist only while it is empty, so a later
     * page that fails does not add the list again. It has no fallback of its own; a failure only
     * shows a toast.
     */
    private void MyData(String url) {
        // This guard is what stops the second source from being appended on top of items already
        // in the grid.
        if (!mlist.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        // No progress dialog is shown by this method, so there is none to hide here.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The address is requested as given, with no category id or page number added.
        AsyncHttpClientUtil.getInstance().get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                srlForum.setRefreshing(false);
                String body = new String(bytes);
                if (body.isEmpty()) {
                    return;
                }
                if (!GsonUtil.isJsonString(body)) {
                    return;
                }
                // This overwrites the model from SearchData, so the next-page check in onRefresh
                // follows this list once it has loaded.
                searchModle = GsonUtil.buildGson().fromJson(body, RingVideoFenleiDetailModel.class);
                if (searchModle == null) {
                    return;
                }
                RingVideoFenleiDetailModel.ResponseDTO response = searchModle.getResponse();
                if (response == null) {
                    return;
                }
                List<RingVideoFenleiDetailModel.ResponseDTO.VideoListDTO> videoList = response.getVideo_list();
                if (videoList == null || videoList.isEmpty()) {
                    Toast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                mlist.addAll(videoList);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                srlForum.setRefreshing(false);
                Toast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull does not reload the list; it only ends the refresh animation.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            // no model yet (e.g. the first load failed): nothing more to page through
            if (searchModle == null || searchModle.getNextPage().isEmpty()) {
                Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
                srlForum.setRefreshing(false);
                return;
            }
            // pager starts at 1 and page 1 was already requested from onCreate, so the first pull
            // at the bottom asks for page 2.
            pager++;
            SearchData(ctid, pager);
            // The spinner is stopped right after the request is sent, before its callbacks also
            // stop it.
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Incremented only by bottom pulls that pass the next-page check.
     */
    int pager = 1;
}
