/*
 * Shows a paged list of rings for one tag, lets a tap stream a ring and a long press download it.
 * onCreate reads the tag id, title and a fallback URL from the intent, builds the toolbar and
 * list, then requests page 1 through SearchData. Responses are parsed with Gson into
 * RingFenLeiDetailModel and appended to mlist, which the adapter renders directly. An empty,
 * non-JSON, incomplete or failed response falls back to MyData, which loads from the
 * intent-supplied URL. Pulling up at the bottom asks for the next page, and a single MediaPlayer
 * serves every tap until onDestroy releases it.
 */
package com.app.ymqzy.rings.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.modle.RingFenLeiDetailModel;
import com.app.ymqzy.rings.util.DownloadManagerMusciUtil;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.util.SharedPreUtils;
import com.app.ymqzy.util.TimeControlUtils;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh listener; mlist, searchModle and pager are the state shared
 * between the network callbacks, the refresh handler and the list.
 */
public class FenLeiDetailRingActivity extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Used only for the first request from onCreate; later pages are counted by pager instead.
     */
    int page = 1;
    private SwipyRefreshLayout srlForum;
    private myadapter myadapter;
    /**
     * Holds the most recently parsed response from either source; onRefresh reads its next-page
     * value to decide whether more can be loaded.
     */
    private RingFenLeiDetailModel searchModle;
    /**
     * Overwritten in onCreate from the TAGID extra, so it becomes null if the intent lacks that
     * extra.
     */
    private String ctid = "";
    private String title = "";
    MediaPlayer mediaPlayer;
    /**
     * Fallback endpoint taken from the MYURL extra and passed to MyData whenever the primary
     * request yields nothing usable.
     */
    private String myurl;
    /**
     * Base query that SearchData extends with the tag id, a fixed page size of 20 and the page
     * number.
     */
    String url = "http://api.ring.kugou.com/ring/tag?t=2&diy=1&";

    @Override
    public void onDestroy() {
        // The player is created in onCreate, so it exists by the time the activity is destroyed.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stopping here silences playback when the screen leaves view; the next tap calls reset in
        // PlayMusic before reusing the player.
        mediaPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search);
        GoodDialogUtil.LunchNum(FenLeiDetailRingActivity.this);
        AdMobUtil.CPAd(this);
        ctid = getIntent().getStringExtra("TAGID");
        title = getIntent().getStringExtra("TITLE");
        myurl = getIntent().getStringExtra("MYURL");
        // Created before the list is set up, because item clicks hand every URL to this one
        // instance.
        mediaPlayer = new MediaPlayer();
        iniTitle();
        iniUI();
        // Loading starts only after iniUI, since the response callbacks use srlForum and
        // myadapter.
        SearchData(ctid, page);

    }

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.tool_bar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenLeiDetailRingActivity.this.finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sharedown(FenLeiDetailRingActivity.this);
            }
        });
    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        // 设置圆圈的颜色
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // The long-press hint stays until the user taps its action, which stores true under the
        // longpress key so later launches skip it.
        if (!SharedPreUtils.getBoolean(getString(R.string.longpress))){
            Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE).setAction("知道了,不再提示", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreUtils.putBoolean(getString(R.string.longpress),true);
                }
            }).show();
        }
        ListView left_listview = findViewById(R.id.left_listview);
        // The adapter reads mlist itself, so appending to mlist and calling notifyDataSetChanged
        // is all a loader needs to do.
        left_listview.setAdapter(myadapter = new myadapter());
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GoodDialogUtil.LunchNum(FenLeiDetailRingActivity.this);
                // Rows without a URL get a toast instead of reaching setDataSource.
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    Toast.makeText(FenLeiDetailRingActivity.this, "抱歉该歌曲暂不支持播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                PlayMusic(mlist.get(position).getUrl(), position);
            }
        });
        left_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                GoodDialogUtil.LunchNum(FenLeiDetailRingActivity.this);
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    Toast.makeText(FenLeiDetailRingActivity.this, "抱歉该歌曲暂不支持下载", Toast.LENGTH_SHORT).show();
                    return false;
                }
                Down(mlist.get(position).getUrl(), mlist.get(position).getRingName());
                // Returning true consumes the long press, so its release does not also play the ring.
                return true;
            }
        });
    }

    /**
     * Nothing is downloaded until the positive button is pressed; the file goes to the public
     * music directory, named by the ring name with an mp3 extension.
     */
    private void Down(final String url, final String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FenLeiDetailRingActivity.this);
        builder.setTitle("下载铃声");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadManagerMusciUtil.DownloadManager(FenLeiDetailRingActivity.this, Environment.DIRECTORY_MUSIC, title, url, "mp3");
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only after show(), so their colour is set after it.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    /**
     * 播放音乐
     */
    private void PlayMusic(String url, int music_position) {
        // The progress dialog stays up until the prepared or error callback hides it, or the
        // setDataSource failure below.
        MyProgressDialog.dialogShow(FenLeiDetailRingActivity.this);
        try {
            // reset returns the player to its idle state from any state, so a new source can be
            // set even while a previous ring is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(FenLeiDetailRingActivity.this, "抱歉!该歌曲播放失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // prepareAsync returns at once; the callbacks arrive later on the main thread's looper, so
        // listeners registered after this call still receive them.
        mediaPlayer.prepareAsync();


        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlaye) {
                MyProgressDialog.dialogHide();
                mediaPlayer.start();
                // The name is read from mlist when preparation finishes, using the position
                // captured at tap time.
                Snackbar.make(srlForum, "正在播放--" + mlist.get(music_position).getRingName(), Snackbar.LENGTH_INDEFINITE).show();
            }
        });

        //设置屏幕常亮
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        //发生错误时提示播放失败
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyProgressDialog.dialogHide();
                Toast.makeText(FenLeiDetailRingActivity.this, "抱歉!该歌曲播放失败！", Toast.LENGTH_SHORT).show();
                return false;

            }
        });
    }


    /**
     * 网络获取数据
     */
    private void SearchData(final String id, int page) {
        // Every early return and callback below hides this dialog again.
        MyProgressDialog.dialogShow(FenLeiDetailRingActivity.this);
        RequestParams params = new RequestParams();
        // When TimeControlUtils reports a Wi-Fi proxy, nothing is requested and, unlike the other
        // failures, MyData is not tried.
        if (TimeControlUtils.isSetWifiProxy(FenLeiDetailRingActivity.this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(FenLeiDetailRingActivity.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        // For id "abc" and page 2 the request is the base query followed by
        // "id=abc&plat=3&n=20&p=2"; params stays empty.
        AsyncHttpClientUtil.getInstance().get(url + "id=" + id + "&plat=3&n=20&p=" + page, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                //网络加载成功回调
                String data = new String(bytes);
                // Each unusable case falls back to MyData, which returns at once if mlist already
                // has rows, so a bad later page only ends further loading.
                if (data.isEmpty()) {
                    MyData(myurl);
                    return;
                } else {
                    if (!GsonUtil.isJson(data)) {
                        MyData(myurl);
                        return;
                    }
                    // searchModle is replaced before the checks below, so onRefresh sees this
                    // response's next page even if its list is empty.
                    searchModle = GsonUtil.buildGson().fromJson(data, RingFenLeiDetailModel.class);
                    if (searchModle == null) {
                        MyData(myurl);
                        return;
                    } else {
                        RingFenLeiDetailModel.ResponseDTO response = searchModle.getResponse();
                        if (response == null) {
                            MyData(myurl);
                            return;
                        }
                        List<RingFenLeiDetailModel.ResponseDTO.RingListDTO> list = response.getRing_list();
                        if (list == null || list.isEmpty()) {
                            MyData(myurl);
                            return;
                        }
                        // Appended rather than replaced, so pages accumulate in the order their
                        // responses arrive.
                        mlist.addAll(list);
                        myadapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request takes the same fallback as an unusable response.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                //失败的回调
                MyData(myurl);
            }
        });
    }

    /**
     * This is the fallback source. It fills the list only while it is empty, so a later page that
     * fails does not add it again. It shows no progress dialog of its own, and unlike SearchData
     * it reports an empty list with a toast instead of trying another source.
     */
    private void MyData(String myurl) {
        if (!mlist.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        if (TimeControlUtils.isSetWifiProxy(FenLeiDetailRingActivity.this)) {
            Toast.makeText(FenLeiDetailRingActivity.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same request pattern as SearchData, but the whole URL comes from the intent with no
        // paging parameters added.
        AsyncHttpClientUtil.getInstance().get(myurl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                srlForum.setRefreshing(false);
                //网络加载成功回调
                String data = new String(bytes);
                // Empty text, text that fails isJsonString, or a null model or response end
                // silently; only an empty ring list or a failed request shows a toast.
                if (data.isEmpty()) {
                    return;
                } else {
                    if (!GsonUtil.isJsonString(data)) {
                        return;
                    }
                    // Replacing searchModle here means the next pull-up checks the fallback
                    // response's next page.
                    searchModle = GsonUtil.buildGson().fromJson(data, RingFenLeiDetailModel.class);
                    if (searchModle == null) {
                        return;
                    } else {
                        RingFenLeiDetailModel.ResponseDTO response = searchModle.getResponse();
                        if (response == null) {
                            return;
                        }
                        List<RingFenLeiDetailModel.ResponseDTO.RingListDTO> list = response.getRing_list();
                        if (list == null || list.isEmpty()) {
                            Toast.makeText(FenLeiDetailRingActivity.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mlist.addAll(list);
                        myadapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                srlForum.setRefreshing(false);
                //失败的回调
                Toast.makeText(FenLeiDetailRingActivity.this, "抱歉！暂无数据~", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Only defers to the default behaviour; no menu items are added here.
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;

        }
    }

    /**
     * 随机产生6种颜色
     */
    public static int randNum() {
        // 取0-5的随机数 注意：取不到6
        double random = Math.random() * 6;
        // Math.random is in [0, 1), so random is in [0, 6) and the cast truncates to 0 to 5; for
        // example 0.99 × 6 = 5.94 gives index 5.
        int index = (int) random;
        int[] arry = {
                0xFF3DDC84,
                0xFFEF5353,
                0xFF36ACEF,
                0xFFF8C327,
                0xFF405EFF,
                0xFF924E7E,
        };
        return arry[index];
    }

    /**
     * Counts the last page asked for by a pull-up; it starts at 1, matching the first request from
     * onCreate.
     */
    int pager = 1;

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling down at the top reloads nothing and just dismisses the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            // No more pages are requested before any response has been parsed or once the last
            // response reports an empty next page.
            if (searchModle == null || searchModle.getNextPage().isEmpty()) {
                Toast.makeText(FenLeiDetailRingActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                srlForum.setRefreshing(false);
                return;
            }
            // The first pull-up requests page 2 and leaves pager at 2; pager advances even if that
            // request later fails.
            SearchData(ctid, pager + 1);
            pager++;
            // The spinner is cleared at once, without waiting for the request; the callbacks in
            // SearchData clear it again.
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {

        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_time1;
        private ImageView img;
    }

    /**
     * Row count is the size of mlist; getItem and getItemId return fixed values, so the click
     * listeners index mlist directly.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mviewHolder;
            View view = convertView;
            if (view == null) {
                // A layout is inflated only when the ListView has no recycled row to offer.
                view = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                mviewHolder = new ViewHolder();
                mviewHolder.tv_title = view.findViewById(R.id.tv_title);
                mviewHolder.tv_time = view.findViewById(R.id.tv_time);
                mviewHolder.tv_time1 = view.findViewById(R.id.tv_time1);
                mviewHolder.img = view.findViewById(R.id.img);
                view.setTag(mviewHolder);
            } else {
                mviewHolder = (ViewHolder) view.getTag();
            }


            mviewHolder.tv_title.setText(mlist.get(position).getRingName());
            // The second line shows the singer, or the ring name when the singer is empty, then
            // the duration; singer "A" with duration 30 gives "A     30秒".
            if (mlist.get(position).getSingerName().isEmpty()) {
                mviewHolder.tv_time.setText(mlist.get(position).getRingName() + "     " + mlist.get(position).getDuration() + "秒");
            } else {
                mviewHolder.tv_time.setText(mlist.get(position).getSingerName() + "     " + mlist.get(position).getDuration() + "秒");
            }
            // Both branches set visibility, because a recycled row keeps whatever visibility its
            // previous ring left.
            if (!mlist.get(position).getRingDesc().isEmpty()) {
                mviewHolder.tv_time1.setVisibility(View.VISIBLE);
                mviewHolder.tv_time1.setText(mlist.get(position).getRingDesc());
            } else {
                mviewHolder.tv_time1.setVisibility(View.GONE);
            }
            // The row image is fetched from the URL in the ring's image head field.
            ImageLoader.LoaderNet(FenLeiDetailRingActivity.this, mlist.get(position).getImage().getHead(), mviewHolder.img);
            return view;
        }
    }

    /**
     * Filled only by the two loaders and never cleared, so it only grows; the adapter, the click
     * handlers and the prepared callback all index into it.
     */
    List<RingFenLeiDetailModel.ResponseDTO.RingListDTO> mlist = new ArrayList<>();
}
