/*
 * Plays a video in a WebView and offers to download it. On creation it reads a video hash and id
 * from the launching intent and configures the WebView. It then requests a play URL from a remote
 * endpoint and loads whatever URL the JSON reply carries. The parsed reply is kept in a field that
 * the download listener and the long-press handler read later, so downloads are refused until a
 * request has succeeded. Page hooks send the WebView back from some paths and close the activity
 * when the main page returns an HTTP error.
 */
package com.app.ymqzy.rings.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.modle.RingVideoPlayModel;
import com.app.ymqzy.rings.util.DownloadManagerMusciUtil;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.PermisstionUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RingVideoWebPlayActivity extends AppCompatActivity {
    //视频播放
    private WebView mVideoView;
    private Button btn_down;
    /**
     * Set only in the request's success callback. It stays null if the proxy check stops the
     * request, the request fails or the reply is empty, and both download paths check for that.
     */
    private RingVideoPlayModel.ResponseDTO response;
    private String video_hash;
    private String video_id;

    /**
     * The hash is appended directly after this base, and the id follows as a second query
     * parameter.
     */
    String vedio_url = "https://api.ring.kugou.com/ring/show/v1/video/ring_play_url?video_hash=";

    public void btnBack(View v) {
        finish();
    }

    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ringvd);
        //统计启动
        GoodDialogUtil.LunchNum(this);
        AdMobUtil.CPAd(this);
        requestPermission();
        // The intent must be read before iniData uses video_hash and video_id. iniUI must also run
        // before iniData, because the success callback loads into mVideoView.
        iniItent();
        iniUI();
        iniData(video_hash, video_id);
    }

    private void iniData(String video_hash, String video_id) {
        //判断代理
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        // Values are joined without encoding: hash "abc" and id "42" give the base followed by
        // "abc&video_id=42". A missing extra becomes the text "null".
        AsyncHttpClientUtil.getInstance().get(vedio_url + video_hash + "&video_id=" + video_id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset. The dialog is hidden
                // before any check, so every exit path leaves it closed.
                String videoPlay = new String(bytes);
                MyProgressDialog.dialogHide();
                if (videoPlay.isEmpty()) {
                    //空了！！
                    Toast.makeText(RingVideoWebPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Three separate guards follow: an empty body, a missing response object and a
                // missing URL all end with the same toast and load nothing.
                RingVideoPlayModel ringVideoPlayModel = GsonUtil.buildGson().fromJson(videoPlay, RingVideoPlayModel.class);
                response = ringVideoPlayModel.getResponse();
                if (response == null) {
                    Toast.makeText(RingVideoWebPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                //播放地址不为空，就播放！
                if (response.getUrl() == null || response.getUrl().isEmpty()) {
                    Toast.makeText(RingVideoWebPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a non-empty URL reaches this point, and the same value is later handed to
                // the download dialog.
                mVideoView.loadUrl(response.getUrl());

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only the dialog is hidden. No message is shown, and response keeps whatever
                // value it had before.
                MyProgressDialog.dialogHide();
            }
        });
    }


    private void iniUI() {
        btn_down = findViewById(R.id.btn_down);

        mVideoView = findViewById(R.id.webView);
        WebSettings localSettings = mVideoView.getSettings();
        // 开启 Javascript
        localSettings.setJavaScriptEnabled(true);
        localSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //存储数据
        localSettings.setDomStorageEnabled(true);
        localSettings.setDatabaseEnabled(true);
        //允许访问文件
        localSettings.setAllowFileAccess(true);

        localSettings.setSavePassword(true);
        //禁止缩放
        localSettings.setSupportZoom(false);//这个方法是使用webview进行缩放的方法。
        localSettings.setBuiltInZoomControls(false);//这个是使用手势进行缩放的方法。

        localSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        mVideoView.setWebViewClient(new WebViewClient());
        //支持js
        mVideoView.getSettings().setJavaScriptEnabled(true);
        mVideoView.getSettings().setTextZoom(120);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许混合内容
            mVideoView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //支持返回
        mVideoView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled. Back is consumed only while the WebView has
                // history; otherwise false lets the activity handle it and close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mVideoView.canGoBack()) {
                        mVideoView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        mVideoView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView wv, String url) {
                super.onPageFinished(wv, url);
                //禁止登录
                if (url.contains("login") || url.contains("/help")) {
                    wv.goBack();
                } else if (url.contains("hanyu-page") || url.contains("/businessinfo-collect")) {
                    wv.goBack();
                }

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                //当webview访问一个网址时发生ssl错误则出现该页面，一般是用来处理webview访问https时的一些错误提示信息
                AlertDialog.Builder builder = new AlertDialog.Builder(RingVideoWebPlayActivity.this);
                builder.setMessage("SSL证书错误");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only the page itself failing closes the player, not one of its parts such as an icon.
                if (request.isForMainFrame()) {
                    Toast.makeText(RingVideoWebPlayActivity.this, "抱歉!资源不存在！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });
        // The page's own url argument is ignored; a download always uses the play URL from the
        // fetched reply.
        mVideoView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //下载视频
                if (response == null || response.getUrl() == null || response.getUrl().isEmpty()) {
                    Toast.makeText(RingVideoWebPlayActivity.this, "抱歉!该视频暂不支持下载", Toast.LENGTH_SHORT).show();
                    return;
                }
                Down(response.getUrl(), "");
            }
        });
        mVideoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (response == null || response.getUrl() == null || response.getUrl().isEmpty()) {
                    Toast.makeText(RingVideoWebPlayActivity.this, "抱歉!该视频暂不支持下载", Toast.LENGTH_SHORT).show();
                    // Returning false leaves the long press unconsumed in both branches, so the
                    // WebView's own long-press handling still runs.
                    return false;
                }
                Down(response.getUrl(), "");
                return false;
            }
        });
    }

    /**
     * Asks for confirmation before handing the URL to the download utility, which saves it under
     * the movies directory with an mp4 extension. Both callers pass an empty name.
     */
    private void Down(final String url, final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RingVideoWebPlayActivity.this);
        builder.setTitle("下载视频")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DownloadManagerMusciUtil.DownloadManager(RingVideoWebPlayActivity.this, Environment.DIRECTORY_MOVIES, name, url, "mp4");
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Colours are set after show(), once the dialog has created its buttons.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    /**
     * Copies the two intent extras into fields that iniData reads.
     */
    private void iniItent() {
        // Either extra may be null if the launching intent left it out.
        video_hash = getIntent().getStringExtra("video_hash");
        video_id = getIntent().getStringExtra("video_id");
    }
}
