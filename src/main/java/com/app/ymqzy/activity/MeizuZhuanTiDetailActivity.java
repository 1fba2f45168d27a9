/*
 * Shows one theme's wallpapers: it builds a list URL from the "id" intent extra and hosts a
 * MeizuPicFragment for it under a titled toolbar with a back button.
 */
package com.app.ymqzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.fragment.MeizuPicFragment;

/**
 * The wallpapers of one Meizu theme (extra "id") in the shared picture grid.
 */
public class MeizuZhuanTiDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meizu_zhuanti_detail);
        TextView title = findViewById(R.id.tool_bar_title);
        title.setText("主题壁纸");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and replacing it would reload the list. A missing "id"
        // puts the text null into the URL.
        if (savedInstanceState == null) {
            String url = "http://content.example/meizu/zhuanti/" + getIntent().getStringExtra("id") + ".txt";
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MeizuPicFragment.withUrl(new MeizuPicFragment(), url)).commit();
        }
    }
}
