/*
 * Builds the file name as name + "." + ext and passes it to DownloadManagerUtil.enqueue under
 * dirType; for example, "abc" and "mp3" give "abc.mp3".
 */
package com.app.ymqzy.rings.util;

import android.app.Activity;

import com.app.ymqzy.util.DownloadManagerUtil;

/** Saves a ring or video under its own name through the system DownloadManager. */
public class DownloadManagerMusciUtil {

    /**
     * The argument order differs from enqueue, because name comes before url here.
     */
    public static void DownloadManager(Activity activity, String dirType, String name, String url, String ext) {
        DownloadManagerUtil.enqueue(activity, dirType, url, name + "." + ext);
    }
}
