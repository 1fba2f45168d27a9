/*
 * Builds one AsyncHttpClient on the first call and returns that same instance afterward;
 * synchronized ensures that two first calls at once still build only one.
 */
package com.app.ymqzy.util;

import com.loopj.android.http.AsyncHttpClient;

/** The one shared AsyncHttpClient. */
public class AsyncHttpClientUtil {
    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
