/*
 * Shows a list of rings for a search term taken from the launching intent. Results are fetched
 * page by page over HTTP and parsed from JSON into SearchringModel objects, whose music entries
 * build up in mlist. The adapter, the tap handler and the long-press handler all read mlist by row
 * position, and the list only grows, so rows keep their indexes. Any empty, non-JSON, unparsable
 * or failed search response is handed to MySearchData, which fills the list from a fixed source
 * only while it is still empty. One MediaPlayer created in onCreate is reused for every tap and
 * released in onDestroy, and pulling up at the bottom asks for the next page.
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
 * Shows ring results for the search term passed in the "position" extra. The primary search is
 * paged. A fixed fallback list is used whenever that search fails or returns nothing while the
 * list is still empty. Tapping a row plays it and long-pressing offers a download.
 */
public class SearchRingActivityItem extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private myadapter myadapter;
    private SwipyRefreshLayout srlForum;
    private String title;
    /**
     * Page number for the first request only; it is never changed, and later pages are counted by
     * pager instead.
     */
    int page = 1;
    /**
     * Base of the search request; SearchData appends the raw title, then fixed query parameters,
     * with the page number last.
     */
    String url = "http://api.ring.kugou.com/ring/all_search?q=";
    /**
     * Last successfully parsed response from either source; onRefresh reads its next-page value to
     * decide whether load-more is allowed.
     */
    private SearchringModel searchModle;
    /**
     * Backing data for the adapter and both row listeners; entries are appended and never removed,
     * so row i always maps to mlist.get(i).
     */
    List<SearchringModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();
    /**
     * Created in onCreate and shared across plays; both lifecycle callbacks below call it without
     * a null check, so it must exist before they run.
     */
    MediaPlayer mediaPlayer;
    /**
     * Load-more counter: it starts at 1 and is incremented before each bottom pull, so the first
     * pull requests p=2 and the next p=3.
     */
    int pager = 1;
    ViewGroup bannerContainer;

    @Override
    public void onDestroy() {
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stops playback when the screen is left; the player is kept, so a later tap resets and
        // reuses it.
        mediaPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search);
        AdMobUtil.CPAd(this);
        // The search term arrives in the "position" extra and is used both in the toolbar title
        // and in the query.
        title = getIntent().getStringExtra("position");
        mediaPlayer = new MediaPlayer();
        // iniUI must run before SearchData because the response callbacks call
        // myadapter.notifyDataSetChanged and srlForum.setRefreshing, and both fields are assigned
        // there.
        iniUI();
        SearchData(page);
    }

    private void iniUI() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setText("搜索" + title + "铃声详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sharedown(SearchRingActivityItem.this);
            }
        });
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // The hint stays on screen until the user taps its action, which stores the flag so it is
        // not shown on later visits.
        if (!SharedPreUtils.getBoolean(getString(R.string.longpress))) {
            Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE)
                    .setAction("知道了,不再提示", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreUtils.putBoolean(getString(R.string.longpress), true);
                        }
                    }).show();
        }
        ListView lsitview = findViewById(R.id.left_listview);
        lsitview.setAdapter(myadapter = new myadapter());
        lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(SearchRingActivityItem.this);
                // Rows are looked up in mlist by position because the adapter's getItem returns
                // null.
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    Toast.makeText(SearchRingActivityItem.this, "抱歉该歌曲暂不支持播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                PlayMusic(url, position);
            }
        });
        lsitview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(SearchRingActivityItem.this);
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    Toast.makeText(SearchRingActivityItem.this, "抱歉该歌曲暂不支持下载", Toast.LENGTH_SHORT).show();
                    return false;
                }
                Down(url, mlist.get(position).getRingName());
                // true reports the long press as consumed, so its release does not also play the ring.
                return true;
            }
        });
    }

    /**
     * Asks for confirmation before handing the name and URL to DownloadManagerMusciUtil with the
     * public music directory and an mp3 extension; cancelling only closes the dialog.
     */
    private void Down(String outurl, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载铃声").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadManagerMusciUtil.DownloadManager(SearchRingActivityItem.this, Environment.DIRECTORY_MUSIC, name, outurl, "mp3");
            }
        });
        android.app.AlertDialog dialog = builder.create();
        // Button colors are set after show() because the dialog's buttons are only available once
        // it has been shown.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    /**
     * Plays one row's URL on the shared player; the progress dialog stays up until the player is
     * prepared or reports an error.
     */
    private void PlayMusic(String url, int music_position) {
        MyProgressDialog.dialogShow(SearchRingActivityItem.this);
        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // accepted, so a tap during earlier playback replaces it.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(SearchRingActivityItem.this, "抱歉该歌曲播放失败", Toast.LENGTH_SHORT).show();
            return;
        }

        //异步准备
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                MyProgressDialog.dialogHide();
                mediaPlayer.start();
                // music_position is captured from the tap, so the snackbar names the tapped row;
                // it stays up until another snackbar replaces it.
                Snackbar.make(srlForum, "正在播放--" + mlist.get(music_position).getRingName(), Snackbar.LENGTH_INDEFINITE).show();
            }
        });
        //播放时保持屏幕常亮
        mediaPlayer.setScreenOnWhilePlaying(true);
        //监听缓冲更新
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                MyProgressDialog.dialogHide();
                Toast.makeText(SearchRingActivityItem.this, "抱歉该歌曲播放失败", Toast.LENGTH_SHORT).show();
                // Returning false lets MediaPlayer go on to its completion listener, and none is
                // set here.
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
     * Fetches one page of search results for title, sending p as the p query parameter.
     */
    private void SearchData(int p) {
        MyProgressDialog.dialogShow(SearchRingActivityItem.this);
        RequestParams params = new RequestParams();
        // When this check reports true, no request is sent and the fallback is not tried either.
        if (TimeControlUtils.isSetWifiProxy(SearchRingActivityItem.this)) {
            MyProgressDialog.dialogHide();
            Toast.makeText(SearchRingActivityItem.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + title + "&t=2&subtype=1&pn=30&plat=3&p="+p, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The refresh indicator and progress dialog are cleared first, so every exit path
                // below leaves the screen idle.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String str = new String(responseBody);
                // Each failed check delegates to MySearchData, which does nothing once mlist has
                // rows, so a later page that comes back empty adds nothing and shows no message.
                if (str.isEmpty()) {
                    MySearchData();
                    return;
                }
                if (!GsonUtil.isJsonString(str)) {
                    MySearchData();
                    return;

                }
                searchModle = GsonUtil.buildGson().fromJson(str, SearchringModel.class);
                if (searchModle == null) {
                    MySearchData();
                    return;

                }
                SearchringModel.ResponseDTO response = searchModle.getResponse();
                if (response == null) {
                    MySearchData();
                    return;

                }
                List<SearchringModel.ResponseDTO.MusicInfoDTO> music = response.getMusicInfo();

                if (music == null || music.isEmpty()) {
                    MySearchData();
                    return;

                }
                // New page entries go after the existing ones, so earlier row positions stay
                // unchanged.
                mlist.addAll(music);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // A network failure takes the same fallback path as an unusable response.
                MySearchData();
            }
        });


    }

    /**
     * Fallback source. It fetches one fixed list with no query or paging and fills mlist with it
     * only while mlist is empty. It also overwrites searchModle, so load-more afterwards follows
     * that list's next-page value.
     */
    private void MySearchData() {
        // Returning here keeps fallback rows from being mixed into search results already on
        // screen.
        if (!mlist.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Unlike SearchData, this path shows no progress dialog, so there is none to hide on this
        // early return.
        if (TimeControlUtils.isSetWifiProxy(SearchRingActivityItem.this)) {
            Toast.makeText(SearchRingActivityItem.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "http://rings.example/myrings/sousuo.txt";
        AsyncHttpClientUtil.getInstance().get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                srlForum.setRefreshing(false);
                // The notice is shown for any successful response, before its content is checked.
                Toast.makeText(SearchRingActivityItem.this, "抱歉！搜索系统出现异常，已为您推荐其他铃声", Toast.LENGTH_SHORT).show();

                String str = new String(responseBody);
                if (str.isEmpty()) {
                    return;
                }
                if (!GsonUtil.isJsonString(str)) {
                    return;

                }
                searchModle = GsonUtil.buildGson().fromJson(str, SearchringModel.class);
                if (searchModle == null) {
                    return;

                }
                SearchringModel.ResponseDTO response = searchModle.getResponse();
                if (response == null) {
                    return;

                }
                List<SearchringModel.ResponseDTO.MusicInfoDTO> music = response.getMusicInfo();

                if (music == null || music.isEmpty()) {
                    // Only this case and a network failure tell the user there is no data; the
                    // earlier checks exit silently.
                    Toast.makeText(SearchRingActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                    return;

                }
                mlist.addAll(music);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                Toast.makeText(SearchRingActivityItem.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Binds mlist rows to the layout_ring_search layout; getItem returns null and getItemId
     * returns 0, so callers read mlist by position instead.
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
        public View getView(int i, View convertview, ViewGroup parent) {
            ViewHolder vh;
            // A recycled row carries its ViewHolder as its tag, which saves the findViewById
            // lookups; every field is rewritten below, so no stale text remains.
            if (convertview != null) {
                vh = (ViewHolder) convertview.getTag();
            } else {
                convertview = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                vh = new ViewHolder();
                vh.tv_title = convertview.findViewById(R.id.tv_title);
                vh.tv_time = convertview.findViewById(R.id.tv_time);
                vh.tv_time1 = convertview.findViewById(R.id.tv_time1);
                vh.img = convertview.findViewById(R.id.img);
                convertview.setTag(vh);
            }
            vh.tv_title.setText(mlist.get(i).getRingName());
            // When the singer name is empty, the ring name is repeated in its place; a 12-second
            // ring then shows its name, five spaces and 12秒.
            if (mlist.get(i).getSingerName().isEmpty()) {
                vh.tv_time.setText(mlist.get(i).getRingName() + "     " + mlist.get(i).getDuration() + "秒");

            } else {
                vh.tv_time.setText(mlist.get(i).getSingerName() + "     " + mlist.get(i).getDuration() + "秒");
            }
            // The description line is hidden with GONE rather than left blank, so rows without one
            // take less height.
            if (!mlist.get(i).getRingDesc().isEmpty()) {
                vh.tv_time1.setVisibility(View.VISIBLE);
                vh.tv_time1.setText(mlist.get(i).getRingDesc());
            } else {
                vh.tv_time1.setVisibility(View.GONE);

            }
            // The head image URL of each entry is loaded into the row's ImageView through
            // ImageLoader on every bind, including recycled rows.
            ImageLoader.LoaderNet(SearchRingActivityItem.this, mlist.get(i).getImage().getHead(), vh.img);
            return convertview;
        }
    }

    class ViewHolder {
        private TextView tv_title, tv_time, tv_time1;
        private ImageView img;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 将秒转换成分和秒
     *
     * @param seconds 总秒数
     * @return 格式化后的时间字符串
     */
    public static String formatSeconds(int seconds) {
        // Integer division and remainder split the total; 125 gives 2 and 5, which format as 2分5秒.
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return String.format("%d分%d秒", minutes, remainingSeconds);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull has nothing to reload and only clears the indicator.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);//顶部刷新
        } else {//底部加载更多
            // Load-more is refused when no response has been parsed yet or when the last one
            // carries no next-page value.
            if (searchModle == null || searchModle.getNextPage() == null || searchModle.getNextPage().isEmpty()) {
                Toast.makeText(SearchRingActivityItem.this, "无更多数据", Toast.LENGTH_SHORT).show();
                srlForum.setRefreshing(false);
                return;
            }
            pager++;
            SearchData(pager);
            // The indicator is cleared at once; SearchData's progress dialog covers the wait for
            // the response.
            srlForum.setRefreshing(false);
        }
    }


}
