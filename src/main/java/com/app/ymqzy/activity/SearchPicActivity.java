/*
 * Shows a picture search screen with a grid of hot keywords, a list of suggestion words and a text
 * box, each of which opens SearchPicDetailActivity with the chosen word under the "position"
 * extra. The grid is filled from a remote keyword endpoint, falling back to a built-in JSON string
 * when the reply is empty, is not JSON, lacks a keyword list, or the request fails. The suggestion
 * list shows mwordsList, which iniSeData fills from a second endpoint. Before launching, each of
 * the four entry points checks the word against DownloadGuolvData.guolvString and shows a toast
 * instead when it is contained. The adapters read the two lists directly, so list changes are
 * followed by notifyDataSetChanged.
 */
package com.app.ymqzy.activity;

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
import com.app.ymqzy.util.DownloadGuolvData;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the clear and tv_share buttons, dispatching in onClick by
 * view id.
 */
public class SearchPicActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Suggestion words shown by myListadapter; cleared and refilled from a successful reply in
     * iniSeData, and indexed by row position in the list click handler.
     */
    List<SearchWords.ResponseDTO.ListDTO> mwordsList=new ArrayList<>();
    /**
     * Hot keywords shown in the grid; row position i maps straight to mKeyword.get(i) in both the
     * adapter and the grid click handler.
     */
    List<RingHotModel.ResponseDTO.KeywordListDTO> mKeyword=new ArrayList<>();
    /**
     * Passed to iniGrideViewData as the current page when the grid is set up.
     */
    int p=1;
    private GridView mGridView;
    private myListadapter myListadapter;
    private View view_gridview;
    private myadapter myadapter;
    private ListView mlistview;
    private String Keyword;
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ring2);
        GoodDialogUtil.LunchNum(this);
        // When the proxy check reports true, onCreate returns before iniUI, so no view gets an
        // adapter or listener and no request is sent.
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        iniUI();
    }


    private void iniUI(){
        // The grid is set up first, and that setup also starts its keyword request.
        iniGrideView();
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView mtv_share = findViewById(R.id.tv_share);
        mlistview = findViewById(R.id.listview);
        myListadapter = new myListadapter();
        mlistview.setAdapter(myListadapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index i goes straight into mwordsList, which lines up because
                // myListadapter's getCount returns that list's size.
                if (DownloadGuolvData.guolvString.contains(mwordsList.get(i).getHintInfo())){
                    Toast.makeText(SearchPicActivity.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(SearchPicActivity.this, SearchPicDetailActivity.class).putExtra("position", mwordsList.get(i).getHintInfo()));
                // The tapped word is copied into the text box after the detail screen is launched,
                // so a later Enter press or tv_share tap repeats the same search.
                mEditText.setText(mwordsList.get(i).getHintInfo());
            }
        });
        ImageView clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
        mtv_share.setOnClickListener(this);
        mtv_share.setVisibility(View.VISIBLE);
        mEditText= findViewById(R.id.editText);
        mEditText.setHint("搜索图片");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // This fires on the Enter key release only, so one press opens the detail screen
                // once and not twice.
                if(i == KeyEvent.KEYCODE_ENTER &&keyEvent.getAction() == KeyEvent.ACTION_UP){
                    // The keyboard is hidden before the filter check, so it closes even when the
                    // search is refused.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String search = mEditText.getText().toString();
                    if (DownloadGuolvData.guolvString.contains(search)) {
                        Toast.makeText(SearchPicActivity.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                        return  false;
                    }
                    startActivity(new Intent(SearchPicActivity.this, SearchPicDetailActivity.class).putExtra("position", search));
                }
                // Returning false in every branch leaves the key event unconsumed, so the EditText
                // still gets its default key handling.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Set to true when a grid keyword is picked and back to false when the clear button empties
     * the text box.
     */
    boolean isKeyword;
    private void iniSeData(String InputKeyword){
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the keyword as the key query parameter; the callbacks update mwordsList and the
        // adapter directly, relying on the handler delivering them on the UI thread it was created
        // on.
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search/tip?amount=10&key=" + InputKeyword, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                if (result.isEmpty())
                    return;
                if (!GsonUtil.isJsonString(result)){
                    return;
                }
                // mwordsList is cleared only after the body is known to be JSON, so an empty or
                // non-JSON reply keeps the previous suggestions, while a JSON reply without a list
                // leaves it empty.
                mwordsList.clear();
                SearchWords datas = GsonUtil.buildGson().fromJson(result, SearchWords.class);
                if (datas == null)
                    return;
                SearchWords.ResponseDTO response = datas.getResponse();
                if (response == null)
                    return;
                List<SearchWords.ResponseDTO.ListDTO> list = response.getList();
                if (list == null || list.isEmpty())
                    return;
                mwordsList.addAll(list);
                myListadapter.notifyDataSetChanged();
            }

            // Failures are ignored, leaving the current suggestions in place.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
    private void iniGrideView(){
        mGridView = findViewById(R.id.gride);
        view_gridview = findViewById(R.id.view_gridview);
        view_gridview.setVisibility(View.VISIBLE);
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked keyword is stored in the Keyword field before the filter check, so
                // the field changes even when the launch is refused.
                Keyword=mKeyword.get(i).getKeyword();
                isKeyword = true;
                if (DownloadGuolvData.guolvString.contains(Keyword)) {
                    Toast.makeText(SearchPicActivity.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(SearchPicActivity.this, SearchPicDetailActivity.class).putExtra("position", Keyword));
            }
        });
        // Requests the first page of hot keywords as soon as the grid has its adapter.
        iniGrideViewData(p);
    }

    private void iniGrideViewData(int currentPage){
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is shown only after the proxy check passes, and both callbacks hide
        // it before touching any data.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search_keyword_list?t=2&page_size=20",
                new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                MyProgressDialog.dialogHide();
                // mKeyword is cleared on every successful reply, so the built-in fallback replaces
                // the server words rather than adding to them; for example an empty body clears
                // the list, then iniMyData adds the twenty built-in keywords.
                mKeyword.clear();
                if (result.isEmpty()) {
                    iniMyData();
                    return;
                }
                if (!GsonUtil.isJsonString(result)){
                    iniMyData();
                    return;
                }
                RingHotModel myDatas = GsonUtil.buildGson().fromJson(result, RingHotModel.class);
                RingHotModel.ResponseDTO response = myDatas.getResponse();
                if (response == null) {
                    iniMyData();
                    return;
                }
                List<RingHotModel.ResponseDTO.KeywordListDTO> list = response.getKeyword_list();
                if (list == null || list.isEmpty()) {
                    iniMyData();
                    return;
                }
                mKeyword.addAll(list);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // A failed request does not clear mKeyword before iniMyData appends the built-in
                // keywords.
                iniMyData();
            }
        });
    }
    private void iniMyData() {
        // Parses the hotwords constant with the same model as the server reply, so it goes through
        // the same response and keyword_list checks.
        RingHotModel myDatas = GsonUtil.buildGson().fromJson(hotwords, RingHotModel.class);
        RingHotModel.ResponseDTO response = myDatas.getResponse();
        if (response == null)
            return;
        List<RingHotModel.ResponseDTO.KeywordListDTO> list = response.getKeyword_list();
        if (list == null || list.isEmpty())
            return;
        mKeyword.addAll(list);
        myadapter.notifyDataSetChanged();
    }
    /**
     * Built-in reply in the server's format, holding twenty keyword entries under
     * response.keyword_list, used whenever the grid request yields no keywords.
     */
    String hotwords="{\"nextPage\":\"\",\"response\":{\"keyword_list\":[{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"姑娘别哭泣\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"烟花与星辰\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"其实都没有\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"\",\"keyword\":\"不问别离\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"A Sad Me In Your Eyes\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"c61b1c7c4b760f832365f29fd7a2306d\",\"keyword\":\"Free Loop\",\"goto_type\":5},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"希望你被这个世界爱着\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"贺仙人\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"负我不负她\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的亲爱\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"爱财爱己\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"一句先苦后甜\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"你从未入过戏\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"周杰伦\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我是如此相信\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"a sad me in your eyes\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"在你的身边\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"粤语\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽feat.海洋bo\",\"goto_type\":1}],\"special_keyword_list\":[\"周杰伦\"]},\"resCode\":\"000000\",\"resCounter\":20,\"resMsg\":\"操作成功\"}";

    @Override
    public void onClick(View view) {
        // Clearing also resets isKeyword, while tv_share searches with the current text.
        switch (view.getId()){
            case R.id.clear:
                isKeyword = false;
                mEditText.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // Searches with whatever the text box holds, passing the same filter check as the
                // other entry points.
                String s = mEditText.getText().toString();
                if (DownloadGuolvData.guolvString.contains(s)) {
                    Toast.makeText(SearchPicActivity.this, "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(SearchPicActivity.this, SearchPicDetailActivity.class).putExtra("position",s));
                break;
            default:
                break;
        }
    }
    public static int randNum(){
        // Math.random() lies in [0, 1), so multiplying by 6 and truncating gives an index from 0
        // to 5; for example 0.52 gives 3.12, which becomes 3 and picks the fourth color.
        final int rand = (int)(Math.random() * 6);
        int []colors = new int[]{0xFF3DDC84, 0xFFEF5353, 0xFF36A8EF, 0xFFF8C327, 0xFF405EFF, 0xFF924E7E};
        return colors[rand];
    }
    /**
     * Grid adapter over mKeyword; getItem and getItemId return placeholders, so the click handler
     * indexes mKeyword by position instead.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, without reusing the recycled view passed
            // in.
            view = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView title = view.findViewById(R.id.title);
            // Rows are numbered from one: position 0 shows "1", three spaces, then the keyword.
            title.setText(position+1 +"   "+ mKeyword.get(position).getKeyword());
            // The color is drawn anew on each bind, so a row can change color when it scrolls back
            // into view.
            title.setTextColor(randNum());
            return view;
        }
    }
    /**
     * List adapter over mwordsList, reusing the grid's row layout but showing only the hint text,
     * with no numbering or color.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView title = view.findViewById(R.id.title);
            title.setText(mwordsList.get(position).getHintInfo());
            return view;
        }

    }

}
