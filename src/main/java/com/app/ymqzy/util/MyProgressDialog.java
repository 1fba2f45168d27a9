/*
 * Keeps at most one ProgressDialog in a static field and records which activity owns it. Showing
 * for the same activity while it is up does nothing. Showing for a different activity dismisses
 * the old one first.
 */
package com.app.ymqzy.util;

import android.app.Activity;
import android.app.ProgressDialog;

/** One shared loading dialog: showing again keeps one, hiding with none shown does nothing. */
public class MyProgressDialog {
    private static ProgressDialog dialog;

    public static void dialogShow(Activity activity) {
        // A dialog cannot be shown on a finishing or destroyed activity, so such calls return
        // without creating one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            return;
        }
        dialogHide();
        dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dialogHide() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The field is always cleared, so the next dialogShow builds a fresh dialog.
        dialog = null;
    }
}
