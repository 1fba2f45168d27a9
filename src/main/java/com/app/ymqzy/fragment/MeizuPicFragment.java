/*
 * Shows a three-column staggered grid of MzFenLeiModle items fetched once from the URL in the
 * "url" argument. Subclasses differ only in the URL their newInstance passes to withUrl. The view
 * is built once and cached, so a later onCreateView reuses the loaded list without fetching again.
 * A tap opens PicActivity with the item's iconn, while the grid itself shows icon.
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
import com.app.ymqzy.adapter.MeizuFlAdapter;
import com.app.ymqzy.model.MzFenLeiModle;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper grid loaded from the MzFenLeiModle list at argument "url"; a tap opens the full picture.
 */
public class MeizuPicFragment extends Fragment {

    private View view;
    private MeizuFlAdapter myAdapter;
    List<MzFenLeiModle.ResultBean.AaBean> mList = new ArrayList<>();

    /**
     * Generic so that subclasses get their own type back. It replaces any existing arguments with
     * a bundle holding only "url".
     */
    public static <T extends MeizuPicFragment> T withUrl(T fragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again after the view is destroyed. The cached view is returned
        // then, so iniUI and the request run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.tab_search, container, false);
            iniUI();
            // Arguments must contain "url". A fragment created without withUrl has null arguments
            // and fails here.
            iniData(getArguments().getString("url"));
        }
        return view;
    }

    private void iniUI() {
        RecyclerView grid = view.findViewById(R.id.list);
        grid.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new MeizuFlAdapter(getActivity(), mList);
        grid.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new MeizuFlAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mList directly, which is the same list the adapter shows.
                PicActivity.StartActivity(getActivity(), mList.get(position).getIconn());
            }
        });
    }

    private void iniData(String url) {
        // The progress dialog stays up until one of the two callbacks hides it.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                String json = new String(responseBody);
                if (!GsonUtil.isJsonString(json)) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing result, a missing aa or an empty aa all count as having no data.
                MzFenLeiModle.ResultBean result = GsonUtil.buildGson().fromJson(json, MzFenLeiModle.class).getResult();
                if (result == null || result.getAa() == null || result.getAa().isEmpty()) {
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Appends rather than replaces; the list is still empty here because the request
                // runs only once per instance.
                mList.addAll(result.getAa());
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
