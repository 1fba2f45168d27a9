/*
 * Checks MainActivity's holiday grid (tag "d") and quotes pager (tag "e"), and the detail and web
 * screens the grid opens. Each test starts MainActivity, waits for content that loads
 * asynchronously and checks the intents that taps start. For detail screens the captured intent is
 * started as an activity so that its own content can be checked. The last test runs offline and
 * checks that the grid falls back to a list built into the app. Clipboard text is read with clip
 * from GreetingTabsTest.
 */
package com.app.ymqzy;

import static com.app.ymqzy.GreetingTabsTest.clip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.activity.JrdetailActivity;
import com.app.ymqzy.activity.MainActivity;
import com.app.ymqzy.activity.MyADWebActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The 节日 tab and its detail and web pages, the 语录 tab; and the 节日 fallback. */
public class HolidayAndQuotesTest extends AppTestCase {

    @Test
    public void holidaysOpenTheirGreetingsWebPageAndCountdown() {
        MainActivity a = start(MainActivity.class);
        View root = page(a, "d");
        GridView grid = root.findViewById(R.id.grideview);
        // Waiting for the last expected title, 国庆, means the whole holiday list has arrived before
        // it is compared.
        waitFor("holidays", () -> texts(grid).contains("国庆"));
        // cells reads tvTitle from each cell in grid order, so this list also fixes the order.
        assertEquals(List.of("元旦", "春节", "立春", "情人节", "端午节", "中秋", "国庆"), cells(grid, R.id.tvTitle));
        assertTrue(texts(grid).contains("2025.01.29 星期三"));
        assertNoDialogShowing();

        // Cells open different screens: cell 1 (春节) opens JrdetailActivity with "url" and "tag"
        // extras, cell 2 (立春) opens MyADWebActivity with a "web" extra.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent detail = nextActivity(a);
        assertEquals(JrdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://content.example/春节.json", detail.getStringExtra("url"));
        assertEquals("春节", detail.getStringExtra("tag"));
        // Starting the captured intent makes the detail screen load its list from the "url" extra.
        JrdetailActivity j = start(JrdetailActivity.class, detail);
        ListView list = j.findViewById(R.id.list);
        waitFor("春节 greetings", () -> list.getChildCount() > 0);
        assertEquals("春节", ((TextView) j.findViewById(R.id.tool_bar_title)).getText().toString());
        assertTrue(texts(list).contains("标签：春节"));
        // Tapping a detail row copies its title and shows the same toast as the greeting lists.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(cells(list, R.id.tvTitle).get(0), clip(j));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent web = nextActivity(a);
        assertEquals(MyADWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://content.example/web/lichun.html", web.getStringExtra("web"));

        // The img view opens MyADWebActivity, whose WebView loads a bundled asset page rather than
        // a network page.
        root.findViewById(R.id.img).performClick();
        Intent countdown = nextActivity(a);
        assertEquals(MyADWebActivity.class.getName(), countdown.getComponent().getClassName());
        MyADWebActivity w = start(MyADWebActivity.class, countdown);
        assertEquals("file:///android_asset/jrzf/a/daoshuri/index.html",
                shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void quotesTabsListTheirFeedAndTapCopies() {
        MainActivity a = start(MainActivity.class);
        View root = page(a, "e");
        SlidingTabLayout tabs = root.findViewById(R.id.tabs_ziLiao);
        List<String> names = new ArrayList<>();
        // getTitleView(i) gives the TextView of tab i; titles are collected in tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTitleView(i).getText().toString());
        assertEquals(List.of("随机推荐", "每日更新", "心情签名", "人生笺言", "情感语录", "英语语录", "名人哲语", "动漫语录", "佛家禅语"), names);

        ((View) tabs.getTitleView(7).getParent()).performClick();
        // The tab click switches pages on the main looper; idling it applies the switch before
        // getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, ((ViewPager) root.findViewById(R.id.vp_ziLiao)).getCurrentItem());
        // Page 7's fragment is found in the "e" tab fragment's child manager by the pager's
        // "android:switcher:" tag.
        ListView list = a.getSupportFragmentManager().findFragmentByTag("e").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":7").getView().findViewById(R.id.rv_zl_list);
        waitFor("动漫语录", () -> list.getChildCount() > 0);
        // The three 动漫语录 quotes are expected in this order, with the author 小葵 shown among the row
        // texts.
        assertEquals(List.of("只要相信，梦想就会实现！", "伙伴就是要一起走到最后。", "哭完了，就要继续向前跑。"), cells(list, R.id.tv_title));
        assertTrue(texts(list).contains("小葵"));
        assertNoDialogShowing();

        // Tapping row 1 copies that quote and shows the copy toast.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("伙伴就是要一起走到最后。", clip(a));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** When the request fails (no route to the server) the 节日 tab lists the app's embedded holidays. */
    @Test
    public void holidaysFallBackToEmbeddedListWhenTheRequestFails() {
        offline(() -> {
            MainActivity a = start(MainActivity.class);
            GridView grid = page(a, "d").findViewById(R.id.grideview);
            // The embedded list appears once the failed request is handled, so the grid is polled
            // until it has items.
            waitFor("embedded holidays", () -> grid.getAdapter().getCount() > 0);
            // Settling after the first items appear lets any later update land before the count is
            // checked.
            settle();
            assertEquals(34, grid.getAdapter().getCount());
            List<String> shown = cells(grid, R.id.tvTitle);
            assertEquals(List.of("元旦", "腊八节", "小年"), shown.subList(0, 3));
            // 中秋 is in the served list but not in the embedded one, so its absence shows the
            // fallback is on screen.
            assertFalse(shown.contains("中秋"));
        });
    }
}
