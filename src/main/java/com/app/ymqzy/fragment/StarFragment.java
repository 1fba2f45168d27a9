/*
 * Builds a home screen with a toolbar that offers sharing, a notice line, a banner that opens a
 * fixed video address, a horizontal strip of three randomly chosen entries, and a grid filled from
 * a list downloaded at startup. onCreateView inflates the view once, keeps it, and runs iniUI
 * before random and iniData, because both later notify adapters that iniUI creates. The strip's
 * entries come from JSON embedded in the class and go into mjordan, which ForumAdapter reads. The
 * grid's entries come from the network into mList1, which the inner adapter reads. A tap on either
 * list reads the entry by position and opens a web activity or StarActivity with that entry's
 * address.
 */
package com.app.ymqzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.R;
import com.app.ymqzy.activity.NoToolbarWebActivity;
import com.app.ymqzy.activity.StarActivity;
import com.app.ymqzy.adapter.ForumAdapter;
import com.app.ymqzy.model.ModleJordan;
import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.app.ymqzy.util.GsonUtil;
import com.app.ymqzy.util.ImageLoader;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.util.SharedPreUtils;
import com.app.ymqzy.view.GridView_ScrollView;
import com.app.ymqzy.view.SpacesItemDecoration;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StarFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ForumAdapter homeAdapter;
    private GridView_ScrollView mgride;
    private GridView_ScrollView mgride1;
    private TextView tv_gg;
    LayoutInflater inflater;
    private TextView tool_bar_title;
    private TextView tvshare;
    /**
     * Embedded JSON in the same shape the download uses: status, msg, and result.aa, an array of
     * items with title, description, pictureUrl and videoUrl. Each call to iniJson parses it
     * again.
     */
    String json="{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\" 沈腾小品《喜剧之路》，全程笑料不断，专治各种不开心 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd4.bdstatic.com/mda-mb6cx7vmcqg5fdu1/sc/cae_h264_nowatermark/1612662645/mda-mb6cx7vmcqg5fdu1.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557152-0-0-31ecc2838d46d895fa564fa8104a4f7b&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3352336830&vid=9781448680708139062&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3352336830\"},{\"title\":\" 沈腾小品《超能英雄》，华丽变身喜剧钢铁侠，看完笑到脸抽筋 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-pgu869ceg882jp7z/sc/cae_h264/1690747329868645250/mda-pgu869ceg882jp7z.mp4?v_from_s=hkapp-haokan-suzhou&auth_key=1697697315-0-0-9a77b42d597e4f892b65b9fa151befea&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=2115177030&vid=8266218349366167269&klogid=2115177030&abtest=112345_1-112751_3-112954_1-113745_1-113704_1\"},{\"title\":\" 沈腾小品《赏金猎人》：沈腾简直是创意十足，观众掌声都没停过 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-ne2jv32pgbn6wq44/sc/cae_h264_delogo/1651589889341563205/mda-ne2jv32pgbn6wq44.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557239-0-0-9f2138a6557b66f3201c1702e3014490&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3439585692&vid=5924155981246217358&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3439585692 \"},{\"title\":\" 沈腾小品《人生自古谁无死》，沈腾劫狱闹笑话，穿越时空救艾伦 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-jjwreqhu15swd0fk/sc/mda-jjwreqhu15swd0fk.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557264-0-0-e864477a661868b94080d298adac0bdd&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3464142852&vid=10621987559323457199&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3464142852\"},{\"title\":\"沈腾小品《我的路》：揭秘艺考内幕，深受观众喜爱  \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd3.bdstatic.com/mda-mdraw7wwijwyshdu/hd/cae_h264_nowatermark/1619425587/mda-mdraw7wwijwyshdu.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557286-0-0-d4947645d5cbda12d9ea9712c37cafa3&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3486017881&vid=7564601719196078511&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3486017881\"},{\"title\":\" 沈腾小品《占位子》，携手马丽、艾伦上演夺位大战，笑翻全场 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-kh0cy7iijkeveuqf/sc/cae_h264_clips/mda-kh0cy7iijkeveuqf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557307-0-0-42612eb1e3a8369d1a18133100713d88&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3507545232&vid=9844110063362488955&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3507545232 \"},{\"title\":\" 沈腾小品《闹元宵》，麻花小子集体起内讧，笑得观众眼泪直流 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-nam2n7j53h4g4mrh/sc/cae_h264_nowatermark_delogo/1642817564905901362/mda-nam2n7j53h4g4mrh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557332-0-0-6925838840baf89445aeb2a22fd31843&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3532715517&vid=17203729070161027699&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3532715517 \"},{\"title\":\" 沈腾小品《投其所好》，搭档马丽、杜晓宇，爆笑演绎职场风波 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd3.bdstatic.com/mda-nemd58ahuvxig8ti/sc/cae_h264/1653214033042180035/mda-nemd58ahuvxig8ti.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557355-0-0-9f13d13075d43e86903a546a1c040963&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3555726492&vid=11090173185376864431&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3555726492 \"},{\"title\":\" 沈腾、艾伦小品《爸爸爸爸爸爸》，爆笑来袭，想不笑都不行 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-mie3f8namdvt15bw/sc/cae_h264_nowatermark/1631673718043248212/mda-mie3f8namdvt15bw.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557386-0-0-e41d2ace71d54597f2a9ff284b0b3ffd&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3585858392&vid=17604423104391585763&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3585858392\"},{\"title\":\"  精益求精，小品《扶不扶》曾经历无数次改动，每次沈腾都不满意\",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-mewfgps79pp7b0ud/sc/cae_h264_nowatermark/1622458961465162170/mda-mewfgps79pp7b0ud.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557410-0-0-d11fd87f7e5c07eeca701cf27a67b32f&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0009925129&vid=15057633044527434440&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=0009925129 \"},{\"title\":\" 沈腾小品《感染者》，沈腾、马丽携手上演惊悚爱情大片！ \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-mgj8ta4x70nz2pir/sc/cae_h264_nowatermark/1626763242089331461/mda-mgj8ta4x70nz2pir.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557438-0-0-3fffe0b4163568cecc58a856a6f80bf1&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0038634326&vid=4832352864754172200&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=0038634326\"},{\"title\":\" 沈腾搞笑小品《证人》，化身张衡，一本正经的胡说八道太搞笑了 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-imbraec2420xvzsv/sc/mda-imbraec2420xvzsv.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557463-0-0-5b31cba0ffca4ffa90400534de7ebcf7&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0062973290&vid=9451708824072605368&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=0062973290 \"},{\"title\":\" 沈腾小品《小偷在哪儿》，卓别林式幽默表演，看完想不笑都难 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd3.bdstatic.com/mda-pj946cxx17jp669d/sc/cae_h264/1696954957200505675/mda-pj946cxx17jp669d.mp4?v_from_s=hkapp-haokan-suzhou&auth_key=1697696656-0-0-6d51efbe58207188eb7d8515cccd0b14&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1456799528&vid=9314498501224925407&klogid=1456799528&abtest=112345_1-112751_3-112954_1-113745_1-113704_1\"}],\"flag\":1}}";
    /**
     * Entries for the horizontal strip. ForumAdapter holds this same list object, so it must be
     * changed in place and followed by notifyDataSetChanged, not replaced by a new list.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan=new ArrayList<>();
    /**
     * Entries for the grid. myadapter and the grid's click handler both read this list by
     * position, and only the download's onSuccess rewrites it.
     */
    List<ModleJordan.ResultBean.AaBean> mList1=new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that myadapter.getView can inflate grid rows after onCreateView has returned.
        this.inflater = inflater;
        // The inflated view is cached in a field, so a later onCreateView on the same instance
        // returns the same view. Setup, the random pick and the download then run only once per
        // fragment instance.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_star1, container, false);
            // iniUI must come first: random ends in homeAdapter.notifyDataSetChanged, and
            // iniData's callback calls myadapter, and iniUI creates both adapters.
            iniUI();
            iniTitleUI();//初始标题
            random();
                iniData();
            }
        return view;
    }


    public static boolean aa=false;

    /**
     * Gives the epoch time in seconds of the latest local midnight, using the default time zone.
     * For example, at 15:30:12.345 local time the hour, minute, second and millisecond fields
     * become 00:00:00.000 of the same date, and the milliseconds are divided by 1000.
     */
    public static long getTimesmorning(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis()/1000;
    }
    /**
     * Fills the strip through iniJson and records the first time in the current local day that
     * this ran, under the key currentTimeKey.
     */
    public void random(){

        // The current time in seconds; wrapping it in a Date gives the same value as
        // System.currentTimeMillis()/1000.
        long times=new Date(System.currentTimeMillis()).getTime()/1000;
        long timesmorning=getTimesmorning();
        // Next midnight is taken as today's midnight plus 86400 seconds. On a day with a
        // daylight-saving change, the real local midnight is an hour away from this value.
        long timesnight=24*60*60+timesmorning;
        // Holds for any instant on the current local day, since times is measured after today's
        // midnight.
        if(times<timesnight){
            long shar= SharedPreUtils.getLong("currentTimeKey");
            // Every branch calls iniJson, so the strip is reshuffled each time. The branches
            // differ only in whether the stored time is rewritten. With midnight T, a stored T-60
            // or T+90000 is replaced by now, while a stored T+500 is kept.
            if(shar<timesnight){
                if(shar<timesmorning){
                    iniJson();
                    SharedPreUtils.putLong("currentTimeKey", times);
                }else{
                    iniJson();
                }
            }else{
                iniJson();
                SharedPreUtils.putLong("currentTimeKey", times);
            }
        }
    }
    String bannerurl="https://vd3.bdstatic.com/mda-pj946cxx17jp669d/sc/cae_h264/1696954957200505675/mda-pj946cxx17jp669d.mp4?v_from_s=hkapp-haokan-suzhou&auth_key=1697696526-0-0-5e661dd9cf32db8ca8e78f22f2af9509&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1326074655&vid=9314498501224925407&klogid=1326074655&abtest=112345_1-112751_3-112954_1-113745_1-113704_1";
    String[] pic={
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20181217%2F405d5e91e4bf4697ae7529014085c655.jpeg&refer=http%3A%2F%2F5b0988e595225.cdn.sohucs.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621047713&t=75e344f9a75dd0f08cca599166b99ec9",
            "http://img2.cache.netease.com/cnews/2016/5/30/20160530090655c8d5e.jpg",
            "http://i2.letvimg.com/lc01_isvrs/201505/22/10/25/9c78605e-4b09-42e1-8319-50cb907662be/thumb/2_1440_810.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1571830644539&di=b6ff5378f678011a1942927f9d247c57&imgtype=0&src=http%3A%2F%2Fp3.ifengimg.com%2Fa%2F2016_36%2Fa987445e8dde62f_size49_w650_h432.jpg",
            "http://imgsrc.baidu.com/baike/pic/item/8c511fe900620f73b80e2d94.jpg",
            "http://p2.so.qhimgs1.com/bdr/_240_/t01b0acb3aa84be8c5e.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1461901961,562480652&fm=26&gp=0.jpg"
    };
    String[] name={"郭德纲相声","岳云鹏相声","曹云金相声","宋小宝小品","贾玲小品","沈腾小品","马丽小品"};
