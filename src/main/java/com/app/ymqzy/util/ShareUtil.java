/*
 * Opens the system share chooser with plain text made of the sharedown string resource followed
 * directly by the store page address built from the package name. No separator is inserted between
 * the two.
 */
package com.app.ymqzy.util;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import com.app.ymqzy.R;

/** Shares the app's download text and store link. */
public class ShareUtil {

    public static void sharedown(Activity activity) {
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(activity.getString(R.string.sharedown) + "https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                .startChooser();
    }
}
