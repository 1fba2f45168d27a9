/*
 * Shows a search screen for ringtones: a text field and a grid of suggested keywords, where
 * entering text, tapping the search icon or tapping a grid cell opens SearchRingActivityItem with
 * the chosen string under the "position" extra. On first view creation the UI is wired and one
 * HTTP request fills the shared mKeyword list that backs the grid adapter. When the request fails
 * or returns empty, non-JSON or keyword-less data, the embedded hotwords JSON is parsed instead,
 * so the grid still has content. The adapter reads mKeyword directly and paints each cell in a
 * randomly picked color from randNum.
 */
package com.app.ymqzy.rings.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.activity.SearchRingActivityItem;
import com.app.ymqzy.rings.modle.RingHotModel;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchRingFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached root view; kept across onCreateView calls so the layout is inflated and wired only
     * once per fragment instance.
     */
    View view;
    private GridView mGridView;
    private EditText mEditText;
    private View view_gridview;
    private myadapter myadapter;
    private boolean isKeyword;
    private String Keyword;
    /**
     * Backing list for the grid; filled either from the network response or from hotwords, and
     * indexed directly by the click listener and the adapter.
     */
    List<RingHotModel.ResponseDTO.KeywordListDTO> mKeyword=new ArrayList<>();
    int  page=1;
    /**
     * Local fallback payload in the same JSON shape as the server reply, parsed by iniMyData into
     * RingHotModel.
     */
    String hotwords = "{\"nextPage\":\"\",\"response\":{\"keyword_list\":[{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"姑娘别哭泣\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"烟花与星辰\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"其实都没有\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"\",\"keyword\":\"不问别离\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"A Sad Me In Your Eyes\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"c61b1c7c4b760f832365f29fd7a2306d\",\"keyword\":\"Free Loop\",\"goto_type\":5},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"希望你被这个世界爱着\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"贺仙人\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"负我不负她\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的亲爱\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"爱财爱己\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"一句先苦后甜\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"你从未入过戏\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"周杰伦\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我是如此相信\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"a sad me in your eyes\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"在你的身边\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"粤语\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽feat.海洋bo\",\"goto_type\":1}],\"special_keyword_list\":[\"周杰伦\"]},\"resCode\":\"000000\",\"resCounter\":20,\"resMsg\":\"操作成功\"}";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the previously built view and its listeners are
        // returned as is instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_search_ring, container, false);
            iniUI();
        }
        return view;
    }

    private void iniUI() {
        iniGrideView();
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView search = view.findViewById(R.id.tv_share);
        View cancel = view.findViewById(R.id.clear);
        cancel.setOnClickListener(this);
        search.setOnClickListener(this);
        search.setVisibility(View.VISIBLE);
        mEditText = view.findViewById(R.id.editText);
        mEditText.setHint("搜索铃声");
        mEditText.setVisibility(View.VISIBLE);
        // Enter on the field hides the keyboard and launches the search with the typed text.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Matching only ACTION_UP means one Enter press starts the activity once, not once
                // for the down event and again for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String text = mEditText.getText().toString();
                    startActivity(new Intent(getActivity(), SearchRingActivityItem.class)
                            .putExtra("position", text));

                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });

    }

    private void iniGrideView() {
        mGridView = view.findViewById(R.id.gride);
        view_gridview = view.findViewById(R.id.view_gridview);
        view_gridview.setVisibility(View.VISIBLE);
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell's position indexes mKeyword directly, because the adapter's
                // getItem always returns null.
                Keyword = mKeyword.get(position).getKeyword();
                isKeyword = true;
                startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", Keyword));
            }
        });


        // Triggers the single fetch that fills the grid.
        iniGrideViewData(page);
    }

    private void iniGrideViewData(int page) {
        // The request always asks for 20 keywords per page; the method's page argument does not
        // take part in the query.
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search_keyword_list?t=2&page_size=" + 20
                , new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        // Clearing first means whatever happens next, the list holds only this
                        // response's keywords or only the local fallback, never a mix with earlier
                        // entries.
                        mKeyword.clear();
                        // Each rejected case, whether an empty body, non-JSON text, a missing
                        // response object or an empty keyword list, falls back to the embedded
                        // list and stops.
                        if (response.isEmpty()) {
                            iniMyData();
                            return;
                        }
                        if (!GsonUtil.isJsonString(response)) {
                            iniMyData();
                            return;
                        }
                        RingHotModel bean = GsonUtil.buildGson().fromJson(response, RingHotModel.class);
                        RingHotModel.ResponseDTO dto = bean.getResponse();
                        if (dto == null) {
                            iniMyData();
                            return;
                        }
                        List<RingHotModel.ResponseDTO.KeywordListDTO> keywords = dto.getKeyword_list();
                        if (keywords == null || keywords.isEmpty()) {
                            iniMyData();
                            return;
                        }
                        mKeyword.addAll(keywords);
                        // Tells the grid to re-query getCount and redraw with the new entries.
                        myadapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        iniMyData();

                    }
                });

    }

    /**
     * Parses the embedded hotwords string and appends its keywords; the list is not cleared here,
     * so on the success path it relies on the clear done just before.
     */
    private void iniMyData() {
        RingHotModel bean = GsonUtil.buildGson().fromJson(hotwords, RingHotModel.class);
        RingHotModel.ResponseDTO dto = bean.getResponse();
        if (dto == null) {
            return;
        }
        List<RingHotModel.ResponseDTO.KeywordListDTO> keywords = dto.getKeyword_list();
        if (keywords == null || keywords.isEmpty()) {
            return;
        }
        mKeyword.addAll(keywords);
        myadapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing empties the text field and resets the keyword flag.
            case R.id.clear:
                isKeyword = false;
                mEditText.setText("");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            // The search icon does the same as Enter: it opens the results activity with the
            // current text, even when that text is empty.
            case R.id.tv_share:
                String text = mEditText.getText().toString();
                startActivity(new Intent(getActivity(), SearchRingActivityItem.class)
                        .putExtra("position", text));
                break;

        }
    }

    /**
     * Returns one of six fixed integers, used by the adapter as a text color.
     */
    public static int randNum() {
        int[] iNum = new int[]{-12723068, -1092781, -13194001, -474329, -12558593, -7188866};
        // Math.random() is below 1.0, so scaling by 6 and truncating gives an index from 0 to 5
        // inclusive, always within the array.
        int rand = (int) (Math.random() * 6);// 产生0-5的随机数
        return iNum[rand];//从数组中取得随机值
    }

    /**
     * Grid adapter with no data of its own: its size and labels come straight from mKeyword in the
     * enclosing fragment.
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

            // A new cell is inflated on every call, with convertView left unused.
            View view = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView textView = view.findViewById(R.id.title);
            // Labels are 1-based: position 0 with keyword "abc" shows "1   abc", with three spaces
            // in between.
            textView.setText((position + 1) + "   " + mKeyword.get(position).getKeyword());
            // 生成随机数
            textView.setTextColor(SearchRingFragment.randNum());
            return view;
        }
    }

}
