/*
 * Lists greeting lines for one of three tabs and lets the user copy or share each line.
 * newInstance stores a numeric string that onCreateView parses to pick the asset file from zao,
 * and ListAdapter uses the same index to pick the tag label from zaoyulu. iniData parses that
 * file's JSON with Gson, shuffles the entries and fills mList, which the adapter and both click
 * handlers read by row position.
 */
package com.app.ymqzy.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.model.DataModel;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZaodetailFragment extends Fragment {
    private View view;
    private ListAdapter adapter;
    /**
     * Index-aligned with zaoyulu: argument "0" loads zaoan.txt and labels rows with zaoyulu[0],
     * and "2" loads wanan.txt. Any other value makes parseInt or the array lookup throw.
     */
    private String[] zao = new String[]{"zaoan.txt", "wuan.txt","wanan.txt"};
    private String[] zaoyulu = new String[]{"早安问候语","午安问候语","晚安问候语"};

/**
 * Filled once by iniData and never cleared; row positions index straight into it.
 */
List<DataModel.ResultBean.AaBean> mList= new ArrayList<>();
    /**
     * The index is passed as a string and parsed later, so it must be one of the digits 0 to 2.
     */
    public static ZaodetailFragment newInstance(String position) {
        ZaodetailFragment tabFragment = new ZaodetailFragment();//被选中的fragment
        Bundle args = new Bundle();
        args.putString("position", position);
        tabFragment.setArguments(args);
        return tabFragment;
    }
    private String position;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView call returns the same view
        // and list. The asset is then not read or shuffled again, and rows are not appended to
        // mList a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.content_jrdetail, container, false);
            position = getArguments().getString("position");
            iniData(TimeControlUtils.readAssets(getActivity(), zao[Integer.parseInt(position)]));
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
            ListView mlist = view.findViewById(R.id.list);
            adapter = new ListAdapter();
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // The ad and the launch counter run on every tap, before the copy.
                AdMobUtil.CPAd(getActivity());
                GoodDialogUtil.LunchNum(getActivity());
                ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the line's title text to the clipboard.
                cm.setPrimaryClip(ClipData.newPlainText("复制", mList.get(position).getTitle()));
                Toast.makeText(getActivity(), getString(R.string.fzcg), Toast.LENGTH_SHORT).show();
            }
        });
            mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the system share chooser with the row's title as plain text.
                    ShareCompat.IntentBuilder.from(getActivity())
                            .setType("text/plain")
                            .setText(mList.get(position).getTitle())
                            .startChooser();
                    // Consumed, so the release does not also copy the row as a tap would.
                    return true;
                }
            });
}
        return view;
    }

    private void iniData(String s) {
        Gson gson = GsonUtil.buildGson();
       DataModel model =  gson.fromJson(s,DataModel.class);
      // getResult() and getAa() are used without null checks, so the JSON must contain both. The
      // list is shuffled in place, so each new fragment shows the lines in a different order.
      List<DataModel.ResultBean.AaBean> mlist = model.getResult().getAa();
      //打乱集合顺序
       Collections.shuffle(mlist);
      mList.addAll(mlist);

    }



    /**
     * Rows come from mList. getItem returns null and getItemId returns 0, so the click handlers
     * rely only on the position.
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
            View mView;
            ViewHoder mViewHoder;
            // A row is inflated and both its TextViews cached in a ViewHoder tag only when no
            // recycled view is passed in.
            if (null == view) {
                mViewHoder = new ViewHoder();
                mView = getLayoutInflater().inflate(R.layout.item_news, null);
                mViewHoder.tv_item = mView.findViewById(R.id.tvTitle);
                mViewHoder.tvChannelName = mView.findViewById(R.id.tvChannelName);
                mView.setTag(mViewHoder);
            } else {
                mView = view;
                mViewHoder = (ViewHoder) mView.getTag();
            }
            mViewHoder.tv_item.setText(mList.get(i).getTitle());
            // This position is the field holding the tab index, not the row, so every row in a tab
            // carries the same label.
            mViewHoder.tvChannelName.setText("标签："+zaoyulu[Integer.parseInt(position)]);
            return mView;
        }

        class ViewHoder {
            TextView tv_item,tvChannelName;
        }
    }

}
