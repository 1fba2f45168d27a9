/*
 * Searches images for the keyword in the "Title" extra and shows them in a three-column staggered
 * grid, fetched 30 at a time from a JSON endpoint. onCreate builds the list and then requests the
 * first batch. A scroll listener requests the next offset whenever the list settles with its last
 * item visible. Each successful response is appended to mList, which the adapter shares, and
 * tapping an item opens PicActivity with that item's image URL.
 */
package com.app.ymqzy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ymqzy.R;
import com.app.ymqzy.adapter.SearchAdapter1;
import com.app.ymqzy.model.SearchModle1;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Search360Activity extends AppCompatActivity implements View.OnClickListener {

    private SearchAdapter1 myAdapter;


    ViewGroup bannerContainer;
    private String title;
    /**
     * Never changed here, so it always means offset 0; it is used for the first request and for
     * the tv_share click.
     */
    int page = 0;

    /**
     * The adapter holds this same list, so results are added here and then announced with
     * notifyDataSetChanged.
     */
    List<SearchModle1.ListBean> mList = new ArrayList<>();
    /**
     * Offset of the most recently requested batch. It grows by 30 on each scroll to the end,
     * before the response arrives and whatever that response turns out to be.
     */
    int pager = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_search);
        title = getIntent().getStringExtra("Title");
        iniUI();
        SearchData(page, title);
    }

    private void iniUI() {
        RecyclerView recycle_category = findViewById(R.id.list);
        StaggeredGridLayoutManager staggered = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        recycle_category.setLayoutManager(staggered);
        myAdapter = new SearchAdapter1(this, mList);
        recycle_category.setAdapter(myAdapter);


        myAdapter.setOnItemClickLitener(new SearchAdapter1.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                PicActivity.StartActivity(Search360Activity.this, mList.get(position).getImg());
            }
        });


        recycle_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checking only when scrolling settles means one fling leads to at most one check,
                // not one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be
                    // tested first.
                    if (layoutManager instanceof GridLayoutManager) {
                        // 通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last position per span. Spans ending at 27,
                        // 29 and 28 give 29.
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    // 时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager = pager + 30;
                        SearchData(pager, title);
                    }
                }
            }
        });
    }

    //找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Starts from the first span's value; the array always has getSpanCount entries, 3 here.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void SearchData(int page, String keyword) {
        // When this check reports true, nothing is requested and the user only sees the toast.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams mParams = new RequestParams();
        // pn=30 is the batch size and sn is the start offset, so pager 60 asks for results 60 to
        // 89. keyword is inserted into the query as-is.
        AsyncHttpClientUtil.getInstance().get("https://image.so.com/j?src=srp&q=" + keyword + "&pn=30&sn=" + page, mParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String body = new String(responseBody);
                // Only a body starting with '{' is parsed; anything else is dropped without a
                // message.
                if (!body.substring(0, 1).equals("{"))
                    return;
                SearchModle1 bean = GsonUtil.buildGson().fromJson(body, SearchModle1.class);
                List<SearchModle1.ListBean> list = bean.getList();
                // An empty batch leaves the list untouched and skips the redraw.
                if (list.isEmpty())
                    return;

                // AsyncHttpResponseHandler delivers callbacks on the thread that created it, here
                // the main thread, so touching the adapter is allowed.
                mList.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // pager is not rolled back, so the next scroll to the end asks for the offset
                // after the one that failed.
                Toast.makeText(Search360Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // Asks again for offset 0 and appends the results to what is already in the list.
                SearchData(page, title);
                break;
            default:
                break;
        }
    }


}
