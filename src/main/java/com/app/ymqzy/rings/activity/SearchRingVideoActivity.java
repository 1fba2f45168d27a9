/*
 * Shows a search screen for music videos: a grid of hot keywords loaded from a remote keyword
 * list, with a fallback to a keyword JSON embedded in the class, and a suggestion list that
 * replaces the grid while the text box holds text. Each edit to the box sends a suggestion
 * request, and its reply refills mwordsList only if the box still holds the same text. Tapping a
 * keyword or a suggestion, tapping the search button, or pressing Enter opens
 * SearchRingVideoActivityItem with the chosen text under the extra "position". The two adapters
 * read mKeyword and mwordsList directly, so each change to those lists is followed by
 * notifyDataSetChanged.
 */
package com.app.ymqzy.rings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.modle.RingHotModel;
import com.app.ymqzy.rings.modle.SearchWords;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchRingVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private GridView mGridView;
    /**
     * Adapter for the suggestion list; it renders mwordsList.
     */
    private myListadapter myListadapter;
    /**
     * Suggestions from the latest accepted tip reply; cleared and refilled by each reply whose key
     * still matches the box.
     */
    List<SearchWords.ResponseDTO.ListDTO> mwordsList = new ArrayList<>();

    private EditText mEditText;
    private myadapter myadapter;
    /**
     * Hot keywords shown in the grid, taken from the network or from hotwords.
     */
    List<RingHotModel.ResponseDTO.KeywordListDTO> mKeyword = new ArrayList<>();
    /**
     * Starts at 1 and is passed once to iniGrideViewData; the keyword request itself uses a fixed
     * page size of 20.
     */
    int pageIndex = 1;
    /**
     * Wrapper around the grid; visible while the box is empty and gone otherwise.
     */
    private View view_gridview;
    /**
     * Bundled JSON in the same shape as the hot keyword reply, parsed by iniMyData when the remote
     * list can't be used.
     */
    String hotwords = "{\"nextPage\":\"\",\"response\":{\"keyword_list\":[{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"姑娘别哭泣\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"烟花与星辰\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"其实都没有\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"\",\"keyword\":\"不问别离\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"A Sad Me In Your Eyes\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"c61b1c7c4b760f832365f29fd7a2306d\",\"keyword\":\"Free Loop\",\"goto_type\":5},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"希望你被这个世界爱着\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"贺仙人\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"负我不负她\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的亲爱\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"爱财爱己\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"一句先苦后甜\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"你从未入过戏\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"周杰伦\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我是如此相信\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"a sad me in your eyes\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"在你的身边\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"粤语\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽feat.海洋bo\",\"goto_type\":1}],\"special_keyword_list\":[\"周杰伦\"]},\"resCode\":\"000000\",\"resCounter\":20,\"resMsg\":\"操作成功\"}";
    private String Keyword;
    private ListView mlistview;
    private boolean isKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ring2);
        AdMobUtil.CPAd(this);

        // When TimeControlUtils.isSetWifiProxy returns true, the screen only shows a toast and no
        // views are wired, so iniUI and every later load are skipped.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(SearchRingVideoActivity.this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
        }else{
            iniUI();
        }

    }


    private void iniUI() {
        // Runs first so that view_gridview is set before the text watcher below can use it; it
        // also starts the hot keyword request.
        iniGrideView();
        View view = findViewById(R.id.tool_bar);
        view.setVisibility(View.VISIBLE);
        ViewGroup container = findViewById(R.id.container);
        ImageView tv_share = findViewById(R.id.tv_share);
        mlistview = findViewById(R.id.listview);
        myListadapter = new myListadapter();
        mlistview.setAdapter(myListadapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Opens the results screen with the suggestion's hint text, then copies that text
                // into the box; the setText fires the watcher, which requests suggestions for the
                // same text.
                SearchRingVideoActivity.this.startActivity(new Intent(SearchRingVideoActivity.this, SearchRingVideoActivityItem.class).putExtra("position", mwordsList.get(position).getHintInfo()));
                mEditText.setText(mwordsList.get(position).getHintInfo());
            }


        });
        ImageView clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);

        tv_share.setOnClickListener(this);
        tv_share.setVisibility(View.VISIBLE);
        mEditText = findViewById(R.id.editText);
        mEditText.setHint("搜索音乐视频");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One Enter press sends both ACTION_DOWN and ACTION_UP; acting only on UP opens
                // one results screen rather than two. Returning false leaves the key to default
                // handling as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) SearchRingVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SearchRingVideoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // The text is sent as typed, including an empty string.
                        String keyword = mEditText.getText().toString();
                        SearchRingVideoActivity.this.startActivity(new Intent(SearchRingVideoActivity.this, SearchRingVideoActivityItem.class).putExtra("position", keyword));
                    }
                    return false;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box rather than the changed range s, so the decision covers the
                // final text.
                String text = mEditText.getText().toString();
                // Empty text brings back the hot keyword grid; any text swaps in the suggestion
                // list.
                if (text.isEmpty()) {
                    view_gridview.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.GONE);

                } else {
                    view_gridview.setVisibility(View.GONE);
                    mlistview.setVisibility(View.VISIBLE);
                }
                // Called for every change, including the one that empties the box, so each
                // keystroke starts one request.
                iniSeData(text);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests up to 10 suggestions for key and, on a usable reply, replaces mwordsList. Replies
     * can arrive out of order, and the key check below keeps only a reply that matches the box.
     * Example: typing a and then ab sends two requests; if the reply for a lands last, its key no
     * longer equals ab and it is dropped.
     */
    private void iniSeData(String key) {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(SearchRingVideoActivity.this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // key is appended to the query exactly as typed.
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search/tip?amount=10&key=" + key, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] responseBody) {
                // A reply for text that the box no longer holds is dropped.
                if (!key.equals(mEditText.getText().toString())) {
                    return;
                }
                // Decoded with the platform default charset.
                String result = new String(responseBody);
                if (result.isEmpty()) {

                    return;
                }

                if (!GsonUtil.isJsonString(result)) {

                    return;
                }

                // Cleared before parsing, so a matching reply that yields no response or no list
                // leaves the list empty instead of showing suggestions for older text.
                mwordsList.clear();
                myListadapter.notifyDataSetChanged();
                SearchWords searchWords = GsonUtil.buildGson().fromJson(result, SearchWords.class);

                if (searchWords == null) {
                    return;
                }

                SearchWords.ResponseDTO response = searchWords.getResponse();
                if (response == null) {

                    return;
                }
                List<SearchWords.ResponseDTO.ListDTO> list = response.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                mwordsList.addAll(list);
                myListadapter.notifyDataSetChanged();


            }

            // A failure leaves the current suggestions in place.
            @Override
            public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable e) {

            }
        });
    }

    /**
     * Binds the grid, makes its wrapper visible, wires taps to open results for the tapped
     * keyword, then starts loading keywords.
     */
    private void iniGrideView() {
        mGridView = findViewById(R.id.gride);
        view_gridview = findViewById(R.id.view_gridview);
        view_gridview.setVisibility(View.VISIBLE);
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The keyword is kept in a field as well as sent in the intent.
                Keyword = mKeyword.get(position).getKeyword();
                isKeyword = true;
                startActivity(new Intent(SearchRingVideoActivity.this, SearchRingVideoActivityItem.class).putExtra("position", Keyword));


            }
        });

        iniGrideViewData(pageIndex);
    }

    /**
     * Loads up to 20 hot keywords under a progress dialog. A usable reply replaces mKeyword. An
     * empty, non-JSON or keyword-free reply, or a failure, falls back to iniMyData. The dialog is
     * shown only after the proxy check, so that early return has no dialog to hide.
     */
    private void iniGrideViewData(int pageIndex) {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(SearchRingVideoActivity.this, "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search_keyword_list?t=2&page_size=20", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                MyProgressDialog.dialogHide();
                // Cleared before the checks so that iniMyData's addAll starts from an empty list.
                mKeyword.clear();
                if (result.isEmpty()) {
                    iniMyData();
                    return;
                }

                if (!GsonUtil.isJsonString(result)) {
                    iniMyData();
                    return;
                }


                RingHotModel ringHotModel = GsonUtil.buildGson().fromJson(result, RingHotModel.class);

                RingHotModel.ResponseDTO response = ringHotModel.getResponse();
                if (response == null) {
                    iniMyData();
                    return;
                }
                List<RingHotModel.ResponseDTO.KeywordListDTO> keyword_list = response.getKeyword_list();

                if (keyword_list == null || keyword_list.isEmpty()) {
                    iniMyData();
                    return;
                }
                mKeyword.addAll(keyword_list);
                myadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable e) {
                MyProgressDialog.dialogHide();
                // A failed request shows the bundled keywords instead.
                iniMyData();
            }
        });
    }

    // Falls back to the bundled hot keyword list
    private void iniMyData() {
        // Parses hotwords the same way as a remote reply; here mKeyword is appended to, not
        // cleared.
        RingHotModel ringHotModel = GsonUtil.buildGson().fromJson(hotwords, RingHotModel.class);
        RingHotModel.ResponseDTO response = ringHotModel.getResponse();
        if (response == null) {
            return;
        }
        List<RingHotModel.ResponseDTO.KeywordListDTO> keyword_list = response.getKeyword_list();

        if (keyword_list == null || keyword_list.isEmpty()) {
            return;
        }
        mKeyword.addAll(keyword_list);
        myadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear:
                // Clearing the text fires the watcher, which shows the grid again and hides the
                // list.
                isKeyword = false;
                mEditText.setText("");

                break;
            case R.id.tv_share:
                // The search button sends whatever the box holds, even empty text.
                String keyword = mEditText.getText().toString();

                startActivity(new Intent(SearchRingVideoActivity.this, SearchRingVideoActivityItem.class).putExtra("position", keyword));
                break;
        }
    }


    /**
     * Suggestion list adapter over mwordsList. getItem and getItemId return placeholders, so the
     * click listener reads mwordsList by position instead.
     */
    class myListadapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mwordsList.size();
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
            // Inflates a new row on every call without reusing convertView.
            View inflate = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView title = inflate.findViewById(R.id.title);
            title.setText(mwordsList.get(position).getHintInfo());

            return inflate;
        }
    }

    /**
     * Hot keyword grid adapter over mKeyword, built the same way as myListadapter.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mKeyword.size();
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
            View inflate = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView title = inflate.findViewById(R.id.title);
            // Labels are numbered from 1. For example, position 0 with keyword X shows 1, three
            // spaces, then X.
            title.setText((position + 1) + "   " + mKeyword.get(position).getKeyword());
            // A new random color is picked each time a cell is bound, so a cell's color can change
            // when the grid redraws.
            title.setTextColor(randNum());

            return inflate;
        }
    }

    /**
     * Picks one of six opaque ARGB colors. Math.random returns a value in [0, 1), so multiplying
     * by 6 and truncating gives 0 to 5; for example, 0.999 becomes 5.994, which is index 5, the
     * last color.
     */
    public static int randNum() {
        int i = (int) (Math.random() * 6);//int型数值
        int[] colors = new int[]{0xFF3DDC84, 0xFFEF5353, 0xFF36ACEF, 0xFFF8C327, 0xFF405EFF, 0xFF924E7E};
        return colors[i];
    }

}
