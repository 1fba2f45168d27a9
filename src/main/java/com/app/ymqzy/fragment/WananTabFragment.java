/*
 * Builds a three-page ViewPager with a tab strip above it. The titles come from three string
 * resources, and the pages are a ZaodetailFragment, a Search360Fragment for a fixed search phrase
 * and a MyADWebFragment that loads the URL from SplashModle. Both the strip and the pager take
 * their length from CHANNELS, so tab indexes and page positions line up one to one. Tapping a
 * title selects that page, and selecting a page, by tap or swipe, moves the strip's indicator
 * through a FragmentContainerHelper.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class WananTabFragment extends Fragment {

    LayoutInflater inflater;
    private View view;
    private ViewPager mViewPager;
    /**
     * Evaluated when the fragment object is constructed, so the APP context must already be
     * available at that point; the order here is the tab and page order.
     */
    private final String[] CHANNELS = new String[]{APP.getContext().getString(R.string.wawhy),
            APP.getContext().getString(R.string.wawhtp), APP.getContext().getString(R.string.wawhydq)};
    /**
     * A fixed-size list view backed by CHANNELS and used by the navigator adapter; its size is the
     * tab count.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

String shareSearchUrl ="https://tsearch.toutiaoapi.com/s/magic_frame?keyword=%E6%99%9A%E5%AE%89%E9%97%AE%E5%80%99%E8%AF%AD&doc_id=4276182952&search_id=20231026152129CD01935DB42BDD7D0D2A&target_channel=magic_frame&alasrc=biaoqian_juzi&cluster_type=guoxue&path=stream_cache&mf_conf=%7B%22page%22%3A%22biaoqian_juzi%22%2C%22apiIds%22%3A%5B%22middle_page%22%5D%7D&device_score=11.148&status_bar_height=47&tt_font_size=m&share_token=D3FE6DFC-2703-4C17-849F-ADB51C60858E&tt_from=weixin&utm_source=weixin&utm_medium=toutiao_ios&utm_campaign=client_share&wxshare_count=1";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view, the pager and the strip are set up on the first call only; later calls return
        // the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_tab1, container, false);
            iniUI();
        }

        return view;
    }


    private void iniUI() {

        mViewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments children of this fragment rather
        // than of the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        mViewPager.setAdapter(new MyPageAdapter(fragmentManager));
        initMagicIndicator4();
    }

    private void initMagicIndicator4() {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives the same count as MyPageAdapter.getCount because both read CHANNELS; they
                // stay equal only while both keep using it.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles are white and the selected one is gray; index is final, so
                // each click listener keeps its own tab number.
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.GRAY);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setColors(Color.parseColor("#EF5353"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with only its intrinsic width overridden to 1 dp. With
        // SHOW_DIVIDER_MIDDLE, the container puts one such divider between each pair of titles and
        // none at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 1);
            }
        });


        // Page changes reach the indicator only through this helper's handlePageSelected, and no
        // scroll offsets are forwarded, so the indicator moves when a new page is selected rather
        // than following the drag.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }


    /**
     * Hands out the three page fragments. FragmentPagerAdapter calls getItem only when no fragment
     * for that position exists yet in the fragment manager, so these newInstance calls do not run
     * on every page change.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {

        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CHANNELS[position];
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 and 1 get fixed arguments, and every other position falls through to the
            // web page; with getCount at 3 that is only position 2, so a fourth title added to
            // CHANNELS would also open MyADWebFragment unless a branch is added here.
            if (position == 0)
                return ZaodetailFragment.newInstance("2");
            else if (position == 1)
                return Search360Fragment.newInstance("晚安问候语");
            else
                return MyADWebFragment.newInstance(SplashModle.getSplashModle().getWananurl());
        }
    }
}
