/*
 * Provides a ring search screen with two views that swap as the user types: a grid of hot keywords
 * while the search box is empty, and a list of typed-ahead hints otherwise. The grid is filled
 * once from a remote keyword request when the view is first built, and from the built-in JSON in
 * hotwords when that request fails or returns nothing usable. Each edit of the box sends a hint
 * request whose accepted reply replaces mwordsList. Tapping a hint or keyword, or pressing Enter,
 * opens SearchRingActivityItem with the chosen text under the extra "position"; the share icon
 * opens SearchCaiRingActivityItem instead.
 */
package com.app.ymqzy.rings.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.activity.SearchCaiRingActivityItem;
import com.app.ymqzy.rings.activity.SearchRingActivityItem;
import com.app.ymqzy.rings.modle.RingHotModel;
import com.app.ymqzy.rings.modle.SearchWords;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.MyProgressDialog;
import com.app.ymqzy.util.TimeControlUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchRingFragment2 extends Fragment implements View.OnClickListener {
    View view;
    private ListView mlistview;
    private myListadapter myListadapter;
    private EditText mEditText;
    /**
     * Hints for the current box text, read by myListadapter and replaced by each accepted reply in
     * iniSeData.
     */
    List<SearchWords.ResponseDTO.ListDTO> mwordsList = new ArrayList<>();
    /**
     * Hot keywords shown in the grid, filled either from the keyword request or from hotwords.
     */
    List<RingHotModel.ResponseDTO.KeywordListDTO> mKeyword = new ArrayList<>();
    private myadapter myadapter;
    private GridView mGridView;
    int page = 1;
    private String Keyword;
    /**
     * Set to true when a grid keyword is tapped and back to false by the clear icon.
     */
    private boolean isKeyword;

    private View view_gridview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field, so a recreated fragment view returns the same tree
        // and the UI setup and keyword request run only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_search_ring2, container, false);
            GoodDialogUtil.LunchNum(getActivity());
            iniUI();
        }
        return view;
    }

    private void iniUI() {
        // iniGrideView assigns view_gridview and starts the keyword request; the text watcher
        // added below toggles that same view.
        iniGrideView();
        View tool_bar = view.findViewById(R.id.tool_bar);
        tool_bar.setVisibility(View.VISIBLE);
        ImageView iv_share = view.findViewById(R.id.tv_share);
        mlistview = view.findViewById(R.id.listview);
        myListadapter = new myListadapter();
        mlistview.setAdapter(myListadapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hint goes to the result screen and is also written into the box, which fires
                // the text watcher and a new hint request for that text.
                startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", mwordsList.get(position).getHintInfo()));
                mEditText.setText(mwordsList.get(position).getHintInfo());
            }
        });
        ImageView mClear = view.findViewById(R.id.clear);
        mClear.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_share.setVisibility(View.VISIBLE);
        mEditText = view.findViewById(R.id.editText);
        mEditText.setHint("搜索铃声");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP makes one Enter press start one search rather than one
                // for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of the currently focused view
                    // before the results screen opens.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String text = mEditText.getText().toString();
                    startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", text));
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it in its usual way.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mEditText.getText().toString();

                // An empty box shows the hot keyword grid; any text swaps it for the hint list.
                if (text.isEmpty()) {
                    view_gridview.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.GONE);
                } else {
                    view_gridview.setVisibility(View.GONE);
                    mlistview.setVisibility(View.VISIBLE);
                }
                // This runs on every edit, including clearing to empty. Each reply for the text still
                // in the box replaces the whole suggestion list.
                iniSeData(text);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private void iniSeData(String s) {
        // When the proxy check is true only a toast is shown and no request is sent, so the hint
        // list keeps its previous content.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requests hints with amount=10 for the typed text; the stale-reply check below compares
        // against this same string.
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search/tip?amount=10&key=" + s, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // A reply for text that the box no longer holds is dropped.
                if (!s.equals(mEditText.getText().toString())) {
                    return;
                }
                String result = new String(binaryData);
                // The list is cleared and redrawn before parsing. A non-JSON body, null response,
                // missing body or empty list therefore leaves no stale hints from an earlier query.
                mwordsList.clear();
                myListadapter.notifyDataSetChanged();
                if (!GsonUtil.isJson(result)) {
                    return;
                }
                Gson gson = GsonUtil.buildGson();
                SearchWords searchModle = gson.fromJson(result, SearchWords.class);
                if (searchModle == null) {
                    return;
                }
                SearchWords.ResponseDTO response = searchModle.getResponse();
                if (response == null) {
                    return;
                }
                List<SearchWords.ResponseDTO.ListDTO> list1 = response.getList();
                if (list1 == null || list1.isEmpty()) {
                    return;
                }
                mwordsList.addAll(list1);
                myListadapter.notifyDataSetChanged();
            }

            // A failed request changes nothing, so the list keeps whatever hints it showed before.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

            }
        });
    }

    private void iniGrideView() {
        mGridView = view.findViewById(R.id.gride);
        view_gridview = view.findViewById(R.id.view_gridview);
        // The grid starts visible because the box is empty when the screen is first built.
        view_gridview.setVisibility(View.VISIBLE);
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GoodDialogUtil.LunchNum(getActivity());
                Keyword = mKeyword.get(position).getKeyword();
                isKeyword = true;
                startActivity(new Intent(getActivity(), SearchRingActivityItem.class).putExtra("position", Keyword));
            }
        });
        // page is 1 here; the keyword request URL itself is fixed with page_size=20.
        iniGrideViewData(page);
    }

    private void iniGrideViewData(int index) {

        // The progress dialog is hidden in both callbacks, so every reply path closes it.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get("http://api.ring.kugou.com/ring/search_keyword_list?t=2&page_size=20", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = new String(binaryData);
                MyProgressDialog.dialogHide();
                // Cleared before any check, so a fallback to iniMyData does not append the
                // built-in keywords on top of earlier ones.
                mKeyword.clear();
                // An empty body, a non-JSON body, a missing response or an empty keyword_list each
                // fall back to the built-in list.
                if (!result.isEmpty()) {
                    if (!GsonUtil.isJsonString(result)) {
                        iniMyData();
                        return;
                    }
                    Gson gson = GsonUtil.buildGson();
                    RingHotModel hotModel = gson.fromJson(result, RingHotModel.class);
                    RingHotModel.ResponseDTO response = hotModel.getResponse();
                    if (response == null) {
                        iniMyData();
                        return;
                    }
                    List<RingHotModel.ResponseDTO.KeywordListDTO> list1 = response.getKeyword_list();
                    if (list1 == null || list1.isEmpty()) {
                        iniMyData();
                        return;
                    }
                    mKeyword.addAll(list1);
                    // 更新界面
                    myadapter.notifyDataSetChanged();
                } else {
                    iniMyData();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                MyProgressDialog.dialogHide();
                // On a failed request the grid is filled from the built-in hotwords JSON.
                iniMyData();
            }
        });
    }

    /**
     * Parses hotwords with the same model as the network reply and appends its keyword_list to
     * mKeyword, then refreshes the grid; a missing response or empty list returns without changes.
     */
    private void iniMyData() {
        Gson gson = GsonUtil.buildGson();
        RingHotModel hotModel = gson.fromJson(hotwords, RingHotModel.class);
        RingHotModel.ResponseDTO response = hotModel.getResponse();
        if (response == null) {
            return;
        }
        List<RingHotModel.ResponseDTO.KeywordListDTO> list1 = response.getKeyword_list();
        if (list1 == null || list1.isEmpty()) {
            return;
        }
        mKeyword.addAll(list1);
        // 更新界面
        myadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires the watcher, which shows the grid again and sends a hint request
        // for the empty text.
        int id = v.getId();
        if (id == R.id.clear) {
            isKeyword = false;
            mEditText.setText("");
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.tv_share) {
            String text = mEditText.getText().toString();
            // The share icon opens SearchCaiRingActivityItem with whatever the box holds, which
            // may be an empty string.
            startActivity(new Intent(getActivity(), SearchCaiRingActivityItem.class).putExtra("position", text));
        }
    }

    /**
     * Adapter for the hint list; each row inflates search_ring_tag_item and shows one hint's
     * getHintInfo text. getItem returns null and ids are 0, so clicks are resolved by position
     * against mwordsList.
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
            convertView = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView textView = convertView.findViewById(R.id.title);
            textView.setText(mwordsList.get(position).getHintInfo());
            return convertView;
        }
    }

    /**
     * Adapter for the keyword grid, using the same row layout as the hint list but adding a rank
     * and a colour.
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
            convertView = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            TextView textView = convertView.findViewById(R.id.title);
            // Rows are numbered from one: position 0 with keyword X reads "1   X".
            textView.setText((position + 1) + "   " + mKeyword.get(position).getKeyword());
            // A colour is picked again each time a row is drawn, so a cell's colour can change
            // when the grid redraws.
            textView.setTextColor(randNum());
            return convertView;
        }
    }

    // Picks one of six fixed ARGB colours at random
    public static int randNum() {
        // Math.random() is in [0, 1), so the product is in [0, 6) and the cast yields 0 to 5; for
        // example 0.99 gives 5.94 and index 5, the last entry.
        int index = (int) (Math.random() * 6);
        return (new int[]{-12723068, -1092781, -13194001, -474329, -12558593, -7188866})[index];
    }

    /**
     * Fallback keyword data in the same JSON shape the keyword request returns; iniMyData reads
     * only its response.keyword_list.
     */
    String hotwords = "{\"nextPage\":\"\",\"response\":{\"keyword_list\":[{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"姑娘别哭泣\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"烟花与星辰\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"其实都没有\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"\",\"keyword\":\"不问别离\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"A Sad Me In Your Eyes\",\"goto_type\":1},{\"is_hot\":1,\"goto_id\":\"c61b1c7c4b760f832365f29fd7a2306d\",\"keyword\":\"Free Loop\",\"goto_type\":5},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"希望你被这个世界爱着\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"贺仙人\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"负我不负她\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的亲爱\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"爱财爱己\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"一句先苦后甜\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"你从未入过戏\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"周杰伦\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我是如此相信\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"a sad me in your eyes\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"在你的身边\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"粤语\",\"goto_type\":1},{\"is_hot\":0,\"goto_id\":\"\",\"keyword\":\"我的美丽feat.海洋bo\",\"goto_type\":1}],\"special_keyword_list\":[\"周杰伦\"]},\"resCode\":\"000000\",\"resCounter\":20,\"resMsg\":\"操作成功\"}";
}
