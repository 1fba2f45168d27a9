/*
 * Four independent static helpers.
 */
package com.app.ymqzy.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Asset reading, proxy check, device id and time stamp helpers. */
public class TimeControlUtils {

    /**
     * The asset is read in chunks of 4096 bytes and decoded as UTF-8 only after all the bytes are
     * in, so a character split across chunks stays whole. A missing or unreadable asset returns
     * "".
     */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isSetWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        int port;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort"));
        } catch (NumberFormatException e) {
            port = -1;
        }
        return !TextUtils.isEmpty(host) && port != -1;
    }

    public static String getDevicesID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurrentTime() {
        // The pattern gives a 17-digit stamp that sorts by time within one day format.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
