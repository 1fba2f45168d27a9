package com.andy6804tw.zoomimageviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the ZoomImageView library, which is not served by any registry here: a plain ImageView, as its one caller uses only ImageView's methods.
 */
public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
