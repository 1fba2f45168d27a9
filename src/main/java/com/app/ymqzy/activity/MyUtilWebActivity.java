/*
 * Loads the page named by the "web" extra into activity_web. The toolbar title follows the page
 * title, and the back key steps through the WebView history before closing. iniWebView is static
 * so that MyADWebFragment and the subclasses configure their WebViews the same way.
 */
package com.app.ymqzy.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;

/** A web page (extra "web") under a toolbar whose title follows the page. */
public class MyUtilWebActivity extends AppCompatActivity {
    WebView webView;
    TextView tool_bar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        iniUI();
    }

    private void iniUI() {
        tool_bar_title = findViewById(R.id.tool_bar_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        iniWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Falls back to "工具" when the page reports no title or an empty one.
                tool_bar_title.setText(title == null || title.isEmpty() ? "工具" : title);
            }
        });
        String url = getIntent().getStringExtra("web");
        // With a missing or empty URL, the WebView stays blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /**
     * Enables JavaScript, DOM storage and file access, and sets a plain WebViewClient so that
     * links open inside this WebView rather than in another app.
     */
    public static void iniWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while there is history; the activity closes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
