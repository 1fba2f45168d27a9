/*
 * Each call to LunchNum adds one to a use counter kept in SharedPreUtils. Once the counter reaches
 * the lunchnum value from SplashModle, it sets a flag and shows a dialog whose positive button
 * calls openMarket. The flag is written before the dialog is shown, so the prompt appears at most
 * once even if it is dismissed. After that, calls return at once without counting.
 */
package com.app.ymqzy.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.app.ymqzy.model.SplashModle;

/** Counts uses and, once the count reaches the settings' lunchnum, asks once for a good rating. */
public class GoodDialogUtil {
    private static final String NUM_KEY = "lunchNumKey";
    private static final String ASKED_KEY = "goodDialogKey";

    public static void LunchNum(final Activity activity) {
        if (activity == null || SharedPreUtils.getBoolean(ASKED_KEY)) {
            return;
        }
        // Example: with lunchnum "3", the first two calls store 1 and 2 and return, and the third
        // stores 3, passes the check and shows the dialog.
        long num = SharedPreUtils.getLong(NUM_KEY) + 1;
        SharedPreUtils.putLong(NUM_KEY, num);
        // lunchnum is parsed on every call, so a non-numeric value throws NumberFormatException
        // after the counter has been saved. When the activity is finishing, the count is kept but
        // the flag stays unset, so the next call with a live activity shows the dialog.
        if (num < Integer.parseInt(SplashModle.getSplashModle().getLunchnum()) || activity.isFinishing()) {
            return;
        }
        SharedPreUtils.putBoolean(ASKED_KEY, true);
        new AlertDialog.Builder(activity)
                .setTitle("给个好评")
                .setMessage("喜欢这个应用吗？去应用市场给个好评吧，您的支持是我们最大的动力！")
                .setPositiveButton("去好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMarket(activity);
                    }
                })
                .setNegativeButton("下次再说", null)
                .show();
    }

    /** Opens the app's page in the store, or says that there is no store. */
    public static void openMarket(Activity activity) {
        try {
            // The market: address is handled only by an installed store app; without one,
            // startActivity throws ActivityNotFoundException, which the catch turns into a toast.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
