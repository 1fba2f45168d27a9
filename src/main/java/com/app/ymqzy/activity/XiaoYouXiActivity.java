/*
 * Shows a grid of games and tools and opens the one tapped. Two parallel arrays drive it: title
 * gives each cell its label through MyAdapter, and url at the same index decides where a tap
 * leads. That target is a web address, one of three marker strings that start a native screen, or
 * a bare folder name that becomes a bundled asset page. Every tap first bumps the launch counter
 * and draws a one-in-ten chance of an ad, then runs a network check that can stop the launch.
 */
package com.app.ymqzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.mylibrary.caige.music.CaigeActivity;
import com.app.ymqzy.R;
import com.app.ymqzy.util.AdMobUtil;
import com.app.ymqzy.util.GoodDialogUtil;
import com.app.ymqzy.util.ShareUtil;
import com.app.ymqzy.util.TimeControlUtils;

public class XiaoYouXiActivity extends AppCompatActivity {

    /**
     * Entry i is the target for grid cell i. Strings containing "http" are loaded as they are. The
     * three marker strings at indexes 6, 19 and 20 are matched by their content. Every remaining
     * entry is an asset folder name that assetBaseUrl turns into a page path.
     */
    String[] url = new String[]{
            "http://zgxq.sygjx.com/",
            "http://elsfk.sygjx.com/?bb=98",
            "http://wzq.sygjx.com/?bb=98",
            "https://u.ali213.net/games/runrabbit/index.html?game_code=585",
            "https://u.ali213.net/games/happyxiaoxiaoxiao/index.html?game_code=190",
            "https://u.ali213.net/games/multisquare/index.html?game_code=833",
            "猜歌名游戏",
            "http://bbwyzz.sygjx.com/?bb=105",
            "http://zjyy.sygjx.com/?bb=105",
            "http://jyykc.sygjx.com/?bb=105",
            "http://web.sygjx.com/tool/gbkjq/#/",
            "https://u.ali213.net/games/erzhan/index.html?game_code=877",
            "https://www.zybang.com/static/question/m-calculator/m-calculator.html",
            "https://toolwa.com/magic-keyboard/",
            "http://bzy.sygjx.com/",
            "http://nmq.sygjx.com/",
            "https://www.8zt.cc/",
            "https://tool.musicplayer.example/music/#/",
            "http://iring.diyring.cc/friendv2/e8eb42f53e480320#/",
            "随机一句",
            "每日励志英语",
            "https://hanyu.baidu.com/sentence/search?wd=%E6%96%B0%E5%B9%B4%E7%A5%9D%E7%A6%8F%E8%AF%AD&ret_type=blessing-multi",
            "0hh1",
            "2048","baohuduixin",
            "daoshuri","dianjita","dianzimuyu","doumao",
            "duobixiaoqiu","ershisijieqi","feijiduobizhangai","fuhaodaquan",
            "gaitalou","guichuzifushengcheng","guoqiao","hanshuhuitu",
            "heibaiqi","heidongmoniqi","jianfengchazhen","jiaotongbiaozhi",
            "jiazigu","jiehunjinianri","jinniandeshijianjindu","jintianchishenme",
            "jinzhizhuanhuan","konglongkuaipao","lishichaodai","liutimoniqi",
            "logoshengcheng","mofang","qichebiaozhidaquan","qiejimu",
            "qinqichenghujisuan","secaiminganduceshi","shijiegeguoshoudu","shilijiance",
            "shitoujiandaobu","shizhongdaquan","shuzihuarongdao","suijimimashengchengqi",
            "tanchishe","wenbenchayibijiao","xiangsuniao","xuanzhuanliubianxing",
            "yanhuamoniqi","yigedoubunengsi","yuansuzhouqibiao","zhipaijiyiyouxi",
            "zhitouzi","zishutongji","zuiqiangyanli"

    };

