/*
 * Requests WRITE_EXTERNAL_STORAGE with request code 1, only when it is not yet granted. The answer
 * arrives later in the activity's onRequestPermissionsResult and is not awaited here, so a caller
 * continues before the user answers.
 */
package com.app.ymqzy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Asks for the storage permission that downloads need. */
public class PermisstionUtil {

    public static void requestPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
