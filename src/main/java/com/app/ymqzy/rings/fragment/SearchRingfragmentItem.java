/*
 * Shows ring search results for a query passed in at creation, loads them page by page from an
 * HTTP search endpoint, and lets the user play or download an entry. Each response is parsed and
 * appended to mlist, which the adapter and both list click handlers read by position. One
 * MediaPlayer is created with the view and reused for every play. It is stopped in onStop and
 * released in onDestroy. A pull at the bottom requests the next page, counted in pager, only while
 * the last parsed response still has a next-page value.
 */
package com.app.ymqzy.rings.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.modle.SearchringModel;
import com.app.ymqzy.rings.util.DownloadManagerMusciUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.MyProgressDialog;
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

public class SearchRingfragmentItem extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private View view;
    private String title;
    private SwipyRefreshLayout srlForum;
    /**
     * Only the first request in onCreateView uses this. Later pages are counted by pager.
     */
    int page = 1;
    ViewGroup bannerContainer;
    MediaPlayer mediaPlayer;
    private myadapter myadapter;
    /**
     * Base search address. SearchData appends the query text, the fixed query parameters and the
     * page number.
     */
    String url = "http://api.ring.kugou.com/ring/all_search?q=";
    /**
     * Results from every loaded page in request order. The shown code only appends to it, so the
     * list positions used by the adapter and the click handlers stay aligned.
     */
    List<SearchringModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();
    /**
     * Holds the most recent parsed response, or null until one parses. onRefresh checks its
     * next-page value before loading more.
     */
    private SearchringModel searchModle;
    /**
     * Last page requested. It starts at 1 to match the initial load in onCreateView.
     */
    int pager = 1;


    /**
     * After release the player cannot be used again. Only onCreateView creates a new one, and only
     * when the view is inflated.
     */
    @Override
    public void onDestroy() {


        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }


    /**
     * Stops playback when the fragment is no longer visible but keeps the player. PlayMusic resets
     * it before the next source is set.
     */
    @Override
    public void onStop() {

        mediaPlayer.stop();


        super.onStop();
    }

    /**
     * The value stored as "position" is used as the search query text: onCreateView copies it into
     * title, and SearchData appends it to the URL.
     */
    public static SearchRingfragmentItem newInstance(String position) {
        SearchRingfragmentItem f = new SearchRingfragmentItem();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putString("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. If the view is requested again, the same view is returned
        // without a new player or a new request.
        if (view == null) {
            view = inflater.inflate(R.layout.ring_tab_search, container, false);
            title = getArguments().getString("position");
            // The player must exist before iniUI registers the click handlers and before the
            // lifecycle callbacks call stop on it.
            mediaPlayer = new MediaPlayer();
            iniUI();
            SearchData(page);
        }
        return view;

    }


    private void iniUI() {

        srlForum = this.view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        ListView mllist = view.findViewById(R.id.left_listview);
        // The adapter is kept in a field so SearchData can notify it after appending results.
        mllist.setAdapter(myadapter = new myadapter());
        mllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Entries with a null or empty URL get a toast and are not played.
                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    Toast.makeText(getActivity(), "抱歉该歌曲暂不支持播放", Toast.LENGTH_SHORT).show();
                    return;
                }

                PlayMusic(mlist.get(position).getUrl(), position);


            }
        });
        mllist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                String url = mlist.get(position).getUrl();
                if (url == null || url.isEmpty()) {
                    Toast.makeText(getActivity(), "抱歉该歌曲暂不支持下载", Toast.LENGTH_SHORT).show();
                    return false;
                }
                Down(mlist.get(position).getUrl(), mlist.get(position).getRingName());


                return true;
            }
        });

    }

    //下载铃声.
    private void Down(final String ringfile, final String ringname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("下载铃声");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                DownloadManagerMusciUtil.DownloadManager(getActivity(), Environment.DIRECTORY_MUSIC, ringname, ringfile, "mp3");

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
        // AlertDialog buttons can only be looked up after show(), so the colors are applied
        // afterwards.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
    }

    //播放.
    private void PlayMusic(final String Path, int posion) {
        MyProgressDialog.dialogShow(getActivity());
        try {

            // Returns the player to the idle state from any state, even mid-playback.
            // setDataSource is only allowed in idle.
            mediaPlayer.reset();
            //设置播放源
            mediaPlayer.setDataSource(Path);

        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            Toast.makeText(getActivity(), "抱歉 播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //异步准备,准备播放声音
        mediaPlayer.prepareAsync();
        // 当Player播放器中加载完Mp3文件之后就会接收到一个准备完毕的事件处理函数
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //如果歌曲加载完毕,就开始播放
                MyProgressDialog.dialogHide();
                mp.start();
                // An indefinite Snackbar stays up until another one replaces it, so each new play
                // shows the latest ring's name.
                Snackbar.make(srlForum, "正在播放--" + mlist.get(posion).getRingName(), Snackbar.LENGTH_INDEFINITE).show();


            }
        });
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MyProgressDialog.dialogHide();
                Toast.makeText(getActivity(), "抱歉 播放失败", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
    }


    /**
     * 初始化音乐
     */
    private void SearchData(int page) {
        final RequestParams params = new RequestParams();
        // When this check is true, no request is sent and only a toast is shown.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
        } else {

            AsyncHttpClientUtil.getInstance().get(url + title + "&t=2&subtype=1&pn=30&plat=3&p=" + page, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The spinner is cleared first so that every early return below still stops
                    // it.
                    srlForum.setRefreshing(false);
                    // Decodes the body with the platform's default charset.
                    String result = new String(responseBody);
                    if (result.isEmpty()) {

                        return;
                    }
                    if (!GsonUtil.isJsonString(result)) {
                        return;
                    }
                    searchModle = GsonUtil.buildGson().fromJson(result, SearchringModel.class);
                    if (searchModle == null) {
                        return;
                    }
                    SearchringModel.ResponseDTO response = searchModle.getResponse();
                    if (response == null) {
                        return;
                    }
                    List<SearchringModel.ResponseDTO.MusicInfoDTO> musicInfo = response.getMusicInfo();
                    if (musicInfo == null || musicInfo.isEmpty()) {

                        Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    // Appends rather than replaces, so page 2 results follow page 1 in the list.
                    mlist.addAll(musicInfo);
                    myadapter.notifyDataSetChanged();



                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    srlForum.setRefreshing(false);
                    Toast.makeText(getActivity(), "抱歉！暂无数据", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Reads mlist directly by position. getView recycles rows through a ViewHolder kept in each
     * row's tag.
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
            ViewHolder hold = null;
            // A null convertView means a new row: it is inflated and its holder is cached.
            // Otherwise the holder is read back from the tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                hold = new ViewHolder();
                hold.tv_title = view.findViewById(R.id.tv_title);
                hold.tv_time = view.findViewById(R.id.tv_time);
                hold.tv_time1 = view.findViewById(R.id.tv_time1);
                hold.img = view.findViewById(R.id.img);
                view.setTag(hold);
            } else {
                hold = (ViewHolder) view.getTag();
            }
            hold.tv_title.setText(mlist.get(i).getRingName());
            // When the singer name is empty, the ring name is shown before the duration instead.
            // This expects getSingerName to be non-null.
            if (mlist.get(i).getSingerName().isEmpty()) {
                hold.tv_time.setText(mlist.get(i).getRingName() + "     " + mlist.get(i).getDuration() + "秒");
            } else {
                hold.tv_time.setText(mlist.get(i).getSingerName() + "     " + mlist.get(i).getDuration() + "秒");

            }
            // Visibility is set in both branches because rows are recycled. A reused row would
            // otherwise keep the previous item's visibility.
            if (mlist.get(i).getRingDesc().isEmpty()) {

                hold.tv_time1.setVisibility(View.GONE);
            } else {
                hold.tv_time1.setVisibility(View.VISIBLE);
                hold.tv_time1.setText(mlist.get(i).getRingDesc());

            }


            // The row image comes from the head value of each item's image field.
            ImageLoader.LoaderNet(getActivity(), mlist.get(i).getImage().getHead(), hold.img);

            return view;
        }
    }

    class ViewHolder {
        private TextView tv_time1, tv_title, tv_time;
        private ImageView img;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Splits seconds into minutes and the remainder, so 125 becomes "2分5秒".
     */
    public static String formatSeconds(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%d分%d秒", minute, second);
    }

    /**
     * A top pull only stops the spinner without reloading. A bottom pull loads the next page.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {

            // No result loaded yet (e.g. the first request failed) counts as no more data
            if (searchModle == null || searchModle.getNextPage().isEmpty()) {
                Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
                srlForum.setRefreshing(false);
                return;
            }
            // Requests the next page, then advances the counter. The first bottom pull requests
            // page 2 and leaves pager at 2. The spinner is cleared at once, before the response
            // arrives.
            SearchData(pager + 1);
            pager++;
            srlForum.setRefreshing(false);
        }
    }
}