    /**
     * Labels for the cells, index-aligned with url; both arrays hold 72 entries. getCount reads
     * url.length, so an entry added to url without a matching label here makes getView throw for
     * that cell.
     */
    String[] title = new String[]{"中国象棋", "俄罗斯方块", "五子棋", "奔跑吧兔子", "开心消消乐",
            "多重方块来消","猜歌名游戏", "表白网页制作", "指尖音乐", "解压遥控车", "工兵扛军旗",
            "飞机大战", "智能计算器", "魔法键盘", "白噪音", "匿名墙", "毒鸡汤", "听歌", "铃声下载",
            "随机一句", "每日励志英语", "节日祝福语", "0HH1", "2048",
            "保护核心","倒数日","电吉他","电子木鱼","逗猫","躲避小球","二十四节气",
            "飞机躲避障碍","符号大全","盖塔楼","鬼畜字符生成器","过桥",
            "函数图像绘制工具","黑白棋","黑洞模拟器","见缝插针","交通标志","架子鼓",
            "结婚纪念日","今年的时间进度","今天吃啥","进制转换","恐龙快跑",
            "历史朝代","流体模拟器","Logo生成","魔方","汽车标志大全","切积木",
            "亲戚称呼计算","色彩敏感度测试","世界各国首都","视力检测","石头剪刀布",
            "时钟大全","数字华容道","随机密码生成器","贪吃蛇","文本差异对比","像素鸟",
            "旋转六边形","烟花模拟器","一个都不能死","元素周期表","纸牌记忆游戏",
            "掷骰子","字数统计","最强眼力"
    };
    /**
     * Prefix for the folder-name entries in url; "/index.html" is appended to it, so each such
     * folder must contain that file under the app's assets.
     */
    String assetBaseUrl = "file:///android_asset/jrzf/a/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youxi_activity);
        initTitleUI();
    }

    /**
     * Math.random() lies in [0, 1), so i runs from 0 to 9 and the result from 1 to 10 with equal
     * chance; the tap handler compares it to 1 for a one-in-ten event.
     */
    public int  randNum() {
        //定义一个数组
        int[]  arr=new int[]{1,2,3,4,5,6,7,8,9,10};
        //生成一个0-10之间的随机数，不包括10
        int i= (int) (Math.random()*10);
        //随机返回数组中的一个元素
        return arr[i];

    }
    private void initTitleUI() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("小游戏/工具");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.sharedown(XiaoYouXiActivity.this);
            }
        });
        GridView mgride = this.findViewById(R.id.gride);
        mgride.setAdapter(new MyAdapter());

        mgride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every tap before the network check, so taps that end up blocked are
                // still counted.
                GoodDialogUtil.LunchNum(XiaoYouXiActivity.this);


                // About one tap in ten shows an interstitial ad, and this also happens when the
                // check below stops the launch.
                if (randNum()==1){
                    AdMobUtil.CPAd(XiaoYouXiActivity.this);
                }
                // When this returns true, the toast is the only result and nothing opens; the
                // counter and the ad draw above have already run by then.
                if (TimeControlUtils.isSetWifiProxy(XiaoYouXiActivity.this)){
                    Toast.makeText(XiaoYouXiActivity.this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both http and https entries match here and are passed to MyUtilWebActivity
                // unchanged under the "web" extra; none of the marker strings contain "http", so
                // they fall through.
                if (url[position].contains("http")) {
                    Intent i = new Intent(XiaoYouXiActivity.this, MyUtilWebActivity.class);
                    i.putExtra("web", url[position]);
                    startActivity(i);
                } else if (url[position].contains("猜歌名游戏")){
                    Intent i = new Intent(XiaoYouXiActivity.this, CaigeActivity.class);
                    startActivity(i);
                }else if (url[position].contains("随机一句")){
                    Intent i = new Intent(XiaoYouXiActivity.this, SuijiTextActivity.class);
                    startActivity(i);
                }else if (url[position].contains("每日励志英语")){
                    Intent i = new Intent(XiaoYouXiActivity.this, SuijiEnglishActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(XiaoYouXiActivity.this, MyUtilWebActivity.class);
                    i.putExtra("web", assetBaseUrl + url[position] + "/index.html");
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Supplies one text cell per url entry. getItem returns null and getItemId returns 0, so the
     * click listener relies only on the position.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return url.length;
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
            View mView;
            XiaoYouXiActivity.MyAdapter.ViewHoder mViewHoder;
            // A cell is inflated and its TextView cached in a ViewHoder tag only when no recycled
            // view is passed in; otherwise the existing tag is reused and findViewById is skipped.
            if (null == view) {
                mViewHoder = new XiaoYouXiActivity.MyAdapter.ViewHoder();
                mView = getLayoutInflater().inflate(R.layout.layout_youxi, null);
                mViewHoder.tv_item = mView.findViewById(R.id.text);
                mView.setTag(mViewHoder);
            } else {
                mView = view;
                mViewHoder = (XiaoYouXiActivity.MyAdapter.ViewHoder) mView.getTag();
            }
            mViewHoder.tv_item.setText(title[i]);
            return mView;
        }

        class ViewHoder {
            TextView tv_item;
        }
    }
}
