/*
 * Shows a paged list of ringtones for one category, with the category id, title and fallback
 * address taken from the launching Intent. onCreate builds the toolbar and list and then
 * SearchData requests page 1. Each page that parses with rows is appended to the shared mlist and
 * the adapter is notified. A failed, empty or unparsable page falls back to MyData, which loads
 * the fallback address only while mlist is still empty. A tap plays the row's url through one
 * shared MediaPlayer, a long press offers a download dialog, and pulling up asks for the next page
 * while the last parsed model reports one.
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
import com.app.ymqzy.rings.modle.PopuBanModel;
import com.app.ymqzy.rings.util.DownloadManagerMusciUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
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

public class PHBDetailRingActivity extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Used only for the first request from onCreate; later pages are counted by pager, and
     * SearchData's own page parameter hides this field inside it.
     */
    int page = 1;
    /**
     * SearchData appends the category id and a fixed paging query to this base; MyData's parameter
     * of the same name hides it, so the fallback never uses it.
     */
    String url = "http://api.ring.kugou.com/ring/ctgdetails?ctid=";
    /**
     * Holds the last model parsed by either loader, so each successful parse overwrites it;
     * onRefresh reads its next-page value to decide whether another page exists.
     */
    private PopuBanModel searchModle;
    private myadapter myadapter;
    /**
     * One player serves every row, and PlayMusic resets it before each new source.
     */
    MediaPlayer mediaPlayer;
    /**
     * Backs the adapter one-to-one by position; both loaders only append and nothing clears it, so
     * pages accumulate.
     */
    List<PopuBanModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();
    private SwipyRefreshLayout srlForum;
    /**
     * Last page number asked for by a bottom pull; it starts at 1 to match the request made from
     * onCreate.
     */
    int pager=1;
    @Override
    public void onDestroy() {
        // Nothing may use mediaPlayer after release, so this must stay the last step on it.
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stops sound while the screen is hidden but keeps the player, so PlayMusic can reset and
        // reuse it if the activity comes back.
        mediaPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search);
        GoodDialogUtil.LunchNum(PHBDetailRingActivity.this);
        // The three extras must be read before iniTitle and SearchData, which use title, ctid and
        // myurl.
        ctid = getIntent().getStringExtra("CTID");
        title = getIntent().getStringExtra("TITLE");
        myurl = getIntent().getStringExtra("MYURL");
        mediaPlayer = new MediaPlayer();
        iniTitle();
        iniUI();
        // Needs srlForum from iniUI, since SearchData calls setRefreshing on it at once.
        SearchData(ctid, page);
    }

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView toolBarTitle = findViewById(R.id.tool_bar_title);
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void iniUI() {

        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        // The hint stays until its action is tapped once; that stores the flag, so later launches
        // skip it.
        if (!SharedPreUtils.getBoolean(PHBDetailRingActivity.this.getString(R.string.longpress))) {
            Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE)
                    .setAction("知道了,不再提示", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreUtils.putBoolean(PHBDetailRingActivity.this.getString(R.string.longpress), true);
                        }
                    }).show();
        }
        ListView left_list = findViewById(R.id.left_listview);
        left_list.setAdapter(myadapter = new myadapter());
        left_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(PHBDetailRingActivity.this);
                // Rows without a url cannot be played, so the user gets a toast instead of an
                // empty data source.
                if (mlist.get(position).getUrl() != null && !mlist.get(position).getUrl().isEmpty()) {
                    PlayMusic(mlist.get(position).getUrl(), position);
                } else {
                    Toast.makeText(PHBDetailRingActivity.this, "抱歉该歌曲暂不支持播放", Toast.LENGTH_SHORT).show();
                }
            }
        });
        left_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(PHBDetailRingActivity.this);
                if (mlist.get(position).getUrl() != null && !mlist.get(position).getUrl().isEmpty()) {
                    Down(mlist.get(position).getUrl(), mlist.get(position).getRingName());
                } else {
                    Toast.makeText(PHBDetailRingActivity.this, "抱歉该歌曲暂不支持下载", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the tap listener does not also start
                // playback.
                return true;
            }
        });
    }

    private void Down(final String musicUrl,final String ringName) {
        //实例化Dialog对象
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("下载铃声")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 此对话框消失
                        dialog.cancel();
                    }
                }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the music directory constant, the ring name, its url and an mp3 type to
                // the download helper; the dialog closes on its own after either button.
                DownloadManagerMusciUtil.DownloadManager(PHBDetailRingActivity.this, Environment.DIRECTORY_MUSIC, ringName, musicUrl, "mp3");
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // An AlertDialog creates its buttons only during show(), so the recolouring has to follow
        // dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }


    /**
     * reset returns the player to idle, which lets a new source be set even while another ring is
     * playing. prepareAsync returns at once, and the prepared callback later hides the progress
     * dialog, starts playback and shows an indefinite snackbar naming the row at music_position.
     */
    private void PlayMusic(String musicUrl, final int music_position) {
        MyProgressDialog.dialogShow(PHBDetailRingActivity.this);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicUrl);
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(PHBDetailRingActivity.this, "抱歉该歌曲播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MyProgressDialog.dialogHide();
                mediaPlayer.start();
                Snackbar.make(srlForum, "正在播放--" + mlist.get(music_position).getRingName(), Snackbar.LENGTH_INDEFINITE).show();
            }
        });
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            }

        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                MyProgressDialog.dialogHide();
                Toast.makeText(PHBDetailRingActivity.this, "抱歉该歌曲播放失败", Toast.LENGTH_SHORT).show();
                // Returning false means the error is not handled, so MediaPlayer goes on to call a
                // completion listener; none is set here.
                return false;
            }
        });
    }

    /**
     * keyword is the category id. For example, with ctid "12" and page 2 the request address is
     * the base url, then "12", then the fixed query ending in "&p=2".
     */
    private void SearchData(String keyword, int page) {
        srlForum.setRefreshing(true);
        MyProgressDialog.dialogShow(PHBDetailRingActivity.this);
        RequestParams params = new RequestParams();
        // When the check reports a proxy, the spinner and dialog are turned off again and no
        // request is sent.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            srlForum.setRefreshing(false);
            MyProgressDialog.dialogHide();
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AsyncHttpClientUtil.getInstance().get(url + keyword + "&t=0%202%205%206%207&pn=20&p=" + page, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    // Decodes the body with the platform default charset before the JSON check.
                    String str = new String(responseBody);
                    // Every bad outcome, whether an empty body, non-JSON text, a null model, a
                    // null response or an empty list, goes to MyData. Because MyData returns once
                    // mlist has rows, a bad later page leaves the rows already shown untouched.
                    if (!str.isEmpty()) {
                        if (!GsonUtil.isJson(str)) {
                            MyData(myurl);
                            return;
                        }
                        searchModle = GsonUtil.buildGson().fromJson(str, PopuBanModel.class);
                        if (searchModle == null) {
                            MyData(myurl);
                            return;
                        }
                        PopuBanModel.ResponseDTO response = searchModle.getResponse();
                        if (response==null){
                            MyData(myurl);
                            return;
                        }
                        List<PopuBanModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                        if (musicInfo!=null && !musicInfo.isEmpty()){
                            // Appending keeps page 2 rows after page 1 rows.
                            mlist.addAll(musicInfo);
                            myadapter.notifyDataSetChanged();
                        }else {
                            MyData(myurl);
                        }
                    } else {
                        MyData(myurl);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    // A network failure takes the same fallback as a bad body.
                    MyData(myurl);
                }
            });
        }
    }
    /**
     * Fallback loader for a fixed URL, filling the list only while it is empty. It has no paging and
     * no further fallback, and it leaves the progress dialog alone because SearchData has already
     * hidden it.
     */
    private void MyData(String url) {
        if (!mlist.isEmpty()) {
            return;
        }
        srlForum.setRefreshing(true);
        RequestParams params = new RequestParams();
        // Unlike SearchData, this branch only shows a toast; the spinner turned on above stays on.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AsyncHttpClientUtil.getInstance().get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    srlForum.setRefreshing(false);
                    String str = new String(responseBody);
                    if (!str.isEmpty()) {
                        // These silent returns happen after the spinner is already off, so an
                        // unusable fallback body leaves an empty list with no message.
                        if (!GsonUtil.isJson(str)) {
                            return;
                        }
                        searchModle = GsonUtil.buildGson().fromJson(str, PopuBanModel.class);
                        if (searchModle == null) {
                            return;
                        }
                        PopuBanModel.ResponseDTO response = searchModle.getResponse();
                        if (response==null){
                            return;
                        }
                        List<PopuBanModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                        if (musicInfo!=null && !musicInfo.isEmpty()){
                            mlist.addAll(musicInfo);
                            myadapter.notifyDataSetChanged();
                        }else {
                            // Only an empty fallback list, or a failure below, tells the user
                            // there is no data.
                            Toast.makeText(PHBDetailRingActivity.this, "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    srlForum.setRefreshing(false);
                    Toast.makeText(PHBDetailRingActivity.this, "抱歉！暂无数据~", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }



    /**
     * Filled in onCreate from the extras "CTID", "TITLE" and "MYURL".
     */
    private String myurl, ctid,title;

    /**
     * getView reuses recycled rows through the ViewHolder kept in each view's tag. getItem and
     * getItemId return placeholders, so the list listeners read mlist by position instead.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.tv_time = view.findViewById(R.id.tv_time);
                holder.tv_time1 = view.findViewById(R.id.tv_time1);
                holder.img = view.findViewById(R.id.img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_title.setText(mlist.get(i).getRingName());
            // With an empty singer name the ring name fills the second line. For example, ring "A"
            // lasting 30 gives "A     30秒"; otherwise the singer name takes its place.
            if (mlist.get(i).getSingerName().isEmpty()) {
                holder.tv_time.setText(mlist.get(i).getRingName() + "     " + mlist.get(i).getDuration() + "秒");
            } else {
                holder.tv_time.setText(mlist.get(i).getSingerName() + "     " + mlist.get(i).getDuration()+"秒");
            }
            // The description row must be set to GONE explicitly, or a recycled view would keep an
            // older row's description visible.
            if (!mlist.get(i).getRingDesc().isEmpty()) {
                holder.tv_time1.setVisibility(View.VISIBLE);
                holder.tv_time1.setText(mlist.get(i).getRingDesc());
            } else {
                holder.tv_time1.setVisibility(View.GONE);
            }
            // Loads the row's head image into the holder's ImageView.
            ImageLoader.LoaderNet(PHBDetailRingActivity.this, mlist.get(i).getImage().getHead(), holder.img);
            return view;

        }
    }

    /**
     * Caches the four child views so recycled rows skip findViewById.
     */
    class ViewHolder {


        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_time1;
        private ImageView img;
    }

    /**
     * Splits seconds into whole minutes and the remainder. For example, 125 gives 2 and 5, so
     * "2分5秒"; 59 gives "0分59秒".
     */
    public static String formatSeconds(int seconds) {
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return String.format("%d分%d秒", minutes, remainingSeconds);

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top does not reload anything; it only stops the spinner.
        if (SwipyRefreshLayoutDirection.TOP == direction) {
            srlForum.setRefreshing(false);
        } else {
            // nothing loaded yet counts as no further page
            if (searchModle == null || searchModle.getNextPage().isEmpty()){
                Toast.makeText(this,"无更多数据",Toast.LENGTH_SHORT).show();
                srlForum.setRefreshing(false);
            }else {
                // Asks for pager+1 and then records it, so after the first load pager is 1 and the
                // first bottom pull requests page 2. The spinner is switched off right away even
                // though SearchData switched it on, because the request finishes later.
                SearchData(ctid,pager+1);
                pager=pager+1;
                srlForum.setRefreshing(false);
            }
        }
    }
}
