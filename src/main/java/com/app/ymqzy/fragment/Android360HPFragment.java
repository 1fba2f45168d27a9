/*
 * Shows a fixed list of wallpaper categories. Each row has a title and a cover image taken from
 * parallel arrays. Tapping a row opens Android360HPDetailActivity with that category's ID and
 * title. The title, imgurl and ID arrays are all read at the same position, and the list length
 * comes from title.length. The root view is inflated once and kept in the view field, so iniUI
 * runs only the first time onCreateView is called on an instance.
 */
package com.app.ymqzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.Android360HPDetailActivity;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.ShareUtil;

public class Android360HPFragment extends Fragment implements View.OnClickListener {
    private View view;

    LayoutInflater inflater;

    /**
     * title, imgurl and ID each hold 11 entries and are indexed together; adding a category means
     * adding to all three at the same position.
     */
    String[] title = {"美女", "风景", "视觉创意", "明星影视", "汽车", "萌宠动物", "小清新", "体育", "军事", "情感", "文字"};
    String[] imgurl = {"https://p2.ssl.qhimgs1.com/sdr/400__/t017099184be11e37d8.jpg","https://p1.ssl.qhimgs1.com/sdr/400__/t01c716d7b20d93e0d1.jpg", "http://pic1.bbzhi.com/chahuabizhi/nucupaslaruchaoliucgshijuesheji/cartoon_da_nucu_design_01_14052_16.jpg","http://5b0988e595225.cdn.sohucs.com/images/20170907/03454fee3bee4f1d9cc6b79ca8fd52b4.jpeg"
            , "https://p0.ssl.qhimgs1.com/sdr/400__/t0138b6206dd060456e.jpg"
            , "http://5b0988e595225.cdn.sohucs.com/q_70,c_zoom,w_640/images/20190311/82ac276c81ee42178ec819a6f65ddd43.jpeg"
            , "https://p0.ssl.qhimgs1.com/sdr/400__/t014daf58987e0dff46.jpg"
            , "https://p1.ssl.qhimgs1.com/sdr/400__/t01eb34b4591137b577.jpg"
            , "https://p1.ssl.qhimgs1.com/sdr/400__/t01467d879af0209dd7.jpg"
            , "https://p0.ssl.qhimgs1.com/sdr/400__/t01e99f4ca38c2a6b80.jpg"
            , "https://p2.ssl.qhimgs1.com/sdr/400__/t017b31408ef2f9a008.jpg"
    };
    String[] picNums = {"2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "4828"};


    /**
     * Category ids passed to the detail screen: position 0 sends "6" and position 2 sends "10".
     */
    int[] ID = {6, 9, 10, 11, 12, 14, 15, 16, 22, 30, 35};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Later calls return the cached view instead of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_360hp, container, false);
            iniUI();
        }

        return view;
    }

    private void iniUI() {
        ListView listView = this.view.findViewById(R.id.gride);
        this.view.findViewById(R.id.tv_share).setOnClickListener(this);
        // The back icon in this layout is hidden and the toolbar title is set in code.
        this.view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        TextView tvTitle = this.view.findViewById(R.id.tool_bar_title);
        tvTitle.setText("横屏高清壁纸");

        listView.setAdapter(new myAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Android360HPDetailActivity.class);
                // Both extras are sent as Strings. The number is turned into text by
                // concatenation, so the detail screen must read ID1 as a string, not an int.
                intent.putExtra("ID1", "" + ID[position]);
                intent.putExtra("title", "" + title[position]);
                startActivity(intent);
            }
        });

    }

    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is 11, which keeps every position within the bounds of imgurl and ID.
            return title.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return no data; the click handler reads the arrays by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel hodel = null;
            View view = null;
            // A new row is inflated and tagged with its holder only when there is no view to
            // recycle; otherwise the holder is taken back from the tag.
            if (convertView == null) {
                hodel = new ViewHodel();
                // This inflates through the fragment's getLayoutInflater with a null parent, not
                // through the inflater saved in onCreateView.
                view = getLayoutInflater().inflate(R.layout.item_fl_pic, null);
                hodel.mImageView = view.findViewById(R.id.imageView8);
                hodel.tvTitle = view.findViewById(R.id.list);
                view.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
                view = convertView;
            }
            hodel.tvTitle.setText(title[position]);
            // The image is requested on every bind, so a recycled row is given the URL for its new
            // position.
            ImageLoader.LoaderNetn(getActivity(), imgurl[position], hodel.mImageView);

            return view;
        }

        class ViewHodel {
            TextView tvTitle;
            private ImageView mImageView;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button is registered with this listener, in iniUI.
        if (v.getId() == R.id.tv_share) {
            ShareUtil.sharedown(getActivity());
        }
    }
}
