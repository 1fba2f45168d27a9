/*
 * Builds a three-tab pager screen. onCreateView inflates the layout once and keeps it, iniUI gives
 * the ViewPager an adapter backed by the child fragment manager, and initMagicIndicator4 builds
 * the tab strip. Tab titles come from string resources read through APP.getContext() when the
 * fragment object is constructed, so that context must be ready before then. Tapping a title moves
 * the pager, and each selected page is passed to a FragmentContainerHelper that animates the
 * indicator line. The adapter creates pages lazily: a ZaodetailFragment, a search fragment for a
 * fixed query, or a web fragment whose address comes from SplashModle.
 */
package com.app.ymqzy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.APP;
import com.app.ymqzy.R;
import com.app.ymqzy.activity.ZaodetailFragment;
import com.app.ymqzy.model.SplashModle;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class WuanTabFragment extends Fragment {

    // 需要显示的标签的字符串数组
    private final String[] CHANNELS = new String[] {APP.getContext().getString(R.string.wuawhy), APP.getContext().getString(R.string.wuawhtp), APP.getContext().getString(R.string.wuawhydq)};
    // 标签字符串集合
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Root view kept for the fragment's lifetime, so the layout, adapter and listeners are built
     * only on the first onCreateView.
     */
    private View view;
    // 显示标签的ViewPager
    private ViewPager mViewPager;

    LayoutInflater inflater;
    String searchUrl = "https://tsearch.toutiaoapi.com/s/magic_frame?keyword=%E5%8D%88%E5%AE%89%E9%97%AE%E5%80%99%E8%AF%AD&doc_id=3816265784&search_id=202310261521060F8403C604658E997D3C&target_channel=magic_frame&alasrc=biaoqian_juzi&cluster_type=guoxue&path=stream_cache&mf_conf=%7B%22page%22%3A%22biaoqian_juzi%22%2C%22apiIds%22%3A%5B%22middle_page%22%5D%7D&device_score=11.148&status_bar_height=47&tt_font_size=m&share_token=496BF90A-359F-4DA8-A318-D5B54041B4ED&tt_from=weixin&utm_source=weixin&utm_medium=toutiao_ios&utm_campaign=client_share&wxshare_count=1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Later calls return the same root instead of re-wiring it, so the page-change listener is
        // not added a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_tab1, container, false);
            iniUI();
        }
        return view;
    }

    private void iniUI() {
        mViewPager = view.findViewById(R.id.view_pager);
        // The child manager is used because the pages live inside this fragment rather than
        // directly in the activity.
        FragmentManager fm = getChildFragmentManager();
        mViewPager.setAdapter(new MyPageAdapter(fm));
        // Runs after mViewPager is assigned, because the title click handlers and the page
        // listener both refer to it.
        initMagicIndicator4();
    }

    private void initMagicIndicator4() {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // mDataList wraps the same three strings as CHANNELS, so title positions match the
                // adapter's page positions.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // ColorTransitionPagerTitleView blends from white to gray as its page becomes
                // selected.
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.GRAY);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // index is captured per title, so tapping the second title calls
                        // setCurrentItem(1).
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // 23 dp is converted to pixels for the screen density; at density 2.0 that is 46
                // px.
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 23));

                linePagerIndicator.setColors(Color.parseColor("#EF5353"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers go only between titles, so three titles get two dividers.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so the divider adds only 1 dp of blank
        // space reported through getIntrinsicWidth.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 1);
            }
        });



        // The helper moves the indicator to a chosen page over 300 ms, using an overshoot tension
        // of 2.0.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        //----ViewPager和Fragment都有 联动  高亮当前滑动的那个标题
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the settled selection is forwarded, not scroll offsets, so this path
                // updates the indicator after a page is chosen.
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child manager holds no fragment for that
     * position yet.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {


        private MyPageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and count both read CHANNELS, keeping the pager the same size as the tab
            // strip.
            return CHANNELS[position];
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to fixed pages; any other position, which with three channels
            // means only 2, loads a web page whose URL is read from SplashModle when that page is
            // created.
            if (position == 0){
                return ZaodetailFragment.newInstance("1");
            }else if(position == 1){
                return Search360Fragment.newInstance("午安问候语");
            }
            return MyADWebFragment.newInstance(SplashModle.getSplashModle().getWuanurl());
        }
    }
}
