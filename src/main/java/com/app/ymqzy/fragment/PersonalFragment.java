/*
 * Settings screen with two actions: tv_share hands the activity to ShareUtil.sharedown, and
 * tv_good hands it to GoodDialogUtil.openMarket. The inflated view is built once and kept for the
 * life of the fragment.
 */
package com.app.ymqzy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.ShareUtil;

/** 设置: the app's name, sharing the app and rating it in the store. */
public class PersonalFragment extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later onCreateView calls return the cached view, so iniUI's listeners are never attached
        // twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_personal, container, false);
            iniUI();
        }
        return view;
    }

    private void iniUI() {
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sharedown(getActivity());
            }
        });
        view.findViewById(R.id.tv_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodDialogUtil.openMarket(getActivity());
            }
        });
    }
}
