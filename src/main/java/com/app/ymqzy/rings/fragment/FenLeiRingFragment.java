/*
 * Shows ringtone categories in six grids built from a JSON string held in the class, and opens a
 * detail screen for the tapped category. onCreateView inflates the layout once and caches it in
 * view. It then calls iniTitle to set the header, iniUI to bind one adapter and one click handler
 * per grid, and iniData to parse the JSON into six lists that those adapters and handlers share. A
 * click pairs the tapped entry's tag id and name with the URL at the same index in that grid's
 * array, and passes all three as Intent extras. The first entry of the feature grid opens a
 * different activity than every other entry.
 */
package com.app.ymqzy.rings.fragment;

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
import com.app.ymqzy.rings.activity.FenLeiDetailRingActivity;
import com.app.ymqzy.rings.activity.PHBDetailRingActivity;
import com.app.ymqzy.rings.modle.RingFenLeiModel;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.view.GridView_ScrollView;

import java.util.ArrayList;
import java.util.List;

/*
   铃声
* */
public class FenLeiRingFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached root view. Once it is set, later onCreateView calls return it unchanged and skip all
     * setup, so the six lists are filled only once per fragment instance.
     */
    View view;
    /**
     * Starting value that onCreateView hands to iniData; iniData's parameter of the same name
     * shadows this field.
     */
    int page = 1;

    /**
     * Each entry is looked up by grid position, so order and length must match the first group's
     * "son" list in categoryJson: 11 entries each. If the JSON gained an entry, clicking it would throw
     * ArrayIndexOutOfBoundsException. Index 0 belongs to the entry that opens
     * PHBDetailRingActivity rather than the category detail screen.
     */
    String[] flurl = new String[]{"http://rings.example/myrings/paihanbang/quanquzhuanqu.txt","http://rings.example/myrings/ringfenlei/fenlei/xinchunzhufu.txt"
            ,"http://rings.example/myrings/ringfenlei/fenlei/wangluoliuxing.txt","http://rings.example/myrings/ringfenlei/fenlei/djredie.txt","http://rings.example/myrings/ringfenlei/fenlei/qingge.txt","http://rings.example/myrings/ringfenlei/fenlei/oumeirege.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/qingyinyue.txt","http://rings.example/myrings/ringfenlei/fenlei/keaimengyin.txt","http://rings.example/myrings/ringfenlei/fenlei/moxingguichu.txt"
            ,"http://rings.example/myrings/ringfenlei/fenlei/yinshizongyi.txt","http://rings.example/myrings/ringfenlei/fenlei/dongmanyouxi.txt"};

    /**
     * Short-message URLs, indexed by position in the second grid. Its three entries line up with
     * the 1-2秒, 3-4秒 and 5秒以上 items, in that order.
     */
    String[] dxurl = new String[]{"http://rings.example/myrings/ringfenlei/duanxin/1miao.txt","http://rings.example/myrings/ringfenlei/duanxin/3miao.txt","http://rings.example/myrings/ringfenlei/duanxin/5miao.txt"};

    /**
     * Style URLs for the third grid, matching 搞笑, 摇滚, 流行, 国风, 民谣. 摇滚 and 流行 share sort_id 3, but
     * index follows list order, so position 1 is always 摇滚 and gets the second URL.
     */
    String[] fgurl = new String[]{"http://rings.example/myrings/ringfenlei/fengge/gaoxiao.txt","http://rings.example/myrings/ringfenlei/fengge/yaogun.txt",
    "http://rings.example/myrings/ringfenlei/fengge/liuxing.txt","http://rings.example/myrings/ringfenlei/fengge/guofeng.txt","http://rings.example/myrings/ringfenlei/fengge/mingyao.txt"};

    /**
     * Mood URLs for the fourth grid. The JSON sort_ids run 0, 1, 2, 3, 5, 7, but lookup is by
     * position: tapping position 4 (甜蜜, sort_id 5) picks the fifth URL.
     */
    String[] xqurl = new String[]{"http://rings.example/myrings/ringfenlei/xinqing/shanggan.txt","http://rings.example/myrings/ringfenlei/xinqing/jiqing.txt",
            "http://rings.example/myrings/ringfenlei/xinqing/qingsong.txt","http://rings.example/myrings/ringfenlei/xinqing/anjing.txt","http://rings.example/myrings/ringfenlei/xinqing/tianmi.txt","http://rings.example/myrings/ringfenlei/xinqing/gandong.txt"};
    /**
     * Caller URLs for the fifth grid, matching 情侣, 长辈, 男神, 女神. Position 2 is 男神 even though its
     * sort_id is 4.
     */
    String[] lddxurl = new String[]{"http://rings.example/myrings/ringfenlei/laidianduixiang/qinglv.txt","http://rings.example/myrings/ringfenlei/laidianduixiang/zhangbei.txt","http://rings.example/myrings/ringfenlei/laidianduixiang/nanshen.txt","http://rings.example/myrings/ringfenlei/laidianduixiang/nvshen.txt"};
    /**
     * Language URLs for the sixth grid, matching 国语, 英语, 粤语, 韩语, 日语. 英语 and 粤语 share sort_id 2 and
     * are still told apart by position.
     */
    String[] yyurl = new String[]{"http://rings.example/myrings/ringfenlei/yuyan/guoyu.txt","http://rings.example/myrings/ringfenlei/yuyan/yingyu.txt","http://rings.example/myrings/ringfenlei/yuyan/yueyu.txt","http://rings.example/myrings/ringfenlei/yuyan/hanyu.txt","http://rings.example/myrings/ringfenlei/yuyan/riyu.txt"};
    /**
     * This holds the category JSON that iniData parses. The
     * order of the top-level tag_list entries decides which grid each group fills, not their
     * sort_id. From first to last they are the feature grid, short-message, style, mood, caller
     * and language groups, with 11, 3, 5, 6, 4 and 5 "son" entries.
     */
    String categoryJson = "{\"nextPage\":null,\"response\":{\"tag_list\":[{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":672,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/1417f95f8a9ba24b7b38fc923c15b9a4.png\",\"sort_id\":-1,\"type\":1,\"level\":1,\"name\":\"全曲专区\",\"mark\":0},{\"tag_id\":688,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/79f9e177623122d75f88254f15e602d0.png\",\"sort_id\":0,\"type\":2,\"level\":1,\"name\":\"新春祝福\",\"mark\":0},{\"tag_id\":561,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/aaaf38c73f1f4cd413cb6f81cc972e72.png\",\"sort_id\":10,\"type\":2,\"level\":1,\"name\":\"网络流行\",\"mark\":1},{\"tag_id\":339,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/8641ab34919a1165eda6b19975665951.png\",\"sort_id\":20,\"type\":2,\"level\":1,\"name\":\"DJ热碟\",\"mark\":0},{\"tag_id\":68,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/4febbe35b94db0a6bffc6108d19b8e4d.png\",\"sort_id\":30,\"type\":2,\"level\":1,\"name\":\"情歌 \",\"mark\":1},{\"tag_id\":2003,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/5e541a5dba8cf26813db63eeec7cab18.png\",\"sort_id\":40,\"type\":2,\"level\":1,\"name\":\"欧美热歌\",\"mark\":0},{\"tag_id\":695,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/ef0c6d5f2abca1a34fe8fe518488420b.png\",\"sort_id\":50,\"type\":2,\"level\":1,\"name\":\"轻音乐\",\"mark\":0},{\"tag_id\":585,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/b4e096aa0fd217781f89a5ca2ea43eff.png\",\"sort_id\":60,\"type\":2,\"level\":1,\"name\":\"可爱萌音\",\"mark\":0},{\"tag_id\":2025,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/412f87156493e56c2a85e0a4289f76ca.png\",\"sort_id\":70,\"type\":2,\"level\":1,\"name\":\"魔性鬼畜\",\"mark\":0},{\"tag_id\":683,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/018ead01a7a7ec09fa8ff8439e18c8e7.png\",\"sort_id\":80,\"type\":2,\"level\":1,\"name\":\"影视综艺\",\"mark\":0},{\"tag_id\":77,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/a89dcdd5852db6414af904f8bc141647.png\",\"sort_id\":90,\"type\":2,\"level\":1,\"name\":\"动漫游戏\",\"mark\":0}],\"tag_id\":2001,\"parent_id\":null,\"type\":2,\"sort_id\":1,\"name\":\"特色专区\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":2041,\"parent_id\":2040,\"icon\":\"\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"1-2秒\",\"mark\":0},{\"tag_id\":2042,\"parent_id\":2040,\"icon\":\"\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"3-4秒\",\"mark\":0},{\"tag_id\":2043,\"parent_id\":2040,\"icon\":\"\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"5秒以上\",\"mark\":0}],\"tag_id\":2040,\"parent_id\":null,\"type\":2,\"sort_id\":2,\"name\":\"短信\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":667,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"搞笑 \",\"mark\":1},{\"tag_id\":621,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"摇滚 \",\"mark\":0},{\"tag_id\":616,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"流行 \",\"mark\":0},{\"tag_id\":593,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":4,\"type\":2,\"level\":1,\"name\":\"国风 \",\"mark\":0},{\"tag_id\":2026,\"parent_id\":2002,\"icon\":\"\",\"sort_id\":5,\"type\":2,\"level\":1,\"name\":\"民谣\",\"mark\":0}],\"tag_id\":2002,\"parent_id\":null,\"type\":2,\"sort_id\":3,\"name\":\"风格\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":547,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":0,\"type\":2,\"level\":1,\"name\":\"伤感 \",\"mark\":1},{\"tag_id\":546,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"激情 \",\"mark\":0},{\"tag_id\":550,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"轻松 \",\"mark\":0},{\"tag_id\":549,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"安静 \",\"mark\":0},{\"tag_id\":552,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":5,\"type\":2,\"level\":1,\"name\":\"甜蜜 \",\"mark\":0},{\"tag_id\":48,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":7,\"type\":2,\"level\":1,\"name\":\"感动\",\"mark\":0}],\"tag_id\":4,\"parent_id\":null,\"type\":2,\"sort_id\":4,\"name\":\"心情\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":2028,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"情侣\",\"mark\":0},{\"tag_id\":2029,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"长辈\",\"mark\":0},{\"tag_id\":2031,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":4,\"type\":2,\"level\":1,\"name\":\"男神\",\"mark\":0},{\"tag_id\":2032,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":5,\"type\":2,\"level\":1,\"name\":\"女神\",\"mark\":0}],\"tag_id\":2027,\"parent_id\":null,\"type\":2,\"sort_id\":6,\"name\":\"来电对象\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":84,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"国语 \",\"mark\":0},{\"tag_id\":20,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"英语 \",\"mark\":0},{\"tag_id\":19,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"粤语 \",\"mark\":0},{\"tag_id\":23,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"韩语 \",\"mark\":0},{\"tag_id\":21,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":4,\"type\":2,\"level\":1,\"name\":\"日语 \",\"mark\":0}],\"tag_id\":7,\"parent_id\":null,\"type\":2,\"sort_id\":7,\"name\":\"语言\",\"mark\":0}]},\"resCode\":\"000000\",\"resCounter\":null,\"resMsg\":\"操作成功\"}";

    /**
     * Entries of the first tag_list group, filled by iniData. fl_gldAdapter draws from it, and the
     * first grid's click handler reads the same index the user tapped.
     */
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> mlist = new ArrayList<>();
    /**
     * This and the four lists below hold groups two to six in the same way. Each one is read by
     * exactly one adapter and one click handler, and nothing in the class writes to them outside
     * iniData.
     */
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> mdxlist = new ArrayList<>();
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> mfglist = new ArrayList<>();
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> mxqlist = new ArrayList<>();
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> mlddxlist = new ArrayList<>();
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> myylist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cache check keeps repeated onCreateView calls from appending the JSON entries to the
        // lists a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.ring_fenlei_fragment, container, false);
            // Runs once per cached view, before the grids are built. The feature and language grid
            // handlers call it again on each click; the other four grids do not.
            GoodDialogUtil.LunchNum(getActivity());
            iniTitle();
            iniUI();
            // Runs after the adapters are attached because the adapters keep no copy and read list
            // sizes live. The lists are full before onCreateView returns, so the grids see every
            // entry when first laid out. No notifyDataSetChanged is issued anywhere, which makes
            // this ordering matter.
            iniData(page);
        }
        return view;
    }

    /**
     * Turns the shared header into a title-only bar. The tool_bar view and back button are hidden,
     * the title view is shown with the fixed text 铃声分类, and the share button is wired.
     */
    private void iniTitle() {
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.tool_bar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("铃声分类");
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        // On each tap the share handler passes the hosting activity to ShareUtil.sharedown.
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.sharedown(getActivity());
            }
        });
    }

    /**
     * Six grids, each paired with its own adapter and list. The handlers differ only in which list
     * and URL array they read, whether they call LunchNum, and, for the first grid, which activity
     * they start.
     */
    private void iniUI() {
        GridView_ScrollView fl_gld = view.findViewById(R.id.fl_gld);
        GridView_ScrollView dx_gld = view.findViewById(R.id.dx_gld);
        GridView_ScrollView fg_gld = view.findViewById(R.id.fg_gld);
        GridView_ScrollView xq_gld = view.findViewById(R.id.xq_gld);
        GridView_ScrollView lddx_gld = view.findViewById(R.id.lddx_gld);
        GridView_ScrollView yy_gld = view.findViewById(R.id.yy_gld);

        fl_gld.setAdapter(new fl_gldAdapter());
        dx_gld.setAdapter(new dx_gldAdapter());
        fg_gld.setAdapter(new fg_gldAdapter());
        xq_gld.setAdapter(new xq_gldAdapter());
        lddx_gld.setAdapter(new lddx_gldAdapter());
        yy_gld.setAdapter(new yy_gldAdapter());
        fl_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodDialogUtil.LunchNum(getActivity());
                // Position 0 is the 全曲专区 entry (tag_id 672). It opens PHBDetailRingActivity and
                // sends its id under CTID, while every other position sends TAGID to
                // FenLeiDetailRingActivity. For example, tapping position 3 sends TAGID "339",
                // TITLE "DJ热碟" and the fourth flurl URL.
                if(position==0){
                    Intent mintent = new Intent(getActivity(), PHBDetailRingActivity.class);
                    // Concatenating with "" turns the id into its decimal string, so 672 arrives
                    // as "672"; the receiving activity gets a String extra, not a number.
                    mintent.putExtra("CTID",mlist.get(position).getTag_id()+"");
                    mintent.putExtra("MYURL",flurl[position]);
                    // The +"" yields a string whatever getName returns, and a null name would
                    // arrive as the text "null". Names keep their trailing spaces, so 情歌 is sent
                    // as "情歌 ".
                    mintent.putExtra("TITLE",mlist.get(position).getName()+"");
                    startActivity(mintent);
                }else{
                    Intent mintent = new Intent(getActivity(), FenLeiDetailRingActivity.class);
                    mintent.putExtra("TAGID",mlist.get(position).getTag_id()+"");
                    mintent.putExtra("MYURL",flurl[position]);
                    mintent.putExtra("TITLE",mlist.get(position).getName()+"");
                    startActivity(mintent);
                }
            }
        });

        // Unlike the feature and language grids, this handler does not call LunchNum. Tapping
        // position 2 sends TAGID "2043", TITLE "5秒以上" and the third dxurl URL.
        dx_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mintent = new Intent(getActivity(), FenLeiDetailRingActivity.class);
                mintent.putExtra("TAGID",mdxlist.get(position).getTag_id()+"");
                mintent.putExtra("MYURL",dxurl[position]);
                mintent.putExtra("TITLE",mdxlist.get(position).getName()+"");
                startActivity(mintent);
            }
        });
        // The extras go in a different order than in the feature grid, which has no effect because
        // Intent extras are looked up by key. Position 1 sends TAGID "621" and TITLE "摇滚 " with
        // its trailing space.
        fg_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mintent = new Intent(getActivity(), FenLeiDetailRingActivity.class);
                mintent.putExtra("TAGID",mfglist.get(position).getTag_id()+"");
                mintent.putExtra("TITLE",mfglist.get(position).getName()+"");
                mintent.putExtra("MYURL",fgurl[position]);
                startActivity(mintent);
            }
        });
        // Same pattern for moods: position 5 sends TAGID "48", TITLE "感动" and the sixth xqurl URL.
        xq_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mintent = new Intent(getActivity(), FenLeiDetailRingActivity.class);
                mintent.putExtra("TAGID",mxqlist.get(position).getTag_id()+"");
                mintent.putExtra("TITLE",mxqlist.get(position).getName()+"");
                mintent.putExtra("MYURL",xqurl[position]);
                startActivity(mintent);
            }
        });
        // Same pattern for caller groups: position 3 sends TAGID "2032", TITLE "女神" and the fourth
        // lddxurl URL.
        lddx_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mintent = new Intent(getActivity(), FenLeiDetailRingActivity.class);
                mintent.putExtra("TAGID",mlddxlist.get(position).getTag_id()+"");
                mintent.putExtra("TITLE",mlddxlist.get(position).getName()+"");
                mintent.putExtra("MYURL",lddxurl[position]);
                startActivity(mintent);
            }
        });
        yy_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // LunchNum runs on each language click before the intent is built. Position 2
                // sends TAGID "19", TITLE "粤语 " and the third yyurl URL.
                GoodDialogUtil.LunchNum(getActivity());
                Intent mintent = new Intent(getActivity(), FenLeiDetailRingActivity.class);
                mintent.putExtra("TAGID",myylist.get(position).getTag_id()+"");
                mintent.putExtra("TITLE",myylist.get(position).getName()+"");
                mintent.putExtra("MYURL",yyurl[position]);
                startActivity(mintent);
            }
        });
    }

    /**
     * Parses the embedded JSON with the Gson from GsonUtil.buildGson and splits tag_list into the
     * six lists. Malformed JSON makes Gson throw, and that exception would surface from
     * onCreateView.
     */
    private void iniData(int page) {
        List<RingFenLeiModel.ResponseDTO.TagListDTO> fl_lst = GsonUtil.buildGson().fromJson(categoryJson, RingFenLeiModel.class).getResponse().getTag_list();

        // Groups are taken by fixed index 0 to 5, so at least six groups must be present or get
        // raises IndexOutOfBoundsException. Inserting or reordering a group would shift every grid
        // below it onto the wrong URL array.
        List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> fl_son = fl_lst.get(0).getSon();
        List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> dx_son = fl_lst.get(1).getSon();
        List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> fg_son = fl_lst.get(2).getSon();
        List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> xq_son = fl_lst.get(3).getSon();
        List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> lddx_son = fl_lst.get(4).getSon();
        List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> yy_son = fl_lst.get(5).getSon();

        // addAll appends rather than replaces, so a second call would duplicate every entry. The
        // view == null guard in onCreateView is what keeps this to one call.
        mlist.addAll(fl_son);
        mdxlist.addAll(dx_son);
        mfglist.addAll(fg_son);
        mxqlist.addAll(xq_son);
        mlddxlist.addAll(lddx_son);
        myylist.addAll(yy_son);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Cached in each cell through setTag, so getView skips findViewById when a cell is reused. img
     * exists only for the feature grid's item layout.
     */
    class ViewHolder {
        private TextView tv_title;
        private ImageView img;

    }

    /**
     * The five text-only holders have the same shape. Each adapter casts getTag to its own holder
     * type, which holds because a grid only hands back cells its own adapter inflated.
     */
    class ViewDXHolder {
        private TextView tv_title;
    }

    class ViewfgHolder {
        private TextView tv_title;
    }

    class ViewxqHolder {
        private TextView tv_title;
    }

    class ViewlddxHolder {
        private TextView tv_title;
    }

    class ViewyyHolder {
        private TextView tv_title;
    }

    /**
     * getCount reads mlist on every call, so the list's size when the grid lays out decides how
     * many cells appear (11 with the current JSON).
     */
    private class fl_gldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handlers read the lists directly instead of calling
            // parent.getItemAtPosition, so this null is not dereferenced by the shown code.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0. The click handlers receive it as the id argument,
            // ignore it, and rely on position alone.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                // With a null root, the layout_width and layout_height on the item's root element
                // are not turned into LayoutParams, so the grid applies its own sizing to the
                // cell.
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item, null);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.img = view.findViewById(R.id.img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_title.setText(mlist.get(position).getName());
            // Feature entries carry network image URLs in icon. The load is requested on every
            // bind, including reuse, so a recycled cell asks for the icon of its new position.
            ImageLoader.LoaderNet(getActivity(), mlist.get(position).getIcon(), holder.img);
            return view;
        }
    }

    /**
     * The short-message, style, mood, caller and language groups have icon values of "" or "NULL".
     * Their adapters inflate layout_ringfl_item2 and bind only the title, so no image is requested
     * for them.
     */
    private class dx_gldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mdxlist.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewDXHolder holder = null;
            if (view == null) {
                // Same recycled-cell pattern as the feature adapter, minus the image view.
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item2, null);
                holder = new ViewDXHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewDXHolder) view.getTag();
            }
            holder.tv_title.setText(mdxlist.get(position).getName());
            return view;
        }
    }

    /**
     * Style grid adapter: the same text-only binding as the short-message adapter, reading
     * mfglist.
     */
    private class fg_gldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mfglist.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewfgHolder holder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item2, null);
                holder = new ViewfgHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewfgHolder) view.getTag();
            }
            holder.tv_title.setText(mfglist.get(position).getName());
            return view;
        }
    }

    /**
     * Mood grid adapter reading mxqlist; its six cells follow the list order, not sort_id.
     */
    private class xq_gldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mxqlist.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewxqHolder holder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item2, null);
                holder = new ViewxqHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewxqHolder) view.getTag();
            }
            holder.tv_title.setText(mxqlist.get(position).getName());
            return view;
        }
    }

    /**
     * Caller grid adapter reading mlddxlist; the four names bind in the same order the click
     * handler indexes lddxurl.
     */
    private class lddx_gldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlddxlist.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewlddxHolder holder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item2, null);
                holder = new ViewlddxHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewlddxHolder) view.getTag();
            }
            holder.tv_title.setText(mlddxlist.get(position).getName());
            return view;
        }
    }

    /**
     * Language grid adapter reading myylist. It is the last of the six and shares the text-only
     * item layout.
     */
    private class yy_gldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myylist.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewyyHolder holder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_ringfl_item2, null);
                holder = new ViewyyHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewyyHolder) view.getTag();
            }
            // Names are shown as parsed, so entries such as "国语 " keep their trailing space on
            // screen.
            holder.tv_title.setText(myylist.get(position).getName());
            return view;
        }
    }

}
