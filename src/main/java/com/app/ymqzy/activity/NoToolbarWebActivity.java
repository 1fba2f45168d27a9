/*
 * Reuses MyUtilWebActivity's web screen with its toolbar hidden. starActivity puts the URL under
 * the "web" extra, which the parent reads.
 */
package com.app.ymqzy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.ymqzy.R;

/** The web screen of MyUtilWebActivity without its toolbar. */
public class NoToolbarWebActivity extends MyUtilWebActivity {

    public static void starActivity(Context context, String url) {
        Intent intent = new Intent(context, NoToolbarWebActivity.class);
        intent.putExtra("web", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout, so tool_bar already exists and can be
        // hidden.
        findViewById(R.id.tool_bar).setVisibility(View.GONE);
    }
}
