/*
 * Shows a grid of holiday entries, each with a title, date and picture, and opens a greeting page
 * for the entry tapped. On first view creation it builds the grid adapter and then requests a
 * remote text file holding the list. A valid, non-empty JSON reply fills the shared list mjordan;
 * a non-JSON or empty reply, or a network failure, parses the built-in JSON field instead. Both
 * paths append to mjordan and call notifyDataSetChanged, and the adapter and the item click
 * handler read that same list by position. A separate banner image opens a local asset page in the
 * web activity.
 */
package com.app.ymqzy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.JrdetailActivity;
import com.app.ymqzy.activity.MyADWebActivity;
import com.app.ymqzy.model.ModleJordan;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.view.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ZhufuZilaioFragment3 extends Fragment {
    /**
     * Captured in onCreateView and used as the launch context for entries that open a web page.
     */
    private Activity context;
    /**
     * Kept across onCreateView calls, so the layout is inflated, wired and loaded only once per
     * fragment instance; later calls return the same view.
     */
    private View view;
    private Mydapter adapter;
    /**
     * Stored so the adapter can inflate its item layouts without needing a parent inflater passed
     * in.
     */
    LayoutInflater minflater;
    // Built-in holiday list, used when the remote list cannot be loaded
    String builtInJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"元旦\",\"description\":\"\",\"time\":\"2024.01.01 星期一\",\"pictureUrl\":\"http://content.example/元旦.png\",\"videoUrl\":\"http://content.example/元旦.json\"},{\"title\":\"腊八节\",\"description\":\"\",\"time\":\"2024.01.18 星期四\",\"pictureUrl\":\"http://content.example/腊八节.png\",\"videoUrl\":\"http://content.example/腊八节.json\"},{\"title\":\"小年\",\"description\":\"\",\"time\":\"2024.02.02 星期五\",\"pictureUrl\":\"http://content.example/小年.png\",\"videoUrl\":\"http://content.example/小年.json\"},{\"title\":\"除夕\",\"description\":\"\",\"time\":\"2024.02.09 星期五\",\"pictureUrl\":\"http://content.example/除夕夜.png\",\"videoUrl\":\"http://content.example/除夕.json\"},{\"title\":\"春节\",\"description\":\"\",\"time\":\"2024.02.10 星期六\",\"pictureUrl\":\"http://content.example/春节.png\",\"videoUrl\":\"http://content.example/春节.json\"},{\"title\":\"立春\",\"description\":\"web\",\"time\":\"2024.02.04 星期天\",\"pictureUrl\":\"http://content.example/立春.png\",\"videoUrl\":\"http://content.example/立春祝福语.txt\"},{\"title\":\"元宵节\",\"description\":\"\",\"time\":\"2024.02.24 星期六\",\"pictureUrl\":\"http://content.example/元宵节.png\",\"videoUrl\":\"http://content.example/元宵节.json\"},{\"title\":\"情人节\",\"description\":\"\",\"time\":\"2024.02.14 星期三\",\"pictureUrl\":\"http://content.example/情人节.png\",\"videoUrl\":\"http://content.example/情人节.json\"},{\"title\":\"龙抬头\",\"description\":\"web\",\"time\":\"2024.03.11 星期一\",\"pictureUrl\":\"http://content.example/龙抬头.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=%E9%BE%99%E6%8A%AC%E5%A4%B4%E7%A5%9D%E7%A6%8F%E8%AF%AD&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"女生节\",\"description\":\"\",\"time\":\"2024.03.07 星期四\",\"pictureUrl\":\"http://content.example/女生节.png\",\"videoUrl\":\"http://content.example/女生节.json\"},{\"title\":\"妇女节\",\"description\":\"\",\"time\":\"2024.03.08 星期五\",\"pictureUrl\":\"http://content.example/妇女节.png\",\"videoUrl\":\"http://content.example/妇女节.json\"},{\"title\":\"愚人节\",\"description\":\"web\",\"time\":\"2024.04.01 星期一\",\"pictureUrl\":\"http://content.example/愚人节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=愚人节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"清明节\",\"description\":\"\",\"time\":\"2024.04.04 星期四\",\"pictureUrl\":\"http://content.example/清明节.png\",\"videoUrl\":\"http://content.example/清明.json\"},{\"title\":\"劳动节\",\"description\":\"\",\"time\":\"2024.05.01 星期三\",\"pictureUrl\":\"http://content.example/劳动节.png\",\"videoUrl\":\"http://content.example/劳动节.json\"},{\"title\":\"青年节\",\"description\":\"web\",\"time\":\"2024.05.04 星期六\",\"pictureUrl\":\"http://content.example/青年节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=青年节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"母亲节\",\"description\":\"web\",\"time\":\"2024.05.12 星期天\",\"pictureUrl\":\"http://content.example/母亲节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=母亲节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"护士节\",\"description\":\"web\",\"time\":\"2024.05.12 星期天\",\"pictureUrl\":\"http://content.example/护士节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=护士节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"儿童节\",\"description\":\"web\",\"time\":\"2024.06.01 星期六\",\"pictureUrl\":\"http://content.example/儿童节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=儿童节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"端午节\",\"description\":\"\",\"time\":\"2024.06.10 星期一\",\"pictureUrl\":\"http://content.example/端午节.png\",\"videoUrl\":\"http://content.example/端午节.json\"},{\"title\":\"父亲节\",\"description\":\"web\",\"time\":\"2024.06.16 星期天\",\"pictureUrl\":\"http://content.example/父亲节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=父亲节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"建党节\",\"description\":\"web\",\"time\":\"2024.07.01 星期一\",\"pictureUrl\":\"http://content.example/建党节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=建党节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"建军节\",\"description\":\"web\",\"time\":\"2024.08.01 星期四\",\"pictureUrl\":\"http://content.example/建军节.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=建军节祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"七夕\",\"description\":\"\",\"time\":\"2024.08.10 星期六\",\"pictureUrl\":\"http://content.example/七夕.png\",\"videoUrl\":\"http://content.example/七夕.json\"},{\"title\":\"教师节\",\"description\":\"\",\"time\":\"2024.09.10 星期二\",\"pictureUrl\":\"http://content.example/教师节.png\",\"videoUrl\":\"http://content.example/教师节.json\"},{\"title\":\"中秋节\",\"description\":\"\",\"time\":\"2024.09.17 星期二\",\"pictureUrl\":\"http://content.example/中秋节.png\",\"videoUrl\":\"http://content.example/中秋.json\"},{\"title\":\"国庆节\",\"description\":\"\",\"time\":\"2024.10.01 星期二\",\"pictureUrl\":\"http://content.example/国庆节.png\",\"videoUrl\":\"http://content.example/国庆.json\"},{\"title\":\"重阳节\",\"description\":\"\",\"time\":\"2023.10.23 星期一\",\"pictureUrl\":\"http://content.example/重阳节.png\",\"videoUrl\":\"http://content.example/重阳节.json\"},{\"title\":\"立冬\",\"description\":\"web\",\"time\":\"2023.11.08 星期三\",\"pictureUrl\":\"http://content.example/立冬.png\",\"videoUrl\":\"https://m.sogou.com/openapi/h5/sentence?addressbar=normalhide&qcquery=立冬祝福语&pid=YOUR_SOGOU_PID&rcer=YOUR_RCER\"},{\"title\":\"光棍节\",\"description\":\"\",\"time\":\"2023.11.11 星期六\",\"pictureUrl\":\"http://content.example/光棍节.png\",\"videoUrl\":\"http://content.example/光棍节.json\"},{\"title\":\"感恩节\",\"description\":\"\",\"time\":\"2023.11.23 星期四 \",\"pictureUrl\":\"http://content.example/感恩节.png\",\"videoUrl\":\"http://content.example/感恩节.json\"},{\"title\":\"冬至\",\"description\":\"\",\"time\":\"2023.12.22 星期五\",\"pictureUrl\":\"http://content.example/冬至时节.png\",\"videoUrl\":\"http://content.example/冬至.json\"},{\"title\":\"平安夜\",\"description\":\"\",\"time\":\"2023.12.24 星期天\",\"pictureUrl\":\"http://content.example/平安夜.png\",\"videoUrl\":\"http://content.example/平安夜.json\"},{\"title\":\"圣诞节\",\"description\":\"\",\"time\":\"2023.12.25 星期一\",\"pictureUrl\":\"http://content.example/圣诞节.png\",\"videoUrl\":\"http://content.example/圣诞节.json\"},{\"title\":\"大寒\",\"description\":\"web\",\"time\":\"2024.01.20 星期六\",\"pictureUrl\":\"http://content.example/大寒节气.png\",\"videoUrl\":\"http://content.example/大寒节气.txt\"}],\"flag\":1}}";

    /**
     * Backing list shared by the adapter, the click handler and both load paths. It is only
     * appended to, so item positions in the grid map directly to indexes here.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        minflater = inflater;
        // Skips all setup when the view already exists, which also prevents a second network
        // request and duplicate entries.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao_tab1, container, false);
            TextView toolBarTitle = view.findViewById(R.id.tool_bar_title);
            GridView_ScrollView gridView = view.findViewById(R.id.grideview);
            View img = view.findViewById(R.id.img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyADWebActivity.class);
                    intent.putExtra("web", assetBaseUrl + "daoshuri/index.html");
                    startActivity(intent);
                }
            });
            toolBarTitle.setText(getResources().getString(R.string.app_name));
            // The adapter must exist before loading starts, because both load callbacks call
            // adapter.notifyDataSetChanged.
            adapter = new Mydapter();
            gridView.setAdapter(adapter);
            iniData();
            view.findViewById(R.id.iv_back).setVisibility(View.GONE);
            view.findViewById(R.id.tv_share).setVisibility(View.GONE);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only an exact "web" description opens the entry's videoUrl as a web page.
                    // Any other value, including the empty string most built-in entries carry,
                    // opens the detail screen with the URL and title. For example, an entry whose
                    // description is "web" goes to MyADWebActivity, and one with "" goes to
                    // JrdetailActivity.
                    if (mjordan.get(i).getDescription().equals("web")) {
                        Intent intent = new Intent(context, MyADWebActivity.class);
                        // For web entries, videoUrl holds a page address rather than a data file,
                        // and is passed under the "web" extra key.
                        intent.putExtra("web", mjordan.get(i).getVideoUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), JrdetailActivity.class);
                        // The detail screen receives the data URL as "url" and the holiday title
                        // as "tag".
                        intent.putExtra("url", mjordan.get(i).getVideoUrl());
                        intent.putExtra("tag", mjordan.get(i).getTitle());
                        startActivity(intent);
                    }
                }
            });
        }
        return view;
    }

    private void iniData() {
        // Asynchronous GET; the list stays empty until one of the callbacks below fills it.
        AsyncHttpClientUtil.getInstance().get("http://content.example/homejierizhufu.txt", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the reply with the platform default charset before it is checked as
                // JSON.
                String json = new String(responseBody);
                // Any reply that does not parse as JSON falls back to the built-in list, so the
                // grid is filled on every completed request.
                if (!GsonUtil.isJson(json)) {
                    inijsonData();
                    return;
                }
                // An empty reply also falls back to the built-in list rather than showing an empty
                // grid.
                if (json.isEmpty()) {
                    inijsonData();
                    return;
                }
                ModleJordan modleJordan = GsonUtil.buildGson().
                        fromJson(json, ModleJordan.class);
                List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
                // Appends the remote entries, then refreshes the grid so getCount and getView see
                // the new size.
                mjordan.addAll(aa);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failure uses the same built-in list as a bad reply.
                inijsonData();
            }
        });
    }

    /**
     * Parses builtInJson with the same model as the remote reply, so both sources must share the
     * result.aa structure.
     */
    private void inijsonData() {
        ModleJordan modleJordan = GsonUtil.buildGson().
                fromJson(builtInJson, ModleJordan.class);
        List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
        mjordan.addAll(aa);
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches the three child views of an item layout in the row's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHoder {
        TextView tvTitle;
        TextView tv_time;
        ImageView mimageview;
    }

    /**
     * Adapter whose item count and contents come straight from mjordan; it holds no copy of its
     * own.
     */
    private final class Mydapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Matches the list size, so the grid is empty until a load path has appended entries.
            return mjordan.size();
        }

        @Override
        public Object getItem(int i) {
            // The click handler reads entries from mjordan by position and never calls getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated and its holder attached only when no recycled view is offered;
            // otherwise the holder stored earlier is reused.
            ViewHoder hoder = null;
            if (convertView == null) {
                hoder = new ViewHoder();
                convertView = minflater.inflate(R.layout.item_home_item, null);
                hoder.mimageview = convertView.findViewById(R.id.imageview);
                hoder.tv_time = convertView.findViewById(R.id.tvTime);
                hoder.tvTitle = convertView.findViewById(R.id.tvTitle);
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            // Every bind overwrites title, time and picture, so a recycled row never keeps a
            // previous entry's content.
            hoder.tvTitle.setText(mjordan.get(i).getTitle());
            hoder.tv_time.setText(mjordan.get(i).getTime());
            // Loads the picture from its network URL into the row's image view using the hosting
            // activity as context.
            ImageLoader.LoaderNet(getActivity(), mjordan.get(i).getPictureUrl(), hoder.mimageview);
            return convertView;
        }
    }

    /**
     * Set when the fragment is constructed, so it is ready before the banner click builds its URL.
     */
    String assetBaseUrl = "file:///android_asset/jrzf/a/";

    /**
     * These lifecycle overrides only delegate to the superclass and add no behavior.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Seventeen values from 0 to 16, each equal to its own index.
     */
    public final static int numble[] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    public static int randNum() {
        // Math.random() is in [0, 1), so the index runs from 0 to 16; for example 0.5 times 17 is
        // 8.5, truncated to 8, returning 8.
        return numble[(int) (Math.random() * numble.length)];
    }
}
