/*
 * Starts a background fetch of the splash configuration, then builds a FragmentTabHost whose ten
 * tabs each host one top-level fragment. The fetch only updates the shared SplashModle instance,
 * so it can start before the tab host exists. The tab host must be set up before any tab is added.
 * Each tab's indicator comes from getView, a text-only label that turns red when selected.
 */
package com.app.ymqzy.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;

import com.app.ymqzy.R;
import com.app.ymqzy.fragment.Android360HPFragment;
import com.app.ymqzy.fragment.HomeFragment;
import com.app.ymqzy.fragment.StarFragment;
import com.app.ymqzy.fragment.VideoZuiXinFragment;
import com.app.ymqzy.fragment.WananTabFragment;
import com.app.ymqzy.fragment.WuanTabFragment;
import com.app.ymqzy.fragment.XiaoYouXiFragment;
import com.app.ymqzy.fragment.ZhufuZilaioFragment3;
import com.app.ymqzy.fragment.ZilaioFragment;
import com.app.ymqzy.model.SplashModle;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** The launcher: a sideways-scrolling tab strip over the app's top-level screens. */
public class MainActivity extends AppCompatActivity {
    private FragmentTabHost mTabHost;
    /**
     * JSON configuration fetched once per onCreate; its fields are merged into the shared
     * SplashModle instance.
     */
    String splashurl = "http://content.example/splash.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        iniData();
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must come before tabone: addTab needs the fragment manager and the container
        // R.id.realtabcontent that tab fragments are placed into, and TabHost refuses tabs added
        // before setup.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabone();
    }

    /**
     * Adds the ten tabs in a fixed order under tags "a" to "j". Only the first tab gets arguments
     * (position "0"); the others pass null.
     */
    private void tabone() {
        Bundle args = new Bundle();
        args.putString("position", "0");
        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView("早安")), ZaodetailFragment.class, args);
        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView("午安")), WuanTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView("晚安")), WananTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("d").setIndicator(getView("节日")), ZhufuZilaioFragment3.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("e").setIndicator(getView("语录")), ZilaioFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("f").setIndicator(getView("壁纸")), HomeFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("g").setIndicator(getView("横屏")), Android360HPFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("h").setIndicator(getView("动态")), VideoZuiXinFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("i").setIndicator(getView("小品")), StarFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("j").setIndicator(getView("工具")), XiaoYouXiFragment.class, null);
    }

    /**
     * Builds one tab indicator from home_tabs_layout with the given label and its icon hidden.
     */
    private View getView(String text) {
        View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
        // Converts 5 dp to pixels. At density 3.0, p is 15, so the label gets 15 px left and right
        // and 7 px top and bottom after integer division.
        int p = (int) (5 * getResources().getDisplayMetrics().density);
        view.setPadding(p, p / 2, p, p / 2);
        TextView tv = view.findViewById(R.id.tv_tabs_home);
        tv.setText(text);
        // ColorStateList uses the first entry that matches, and the empty state set matches every
        // state, so it must come after state_selected. Selected tabs are red and all others grey.
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xffEF5353, 0xff666666}));
        ImageView img = view.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        return view;
    }

    /**
     * Requests the splash config asynchronously. onFailure does nothing, so the singleton keeps
     * whatever values it already had.
     */
    private void iniData() {
        AsyncHttpClientUtil.getInstance().get(splashurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    // Bodies that are not JSON are dropped before parsing.
                    if (!GsonUtil.isJsonString(json)) {
                        return;
                    }
                    SplashModle loaded = GsonUtil.buildGson().fromJson(json, SplashModle.class);
                    SplashModle splash = SplashModle.getSplashModle();
                    // Copies only the fields present in the response. A body containing only adnum
                    // changes adnum and leaves every other value in the singleton as it was.
                    if (loaded.getArr() != null) splash.setArr(loaded.getArr());
                    if (loaded.getAdnum() != null) splash.setAdnum(loaded.getAdnum());
                    if (loaded.getLunchnum() != null) splash.setLunchnum(loaded.getLunchnum());
                    if (loaded.getZaoanurl() != null) splash.setZaoanurl(loaded.getZaoanurl());
                    if (loaded.getWuanurl() != null) splash.setWuanurl(loaded.getWuanurl());
                    if (loaded.getWananurl() != null) splash.setWananurl(loaded.getWananurl());
                    if (loaded.getOpenad() != null) splash.setOpenad(loaded.getOpenad());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
