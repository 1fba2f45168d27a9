/*
 * Shows a grid of wallpaper images for the one category named by the "ID1" and "title" extras. For
 * one specific title, the list is parsed from a bundled asset file. For any other title, one page
 * is requested from a remote endpoint using the category id and a start offset. Both paths append
 * Android360Model.DataBean items to mList and then notify the adapter. Tapping a cell passes that
 * item's URL to PicActivity.StartActivity.
 */
package com.app.ymqzy.activity;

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
import com.app.ymqzy.model.Android360Model;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Android360HPDetailActivity extends AppCompatActivity implements View.OnClickListener {
    String[] picNums = {"2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "4828"};
    int[] id = {5, 6, 9, 10, 11, 12, 14, 15, 16, 22, 26, 30, 35,};
    private myAdapter adapter;
    private String cid;
    private String title;

    /**
     * Start offset for the request, passed in by onCreate; at 0 it asks for the first page.
     */
    int p = 0;
    /**
     * The URL ends in "cid=", so the category id is appended directly, followed by "&start=" and
     * the offset. For example, cid "9" with p 0 gives "...&cid=9&start=0".
     */
    String baseUrl = "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAppsByCategory&count=99&cid=";
    List<Android360Model.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hpxq);
        // Both extras are Strings set by the list screen. title must not be null, because the
        // check below calls equals on it.
        cid = getIntent().getStringExtra("ID1");
        title = getIntent().getStringExtra("title");
        // iniUI must come before the data load, because both branches call
        // adapter.notifyDataSetChanged and adapter is first assigned inside iniUI.
        iniUI();
        // This title is served from the asset "mntp.txt" through TimeControlUtils.readAssets
        // rather than from the network. If the parsed data list is null, the grid stays empty.
        if (title.equals("美女")) {
            String s = TimeControlUtils.readAssets(this, "mntp.txt");
            Gson gson = GsonUtil.buildGson();
            Android360Model model = gson.fromJson(s, Android360Model.class);
            List<Android360Model.DataBean> data = model.getData();
            if (data == null) {
                return;
            }
            mList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            iniDta(p);
        }
    }

    private void iniDta(int p) {
        // The progress dialog shown here is hidden in both the success and the failure callback.
        MyProgressDialog.dialogShow(Android360HPDetailActivity.this);
        AsyncHttpClientUtil.getInstance().get(baseUrl + cid + "&start=" + p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // On Android, the one-argument String constructor decodes the bytes as UTF-8.
                String s = new String(responseBody);
                MyProgressDialog.dialogHide();
                // An empty body and a missing data list show the same load-failed toast and leave
                // mList unchanged.
                if (s.isEmpty()) {
                    Toast.makeText(Android360HPDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                Android360Model model = gson.fromJson(s, Android360Model.class);
                List<Android360Model.DataBean> data = model.getData();
                if (data == null) {
                    Toast.makeText(Android360HPDetailActivity.this, "抱歉加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // addAll appends, so items from a later load add to the grid instead of replacing
                // it.
                mList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only hides the dialog; no message is shown and the request is
                // not repeated.
                MyProgressDialog.dialogHide();
            }
        });
    }

    private void iniUI() {
        TextView toolBarTitle = findViewById(R.id.tool_bar_title);
        toolBarTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        GridView view = findViewById(R.id.gride);
        // The adapter is stored in the field here so the load callbacks can notify it.
        view.setAdapter(adapter = new myAdapter());

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(Android360HPDetailActivity.this);
                // position indexes mList directly, the same list and order that getView draws
                // from.
                String url = mList.get(position).getUrl();
                PicActivity.StartActivity(Android360HPDetailActivity.this, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_share:
                ShareUtil.sharedown(Android360HPDetailActivity.this);
                break;
        }
    }


    public class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            // Both getItem and getItemId return the position itself.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_baidu, null);
                holder = new ViewHolder();
                holder.imgView = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell shows only its image, which is requested from the item's URL on every
            // call, recycled or not.
            ImageLoader.LoaderNetn(Android360HPDetailActivity.this, mList.get(i).getUrl(), holder.imgView);
            return convertView;
        }
    }

    /**
     * Keeps the cell's ImageView in the view tag, so recycled cells skip findViewById.
     */
    class ViewHolder {
        private ImageView imgView;
    }
}
