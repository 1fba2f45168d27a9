/*
 * Shows video results for one search text as a list of cover images, loaded page by page from a
 * remote video search request. newInstance stores the text under "position"; onCreateView reads it
 * into title, builds the list and requests page 1. Each successful reply appends its video_list to
 * mlist, and a pull from the bottom of the SwipyRefreshLayout requests the next page through
 * pager. Tapping a row opens RingVideoWebPlayActivity with that video's hash and id.
 */
package com.app.ymqzy.rings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.activity.RingVideoWebPlayActivity;
import com.app.ymqzy.rings.modle.SearchRingVideoModel;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchRingVideofragmentItem extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private View view;
    ViewGroup bannerContainer;
    private SearchRingVideoModel searchModle;
    int page = 1;
    /**
     * Base query URL; SearchData appends title, fixed options with page_size=30 and the page
     * index.
     */
    String url = "http://api.ring.kugou.com/ring/show/v1/video/search/v2?q=";
    private myadapter myadapter;
    List<SearchRingVideoModel.ResponseDTO.VideoListDTO> mlist = new ArrayList<>();
    /**
     * Last page index requested; starts at 1 to match the first request made in onCreateView.
     */
    int pager = 1;
    private SwipyRefreshLayout srlForum;
    private String title;

    public static SearchRingVideofragmentItem newInstance(String typeName) {
        SearchRingVideofragmentItem recreatonFragment = new SearchRingVideofragmentItem();
        Bundle bundle = new Bundle();
        bundle.putString("position", typeName);
        // 如果 是基本数据类型的 话  可以直接放进去
        recreatonFragment.setArguments(bundle);
        return recreatonFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a recreated fragment view reuses the same list and does not
        // request page 1 again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ring_videofenlei_detail, container, false);
            title = getArguments().getString("position");
            iniUI();
            SearchData(page);
        }
        return view;
    }

    private void iniUI() {
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        ListView mlistview = view.findViewById(R.id.left_listview);
        myadapter = new myadapter();
        mlistview.setAdapter(myadapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), RingVideoWebPlayActivity.class);
                // Hash and id are turned into strings by concatenation with an empty string before
                // being passed as extras.
                intent.putExtra("video_hash", "" + mlist.get(position).getVideo_hash());
                intent.putExtra("video_id", "" + mlist.get(position).getVideo_id());
                startActivity(intent);
            }
        });
    }

    private void SearchData(int index) {
        RequestParams params = new RequestParams();

        // The proxy check returns before the progress dialog is shown, so that path has no dialog
        // to close.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(url + title + "&plat=3&search_type=0&page_size=30&page_index=" + index, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Both callbacks stop the spinner and hide the dialog first, so each reply path
                // leaves the screen idle.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String result = new String(binaryData);
                // Every outcome without at least one video, from an empty body to an empty
                // video_list, shows the same no-data toast and leaves mlist unchanged.
                if (!result.isEmpty()) {
                    if (!GsonUtil.isJsonString(result)) {
                        Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = GsonUtil.buildGson();
                    searchModle = gson.fromJson(result, SearchRingVideoModel.class);
                    if (searchModle == null) {
                        Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SearchRingVideoModel.ResponseDTO response = searchModle.getResponse();
                    if (response == null) {
                        Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<SearchRingVideoModel.ResponseDTO.VideoListDTO> list1 = response.getVideo_list();
                    if (list1 == null || list1.isEmpty()) {
                        Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Results are appended, so earlier pages stay above the new ones.
                    mlist.addAll(list1);
                    myadapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Holds a row's image view so a recycled row can skip findViewById.
     */
    class ViewHolder {
        private ImageView img;
    }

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
        public View getView(int i, View view, ViewGroup viewGroup) {

            SearchRingVideofragmentItem.ViewHolder viewHolder = null;
            // A null view means a new row, which is inflated and given a holder; otherwise the
            // holder stored in the tag is reused.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.riingvideo_layout_item, null);
                viewHolder = new SearchRingVideofragmentItem.ViewHolder();
                viewHolder.img = view.findViewById(R.id.img);
                view.setTag(viewHolder);

            } else {
                viewHolder = (SearchRingVideofragmentItem.ViewHolder) view.getTag();
            }
            // The cover is loaded on every bind, including reused rows, so each row shows the
            // image for its current position.
            ImageLoader.LoaderNet(getActivity(), mlist.get(i).getCover_url(), viewHolder.img);
            return view;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling from the top only stops the spinner; nothing is reloaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            // Example: the first bottom pull asks for page 2 and sets pager to 2, so the next pull
            // asks for page 3; pager moves on whether or not that page returns videos.
            int next = pager + 1;
            SearchData(next);
            pager = next;
            srlForum.setRefreshing(false);
        }
    }
}
