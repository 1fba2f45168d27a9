/*
 * Both methods return without touching the view when the address is null or empty, so a recycled
 * row keeps its previous picture. Otherwise they hand the load to Glide, tied to the given
 * context. centerCrop fills the view and cuts off the overflow, while fitCenter scales the whole
 * picture to fit inside.
 */
package com.app.ymqzy.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads network pictures with Glide: LoaderNet crops to fill list rows, LoaderNetn keeps the picture's shape. */
public class ImageLoader {

    public static void LoaderNet(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void LoaderNetn(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).fitCenter().into(imageView);
    }
}