ImageView bannerview;
    /**
     * Parses the embedded JSON, shuffles the entries and appends the first three to mjordan. The
     * parsed list needs at least three entries, or get(i) throws. The list is not cleared first;
     * it holds three entries only because this runs once per cached view.
     */
    private void iniJson() {
        List<ModleJordan.ResultBean.AaBean> aa = GsonUtil.buildGson().fromJson(json, ModleJordan.class).getResult().getAa();
        Collections.shuffle(aa); //随机排序

        for(int i=0;i<3;i++){
            ModleJordan.ResultBean.AaBean aaBean = aa.get(i);
            mjordan.add(aaBean);
        }
        // Required because ForumAdapter reads mjordan directly and is not told otherwise that
        // entries were added.
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the notice text and the toolbar. It hides the back icon, shows the app name and the
     * share label, and sends share taps to onClick.
     */
    private void iniTitleUI() {
        tvgg = view.findViewById(R.id.tv_gg);
        String s="尊敬的用户！请您查看谷歌应用商店是否有最新版,请及时更新版本体验！应用个别不能播放或者试看后期会解决！应用和应用数据会不断更新，敬请期待！谢谢！";
        tvgg.setText(s);
        // Gives the notice focus when it is first set; onStart repeats this each time the fragment
        // starts.
        tvgg.requestFocus();

        tool_bar_title = view.findViewById(R.id.tool_bar_title);
        tvshare = view.findViewById(R.id.tv_share);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText(getString(R.string.app_name));
        tvshare.setText("分享");
    }
    private TextView tvgg;
    private String gzhurl;
    private void iniData() {
        // The address of the grid's list, fetched once per cached view.
        gzhurl="http://app-data.example/xsxpmulu/home.json";
        // The request runs asynchronously, so the callbacks can arrive after the user has left
        // this screen.
        AsyncHttpClientUtil.getInstance().get(gzhurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
              // Decodes the body with the platform default charset.
              String json = new String(responseBody);
              // The old grid items are dropped before parsing. A body that is not JSON or has no
              // list leaves the grid empty until the next successful load.
              mList1.clear();
                // isJson is checked first so that a non-JSON body yields null instead of a parse
                // error. A JSON body without result or aa also leaves the list empty.
                ModleJordan.ResultBean result = GsonUtil.isJson(json) ? GsonUtil.buildGson().fromJson(json, ModleJordan.class).getResult() : null;
        if (result != null && result.getAa() != null) mList1.addAll(result.getAa());
            // The grid is redrawn even when the list stayed empty, so old rows disappear.
            myadapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // The screen may have been left before the answer came.
                if (isAdded()) Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private myadapter myadapter;
    private ImageView img_ad2;
    private LinearLayout ll_ad_fullscreen,ll_layout;

    /**
     * Finds the views, wires the banner, the more link, the horizontal strip and the grid, and
     * creates the two adapters that the later loads notify.
     */
    private void iniUI() {
        img_ad2= view.findViewById(R.id.img_ad2);
        bannerview=  view.findViewById(R.id.bannerview);
        bannerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The banner always opens bannerurl, whatever the banner image shows.
                NoToolbarWebActivity.starActivity(getActivity(),bannerurl);
            }
        });
        ll_ad_fullscreen= view.findViewById(R.id.ll_ad_fullscreen);
        ll_layout= view.findViewById(R.id.ll_layout);

        view.findViewById(R.id.adView2);
        // Taps on the more link go to this fragment's onClick.
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager1);
        // ForumAdapter receives mjordan itself, which is why iniJson fills that same list and then
        // notifies.
        homeAdapter = new ForumAdapter(getActivity(),mjordan);
        recycle.setAdapter(homeAdapter);
        recycle.addItemDecoration(new SpacesItemDecoration(10));
        homeAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mjordan, the list ForumAdapter shows.
                NoToolbarWebActivity.starActivity(getActivity(),mjordan.get(position).getVideoUrl());
            }
        });

        // The same view as tvgg in iniTitleUI; onStart uses this field.
        tv_gg = view.findViewById(R.id.tv_gg);
        mgride1 = view.findViewById(R.id.gride1);
        myadapter = new myadapter();
        mgride1.setAdapter(myadapter);
        mgride1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
           // An entry whose description is "web" opens its videoUrl in the web activity. Any other
           // description, for example "", starts StarActivity with the url and title extras.
           if(mList1.get(i).getDescription().equals("web")){
            NoToolbarWebActivity.starActivity(getActivity(),mList1.get(i).getVideoUrl());
        }else{
                Intent intent=new Intent(getActivity(),StarActivity.class);
                intent.putExtra("url",mList1.get(i).getVideoUrl());
                intent.putExtra("title",mList1.get(i).getTitle());
                startActivity(intent);
        }
            }});
        }
    /**
     * The grid adapter over mList1; its count follows the list size, so rows appear only after
     * onSuccess fills the list and notifies.
     */
    private class myadapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mList1.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so the click handler reads mList1
            // directly instead of asking the adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Builds a new row on each call rather than reusing convertView, and sets its title
            // and picture from the entry at this position.
            View view = inflater.inflate(R.layout.layout_basket_item_star, null);
            TextView tvtitle = view.findViewById(R.id.tv_title);
            TextView tvsubtitle = view.findViewById(R.id.tv_subtitle);
            ImageView image = view.findViewById(R.id.image);

            tvtitle.setText(mList1.get(position).getTitle());
            // Loads the entry's pictureUrl into the row image through ImageLoader, using the host
            // activity as context.
            ImageLoader.LoaderNet(getActivity(),mList1.get(position).getPictureUrl(),image);
            return view;
        }
    }

    /**
     * Hands sharing to ShareUtil.sharedown with the host activity.
     */
    private void share() {
        ShareUtil.sharedown(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Only tv_share (from iniTitleUI) and tv_more (from iniUI) register this listener; any
        // other id falls through and nothing happens.
        switch (v.getId()){
            case R.id.tv_more:
                Intent intent=new Intent(getActivity(),StarActivity.class);

                // Sends a fixed list address and title under the same url and title keys the grid
                // uses when it starts StarActivity.
                intent.putExtra("url","http://app-data.example/xsxpmulu/shenteng.txt");
                intent.putExtra("title","沈腾小品");
                startActivity(intent);
                break;


            case R.id.tv_share:
                share();
                break;
        }
    }

    @Override
    public void onStart() {
        // Puts focus back on the notice every time the fragment starts. tv_gg is set in iniUI,
        // which runs in onCreateView before the first onStart.
        tv_gg.requestFocus();
        super.onStart();
    }
}
