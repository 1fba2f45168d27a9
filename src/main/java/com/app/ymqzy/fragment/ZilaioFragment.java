/*
 * Hosts a tabbed pager of quote feeds. onCreateView inflates the layout once, gives the pager an
 * adapter backed by the child fragment manager, and binds the sliding tab strip to that pager. The
 * adapter makes one ZiliaoFragmentItem per tab, passing it the tab position, and takes each tab
 * title from one of two parallel arrays chosen by the device language. The built view is kept in a
 * field, so later calls return it without rebuilding the pager.
 */
package com.app.ymqzy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.Locale;

public class ZilaioFragment extends Fragment {
    /**
     * TITLESe must keep the same length and order as this array, since getPageTitle indexes either
     * one with the same position while getCount uses only this array's length.
     */
    private final String[] TITLES = {"随机推荐", "每日更新", "心情签名", "人生笺言", "情感语录", "英语语录", "名人哲语", "动漫语录", "佛家禅语"};
    private final String[] TITLESe = {"Random recommendation", "Daily updates", "Mood Signature", "Notes on life", "Emotional quotes", "English quotes", "Celebrity Philosophy", "Anime quotes", "Buddhist Zen"};
    private View view;
    private SlidingTabLayout tabs;
    private Activity context;

    ViewGroup bannerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            bannerContainer = view.findViewById(R.id.bannerContainer);
            ViewPager vpZiLiao = view.findViewById(R.id.vp_ziLiao);
            // The pages are fragments nested inside this one, so they are managed by the child
            // manager and follow this fragment's lifecycle.
            FragmentManager manager = getChildFragmentManager();
            vpZiLiao.setAdapter(new MyPageAdapter(manager));
            tabs = view.findViewById(R.id.tabs_ziLiao);
            // The tab strip is bound after the adapter is set, so it can read the page count and
            // titles from that adapter.
            tabs.setViewPager(vpZiLiao);
        }
        return view;
    }





    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {

        super.onPause();
    }


    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only the language code is compared, so any English locale, such as en-US or en-GB,
            // gets English titles; every other language gets the Chinese titles.
            Locale locale = Locale.getDefault();
            if (locale.getLanguage().equals("en")) {
                return TITLESe[position];
            }
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The nine positions 0 to 8 are also the indexes ZiliaoFragmentItem uses into its feed
            // path array, so adding a tab means adding an entry to both title arrays and to that
            // array.
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter keeps the fragments it has created in the manager and calls
            // this only for a position that has no fragment yet.
            return ZiliaoFragmentItem.newInstance(position);
        }
    }
}
