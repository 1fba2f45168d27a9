/*
 * Embeds a web page in a fragment. newInstance stores the URL under "web", and onCreateView builds
 * the WebView once, configures it with MyUtilWebActivity.iniWebView and loads that URL.
 */
package com.app.ymqzy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.MyUtilWebActivity;

/** A web page as a fragment; the URL comes in the arguments. */
public class MyADWebFragment extends Fragment {
    private View view;

    public static MyADWebFragment newInstance(String url) {
        MyADWebFragment fragment = new MyADWebFragment();
        Bundle args = new Bundle();
        args.putString("web", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so returning to this fragment keeps the loaded page instead of
        // reloading it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_web, container, false);
            WebView webView = view.findViewById(R.id.webView);
            MyUtilWebActivity.iniWebView(webView);
            // Missing arguments or an empty URL leave the WebView blank rather than throwing.
            String url = getArguments() == null ? null : getArguments().getString("web");
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
        }
        return view;
    }
}
