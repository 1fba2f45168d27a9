/*
 * Shows a fixed list of wallpaper categories, each row built from parallel arrays of titles and
 * cover image URLs. Tapping a row opens Android360HPDetailActivity, passing that row's category
 * number and title as string extras "ID1" and "title". The toolbar share view calls
 * ShareUtil.sharedown, and the back view closes the screen.
 */
package com.app.ymqzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.ShareUtil;

public class Android360HPActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * title, imgurl and ID are read by the same position, so index i in each must describe the
     * same row and the arrays must keep the same order. getCount uses title.length, so an imgurl
     * or ID shorter than title would throw ArrayIndexOutOfBoundsException for the last rows.
     */
    String[] title = {"美女", "风景", "视觉创意", "明星影视", "汽车", "萌宠动物", "小清新", "体育", "军事", "情感", "文字"};
    String[] imgurl = {"https://p2.ssl.qhimgs1.com/sdr/400__/t017099184be11e37d8.jpg",
            "https://p1.ssl.qhimgs1.com/sdr/400__/t01c716d7b20d93e0d1.jpg",
            "http://pic1.bbzhi.com/chahuabizhi/nucupaslaruchaoliucgshijuesheji/cartoon_da_nucu_design_01_14052_16.jpg",
            "http://5b0988e595225.cdn.sohucs.com/images/20170907/03454fee3bee4f1d9cc6b79ca8fd52b4.jpeg",
            "https://p0.ssl.qhimgs1.com/sdr/400__/t0138b6206dd060456e.jpg",
            "http://5b0988e595225.cdn.sohucs.com/q_70,c_zoom,w_640/images/20190311/82ac276c81ee42178ec819a6f65ddd43.jpeg",
            "https://p0.ssl.qhimgs1.com/sdr/400__/t014daf58987e0dff46.jpg",
            "https://p1.ssl.qhimgs1.com/sdr/400__/t01eb34b4591137b577.jpg",
            "https://p1.ssl.qhimgs1.com/sdr/400__/t01467d879af0209dd7.jpg",
            "https://p0.ssl.qhimgs1.com/sdr/400__/t01e99f4ca38c2a6b80.jpg",
            "https://p2.ssl.qhimgs1.com/sdr/400__/t017b31408ef2f9a008.jpg"
    };
    String[] picNums = {"2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "4828"};
    /**
     * Each value is sent as the detail screen's category id. For example, tapping position 1 sends
     * "9" together with the title at index 1.
     */
    int[] ID = {6, 9, 10, 11, 12, 14, 15, 16, 22, 30, 35};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        // iniUI has to run after setContentView, because every view it looks up comes from that
        // layout.
        iniUI();
    }

    private void iniUI() {
        ListView view = findViewById(R.id.gride);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView toolBarTitle = findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("横屏高清壁纸");
        view.setAdapter(new myAdapter());

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(Android360HPActivity.this);
                Intent intent = new Intent(Android360HPActivity.this, Android360HPDetailActivity.class);
                // Appending "" turns the int into a String, because the detail screen reads "ID1"
                // with getStringExtra, which returns null for an int extra.
                intent.putExtra("ID1", ID[position] + "");
                intent.putExtra("title", title[position] + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tv_share is registered with this listener; the back view has its own anonymous
        // listener.
        switch (v.getId()) {

            case R.id.tv_share:
                ShareUtil.sharedown(Android360HPActivity.this);
                break;
        }
    }


    /**
     * getItem and getItemId return placeholders (null and 0), so the item click handler indexes
     * the arrays by position instead.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Holds the row's two child views in the row's tag, so a recycled row skips the
         * findViewById lookups.
         */
        private class ViewHodel {
            private ImageView mImageView;
            TextView list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel hodel = null;
            if (convertView == null) {
                hodel = new ViewHodel();
                // A row is inflated only when there is no recycled view to reuse. The null parent
                // means the row root's layout_ attributes are not applied.
                convertView = getLayoutInflater().inflate(R.layout.item_fl_pic, null);
                hodel.mImageView = convertView.findViewById(R.id.imageView8);
                hodel.list = convertView.findViewById(R.id.list);
                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }

            // Text and image are set on every call, including for recycled rows, so a reused row
            // is given the content of its new position.
            hodel.list.setText(title[position]);
            ImageLoader.LoaderNetn(Android360HPActivity.this, imgurl[position], hodel.mImageView);
            return convertView;
        }
    }
}
