package com.app.mylibrary.caige.music;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the song-guessing game, which is another program of the app's maker: a plain page with its title and a back button.
 */
public class CaigeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("猜歌名游戏");
        iniUI();
    }

    private void iniUI() {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("猜歌名游戏");
        title.setTextSize(20);
        layout.addView(title);

        TextView text = new TextView(this);
        text.setText("猜歌名游戏是另一个程序，这里只是占位页。");
        text.setPadding(0, padding, 0, padding);
        layout.addView(text);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(back);
        setContentView(layout);
    }
}
