/*
 * Shows a grid of mini games and tools and opens the one that is tapped. The url and title arrays
 * are parallel: the adapter labels cell i with title[i] and the click handler acts on url[i], so
 * both must keep the same order and length. A url entry containing "http" opens in
 * MyUtilWebActivity, three marker strings open their own activities, and any other entry is read
 * as a folder name under the bundled assets path and loaded as its index.html. Before launching, a
 * tap may call the CPAd helper, and it is stopped with a toast when TimeControlUtils reports a
 * WiFi proxy.
 */
package com.app.ymqzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.mylibrary.caige.music.CaigeActivity;
import com.app.ymqzy.R;
import com.app.ymqzy.activity.MyUtilWebActivity;
import com.app.ymqzy.activity.SuijiEnglishActivity;
import com.app.ymqzy.activity.SuijiTextActivity;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.TimeControlUtils;

public class XiaoYouXiFragment extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Targets in grid order: web addresses, marker strings that pick a dedicated activity, or
     * asset folder names. Its length sets the cell count; both this array and title hold 73
     * entries.
     */
    String[] url = {
            "http://zgxq.sygjx.com/",//象棋
            "http://web.sygjx.com/tool/jrrb/?bb=98",//今日热榜
            "http://elsfk.sygjx.com/?bb=98",//俄罗斯方块
            "http://wzq.sygjx.com/?bb=98",//五子棋
            "https://u.ali213.net/games/runrabbit/index.html?game_code=585",
            "https://u.ali213.net/games/happyxiaoxiaoxiao/index.html?game_code=190",//开心消消
            "https://u.ali213.net/games/multisquare/index.html?game_code=833",
            "猜歌名游戏",//猜歌名游戏
            "http://bbwyzz.sygjx.com/?bb=105",//表白网页制作
            "http://zjyy.sygjx.com/?bb=105",//指尖音乐
            "http://jyykc.sygjx.com/?bb=105",
            "http://web.sygjx.com/tool/gbkjq/#/",
            "https://u.ali213.net/games/erzhan/index.html?game_code=877",//飞机大战
            "https://www.zybang.com/static/question/m-calculator/m-calculator.html",//智能计算器
            "https://toolwa.com/magic-keyboard/",//魔法键盘
            "http://bzy.sygjx.com/",//白噪音
            "http://nmq.sygjx.com/",//匿名墙
            "https://www.8zt.cc/",//毒鸡汤
            "https://tool.music-site.example/music/#/",//听歌
            "http://iring.diyring.cc/friendv2/e8eb42f53e480320#/",//铃声下载
            "随机一句",
            "每日励志英语",
            "https://hanyu.baidu.com/sentence/search?wd=%E6%96%B0%E5%B9%B4%E7%A5%9D%E7%A6%8F%E8%AF%AD&ret_type=blessing-multi",

            "0hh1",
            "2048",
            "baohuduixin",
            "daoshuri",
            "dianjita",
            "dianzimuyu",
            "doumao",
            "duobixiaoqiu",
            "ershisijieqi",
            "feijiduobizhangai",
            "fuhaodaquan",
            "gaitalou",
            "guichuzifushengcheng",
            "guoqiao",
            "hanshuhuitu",
            "heibaiqi",
            "heidongmoniqi",
            "jianfengchazhen",
            "jiaotongbiaozhi",
            "jiazigu",
            "jiehunjinianri",
            "jinniandeshijianjindu",
            "jintianchishenme",
            "jinzhizhuanhuan",
            "konglongkuaipao",
            "lishichaodai",
            "liutimoniqi",
            "logoshengcheng",
            "mofang",
            "qichebiaozhidaquan",
            "qiejimu",
            "qinqichenghujisuan",
            "secaiminganduceshi",
            "shijiegeguoshoudu",
            "shilijiance",
            "shitoujiandaobu",
            "shizhongdaquan",
            "shuzihuarongdao",
            "suijimimashengchengqi",
            "tanchishe",
            "wenbenchayibijiao",
            "xiangsuniao",
            "xuanzhuanliubianxing",
            "yanhuamoniqi",
            "yigedoubunengsi",
            "yuansuzhouqibiao",
            "zhipaijiyiyouxi",
            "zhitouzi",
            "zishutongji",
            "zuiqiangyanli"
    };

    /**
     * Grid labels; entry i must describe url[i], so insertions go at the same index in both
     * arrays.
     */
    String[] title = {
            "中国象棋",//象棋
            "今日热榜",//今日热榜
            "俄罗斯方块",//俄罗斯方块
            "五子棋",//五子棋
            "奔跑吧兔子",
            "开心消消乐",//开心消消
            "多重方块来消",
            "猜歌名游戏",//猜歌名游戏
            "表白网页制作",//表白网页制作
            "指尖音乐",//指尖音乐
            "解压遥控车",
            "工兵扛军旗",
            "飞机大战",//飞机大战
            "智能计算器",//智能计算器
            "魔法键盘",//魔法键盘
            "白噪音",//白噪音
            "匿名墙",//匿名墙
            "毒鸡汤",//毒鸡汤
            "听歌",//听歌
            "铃声下载",//铃声下载
            "随机一句",
            "每日励志英语",
            "节日祝福语",
            "0HH1",
            "2048",
            "保护核心",
            "倒数日",
            "电吉他",
            "电子木鱼",
            "逗猫",
            "躲避小球",
            "二十四节气",
            "飞机躲避障碍",
            "符号大全",
            "盖塔楼",
            "鬼畜字符生成器",
            "过桥",
            "函数图像绘制工具",
            "黑白棋",
            "黑洞模拟器",
            "见缝插针",
            "交通标志",
            "架子鼓",
            "结婚纪念日",
            "今年的时间进度",
            "今天吃啥",
            "进制转换",
            "恐龙快跑",
            "历史朝代",
            "流体模拟器",
            "Logo生成",
            "魔方",
            "汽车标志大全",
            "切积木",
            "亲戚称呼计算",
            "色彩敏感度测试",
            "世界各国首都",
            "视力检测",
            "石头剪刀布",
            "时钟大全",
            "数字华容道",
            "随机密码生成器",
            "贪吃蛇",
            "文本差异对比",
            "像素鸟",
            "旋转六边形",
            "烟花模拟器",
            "一个都不能死",
            "元素周期表",
            "纸牌记忆游戏",
            "掷骰子",
            "字数统计",
            "最强眼力"
    };
    /**
     * Prefix for entries that are neither web addresses nor markers; the folder name and
     * "/index.html" are appended to it.
     */
    String assetBaseUrl = "file:///android_asset/jrzf/a/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the grid; later calls return the kept view
        // unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.youxi_activity, container, false);
            initTitleUI();
        }
        return view;
    }


    /**
     * Math.random() lies in [0,1), so multiplying by 10 and truncating gives an index from 0 to 9;
     * for example 0.07 gives index 0 and returns 1. Each value is equally likely, so the caller's
     * check for 1 passes about one time in ten.
     */
    public int randNum() {
        int[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        int index = (int) (Math.random() * 10);
        return numbers[index];
    }

    private void initTitleUI() {
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        TextView   titleView= view.findViewById(R.id.tool_bar_title);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        titleView.setText("小游戏/工具");
        GridView gridView = view.findViewById(R.id.gride);
        gridView.setAdapter(new MyAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Comes before the proxy check, so the CPAd call can happen even for a tap that is
                // then refused.
                if (randNum() == 1) {
                    AdMobUtil.CPAd(getActivity());
                }
                // When a WiFi proxy is reported, the tap ends here with a toast and nothing is
                // opened.
                if (TimeControlUtils.isSetWifiProxy(getActivity())) {
                    Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The http test runs first; both http and https addresses match it, and no marker
                // or asset name contains it, so each entry reaches exactly one branch.
                if (url[i].contains("http")) {
                    Intent intent = new Intent(getActivity(), MyUtilWebActivity.class);
                    intent.putExtra("web", url[i]);
                    startActivity(intent);
                } else if(url[i].contains("猜歌名游戏")){
                    Intent intent = new Intent(getActivity(), CaigeActivity.class);
                    startActivity(intent);
                }else if(url[i].contains("随机一句")){
                    Intent intent = new Intent(getActivity(), SuijiTextActivity.class);
                    startActivity(intent);
                }else if(url[i].contains("每日励志英语")){
                    Intent intent = new Intent(getActivity(), SuijiEnglishActivity.class);
                    startActivity(intent);
                }
                else {
                    // 本地 assets 中的网页小游戏
                    Intent intent = new Intent(getActivity(), MyUtilWebActivity.class);
                    intent.putExtra("web", assetBaseUrl + url[i] + "/index.html");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds one cell per url entry; getItem and getItemId return fixed placeholders because the
     * click handler reads the arrays by position itself.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return url.length;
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
            ViewHoder hoder;
            // Only newly inflated cells look up the text view; recycled cells already carry their
            // holder in the tag.
            if (convertView == null) {
                hoder = new ViewHoder();
                convertView = getLayoutInflater().inflate(R.layout.layout_youxi, null);
                hoder.tv_item = convertView.findViewById(R.id.text);
                convertView.setTag(hoder);
            }
            // Reads the holder back for both new and recycled cells before setting the label.
            hoder = (ViewHoder) convertView.getTag();
            hoder.tv_item.setText(title[position]);
            return convertView;
        }

        class ViewHoder {
            TextView tv_item;
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
