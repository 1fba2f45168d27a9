/*
 * Turns a URL into a DownloadManager request saved under a public external folder, with a system
 * notification while it runs and after it completes. A toast then says the download has started.
 * DownloadManager names the file from the current time, and enqueue takes a name chosen by the
 * caller.
 */
package com.app.ymqzy.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

/** Saves a URL into a public folder through the system DownloadManager. */
public class DownloadManagerUtil {

    public static void DownloadManager(Activity activity, String dirType, String url, String ext) {
        // getCurrentTime gives 17 digits down to the millisecond, so ext "jpg" yields a name of 17
        // digits followed by ".jpg".
        enqueue(activity, dirType, url, TimeControlUtils.getCurrentTime() + "." + ext);
    }

    public static void enqueue(Activity activity, String dirType, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(dirType, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns as soon as the request is queued, because the system service runs the
        // download. The returned id is dropped, so this code cannot follow the download afterward.
        manager.enqueue(request);
        Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
    }
}
