/*
 * Shows four fixed ranking boards in a ListView, taking each row's text from name. A tap starts
 * PHBDetailRingActivity with the board's id, file address and title, all read at the tapped
 * position from three parallel arrays. The root view is inflated once and kept in a field, so the
 * list and its listener are wired only on the first onCreateView of this instance. Every tap first
 * passes through GoodDialogUtil.LunchNum, which counts one use toward the rating prompt.
 */
package com.app.ymqzy.rings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.activity.PHBDetailRingActivity;
import com.app.ymqzy.util.GoodDialogUtil;

/** 排行榜: the ring ranking boards; a tap opens the board's list. */
public class PaiHangBanRingFragment extends Fragment {
    View view;
    /**
     * name, ctid and phburl are parallel, so index i of each describes the same board. The list's
     * length comes from name.length, so a board added to one array must be added to all three at
     * the same index, or a tap reads past the end.
     */
    String[] name = new String[]{"全曲专区", "热歌榜", "新歌榜", "DJ榜"};
    String[] ctid = new String[]{"672", "2006", "2007", "2008"};
    String[] phburl = new String[]{"http://rings.example/myrings/paihanbang/quanquzhuanqu.txt", "http://rings.example/myrings/paihanbang/rege.txt",
            "http://rings.example/myrings/paihanbang/xinge.txt", "http://rings.example/myrings/paihanbang/dj.txt"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view; later calls return the kept view, so iniUI runs
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.ring_phb_fragment, container, false);
            iniUI();
        }
        return view;
    }

    private void iniUI() {
        ListView list = view.findViewById(R.id.list);
        list.setAdapter(new myadapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap counts as one use toward the rating prompt, even when the prompt has
                // already been shown or is not yet due.
                GoodDialogUtil.LunchNum(getActivity());
                Intent mintent = new Intent(getActivity(), PHBDetailRingActivity.class);
                // The tapped position indexes all three arrays. For example, row 1 sends "2006",
                // the second file address and "热歌榜".
                mintent.putExtra("CTID", ctid[position]);
                mintent.putExtra("MYURL", phburl[position]);
                mintent.putExtra("TITLE", name[position]);
                startActivity(mintent);
            }
        });
    }

    class ViewHolder {
        private TextView tv_title;
    }

    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows are drawn only from name, and clicks index the arrays by position, so getItem
            // can return null and getItemId can return 0.
            return name.length;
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
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row keeps its holder in the view tag, so findViewById runs once per row
            // view rather than on every bind.
            ViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item2, null);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_title.setText(name[position]);
            return view;
        }
    }
}
