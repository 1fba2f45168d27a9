/*
 * Shows a list of clips fetched as JSON from the address in the launch intent, under a title that
 * also comes from the intent. onCreate reads both extras and wires the toolbar, then builds the
 * list and starts the request. The response is parsed, shuffled and copied into mjordan, which the
 * adapter reads for the row count and for each row. Tapping a row opens its video address in
 * NoToolbarWebActivity, and a long press shares its title and address as text.
 */
package com.app.ymqzy.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.app.ymqzy.R;
import com.app.ymqzy.model.ModleJordan;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StarActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private String url;
    private String title;
    private ListView listview;
    private WebView mBbs_webView;
    ProgressBar bbs_progressBar;
    private Toolbar toolbar;

    /**
     * Backing list for the adapter and both item listeners, indexed by row position; it is cleared
     * and refilled in onSuccess, then the adapter is notified.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();

    myadapter myadapter;

    /**
     * Inline page that onReceivedError loads in place of a page that failed.
     */
    public String errorHtml = "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style><h3>Page not find!</h3></body></html>";
    /**
     * Static, so it is shared by every instance of this activity: set true on a load error and
     * false when progress reaches 100.
     */
    public static boolean isError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        // iniTent must run before iniTitle and iniData, which read title and url, and toolbar must
        // be found before iniUi, whose button hides it.
        iniTent();
        iniTitle();
        toolbar = findViewById(R.id.tool_bar);
        iniUi();
        iniData();
    }

    private void iniTitle() {
        TextView mTextView = findViewById(R.id.tool_bar_title);
        TextView shareView = findViewById(R.id.tv_share);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This share label only shows a toast from a string resource; sharing a clip is
                // done by long-pressing a row.
                Toast.makeText(StarActivity.this, getString(R.string.longan), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R. id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextView.setText(title);

    }

    private void iniTent() {
        // getIntent().getStringExtra returns null when the extra is absent, so url and title are
        // null unless the launcher sets both keys.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    private void iniUi() {
        iniWebview();
        listview = findViewById(R.id.list);
        myadapter = new myadapter();
        listview.setAdapter(myadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the row position is the index into mjordan.
                String videoUrl = mjordan.get(position).getVideoUrl();
                NoToolbarWebActivity.starActivity(StarActivity.this, videoUrl);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String videoUrl = mjordan.get(position).getVideoUrl();
                String pictureUrl = mjordan.get(position).getPictureUrl();
                String title = mjordan.get(position).getTitle();
                share(title, videoUrl,pictureUrl);
                // Consumed, so the release does not also open the clip as a tap would.
                return true;
            }
        });
    }

    private void share(String title, String link, String pictureUrl) {
        // Builds plain text as the string resource prefix followed directly by title and link,
        // with no separators, so title "A" and link "B" give prefix + "AB". It then opens the
        // system chooser. The picture address is not added to the text.
        ShareCompat.IntentBuilder.from(StarActivity.this)
                .setType("text/plain")
                .setText(getString(R.string.sharedown) + title + link)
                .startChooser();
    }

    private void iniWebview() {
        Button button = findViewById(R.id.btn_1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the toolbar and the list so the rest of the layout takes the screen, then
                // forces landscape.
                toolbar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置当前手机的屏幕为横屏效果。
            }
        });
        bbs_progressBar = findViewById(R.id.bbs_progressBar);
        mBbs_webView = findViewById(R.id.webview);
    }

    private void iniData() {
        // Asynchronous: onCreate returns before either callback runs, so the list starts empty.
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                String json = new String(bytes);
                // Cleared before parsing, so each response replaces the list instead of appending
                // to it.
                mjordan.clear();
                ModleJordan.ResultBean result = GsonUtil.isJson(json) ? GsonUtil.buildGson().fromJson(json, ModleJordan.class).getResult() : null;
                // A body that is not JSON or has no list leaves the list empty.
                if (result == null || result.getAa() == null) return;
                List<ModleJordan.ResultBean.AaBean> aa = result.getAa();
                // Shuffled in place on the parsed list, so the row order differs on each load.
                Collections.shuffle(aa);
                mjordan.addAll(aa);
                // Makes the ListView query getCount and getView again for the new contents.
                myadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the list keeps its current contents and only a toast is shown.
                Toast.makeText(StarActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        // Passes the activity's pause and resume on to the WebView so that its own processing
        // stops and restarts with the screen.
        mBbs_webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBbs_webView.onResume();
        super.onResume();

    }

    /**
     * Shows the progress bar, enables JavaScript and installs both clients before loading
     * page_url. The chrome client hides the bar at 100 percent, and the web client swaps in
     * errorHtml on an error.
     */
    private void setWebView(String page_url) {
        bbs_progressBar.setVisibility(View.VISIBLE);
        mBbs_webView.requestFocus();
        mBbs_webView.getSettings().setJavaScriptEnabled(true);

        mBbs_webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default result lets the WebView load the link itself; with a WebViewClient
                // set, links stay in this view and do not go to an outside browser.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                // Replaces the failed page with the inline error page, which is loaded as data and
                // needs no network.
                view.loadData(errorHtml, "text/html", "UTF-8");
            }
        });
        mBbs_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A value of 100 means the page has finished loading, so the spinner is removed
                // and the error flag is reset.
                if (newProgress == 100) {

                    bbs_progressBar.setVisibility(View.GONE);
                    isError = false;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 500);

                }

            }
        });
        mBbs_webView.setVisibility(View.VISIBLE);
        mBbs_webView.loadUrl(page_url);
        Log.e("视频网址", page_url);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private TextView textView;
        private ImageView im_vip;

    }

    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows mjordan directly, so the list must be notified after every
            // change to it.
            return mjordan.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; with a null parent, the
            // layout params of the row's root are not applied.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.star_item1, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.list);
                holder.textView = convertView.findViewById(R.id.textView7);
                holder.imageView = convertView.findViewById(R.id.imageView8);
                holder.im_vip=convertView.findViewById(R.id.im_vip);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Only the title and the picture are bound on each call; the other cached views are
            // left as the layout set them.
            holder.titleView.setText(mjordan.get(position).getTitle());
            ImageLoader.LoaderNet(StarActivity.this, mjordan.get(position).getPictureUrl(), holder.imageView);

            return convertView;
        }
    }
}
