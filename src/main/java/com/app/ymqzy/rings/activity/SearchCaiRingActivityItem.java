/*
 * Shows ringtone search results for a keyword passed in the "position" extra, plays a row on tap
 * and offers a download on long press. onCreate reads the keyword, creates one MediaPlayer, builds
 * the list and requests page 1. SearchData appends results to mlist, and any empty, non-JSON or
 * failed answer falls through to MySearchData, which loads a fixed list only while mlist is still
 * empty. mlist is shared by the adapter, both click handlers and both loaders. searchModle keeps
 * the last parsed answer, and onRefresh checks its next-page value before a bottom pull loads
 * more.
 */
package com.app.ymqzy.rings.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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
import com.app.ymqzy.rings.modle.SearchringModel;
import com.app.ymqzy.rings.util.DownloadManagerMusciUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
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
 * The refresh listener drives paging: a bottom pull loads the next page and a top pull only ends
 * the spinner.
 */
public class SearchCaiRingActivityItem extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private String title;
    /**
     * Either loader overwrites this, so after a fallback answer the paging check in onRefresh
     * reads the fallback's next-page value.
     */
    private SearchringModel searchModle;
    private SwipyRefreshLayout srlForum;
    /**
     * One player is reused for every row; it is created in onCreate, stopped in onStop and
     * released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    private myadapter myadapter;
    /**
     * This value is used only for the first request from onCreate; later pages come from pager.
     */
    int page = 1;
    /**
     * SearchData appends the keyword, a fixed query string and the page number to this base.
     */
    String url = "http://api.ring.kugou.com/ring/search?q=";

    @Override
    public void onDestroy() {
        // After release the native player is gone, so nothing may touch this field once the
        // activity is destroyed.
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stopping leaves the player reusable, because PlayMusic resets it before setting a new
        // source.
        mediaPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search);
        // The keyword is appended as is to the request address and is also shown in the toolbar
        // title.
        title = getIntent().getStringExtra("position");
        mediaPlayer = new MediaPlayer();
        iniUI();
        SearchData(page);
    }

    private void iniUI() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("搜索" + title + "铃声详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // The hint is indefinite and comes back on each visit until its action is tapped, which
        // stores the flag.
        if (!SharedPreUtils.getBoolean(getString(R.string.longpress))) {
            Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE)
                    .setAction("知道了,不再提示", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreUtils.putBoolean(getString(R.string.longpress), true);
                        }
                    }).show();
        }
        ListView listview = findViewById(R.id.left_listview);
        myadapter = new myadapter();
        listview.setAdapter(myadapter);
        // Row positions index mlist directly, since the adapter's count is mlist's size.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String urlst = mlist.get(position).getUrl();
                if (urlst == null || urlst.isEmpty()) {
                    Toast.makeText(SearchCaiRingActivityItem.this, "抱歉该歌曲暂不支持播放", Toast.LENGTH_SHORT).show();
                } else {
                    PlayMusic(urlst, position);
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String urlst = mlist.get(position).getUrl();
                if (urlst == null || urlst.isEmpty()) {
                    Toast.makeText(SearchCaiRingActivityItem.this, "抱歉该歌曲暂不支持下载", Toast.LENGTH_SHORT).show();
                } else {
                    Down(urlst, mlist.get(position).getRingName());
                }
                // Returning true consumes the long press, so the tap handler does not also fire
                // and start playback.
                return true;
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button hands the activity, the public music
     * directory name, the ring name, the address and "mp3" to the download helper.
     */
    private void Down(final String url, final String name) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载铃声");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadManagerMusciUtil.DownloadManager(SearchCaiRingActivityItem.this, Environment.DIRECTORY_MUSIC, name, url, "mp3");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns buttons only after the dialog is shown, so the colours are applied
        // after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    /**
     * reset returns the player to the idle state, so a new source can be set even while another
     * ring is playing; the progress dialog stays until the prepared or error callback hides it.
     */
    private void PlayMusic(String mp3, final int music_position) {
        MyProgressDialog.dialogShow(this);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mp3);
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(SearchCaiRingActivityItem.this, "抱歉该歌曲播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MyProgressDialog.dialogHide();
                mediaPlayer.start();
                // The position is the one tapped, so the bar names that mlist entry once
                // preparation finishes.
                Snackbar
                        .make(srlForum, "正在播放--" + mlist.get(music_position).getRingName(),
                                Snackbar.LENGTH_INDEFINITE)
                        .show();
            }
        });
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                //缓冲
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                MyProgressDialog.dialogHide();
                Toast.makeText(SearchCaiRingActivityItem.this, "抱歉该歌曲播放失败", Toast.LENGTH_SHORT).show();
                // Returning false tells the player the error was not handled, which makes it call
                // its completion listener; none is set here.
                return false;
            }
        });
    }

    private void PlayMusic1(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the page field; the caller decides which page is requested.
     */
    private void SearchData(int page) {
        MyProgressDialog.dialogShow(this);
        final RequestParams params = new RequestParams();
        // When the helper reports a Wi-Fi proxy, no request is sent and the progress dialog is
        // closed again.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // For keyword "abc" and page 2 the address ends with
        // "abc&t=2&subtype=1&pn=20&st=1&plat=3&need_crbt_only=1&p=2".
        AsyncHttpClientUtil.getInstance().get(url + title + "&t=2&subtype=1&pn=20&st=1&plat=3&need_crbt_only=1&p=" + page, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The spinner and dialog are cleared before parsing, so every branch below leaves
                // the screen idle.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // The bytes are decoded with the platform default charset.
                String body = new String(responseBody);
                if (!body.isEmpty()) {
                    if (!GsonUtil.isJsonString(body)) {
                        // Every unusable answer, whether empty, not JSON, a null model, a null
                        // response or an empty list, ends in the fallback loader.
                        MySearchData();
                    } else {
                        searchModle = GsonUtil.buildGson().fromJson(body, SearchringModel.class);
                        if (searchModle == null) {
                            MySearchData();
                            return;
                        }
                        SearchringModel.ResponseDTO response = searchModle.getResponse();
                        if (response == null) {
                            MySearchData();
                            return;
                        }
                        List<SearchringModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                        if (musicInfo != null && !musicInfo.isEmpty()) {
                            // Results are appended, so pages pile up in one list and earlier rows
                            // stay in place.
                            mlist.addAll(musicInfo);
                            myadapter.notifyDataSetChanged();
                        } else {
                            MySearchData();
                        }
                    }
                } else {
                    MySearchData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                MySearchData();
            }
        });
    }

    /**
     * Fallback loader for a fixed recommendation list, filling the list only while it is empty. It
     * uses the same model shape as the search answer.
     */
    private void MySearchData() {
        // The fallback runs only on an empty list, so a failed later page keeps the rows already
        // shown and adds nothing.
        if (!mlist.isEmpty()) {
            return;
        }
        final RequestParams params = new RequestParams();
        // No progress dialog is open on this path, so the proxy check only shows a toast.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get("http://ringsource.example/myrings/sousuo.txt", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                srlForum.setRefreshing(false);
                // The notice appears for any successful response, before the body is checked, even
                // if it later proves unusable.
                Toast.makeText(SearchCaiRingActivityItem.this, "抱歉！搜索系统出现异常，已为您推荐其他铃声", Toast.LENGTH_SHORT).show();
                String body = new String(responseBody);
                if (!body.isEmpty()) {
                    if (!GsonUtil.isJsonString(body)) {
                        return;
                    }
                    // Overwriting searchModle here means a later bottom pull is governed by the
                    // fallback answer's next-page value.
                    searchModle = GsonUtil.buildGson().fromJson(body, SearchringModel.class);
                    if (searchModle == null) {
                        return;
                    }
                    SearchringModel.ResponseDTO response = searchModle.getResponse();
                    if (response == null) {
                        return;
                    }
                    List<SearchringModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                    if (musicInfo != null && !musicInfo.isEmpty()) {
                        mlist.addAll(musicInfo);
                        myadapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SearchCaiRingActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                Toast.makeText(SearchCaiRingActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    List<SearchringModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();

    /**
     * The adapter reads mlist directly; getItem returns null and getItemId returns 0, so the click
     * handlers look rows up in mlist by position.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are found once when a row is inflated and kept in the tag, so recycled rows
            // skip the lookups.
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_time1 = convertView.findViewById(R.id.tv_time1);
                holder.img = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row needs a non-null singer name, description and image in its model, since
            // methods are called on them directly.
            holder.tv_title.setText(mlist.get(position).getRingName());
            if (mlist.get(position).getSingerName().isEmpty()) {
                // With an empty singer, ring "A" and duration 30, the second line reads "A
                // 30秒"; otherwise the singer name takes the ring name's place.
                holder.tv_time.setText(mlist.get(position).getRingName() + "     " + mlist.get(position).getDuration() + "秒");
            } else {
                holder.tv_time.setText(mlist.get(position).getSingerName() + "     " + mlist.get(position).getDuration() + "秒");
            }
            // The description line is hidden rather than left blank when the text is empty, so
            // rows without one are shorter.
            if (!mlist.get(position).getRingDesc().isEmpty()) {
                holder.tv_time1.setVisibility(View.VISIBLE);
                holder.tv_time1.setText(mlist.get(position).getRingDesc());
            } else {
                holder.tv_time1.setVisibility(View.GONE);
            }
            // The image address is the head value of the entry's image.
            ImageLoader.LoaderNet(SearchCaiRingActivityItem.this, mlist.get(position).getImage().getHead(), holder.img);
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Holds one row's views; it is stored as the row's tag and read back for recycled rows.
     */
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_time1;
        private ImageView img;
    }

    /**
     * Splits seconds into minutes and the remainder, so 125 gives min 2 and s 5, formatted as
     * "2分5秒".
     */
    public static String formatSeconds(int seconds) {
        int min = seconds / 60;
        int s = seconds % 60;
        return String.format("%d分%d秒", min, s);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull does not reload anything; it only cancels the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            // Only the presence of a next page is checked; the page number sent comes from the
            // local pager counter.
            String nextPage = searchModle == null ? null : searchModle.getNextPage();
            if (nextPage == null || nextPage.isEmpty()) {
                Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
                srlForum.setRefreshing(false);
            } else {
                // pager starts at 1, so the first bottom pull requests page 2 and each later one
                // adds 1.
                pager = pager + 1;
                SearchData(pager);
                // The spinner is cleared right away, and the request callbacks clear it again when
                // they finish.
                srlForum.setRefreshing(false);
            }
        }
    }

    /**
     * This counter is separate from page and is advanced only by bottom pulls.
     */
    int pager = 1;
    ViewGroup bannerContainer;
}
