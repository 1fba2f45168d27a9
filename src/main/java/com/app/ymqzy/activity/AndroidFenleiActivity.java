/*
 * Fetches a JSON category list from a fixed text-file URL, shuffles it, and shows each category as
 * a cover image with its name in a grid. Tapping a category opens AndroidSecondActivity with that
 * category's id and the order "new". An entry whose name equals the literal checked in both
 * getView and the click handler is drawn with its children hidden and ignores taps. A failed
 * request is retried.
 */
package com.app.ymqzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.model.AndroidFLModel;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidFenleiActivity extends AppCompatActivity{
    /**
     * The same address is used for the first load and for every retry.
     */
    String murl = "http://content.example/androidbizhifenlei.txt";
    List<AndroidFLModel.ResBean.CategoryBean> mList = new ArrayList<>();
    private myAdapter myAdapter;
    /**
     * Counts failed requests for this activity instance and is never reset. Because it is
     * post-incremented, failures one to three compare 0, 1 and 2 and retry, while the fourth
     * compares 3 and stops, so at most four requests are made.
     */
    private int tries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_fenlei);
        iniUI();
        iniDta(murl);
    }

    private void iniDta(String url) {
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body ends the load silently, with no message and no retry.
                String s = new String(responseBody);
                if (s.isEmpty()) {
                    return;
                }
                Gson gson = GsonUtil.buildGson();

                AndroidFLModel model = gson.fromJson(s, AndroidFLModel.class);
                AndroidFLModel.ResBean res = model.getRes();
                // A missing res or category block also ends the load silently.
                if (res == null) return;
                List<AndroidFLModel.ResBean.CategoryBean> category = res.getCategory();
                if (category == null) return;
                // The shuffle reorders the parsed list before it is appended, so categories appear
                // in a different order on each load.
                Collections.shuffle(category);
                mList.addAll(category);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure sends the same request again at once, up to three times, while the
                // screen is open.
                if (tries++ < 3 && !isFinishing()) iniDta(murl);
            }
        });
    }

    private void iniUI() {
        GridView gridView = findViewById(R.id.grideview);
        gridView.setAdapter(myAdapter = new myAdapter());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mList.get(position).getName();
                // Every category must have a non-null name, since equals is called on it here and
                // in getView. The skipped entry's cell still takes a slot in the grid.
                if (!name.equals("美女")) {
                    Intent intent = new Intent(AndroidFenleiActivity.this, AndroidSecondActivity.class);
                    // AndroidSecondActivity reads this extra with getStringExtra, so it arrives
                    // only if getId yields a String.
                    intent.putExtra("toyxiangid", mList.get(position).getId());
                    intent.putExtra("order", "new");
                    startActivity(intent);
                }
            }
        });
    }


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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no views are
            // recycled and the cover image is requested again each time a cell is drawn.
            View view = getLayoutInflater().inflate(R.layout.item_fl_pic, null);
            ImageView imageView = view.findViewById(R.id.imageView8);
            TextView textView = view.findViewById(R.id.list);
            String name = mList.get(position).getName();
            if (name.equals("美女")) {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(mList.get(position).getName());
                ImageLoader.LoaderNetn(AndroidFenleiActivity.this, mList.get(position).getCover(), imageView);
            }
            return view;
        }
    }
}
