/*
 * Shows search results for one keyword as a three-column staggered grid of videos. Results are
 * fetched a page at a time over HTTP, and another page is requested when the grid is scrolled to
 * its last item. The newInstance arguments choose the keyword and one of the bundled JSON files in
 * wallpers. That file is read once and used whenever a request fails or returns nothing usable.
 * Each loaded page is shuffled and appended to mdata, the list the adapter displays and the
 * item-click handler indexes, so tapping a cell opens MNVideoPlayActivity with that entry's movie
 * URL and title.
 */
package com.app.ymqzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.app.ymqzy.adapter.ForumAdapter;
import com.app.ymqzy.adapter.SearchVideoPicAdapterNative;
import com.app.ymqzy.model.VideoSearchModel1;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.app.ymqzy.view.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The inflated view, mdata and pager live as long as the fragment instance, so a later
 * onCreateView reuses them instead of loading page one again.
 */
public class SearchVideoDetaiFragmentItenNative extends Fragment implements View.OnClickListener {
    View view;
    private GridView_ScrollView mListView1;
    private SearchVideoPicAdapterNative myAdapter;
    private String keyword;
    private EditText mEditText;
    private int assetIndex;
    private int tnum;
    boolean isfist;

    private String json_s;
    /**
     * Indexed by the "p" argument: assetIndex 0 reads "8.json" and 7 reads "3.json"; any index
     * outside 0 to 7 throws in onCreateView.
     */
    private String[] wallpers = new String[]{"8.json", "4.json", "7.json", "0.json", "12.json", "2.json", "3.json", "9.json"};

    /**
     * The keyword is stored under the "position" key and the asset index under "p"; onCreateView
     * reads both back from these same keys.
     */
    public static SearchVideoDetaiFragmentItenNative
    newInstance(String keyword, int assetIndex) {
        SearchVideoDetaiFragmentItenNative fragment = new SearchVideoDetaiFragmentItenNative();
        Bundle bundle = new Bundle();
        bundle.putString("position", keyword);
        bundle.putInt("p", assetIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page number of the latest request. It starts at 1, and only the bottom-of-list scroll
     * handler advances it, so pages are requested in the order 1, 2, 3.
     */
    int pager = 1;
    /**
     * The request URL is built from these three parts: the keyword and "&page=" plus the page
     * number go after the prefix, and the device ID from TimeControlUtils.getDevicesID goes after
     * the middle part, which ends in "udid=".
     */
    String searchUrlPrefix = "http://ddmh.livehk.wsljf.com/search/searchLivePhoto.do?key=";
    String searchUrlMiddle = "&pageSize=18&usKey=false&vestId=VEST_ID_PLACEHOLDER&productId=PRODUCT_ID_PLACEHOLDER&osType=android&channel=huawei&udid=";
    String searchUrlTail = "&version=253&phoneType=android&dip=1080%C3%972174&cipherTxt=CIPHER_TXT_PLACEHOLDER&nonceStr=EAR726&sign=SIGN_PLACEHOLDER&timestamp=1614326286354&token=TOKEN_PLACEHOLDER";
    /**
     * Backing list shared with the adapter and the click handler; it only grows, either by whole
     * shuffled pages or by the bundled fallback list.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once, so setup, the asset read and the first request happen only on
        // this first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_android, container, false);
            keyword = getArguments().getString("position");
            assetIndex = getArguments().getInt("p");
            // Read before SearchData runs, because a failed first request falls back to json_s
            // through iniDataJson.
            json_s = TimeControlUtils.readAssets(getActivity(), wallpers[assetIndex]);
            isfist = true;
            // iniUI must run before SearchData because both response paths call
            // notifyDataSetChanged on the adapter that iniUI creates.
            iniUI();
            SearchData(pager);
        }

        return view;
    }


    /**
     * Requests one page. On a failure, an empty or non-JSON body, missing data or an empty list, it
     * falls back to the bundled JSON. Results are shuffled before they are appended, so the server
     * order within a page is lost.
     */
    private void SearchData(int page) {
        TimeControlUtils.readAssets(getActivity(), "guolv.json");
        /**
         * 搜索
         **/
        AsyncHttpClientUtil.getInstance().get(searchUrlPrefix + keyword + "&page=" + page + searchUrlMiddle + TimeControlUtils.getDevicesID(getActivity()) + searchUrlTail, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset, and a body that
                // GsonUtil.isJson rejects goes to the fallback.
                String json = new String(responseBody);
                if (!GsonUtil.isJson(json)) {
                    iniDataJson();
                    return;
                }
                VideoSearchModel1 model = GsonUtil.buildGson().fromJson(json, VideoSearchModel1.class);
                VideoSearchModel1.DataBean result = model.getData();
                if (null == result) {
                    iniDataJson();
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> more = result.getList();
                if (null == more || more.isEmpty()) {
                    iniDataJson();
                    return;
                }
                Collections.shuffle(more);
                // Appending keeps earlier pages in place, so the adapter positions of cells
                // already shown do not change.
                mdata.addAll(more);
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                iniDataJson();
            }
        });
    }

    /**
     * Fallback path: the bundled list, in a random order, fills the grid only while it is empty, so
     * a later page that fails does not add it again. A null data block or an empty list only shows
     * a toast.
     */
    private void iniDataJson() {
        // Example: page 1 loaded 18 entries and page 2 fails; mdata is not empty, so nothing is
        // added and the grid keeps its 18 cells.
        if (!mdata.isEmpty()) {
            return;
        }
        // json_s was read once in onCreateView and is parsed again on each call that gets past the
        // check above.
        VideoSearchModel1 model = GsonUtil.buildGson().fromJson(json_s, VideoSearchModel1.class);
        VideoSearchModel1.DataBean result = model.getData();
        if (null == result) {
            Toast.makeText(getActivity(), "抱歉,没有数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<VideoSearchModel1.DataBean.ListBean> more = result.getList();
        if (null == more || more.isEmpty()) {
            Toast.makeText(getActivity(), "抱歉,没有数据", Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.shuffle(more);
        mdata.addAll(more);
        myAdapter.notifyDataSetChanged();
    }

    private void iniUI() {

        RecyclerView rlv = view.findViewById(R.id.gride);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rlv.setLayoutManager(staggeredGridLayoutManager);
        // The adapter receives mdata itself, and each append in this class is followed by
        // notifyDataSetChanged, so the grid follows that list.
        myAdapter = new SearchVideoPicAdapterNative(getActivity(), mdata, mdata);
        rlv.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MNVideoPlayActivity.class);
                // position is the adapter position, used directly as an index into mdata; the
                // title is concatenated with an empty string, so a null title arrives as the text
                // null.
                intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                intent.putExtra("vedio_title", mdata.get(position).getTitle() + "");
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
                // The check runs only once scrolling stops, so one fling to the bottom asks for
                // one more page rather than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so it is tested first;
                    // StaggeredGridLayoutManager, the one set above, extends neither and reports
                    // one last position per span.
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
                    // Example: 3 spans report 14, 16 and 15, findMax gives 16, and with 17 items
                    // 16 equals 17 - 1, so pager goes from 1 to 2 and page 2 is requested.
                    if (lastItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager = pager + 1;
                        SearchData(pager);
                    }

                }
            }


        });
    }

    /**
     * Returns the largest entry, starting from the first one so that a single-element array
     * returns that value; the array must not be empty, which holds here with 3 spans.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_share:
                // Requests the current page again without advancing pager; a successful, non-empty
                // answer is appended after what is already shown.
                SearchData(pager);
                break;


        }
    }

}
