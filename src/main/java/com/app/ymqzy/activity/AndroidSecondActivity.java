/*
 * Hosts two fragments for one category, both created with the id from the "toyxiangid" extra. A
 * two-button radio group and a two-page ViewPager are kept in step with each other in both
 * directions. Checking a button moves the pager, and selecting a page checks the matching button.
 */
package com.app.ymqzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.R;
import com.app.ymqzy.fragment.androidbzReFragment;
import com.app.ymqzy.fragment.androidbzZXFragment;

public class AndroidSecondActivity extends FragmentActivity {

    private RadioButton mRadioButton1, mRadioButton2;
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private String order;
    private String mzid;

    private androidbzZXFragment meizuzuixinfragment;
    private androidbzReFragment meizuzuirefragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_post_meizu);
        Intent intent = getIntent();
        mzid = intent.getStringExtra("toyxiangid");
        order = intent.getStringExtra("order");

        // Both fragments are created once, here, and getItem returns these same instances rather
        // than building new ones.
        meizuzuixinfragment = androidbzZXFragment.newInstance(mzid);
        meizuzuirefragment = androidbzReFragment.newInstance(mzid);

        mViewPager = findViewById(R.id.id_content);
        mRadioGroup = findViewById(R.id.radio_shenghe);
        mRadioButton1 = findViewById(R.id.rb_1);
        mRadioButton2 = findViewById(R.id.rb_2);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_1 selects page 1.
                if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The count is fixed at 2: position 0 maps to the first fragment and every other
                // position to the second.
                if (position == 0) {
                    return meizuzuixinfragment;
                } else {
                    return meizuzuirefragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // Checking a button here triggers onCheckedChanged, which sets the pager to the page it
        // already shows, so the two listeners do not keep calling each other. The scroll callbacks
        // are left empty because only page selection matters.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mRadioButton1.setChecked(true);
                } else {
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
