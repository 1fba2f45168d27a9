/*
 * Shows a grid of video ringtone categories and opens a detail screen for the one tapped. The
 * categories come from a JSON string held in the class, which Gson parses once into mlist. The
 * grid's adapter reads mlist directly. A tap passes the category's id and name, plus a data URL
 * taken from the parallel vurl array by grid position, to FenLeiVideoDetailRingActivity. The
 * header's search control opens SearchRingVideoActivity. onCreateView keeps the inflated root in a
 * field, so the setup calls run once per fragment instance.
 */
package com.app.ymqzy.rings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ymqzy.R;
import com.app.ymqzy.rings.activity.FenLeiVideoDetailRingActivity;
import com.app.ymqzy.rings.activity.SearchRingVideoActivity;
import com.app.ymqzy.rings.modle.RingvideoFenleiModel;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//铃声视频分类
public class FenLeiRingVideoFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view kept across onCreateView calls. While it is non-null, the setup steps are skipped
     * and this same view is returned.
     */
    View view;
    /**
     * Starts at 1 and is never changed. onCreateView passes it on to iniData.
     */
    int page=1;
    // per-category data URLs, in the same order as the categories in categoryJson
    String[] vurl = {
            "http://ringdata.example/myrings/ringvideofenlei/nanshen.txt",
            "http://ringdata.example/myrings/ringvideofenlei/nvshen.txt",
            "http://ringdata.example/myrings/ringvideofenlei/mingxing.txt",
            "http://ringdata.example/myrings/ringvideofenlei/rege.txt",
            "http://ringdata.example/myrings/ringvideofenlei/dongtaibizhi.txt",
            "http://ringdata.example/myrings/ringvideofenlei/xuankutexiao.txt",
            "http://ringdata.example/myrings/ringvideofenlei/xingshitexiao.txt",
            "http://ringdata.example/myrings/ringvideofenlei/qinglv.txt",
            "http://ringdata.example/myrings/ringvideofenlei/chongdianshipin.txt",
            "http://ringdata.example/myrings/ringvideofenlei/dongwu.txt",
            "http://ringdata.example/myrings/ringvideofenlei/fengjing.txt",
            "http://ringdata.example/myrings/ringvideofenlei/youxi.txt",
            "http://ringdata.example/myrings/ringvideofenlei/dongman.txt",
            "http://ringdata.example/myrings/ringvideofenlei/jieri.txt",
    };
    /**
     * Category list as a full response object. Only the fields reached through
     * getResponse().getCategory_list() are used, and resCode and resMsg are never checked. The 14
     * entries are listed in descending sort order, with two entries sharing the same sort value.
     * Gson keeps array order, so mlist gets the entries in this order, and this is the order that
     * must line up with vurl.
     */
    String categoryJson="{\"nextPage\":null,\"resCode\":\"000000\",\"resCounter\":null,\"resMsg\":\"操作成功\",\"response\":{\"category_list\":[{\"sort\":\"13\",\"update_time\":\"2021-03-18 14:11:59\",\"cimg\":\"https://ringimgbssdl.kugou.com/6aae8d8d1bfec2433541eb1c2f30b267.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"18\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/4fe1dfddd6ae73601b1926c77fb647c7.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/a4067756eab16fc393dbd6c424defb65.png\",\"cname\":\"男神\",\"create_time\":\"2019-10-18 19:41:28\",\"is_up\":\"1\",\"id\":\"22\"},\n" +
            "{\"sort\":\"12\",\"update_time\":\"2021-03-18 14:12:14\",\"cimg\":\"https://ringimgbssdl.kugou.com/6c8d3688b3f475367be2d09b20c8ea28.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"20\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/2d0b621f613c9ce9fed6a04a2c86a890.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/e26062e0dec7f40a62bf17787bc8492a.png\",\"cname\":\"女神\",\"create_time\":\"2019-10-18 19:41:09\",\"is_up\":\"1\",\"id\":\"20\"},\n" +
            "{\"sort\":\"11\",\"update_time\":\"2023-06-08 16:14:34\",\"cimg\":\"https://ringimgbssdl.kugou.com/3f68e60633d284ed1e543f0271d03367.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"24,26,28,30,126,128,130\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/18fda64c062dfa4121f05c7bbcef900d.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/0440c265669dbd320b8813ff74a70a67.png\",\"cname\":\"明星\",\"create_time\":\"2019-10-23 15:29:48\",\"is_up\":\"1\",\"id\":\"24\"},\n" +
            "{\"sort\":\"10\",\"update_time\":\"2023-06-08 16:18:02\",\"cimg\":\"https://ringimgbssdl.kugou.com/7d1755dba75487b82258b848d2cf8250.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"84,86,88,116,136\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/b7030cd132be9b682c4ee186d15cd6e0.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/1417f95f8a9ba24b7b38fc923c15b9a4.png\",\"cname\":\"热歌\",\"create_time\":\"2019-10-18 19:40:44\",\"is_up\":\"1\",\"id\":\"18\"},\n" +
            "{\"sort\":\"9\",\"update_time\":\"2021-03-18 14:22:50\",\"cimg\":\"https://ringimgbssdl.kugou.com/9e26e717a2dbc585e37d3be83442b446.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"76\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/7c0ebac450f1aeff05e2abf6192cf069.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/eeeb57240d748055dd9d4ddb23c6271d.png\",\"cname\":\"动态壁纸\",\"create_time\":\"2019-10-18 19:40:23\",\"is_up\":\"1\",\"id\":\"16\"},\n" +
            "{\"sort\":\"8\",\"update_time\":\"2021-03-19 18:02:40\",\"cimg\":\"https://ringimgbssdl.kugou.com/0431613da65356723bcc160ff57593c0.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"32\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/7aed90ad98fcceb8d39d9b71cdf2b488.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/42265d3d72a2959a2fdd2387a2aaba3c.png\",\"cname\":\"酷炫特效\",\"create_time\":\"2019-10-18 19:40:00\",\"is_up\":\"1\",\"id\":\"14\"},\n" +
            "{\"sort\":\"7\",\"update_time\":\"2021-03-18 14:14:24\",\"cimg\":\"https://ringimgbssdl.kugou.com/1b52719569a49e422f256dfe03137e8d.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"80\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/851b1c0f281ab7380a6637a39b35cd64.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/67a1a85f444db9da8fbdc85e974eb31c.png\",\"cname\":\"姓氏特效\",\"create_time\":\"2019-10-18 19:39:34\",\"is_up\":\"1\",\"id\":\"12\"},\n" +
            "{\"sort\":\"6\",\"update_time\":\"2021-03-18 14:14:38\",\"cimg\":\"https://ringimgbssdl.kugou.com/7911a320bb602a14278893563880f9b1.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"78\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/4a58d545c092b7662f4e1c8aa361de92.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/4febbe35b94db0a6bffc6108d19b8e4d.png\",\"cname\":\"情侣\",\"create_time\":\"2019-10-18 19:39:12\",\"is_up\":\"1\",\"id\":\"10\"},\n" +
            "{\"sort\":\"6\",\"update_time\":\"2021-03-19 18:03:00\",\"cimg\":\"https://ringimgbssdl.kugou.com/b690f2947ea365be9fc0f7a4df9e0075.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"114\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/e39d640dcef5327d5b1ed581ac677585.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/a900657abe0f28d1ce34ce55ec56fe91.png\",\"cname\":\"充电视频\",\"create_time\":\"2020-10-09 11:41:35\",\"is_up\":\"1\",\"id\":\"32\"},\n" +
            "{\"sort\":\"5\",\"update_time\":\"2021-03-18 14:15:03\",\"cimg\":\"https://ringimgbssdl.kugou.com/774d967994da5b22c97880d19b54de40.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"46,48,52\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/b4899c10f4277ccf1dce24250b4624de.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/d2d0d8e85a7a2f2bfc6930ffac7f413d.png\",\"cname\":\"动物\",\"create_time\":\"2019-10-17 16:05:49\",\"is_up\":\"1\",\"id\":\"6\"},\n" +
            "{\"sort\":\"4\",\"update_time\":\"2021-03-18 14:15:24\",\"cimg\":\"https://ringimgbssdl.kugou.com/49b78412a56ba031262fa7d93533adcd.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"38,40,42,44\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/36c323e67c4cbddfadcd17ffce603f9b.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/f7f24f62d400cea03e13cef82c6401fd.png\",\"cname\":\"风景\",\"create_time\":\"2019-10-18 19:38:47\",\"is_up\":\"1\",\"id\":\"8\"},\n" +
            "{\"sort\":\"3\",\"update_time\":\"2021-03-18 14:15:41\",\"cimg\":\"https://ringimgbssdl.kugou.com/6c0d4d94730e5945d552b89a15117c51.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"70,72,74,92\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/851c7a1a3bda6a508c27fde31b97e337.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/a89dcdd5852db6414af904f8bc141647.png\",\"cname\":\"游戏\",\"create_time\":\"2019-10-17 15:55:49\",\"is_up\":\"1\",\"id\":\"2\"},\n" +
            "{\"sort\":\"2\",\"update_time\":\"2023-11-15 16:20:44\",\"cimg\":\"https://ringimgbssdl.kugou.com/e6a36efb3bbde5c16a46aad09c6cb608.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"60,62,64,66,68,132,134,150,152,154,156,158\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/e8d1a0b16dc8e9796a824d5695900ace.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/7e726b4b617fbfd94acc03e4ed614a7b.png\",\"cname\":\"动漫\",\"create_time\":\"2019-10-17 16:05:18\",\"is_up\":\"1\",\"id\":\"4\"},\n" +
            "{\"sort\":\"1\",\"update_time\":\"2021-03-18 14:16:28\",\"cimg\":\"https://ringimgbssdl.kugou.com/589e012c9e88ba05f03626d47aed233f.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"96,98,100,102,104,106,108\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/f143eb401d76276df9b75a8fde20bcad.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/d14803af3efb43d186a45398741af4ab.png\",\"cname\":\"节日\",\"create_time\":\"2020-01-17 22:01:07\",\"is_up\":\"1\",\"id\":\"30\"}]}}";
    /**
     * Shared by both adapters and the click listener, which all index it by grid position. It is
     * filled only by iniData, so it stays empty until the first onCreateView has run.
     */
    List<RingvideoFenleiModel.ResponseDTO.CategoryListDTO> mlist=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this guard, a second onCreateView on the same instance would call addAll again
        // and list every category twice in mlist.
        if(view==null){
            view=inflater.inflate(R.layout.ring_videofenlei_fragment,container,false);
            // Called once per fragment instance here, and again on every grid tap.
            GoodDialogUtil.LunchNum(getActivity());

            // Order: the views must be inflated into view first, because all three methods look
            // them up from it. The adapter is set before iniData fills mlist. That works because
            // the adapter keeps no copy and reads mlist through getCount and getView.
            iniTitle();
            iniUI();
            iniData(page);
        }

        return view;
    }

    private void iniTitle(){
        // The toolbar is hidden, but its title and search views are still set up below.
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        TextView tv_title=view.findViewById(R.id.tool_bar_title);

        view.findViewById(R.id.tv_share).setVisibility(View.GONE);
        View tv_share_search=view.findViewById(R.id.tv_share_search);
        tv_title.setVisibility(View.VISIBLE);
        tv_share_search.setVisibility(View.VISIBLE);
        // The fragment itself is the click handler. onClick tells views apart by id, and this is
        // the only view registered with it.
        tv_share_search.setOnClickListener(this);
        tv_title.setText("视频分类");
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);

    }

    private void iniUI(){
        // fl_gldAdapter, not flxtb_gldAdapter, feeds this grid. So cells show cname with the cimg
        // image.
        GridView fl_gld=view.findViewById(R.id.fl_gld);
        fl_gld.setAdapter(new fl_gldAdapter());
        fl_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calls the same GoodDialogUtil method as onCreateView, before the detail screen
                // starts.
                GoodDialogUtil.LunchNum(getActivity());
                Intent intent=new Intent(getActivity(), FenLeiVideoDetailRingActivity.class);
                // Position is used here, not the id argument or getItem, because the adapter
                // returns 0 and null for those. Concatenating with an empty string turns the id
                // into a String extra. A null id would become the text "null".
                intent.putExtra("TAGID",""+mlist.get(position).getId());
                // The category's data URL is taken from vurl by grid position, not by category id.
                // Reordering or adding an entry in categoryJson without doing the same in vurl sends the
                // wrong file, or runs past the array's 14 slots.
                intent.putExtra("MYURL",vurl[position]);
                // Sent as a String in the same way, so a null name arrives as "null".
                intent.putExtra("TITLE",""+mlist.get(position).getCname());
                startActivity(intent);
            }
        });

    }

    /**
     * The argument page is not read. The list always comes from the embedded JSON in categoryJson.
     */
    private void iniData(int page){

        // Parses the embedded string on every call. The chain getResponse().getCategory_list()
        // assumes both levels are present. If either is missing from the JSON, this throws a
        // NullPointerException inside onCreateView.
        RingvideoFenleiModel model=GsonUtil.buildGson().fromJson(categoryJson,RingvideoFenleiModel.class);
        List<RingvideoFenleiModel.ResponseDTO.CategoryListDTO> mmlist=model.getResponse().getCategory_list();
        // Appends rather than replaces. The guard in onCreateView is what keeps the list from
        // doubling.
        mlist.addAll(mmlist);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id constants in a switch needs them to be compile-time constants, which
        // holds in an app module.
        switch (v.getId()){
            case R.id.tv_share_search:
                // No extras are sent; the search screen starts with nothing from this fragment.
                startActivity(new Intent(getActivity(),SearchRingVideoActivity.class));
                break;
        }
    }

    /**
     * The grid's adapter. It has one cell per mlist entry, showing the category name and its cimg
     * picture.
     */
    private class fl_gldAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Read live on each call, so the count follows whatever mlist holds at layout time.
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so callers must go to mlist by position, as
            // onItemClick does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The same id for every row, so the id passed to onItemClick is always 0 and carries
            // no information.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vHolder;
            // A recycled cell already holds its ViewHolder in its tag. Only new cells pay for the
            // inflate and findViewById lookups.
            if (convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.layout_ringvideofl_item,null);
                vHolder=new ViewHolder();
                vHolder.tv_title=convertView.findViewById(R.id.tv_title);
                vHolder.img=convertView.findViewById(R.id.img);
                convertView.setTag(vHolder);
            }else {
                vHolder=(ViewHolder)convertView.getTag();
            }
           // Both the text and the image are set on every bind. A reused cell would otherwise
           // still show the previous category.
           vHolder.tv_title.setText(mlist.get(position).getCname());
            // Uses the larger cimg field. flxtb_gldAdapter uses cimg_icon instead.
            ImageLoader.LoaderNet(getActivity(),mlist.get(position).getCimg(),vHolder.img);
            return convertView;
        }
    }
    /**
     * Holds the two child views of a grid cell so a reused cell needs no new lookups. It is an
     * inner class, so each instance keeps a reference to the fragment.
     */
    class ViewHolder{
        private ImageView img;
        private TextView tv_title;
    }



    /**
     * Same count and binding scheme as fl_gldAdapter. It differs in using the layout_ringfl_item
     * layout, ViewXTHolder, and the cimg_icon image. It reads the same mlist, so it has the same
     * positions.
     */
    private class flxtb_gldAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Like fl_gldAdapter, it gives no item object, so any click handling would have to use
            // mlist by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewXTHolder vHolder;
            // Same recycling pattern as fl_gldAdapter, with the holder stored in the cell's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_ringfl_item, null);
                vHolder = new ViewXTHolder();
                vHolder.tv_title = convertView.findViewById(R.id.tv_title);
                vHolder.img = convertView.findViewById(R.id.img);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewXTHolder) convertView.getTag();
            }
            vHolder.tv_title.setText(mlist.get(position).getCname());
            // Loads the icon image rather than cimg. A reused cell gets its image replaced on each
            // bind.
            ImageLoader.LoaderNet(getActivity(), mlist.get(position).getCimg_icon(), vHolder.img);
            return convertView;
        }
    }
    /**
     * Cell holder for flxtb_gldAdapter. It has the same two fields as ViewHolder, but it is a
     * separate type, so the casts in the two adapters cannot be swapped.
     */
    class ViewXTHolder {
        private ImageView img;
        private TextView tv_title;
    }


}
