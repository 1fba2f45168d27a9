/*
 * Shows one feed of quotes as a list and copies a tapped quote to the clipboard. newInstance
 * stores the tab position in the arguments, and onCreateView reads it once, builds the list and
 * requests page 0 of the matching feed. A JSON reply is parsed into YuLuModel, and its data items
 * are appended to mList. The row adapter and the click listener read that same list, so list
 * positions and mList indexes line up.
 */
package com.app.ymqzy.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.model.YuLuModel;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ZiliaoFragmentItem extends Fragment {

    // Feed path for each tab, indexed by the tab position
    String[] feedPaths = { "feeds/recommend?", "feeds/lists?", "feeds/lists/1001?", "feeds/lists/1004?",
            "feeds/lists/1002?", "feeds/lists/1005?", "feeds/lists/1006?", "feeds/lists/1003?", "feeds/lists/1008?" };

    /**
     * Page number sent with the first request made from onCreateView.
     */
    int page = 0;
    /**
     * Index into feedPaths, read from the arguments; it must lie in 0 to 8, the range the pager
     * passes in.
     */
    private int feedIndex;

    LayoutInflater inflater;
    private View view;
    String url = "http://api.yulu.58is.cn/v1/";
    String pageParam = "page=";
    String querySuffix = "&seid=&sver=23&uc=smo_vivo";
    List<YuLuModel.DataBean> mList = new ArrayList<>();

    private myAdapter myAdapter_2;

    /**
     * The position is kept in the arguments under "id", which must match the key read in
     * onCreateView, so it survives the system re-creating the fragment.
     */
    public static final ZiliaoFragmentItem newInstance(int feedIndex) {
        ZiliaoFragmentItem f = new ZiliaoFragmentItem();
        Bundle bundle = new Bundle();
        bundle.putInt("id", feedIndex);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view and the first request are made once per instance, so returning to a tab does
        // not append page 0 again.
        if (view == null) {
            // This requires the fragment to have been made through newInstance; without arguments
            // getArguments() returns null and this line throws.
            feedIndex = getArguments().getInt("id");
            view = inflater.inflate(R.layout.fragment_ziliao, container, false);
            // iniUi must run before iniData, because the response handler calls
            // notifyDataSetChanged on myAdapter_2, which is assigned in iniUi.
            iniUi();
            iniData(page);
        }
        return view;
    }

    private void iniUi() {
        ListView rv_zl_list = view.findViewById(R.id.rv_zl_list);
        rv_zl_list.setAdapter(myAdapter_2 = new myAdapter());
        rv_zl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("复制", mList.get(position).getTitle());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), getResources().getString(R.string.fzcg), Toast.LENGTH_SHORT).show();

            }
        });

    }


    private void iniData(final int p) {
        // For feedIndex 2 and page 0 the request path reads "feeds/lists/1001?page=0", followed by
        // the fixed querySuffix query.
        AsyncHttpClientUtil.getInstance().get(url + feedPaths[feedIndex] + pageParam + p +querySuffix, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // Android's default charset is UTF-8, so the body is decoded as UTF-8.
                String json = new String(responseBody);
                // A body that is not JSON, like one without a data list, changes nothing.
                if (!GsonUtil.isJson(json)) {
                    return;
                }
                YuLuModel yuLuModel = GsonUtil.buildGson().fromJson(json, YuLuModel.class);
                List<YuLuModel.DataBean> dataBeanList = yuLuModel.getData();
                if (dataBeanList == null) {
                    return;
                }
                // New items are appended rather than replacing the old ones, so a later response
                // adds rows below those already shown.
                mList.addAll(dataBeanList);
                myAdapter_2.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * The adapter reads mList directly, so the row count follows the list size after each notify.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // A recycled row carries its holder in its tag, so findViewById runs only once for
            // each inflated row.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_articsl, null);
                holder.mImageView = view.findViewById(R.id.imgView);
                holder.pic = view.findViewById(R.id.pic);
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.tv_time = view.findViewById(R.id.tv_time);
                holder.tv_name = view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Each row loads the item's icon from the network into imgView, then fills in the
            // title and user name from the same list item.
            ImageLoader.LoaderNet(getActivity(), mList.get(position).getIcon(), holder.mImageView);
            holder.tv_title.setText(mList.get(position).getTitle());
            String time = mList.get(position).getTime();
            holder.tv_name.setText(mList.get(position).getUname());

            return view;
        }

        /**
         * Caches the child views of one row so that recycling the row skips the lookups.
         */
        class ViewHolder {
            private ImageView mImageView;
            private ImageView pic;
            private TextView tv_time;
            private TextView tv_title;
            private TextView tv_name;
        }
    }

}
