/*
 * Searches ringtones: a grid of hot keywords shows while the search box is empty, and once text is
 * typed a list of suggestions, fetched again on each change, replaces it. onCreate calls iniUI,
 * which calls iniGrideView to load the keyword grid over HTTP and falls back to the JSON in
 * hotwords when that fails. Each text change calls iniSeData to refill mwordsList. Tapping a grid
 * cell or a suggestion, pressing Enter or tapping the search icon starts SearchRingActivityItem
 * with the chosen text in the "position" extra. Both adapters read their lists directly, so each
 * list change is followed by notifyDataSetChanged.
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
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchRingActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mEditText;
    private boolean isKeyword;
    private String Keyword;

    /**
     * Suggestion rows for the current text, read by myListadapter and by the list click handler by
     * position. Only iniSeData's success callback fills it.
     */
    List<SearchWords.ResponseDTO.ListDTO>mwordsList=new ArrayList<>();
    /**
     * Hot keywords behind the grid, filled from the network reply or from hotwords and read by
     * myadapter and the grid click handler.
     */
    List<RingHotModel.ResponseDTO.KeywordListDTO>mKeyword=new ArrayList<>();
    int pageIndex=1;
    private GridView mGridView;
    private View view_gridview;
    private ListView mlistview;
    private myListadapter myListadapter;
    private myadapter myadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ring2);
        // When TimeControlUtils.isSetWifiProxy reports true, a toast is shown and iniUI is
        // skipped, so no views on this screen get adapters or listeners.
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        iniUI();


    }

    /**
     * iniGrideView runs first so view_gridview is assigned before the text watcher, which toggles
     * its visibility, can fire.
     */
    private void iniUI() {
        iniGrideView();
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.tv_share);
        mlistview= findViewById(R.id.listview);
        myListadapter = new myListadapter();
        mlistview.setAdapter(myListadapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped hint goes out as the "position" extra. Writing it into the box
                // afterwards fires onTextChanged, which fetches suggestions for that exact text
                // again.
                startActivity(new Intent(SearchRingActivity.this,SearchRingActivityItem.class)
                        .putExtra("position",mwordsList.get(i).getHintInfo()));
                mEditText.setText( mwordsList.get(i).getHintInfo());
            }
        });
        findViewById(R.id.clear).setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);
        mEditText = findViewById(R.id.editText);
        mEditText.setHint("搜索铃声");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on the ENTER key-up starts the result screen once per press instead
                // of on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = mEditText.getText().toString();
                    startActivity(new Intent(SearchRingActivity.this,SearchRingActivityItem.class)
                            .putExtra("position",content));
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // own handling of it.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, issues a request. An empty text
                // switches back to the grid but still queries with an empty key.
                String text = mEditText.getText().toString();
                if (text.isEmpty()){
                    view_gridview.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.GONE);
                }else {
                    view_gridview.setVisibility(View.GONE);
                    mlistview.setVisibility(View.VISIBLE);
                }
                iniSeData(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks for up to 10 suggestions (amount=10), with key appended to the URL as it stands.
     * Replies come back asynchronously and can arrive in any order, which is why onSuccess
     * compares key with the box.
     */
    private void iniSeData(String key) {
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil
                .getInstance()
                .get("http://api.ring.kugou.com/ring/search/tip?amount=10&key=" + key, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // A reply for text that the box no longer holds is dropped.
                        if (!key.equals(mEditText.getText().toString()))
                            return;
                        // The body is decoded with the platform default charset. An empty or
                        // non-JSON body returns here, before the clear, so the rows from the
                        // previous reply stay on screen.
                        String body = new String(responseBody);
                        if (body.isEmpty())
                            return;
                        if (!GsonUtil.isJsonString(body))
                            return;
                        // Clearing before parsing means a well-formed reply with no entries leaves
                        // the list empty. For example, typing "ab" after "a", with no matches for
                        // "ab", shows no rows rather than the rows for "a".
                        mwordsList.clear();
                        myListadapter.notifyDataSetChanged();
                        SearchWords searchWords = GsonUtil.buildGson().fromJson(body, SearchWords.class);
                        if (searchWords ==null)
                            return;
                        SearchWords.ResponseDTO response = searchWords.getResponse();
                        if (response == null)
                            return;
                        List<SearchWords.ResponseDTO.ListDTO> list = response.getList();
                        if (list == null||list.isEmpty())
                            return;
                        mwordsList.addAll(list);
                        myListadapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });

    }

    /**
     * The grid starts visible, matching the empty box, and its data is requested at once with
     * pageIndex 1.
     */
    private void iniGrideView() {
        mGridView = findViewById(R.id.gride);
        view_gridview = findViewById(R.id.view_gridview);
        view_gridview.setVisibility(View.VISIBLE);
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Keyword = mKeyword.get(i).getKeyword();
                isKeyword = true;
                startActivity(new Intent(SearchRingActivity.this,SearchRingActivityItem.class)
                        .putExtra("position",Keyword));
            }
        });
        iniGrideViewData(pageIndex);
    }

    /**
     * Requests 20 keywords (page_size=20). The progress dialog shown here is hidden at the start
     * of both the success and the failure callbacks.
     */
    private void iniGrideViewData(int pageIndex) {
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance()
                .get("http://api.ring.kugou.com/ring/search_keyword_list?t=2&page_size=20", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String body = new String(responseBody);
                        MyProgressDialog.dialogHide();
                        // mKeyword is cleared before the checks below, so every fallback to
                        // iniMyData fills the grid with the embedded keywords alone, not on top of
                        // older network entries.
                        mKeyword.clear();
                        if (body.isEmpty()){
                            iniMyData();
                            return;
                        }
                        if (!GsonUtil.isJsonString(body)){
                            iniMyData();
                            return;
                        }
                        RingHotModel ringHotModel = GsonUtil.buildGson().fromJson(body, RingHotModel.class);
                        // Each missing level, whether an empty body, non-JSON text, no response or
                        // an empty keyword_list, ends in the same fallback, so the grid is filled
                        // from hotwords whenever the server data cannot be used.
                        RingHotModel.ResponseDTO response = ringHotModel.getResponse();
                        if (response ==null){
                            iniMyData();
                            return;
                        }
                        List<RingHotModel.ResponseDTO.KeywordListDTO> keyword_list = response.getKeyword_list();
                        if (keyword_list ==null||keyword_list.isEmpty()){
                            iniMyData();
                            return;
                        }
                        mKeyword.addAll(keyword_list);
                        myadapter.notifyDataSetChanged();



                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        MyProgressDialog.dialogHide();
                        iniMyData();
                    }
                });

    }
    // Fallback hot keywords used when the keyword list cannot be loaded
    private void iniMyData(){
        // Parses hotwords with the same RingHotModel as the network reply, so the grid code is the
        // same on either path. It appends to mKeyword without clearing it.
        RingHotModel ringHotModel = GsonUtil.buildGson().fromJson(hotwords, RingHotModel.class);
        RingHotModel.ResponseDTO response = ringHotModel.getResponse();
        if (response ==null){
            return;
        }
        List<RingHotModel.ResponseDTO.KeywordListDTO> keyword_list = response.getKeyword_list();
        if (keyword_list ==null||keyword_list.isEmpty()){
            return;
        }
        mKeyword.addAll(keyword_list);
        myadapter.notifyDataSetChanged();

    }
    /**
     * JSON literal in the same layout as the keyword-list reply. Only iniMyData reads it.
     */
    String hotwords="{\"nextPage\":\"\",\"response\":{\"keyword_list\":[{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"姑娘别哭泣\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"烟花与星辰\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"其实都没有\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"\",\"keyword\":\"不问别离\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"A Sad Me In Your Eyes\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"c61b1c7c4b760f832365f29fd7a2306d\",\"keyword\":\"Free Loop\",\"goto_type\":5},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"希望你被这个世界爱着\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"贺仙人\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"负我不负她\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的亲爱\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"爱财爱己\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"一句先苦后甜\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"你从未入过戏\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"周杰伦\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我是如此相信\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"a sad me in your eyes\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"在你的身边\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"粤语\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽feat.海洋bo\",\"goto_type\":1}],\"special_keyword_list\":[\"周杰伦\"]},\"resCode\":\"000000\",\"resCounter\":20,\"resMsg\":\"操作成功\"}";

    @Override
    public void onClick(View view) {
        // clear empties the box, and the text watcher then brings the grid back. tv_share acts as
        // the search button and sends the box text just as Enter does.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear:
                isKeyword = false;
                mEditText.setText("");
                break;
            case R.id.tv_share:
                String content = mEditText.getText().toString();
                startActivity(new Intent(SearchRingActivity.this,SearchRingActivityItem.class)
                        .putExtra("position",content));
                break;
        }
    }
    /**
     * Returns one of the six packed color ints at random. Math.random() is in [0,1), so num runs
     * from 0 to 5: 0.9 × 6 = 5.4 truncates to 5, the last index, and 6 is never reached.
     */
    public  static int randNum() {
        int maxNum = 6;
      int[] colors = new int[] { -12723068, -1092781, -13194001, -474329, -12558593, -7188866 };
        int num = (int) (Math.random() * maxNum);
        return colors[num];
    }
    /**
     * Grid adapter over mKeyword. getItem and getItemId return fixed values, and the click
     * listener reads mKeyword by position instead.
     */
    class myadapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mKeyword.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh view is inflated for every cell, and the passed view is ignored. Because of
            // this, randNum rerolls the text color on each redraw, so a cell's color can change
            // when the grid scrolls.
            View inflate = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView title = inflate.findViewById(R.id.title);
            // The expression evaluates left to right, so i+1 is integer addition before
            // concatenation. Position 0 shows "1", three spaces, then the keyword.
            title.setText(i+1+"   "+mKeyword.get(i).getKeyword());
            title.setTextColor(randNum());


            return inflate;
        }
    }
    /**
     * List adapter over mwordsList, using the same item layout as the grid cells, with one hint
     * text per row and no rank number.
     */
    class myListadapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mwordsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Like the grid, it inflates a new view per row and reads mwordsList by position, so
            // the list must not shrink between notifyDataSetChanged and the redraw.
            View inflate = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView title = inflate.findViewById(R.id.title);
            title.setText(mwordsList.get(i).getHintInfo());
            return inflate;
        }
    }


}
