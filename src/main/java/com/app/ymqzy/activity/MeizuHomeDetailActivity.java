/*
 * Hosts two fragment pages in a ViewPager, with a two-button radio group kept in step as tabs.
 * Each fragment is created once in onCreate from its own intent extra, "mzzxid" for the first page
 * and "mzzrid" for the second. The adapter returns those same instances. Checking a button moves
 * the pager, and swiping the pager checks the matching button.
 */
package com.app.ymqzy.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.R;
import com.app.ymqzy.fragment.MeizuZuiReFragment;
import com.app.ymqzy.fragment.MeizuZuiXinFragment;

public class MeizuHomeDetailActivity extends FragmentActivity {

    private RadioButton mRadioButton2;
    private RadioButton mRadioButton1;
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private LinearLayout ll_ad_fullscreen;
    private MeizuZuiXinFragment meizuzuixinfragment;
    private MeizuZuiReFragment meizuzuirefragment;
    private String mzid;
    private String mzzrid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_post_meizu);
        ll_ad_fullscreen=findViewById(R.id.ll_ad_fullscreen);
        mzid=getIntent().getStringExtra("mzzxid");
        mzzrid=getIntent().getStringExtra("mzzrid");
        meizuzuixinfragment= MeizuZuiXinFragment.newInstance(mzid);
        meizuzuirefragment= MeizuZuiReFragment.newInstance(mzzrid);
        mViewPager=findViewById(R.id.id_content);
        mRadioGroup=findViewById(R.id.radio_shenghe);
        mRadioButton1=findViewById(R.id.rb_1);
        mRadioButton2=findViewById(R.id.rb_2);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's current check rather than the id argument. Any button other
                // than rb_1 maps to page 1.
                if(radioGroup.getCheckedRadioButtonId()==R.id.rb_1){
                    mViewPager.setCurrentItem(0);
                }else{
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With getCount fixed at 2, positions are only 0 and 1, so every position other
                // than 0 is the second fragment.
                if(position==0){
                    return meizuzuixinfragment;
                }else{
                    return meizuzuirefragment;
                }
            }
            @Override
            public int getCount() {
                return 2;
            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires the radio listener, which calls setCurrentItem with
                // the page already shown. ViewPager does not report a selection again for an
                // unchanged item, so the two listeners settle after one round instead of looping.
                if(position==0){
                    mRadioButton1.setChecked(true);
                }else{
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
