/*
 * Plays one video in a looping VideoView, taking the address either directly from the launching
 * intent or from an HTTP lookup built from a hash and id in that intent. onCreate reads the extras
 * and wires the view listeners. It then either starts playback at once or calls iniData, whose
 * response callback sets the URI and starts playback. The parsed response is kept in a field so
 * the download button can reuse its URL. A progress bar shows from creation until the player is
 * prepared, and again while it buffers.
 */
package com.app.ymqzy.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.modle.RingVideoPlayModel;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.DownloadManagerUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.PermisstionUtil;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MNVideoPlayActivity extends AppCompatActivity {

    private ProgressBar mProgressbar;
    private VideoView mVideoView;
    /**
     * The hash is appended right after this prefix and iniData then adds the id parameter, so the
     * full query is prefix + hash + "&video_id=" + id.
     */
    String vedio_play_api="https://api.ring.kugou.com/ring/show/v1/video/ring_play_url?"+"video_hash=";
    private String video_hash;
    private String video_id;
    private String vedio_url;
    private TextView tv_title;
    private Button btn_down;
    /**
     * Set only by a lookup that parsed a response object. It stays null when a direct address was
     * given, and Down relies on that to choose its source.
     */
    private RingVideoPlayModel.ResponseDTO response;

    private void requestPermission(){
        PermisstionUtil.requestPermission(this);
    }
    public void btnBack(View view){
        finish();
    }
    /**
     * A "vedio_url" extra is played as it is; otherwise the hash and id are looked up.
     */
    private void iniItent(){
        vedio_url=getIntent().getStringExtra("vedio_url");
        video_hash=getIntent().getStringExtra("video_hash");
        video_id=getIntent().getStringExtra("video_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoplay);
        requestPermission();
        iniItent();
        // iniUI must run before either branch below, because both use mVideoView and it is only
        // looked up there.
        iniUI();
        if(vedio_url!=null){
            mVideoView.setVideoURI(Uri.parse(vedio_url));
            mVideoView.start();
        }else{
            iniData(video_hash, video_id);
        }
    }
    /**
     * With a Wi-Fi proxy set, only a toast is shown and no request is made. A failed request, an
     * empty body, a missing response object, or a null or empty URL each show the same toast and
     * close the activity.
     */
    private void iniData(String hash,String video_id){
        if(TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(vedio_play_api+hash+"&video_id="+video_id,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before Gson parses it.
                String json_s = new String(responseBody);
                if(json_s.isEmpty()){
                    Toast.makeText(MNVideoPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                RingVideoPlayModel model = GsonUtil.buildGson().fromJson(json_s, RingVideoPlayModel.class);
                // Kept in the field and not a local, so a later tap on the download button can
                // read the same URL.
                response = model.getResponse();
                if(response==null){
                    Toast.makeText(MNVideoPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                if(response.getUrl()==null||response.getUrl().isEmpty()){
                    Toast.makeText(MNVideoPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }else{
                    mVideoView.setVideoURI(Uri.parse(response.getUrl()));
                    mVideoView.start();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(MNVideoPlayActivity.this, "抱歉!该视频暂不支持播放", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so start is called a second time on launch.
        // Returning from another screen restarts playback.
        mVideoView.start();
        super.onResume();
    }

    private void iniUI(){
        btn_down = findViewById(R.id.btn_down);
        tv_title = findViewById(R.id.tv_title);
        // Falls back to a fixed title when the intent has no "vedio_title" extra.
        tv_title.setText(getIntent().hasExtra("vedio_title")?getIntent().getStringExtra("vedio_title"):"视频详情");
        mVideoView= findViewById(R.id.video_view);
        mProgressbar= findViewById(R.id.progressbar);
        // Visible from the start until onPrepared hides it, which covers the wait for the lookup
        // and for the player to prepare.
        mProgressbar.setVisibility(View.VISIBLE);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop until the screen closes.
                mVideoView.start();
            }
        });
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video closes the screen instead of pausing it.
                finish();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressbar.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event other than buffering start hides the spinner, so buffering end
                // and rendering start both clear it. Returning true marks each event as handled.
                if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START){
                    mProgressbar.setVisibility(View.VISIBLE);
                }else{
                    mProgressbar.setVisibility(View.GONE);
                }
                return true;
            }
        });
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Down();

            }
        });
    }

    private void Down() {
        // Uses the given address, else the URL from the last successful response, and saves into
        // the movies directory with the "mp4" argument. Before either is known there is nothing to
        // download.
        if (vedio_url == null && response == null) {
            Toast.makeText(this, "抱歉!该视频暂不支持下载", Toast.LENGTH_SHORT).show();
            return;
        }
        // response is only read when vedio_url is null, and the check above guarantees response is
        // non-null in that case.
        DownloadManagerUtil.DownloadManager(this, Environment.DIRECTORY_MOVIES,vedio_url!=null?vedio_url:response.getUrl(),"mp4");
    }
}
