/*
 * Shows one remote image full-screen, with its URL passed in the "picurl" extra written by
 * StartActivity. onCreate reads that URL, then iniUI wires the views and calls LoaderNetn, whose
 * Glide callbacks hide the progress bar and store the decoded bitmap in mBitmap. A tap closes the
 * screen. A long press opens a dialog that can download the URL through DownloadManagerUtil or set
 * mBitmap as the wallpaper, so the wallpaper choice only works once loading has finished.
 * DownloadTask streams a URL into a file on external storage, then asks the media scanner to index
 * it and reports the outcome with a toast.
 */
package com.app.ymqzy.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andy6804tw.zoomimageviewlibrary.ZoomImageView;
import com.app.ymqzy.R;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.DownloadManagerUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.SharedPreUtils;
import com.app.ymqzy.util.TimeControlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PicActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressBar mProgressBar;
    private ZoomImageView img;
    /**
     * Image address taken from the intent; the same string is used both for display and for the
     * save option.
     */
    private String picURL;
    /**
     * Stays null until Glide delivers the decoded image; the wallpaper button reads it.
     */
    private Bitmap mBitmap;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        // The key must match the one StartActivity writes; getStringExtra returns null when the
        // extra is absent.
        picURL = getIntent().getStringExtra("picurl");
        GoodDialogUtil.LunchNum(this);
        iniUI();
    }

    /**
     * Entry point for other screens, for example Search360Activity's item clicks, so callers never
     * build the intent or key themselves.
     */
    public static void StartActivity(Context mContext, String picURL) {
        Intent mIntent = new Intent(mContext, PicActivity.class);
        mIntent.putExtra("picurl", picURL);
        mContext.startActivity(mIntent);
    }


    @Override
    public void onClick(View v) {

    }

    protected void iniUI() {
        mProgressBar = findViewById(R.id.progress);
        img = findViewById(R.id.pic_img);


        // The hint stays up indefinitely on every launch until its action is pressed, which stores
        // the "Snackbar" flag so later launches skip it.
        if (!SharedPreUtils.getBoolean("Snackbar")) {
            Snackbar.make(img, getResources().getString(R.string.cakxz), Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.zdlbzts, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreUtils.putBoolean("Snackbar", true);
                        }
                    }).show();
        }

        // Loading is asynchronous; the listeners below are attached while the image may still be
        // downloading.
        LoaderNetn(this, picURL, img);


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PicActivity.this);
                builder.setMessage(R.string.chose_dialog);
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AdMobUtil.CPAd(PicActivity.this);
                    }
                });


                builder.setNeutralButton(R.string.dialog_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The extension is chosen by substring, case-insensitively, anywhere in
                        // the URL: ".../a.GIF?x=1" saves as gif, and everything else is saved as
                        // jpg.
                        if (picURL.toLowerCase().contains("gif")) {
                            DownloadManagerUtil.DownloadManager(PicActivity.this, Environment.DIRECTORY_PICTURES, picURL, "gif");
                        } else {
                            DownloadManagerUtil.DownloadManager(PicActivity.this, Environment.DIRECTORY_PICTURES, picURL, "jpg");
                        }

                    }
                });

                builder.setPositiveButton(R.string.dialog_setwap, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        WallpaperManager mWallManager = WallpaperManager.getInstance(PicActivity.this);
                        // mBitmap is assigned only in the load callback, so this uses whatever
                        // bitmap has arrived by now; before one has, nothing can be set.
                        if (mBitmap == null) {
                            Toast.makeText(PicActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(mBitmap);
                        try {
                            mWallManager.setBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(PicActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                AlertDialog dialog = builder.create();
                dialog.show();
                // Dialog buttons exist only after show(), so the recolouring has to come after it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));

                // Consumed, so the release does not also count as the tap that closes the screen.
                return true;
            }
        });
    }

    public void LoaderNetn(Context mContext, String Url, ImageView imageView) {
        // Both listener callbacks return false, so Glide carries on with its normal handling and
        // the SimpleTarget below still receives the bitmap. The progress bar is hidden only on
        // success; onException leaves it showing.
        Glide.with(this).load(Url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Keeping the bitmap here is what enables the wallpaper option; the view shows
                // that same bitmap.
                mBitmap = bitmap;
                img.setImageBitmap(mBitmap);
            }
        });
    }

    /**
     * The public signature with a View parameter is the form an XML android:onClick handler needs.
     */
    public void iv_back(View view) {
        this.finish();
    }


    private void requestPermission() {
    }

    /**
     * Evaluated once, when the class is initialised: the root directory of primary external
     * storage.
     */
    public static final String DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().toString();
    /**
     * Shared between doInBackground, which assigns it on each run, and refreshAlbum, which scans
     * whatever it last points at.
     */
    File file;

    /**
     * Downloads params[0] into a timestamp-named jpg under DOWNLOAD_FOLDER. The result is
     * true only if the whole body was written.
     */
    public class DownloadTask extends AsyncTask<String, Double, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection connection;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 5 s to connect and 10 s between reads.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Connection", "Keep-Alive");
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            // Returns -1 when the server sends no length, and that -1 is then passed on as the
            // progress total.
            long contentLength = connection.getContentLength();


            // The name comes from the current time; because the stream below opens with append
            // false, a download that gets the same name replaces the earlier file.
            String filename = TimeControlUtils.getCurrentTime() + ".jpg";
            file = new File(DOWNLOAD_FOLDER, filename);
            try {
                // Connection and HTTP errors surface here as exceptions and go to the catch, which
                // removes the partial file.
                InputStream mInputStream = connection.getInputStream();
                if (mInputStream == null) {
                    return false;
                }

                FileOutputStream mFileOutputStream = new FileOutputStream(file, false);

                // Bytes are counted so far. Each read fills at most 4096 bytes, so a 10000-byte
                // body gives at least three progress updates, for example 4096, 8192 and 10000.
                int current = 0;
                int len = 0;
                byte[] buffer = new byte[4096];
                while (true) {
                    len = mInputStream.read(buffer);
                    if (len == -1) break;

                    current += len;
                    publishProgress(new Double[]{(double) current, (double) contentLength});
                    mFileOutputStream.write(buffer, 0, len);
                }
                mFileOutputStream.close();
                mInputStream.close();

            } catch (Exception e) {
                // Deleting the partial file means a failed run leaves nothing half-written under
                // the generated name.
                if (file.exists())
                    file.delete();
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Double... progress) {
        }

        /**
         * The scan broadcast makes gallery apps pick up the newly written file without waiting for
         * a rescan.
         */
        public void refreshAlbum() {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            PicActivity.this.sendBroadcast(intent);
        }


        @Override
        protected void onPostExecute(Boolean flag) {

            // Runs on the main thread after doInBackground. Any failure path gives false, and only
            // success triggers the scan.
            if (flag) {
                refreshAlbum();
                Toast.makeText(PicActivity.this, getResources().getString(R.string.downsucces), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(PicActivity.this, getResources().getString(R.string.downfail), Toast.LENGTH_SHORT).show();
            }
        }

    }


}
