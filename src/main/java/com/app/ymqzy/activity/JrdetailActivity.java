/*
 * Downloads a JSON list of text items from the URL in the "url" extra, shuffles them, and lists
 * their titles. Each row is labelled with the "tag" extra, which is also the toolbar title.
 * Tapping a row calls AdMobUtil.CPAd, then copies that row's title to the clipboard and shows a
 * confirmation toast. The toolbar offers share through ShareUtil.sharedown and a back view that
 * closes the screen.
 */
package com.app.ymqzy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.model.DataModel;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ShareUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JrdetailActivity extends AppCompatActivity {
    List<DataModel.ResultBean.AaBean> mList = new ArrayList<>();
    private ListAdapter adapter;
    /**
     * Shown as the toolbar title and repeated as the label on every row.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_jrdetail);
        String url = getIntent().getStringExtra("url");
        tag = getIntent().getStringExtra("tag");
        // The request starts before the adapter is assigned below. The response handler runs in a
        // callback after onCreate has returned, by which time the adapter field is set.
        iniData(url);
        View view = findViewById(R.id.iv_back);
        // The back view is made visible explicitly, and tapping it finishes the screen.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolBarTitle = findViewById(R.id.tool_bar_title);
        toolBarTitle.setText(tag);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter = new ListAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdMobUtil.CPAd(JrdetailActivity.this);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Each tap replaces the primary clip with the plain-text title of the tapped row.
                cmb.setPrimaryClip(ClipData.newPlainText("复制", mList.get(position).getTitle()));
                Toast.makeText(JrdetailActivity.this, getString(R.string.fzcg), Toast.LENGTH_SHORT).show();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        TextView tvShare = findViewById(R.id.tv_share);
        tvShare.setText(getString(R.string.share));
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sharedown(JrdetailActivity.this);
            }
        });
    }

    private void iniData(String url) {
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                // A body that is not JSON leaves the list as it is.
                if (!GsonUtil.isJson(json)) {
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                DataModel dataModel = gson.fromJson(json, DataModel.class);
                DataModel.ResultBean result = dataModel.getResult();
                // A missing list ends the load without a message.
                List<DataModel.ResultBean.AaBean> aa = result.getAa();
                if (aa == null) {
                    return;
                }
                Collections.shuffle(aa);//乱序显示
                // addAll appends to mList, so rows from a later load would follow the existing
                // ones.
                mList.addAll(aa);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only a toast is shown, and the list keeps whatever it held.
                Toast.makeText(JrdetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * getItem and getItemId return placeholders, so the click handler reads mList by position
     * instead.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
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
            ViewHoder hoder = null;
            if (view == null) {
                hoder = new ViewHoder();
                view = getLayoutInflater().inflate(R.layout.item_news, null);
                hoder.tv_item = view.findViewById(R.id.tvTitle);
                hoder.tvChannelName = view.findViewById(R.id.tvChannelName);
                view.setTag(hoder);
            } else {
                hoder = (ViewHoder) view.getTag();
            }
            hoder.tv_item.setText(mList.get(i).getTitle());
            // Every row gets the same label: the fixed prefix followed by the screen's tag.
            hoder.tvChannelName.setText("标签：" + tag);
            return view;
        }

        class ViewHoder {
            TextView tv_item;
            TextView tvChannelName;
        }
    }
}
