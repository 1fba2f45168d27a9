/*
 * Hosts a Search360Fragment built from the keyword in the "position" extra, placed into the
 * activity_pic_d container.
 */
package com.app.ymqzy.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.fragment.Search360Fragment;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.TimeControlUtils;

public class SearchPicDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_picdetail);
        String keyword=getIntent().getStringExtra("position");
        GoodDialogUtil.LunchNum(this);
        // If the proxy check reports true, the fragment is never added and only the empty layout
        // shows.
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_pic_d, Search360Fragment.newInstance(keyword)).commit();
    }
}
