/*
 * Drives MainActivity's greeting tabs under Robolectric and checks what their lists, pictures and
 * web pages show. The first test compares the rows of the tab tagged "a" with the titles parsed
 * from the zaoan.txt asset, then checks that a tap copies a title and a long press shares it
 * through a chooser. The second test waits for the settings, then runs checkTab for the tags "b"
 * and "c". checkTab steps each tab's ViewPager through its three pages by clicking indicator
 * titles. The helpers find pager pages by FragmentPagerAdapter's fragment tags, gather TextViews
 * recursively and read clipboard text; clip is also imported by HolidayAndQuotesTest.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.activity.MainActivity;
import com.app.ymqzy.activity.PicActivity;
import com.app.ymqzy.model.SplashModle;
import com.app.ymqzy.util.TimeControlUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The 早安 tab, and the 午安 / 晚安 tabs with their three pages. */
public class GreetingTabsTest extends AppTestCase {

    @Test
    public void morningTabListsGreetingsTapCopiesLongPressShares() {
        MainActivity a = start(MainActivity.class);
        // The ListView sits in the page of the tab tagged "a"; titles are compared as sets, so the
        // order of the rows is not asserted.
        ListView list = (ListView) page(a, "a").findViewById(R.id.list);
        Set<String> asset = new HashSet<>();
        // The asset is a JSON object whose "result" object holds the array "aa"; the "title" of
        // each element is one greeting.
        for (JsonElement e : JsonParser.parseString(TimeControlUtils.readAssets(a, "zaoan.txt"))
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("aa")) {
            asset.add(e.getAsJsonObject().get("title").getAsString());
        }
        // Seven distinct titles; a duplicate in the asset would shrink the set and could hide a
        // missing row.
        assertEquals(7, asset.size());
        Set<String> shown = new HashSet<>();
        // Only rows laid out as children are read, so the set check below also needs all seven
        // rows on screen at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(title(list.getChildAt(i)));
            assertEquals("标签：早安问候语", ((TextView) list.getChildAt(i).findViewById(R.id.tvChannelName)).getText().toString());
        }
        assertEquals(asset, shown);
        assertNoDialogShowing();

        // performItemClick at position 2 with id 0 reaches the list's item-click listener; the
        // expected effect is that row's title on the clipboard and a toast.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(title(list.getChildAt(2)), clip(a));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // performLongClick returns true only when a long-click handler consumed the event.
        assertTrue(list.getChildAt(4).performLongClick());
        // The long press starts a chooser that wraps an ACTION_SEND intent carrying the row's
        // title as plain text.
        Intent chooser = nextActivity(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(title(list.getChildAt(4)), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noonAndNightTabsShowGreetingsPicturesAndWebPage() {
        MainActivity a = start(MainActivity.class);
        // The web-page URLs come from settings loaded after start; waiting until getWananurl is
        // non-empty lets the web-page checks in checkTab see loaded values.
        waitFor("settings", () -> !SplashModle.getSplashModle().getWananurl().isEmpty());
        checkTab(a, "b", "午安", "http://img.example/so/wuan/1.png", "http://content.example/web/wuan.html");
        checkTab(a, "c", "晚安", "http://img.example/so/wanan/1.png", "http://content.example/web/wanan.html");
    }

    /**
     * Asserts the tab's three indicator titles, the seven greetings on page 0, the PicActivity
     * intent for the first picture on page 1 and the URL last loaded by page 2's WebView.
     */
    private void checkTab(MainActivity a, String tag, String word, String firstPicture, String webUrl) {
        View root = page(a, tag);
        Fragment tab = a.getSupportFragmentManager().findFragmentByTag(tag);
        ViewPager pager = root.findViewById(R.id.view_pager);
        // Titles come in layout order, so index 1 is the picture indicator and index 2 the 大全
        // indicator clicked below.
        List<TextView> titles = textViews(root.findViewById(R.id.magic_indicator4));
        assertEquals(List.of(word + "问候语", word + "图片", word + "大全"), texts(root.findViewById(R.id.magic_indicator4)));
        assertEquals(3, titles.size());

        ListView greetings = (ListView) pagerPage(tab, 0).findViewById(R.id.list);
        assertEquals(7, greetings.getAdapter().getCount());
        assertTrue(texts(greetings).contains("标签：" + word + "问候语"));

        // The page switch runs on the main looper, and idling it applies the switch before
        // getCurrentItem is read.
        titles.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView grid = pagerPage(tab, 1).findViewById(R.id.list);
        // The picture grid fills asynchronously, so it is polled until it has items before
        // position 0 is tapped.
        waitFor(word + " pictures", () -> grid.getAdapter().getItemCount() > 0);
        tap(grid, 0);
        Intent pic = nextActivity(a);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(firstPicture, pic.getStringExtra("picurl"));

        titles.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        WebView web = pagerPage(tab, 2).findViewById(R.id.webView);
        assertEquals(webUrl, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position; if the
     * page was never added, findFragmentByTag returns null and this call throws.
     */
    private static View pagerPage(Fragment tab, int i) {
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    /**
     * Depth-first with the parent before its children, so the list follows layout order.
     */
    private static List<TextView> textViews(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Returns the text of the first item of the primary clip; getPrimaryClip is null when nothing
     * was copied, and then this throws.
     */
    static String clip(Context c) {
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
