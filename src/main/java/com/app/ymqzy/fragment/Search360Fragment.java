/*
 * Runs an image search for the "keyword" argument and shows the results in a three-column
 * staggered grid. The next page is fetched whenever scrolling comes to rest on the last item.
 * pager holds the result offset and grows by 30 per page, matching the pn=30 page size in the
 * request. Results are appended to mList, which the adapter shares, and a tap opens PicActivity
 * with the picture URL.
 */
package com.app.ymqzy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.PicActivity;
import com.app.ymqzy.adapter.SearchAdapter1;
import com.app.ymqzy.model.SearchModle1;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Image search results for the "keyword" argument in a 3-column grid, 30 more when scrolling stops at the end.
 */
public class Search360Fragment extends Fragment {

    private View view;
    private SearchAdapter1 myAdapter;
    private String keyword;
    List<SearchModle1.ListBean> mList = new ArrayList<>();
    /**
     * Offset of the first result in the next request: 0, then 30, 60 and so on.
     */
    int pager = 0;

    public static Search360Fragment newInstance(String keyword) {
        Search360Fragment fragment = new Search360Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view and starts page 0; later calls reuse the view and what
        // has already loaded.
        if (view == null) {
            view = inflater.inflate(R.layout.tab_search, container, false);
            keyword = getArguments().getString("keyword");
            iniUI();
            SearchData(pager, keyword);
        }
        return view;
    }

    private void iniUI() {
        RecyclerView recycle = view.findViewById(R.id.list);
        recycle.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new SearchAdapter1(getActivity(), mList);
        recycle.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchAdapter1.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                PicActivity.StartActivity(getActivity(), mList.get(position).getImg());
            }
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only once scrolling stops, so a single fling triggers at most one load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // A staggered grid reports one last visible position per span, and the largest
                    // is the true last item. If the spans report 27, 29 and 28 with 30 items
                    // loaded, last is 29, which equals getItemCount() - 1, so pager becomes 30 and
                    // the request asks for sn=30.
                    int last = -1;
                    for (int value : manager.findLastVisibleItemPositions(null)) {
                        last = Math.max(last, value);
                    }
                    if (last == manager.getItemCount() - 1) {
                        pager = pager + 30;
                        SearchData(pager, keyword);
                    }
                }
            }
        });
    }

    private void SearchData(int page, String keyword) {
        // When TimeControlUtils.isSetWifiProxy returns true, no request is made and a
        // network-error toast is shown.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // sn is the offset of the first result and pn the page size. The keyword is inserted
        // exactly as given.
        AsyncHttpClientUtil.getInstance().get("https://image.so.com/j?src=srp&q=" + keyword + "&pn=30&sn=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                // A body that does not start with "{", or a missing or empty list, is ignored
                // without a message, so the grid simply stops growing.
                if (!json.startsWith("{")) {
                    return;
                }
                List<SearchModle1.ListBean> list = GsonUtil.buildGson().fromJson(json, SearchModle1.class).getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Earlier pages are kept, and notifyDataSetChanged redraws the whole grid.
                mList.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
