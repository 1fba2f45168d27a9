/*
 * Hosts the ring section's five screens as fragments in a FragmentTabHost and keeps the selected
 * tab across recreation. onCreate binds the host to the fragment container, adds the tabs through
 * tabone, and then restores the tab whose tag onSaveInstanceState wrote under "tab". Each tab
 * indicator is a freshly inflated copy of one layout, labelled and iconed by getView.
 */
package com.app.ymqzy.rings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;

import com.app.ymqzy.R;
import com.app.ymqzy.fragment.PersonalFragment;
import com.app.ymqzy.rings.fragment.FenLeiRingFragment;
import com.app.ymqzy.rings.fragment.FenLeiRingVideoFragment;
import com.app.ymqzy.rings.fragment.PaiHangBanRingFragment;
import com.app.ymqzy.rings.fragment.SearchRingFragment2;

public class MainRingActivity extends AppCompatActivity {
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ring);
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must come before any addTab call, because the host needs the fragment manager and
        // the container id to attach tab fragments.
        mTabHost.setup(this,getSupportFragmentManager(),R.id.realtabcontent);
        // The tabs are added before the saved tag is applied, because setCurrentTabByTag can only
        // select a tag that already exists.
        tabone();
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag is saved rather than the index, so restoring it does not depend on where a tab
        // sits in the order.
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }

    /**
     * The tags do not follow display order. The tabs appear as category, search, ranking, dynamic
     * and settings, while their tags are a, c, b, d and e, and getView receives 1, 3, 2, 4 and 5.
     */
    private void tabone() {
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)),
                FenLeiRingFragment.class,null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(3)),
                SearchRingFragment2.class,null);
        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(2)),
                PaiHangBanRingFragment.class,null);
        mTabHost.addTab(mTabHost.newTabSpec("d").setIndicator(getView(4)),
                FenLeiRingVideoFragment.class,null);
        mTabHost.addTab(mTabHost.newTabSpec("e").setIndicator(getView(5)),
                PersonalFragment.class,null);
    }

    /**
     * Each call inflates its own view, because one indicator view cannot be shared between tabs. A
     * number outside 1 to 5 leaves the text and icon as the layout defines them.
     */
    private View getView(int i) {
        View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
        TextView tv = view.findViewById(R.id.tv_tabs_home);
        ImageView img = view.findViewById(R.id.img);
        switch (i) {
            case 1:
                tv.setText("分类");
                img.setImageResource(R.drawable.bg_ss_ring);
                break;
            case 2:
                tv.setText("排行榜");
                img.setImageResource(R.drawable.bg_phb_ring);
                break;
            case 3:
                tv.setText("搜索");
                img.setImageResource(R.drawable.bg_home_ring);
                break;
            case 4://动态
                tv.setText("动态");
                img.setImageResource(R.drawable.bg_video_ring);
                break;
            case 5:
                tv.setText("设置");
                img.setImageResource(R.drawable.bg_set);
                break;
        }
        return view;
    }
}
