/*
 * Covers the ring section's search tab, video tab and settings tab, plus the tab that comes back
 * after MainRingActivity is rebuilt. Each test switches MainRingActivity to a tab by its tag,
 * triggers a search, a grid tap or a button, and starts the screen named by the fired intent to
 * check what it lists or plays. enter types nothing itself; it presses Enter in a field the test
 * has already filled and returns the results screen's intent. The fallback test pairs each empty
 * server answer with the replacement list or message the screen must show, and the player tests
 * check how a missing play address is handled under a proxy and offline.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentTabHost;

import com.app.ymqzy.activity.MNVideoPlayActivity;
import com.app.ymqzy.rings.activity.FenLeiVideoDetailRingActivity;
import com.app.ymqzy.rings.activity.MainRingActivity;
import com.app.ymqzy.rings.activity.RingVideoWebPlayActivity;
import com.app.ymqzy.rings.activity.SearchCaiRingActivityItem;
import com.app.ymqzy.rings.activity.SearchRingActivityItem;
import com.app.ymqzy.rings.activity.SearchRingVideoActivity;
import com.app.ymqzy.rings.activity.SearchRingVideoActivityItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The ring section's 搜索, 动态 and 设置 tabs, and its tab coming back after a restart. */
public class RingSearchVideoTest extends AppTestCase {

    @Test
    public void searchTabShowsHotWordsSuggestionsAndMatchingRings() {
        MainRingActivity ring = start(MainRingActivity.class);
        // Tab c is the search tab; its hot words load into the grid.
        page(ring, "c");
        AdapterView<?> hot = ring.findViewById(R.id.gride);
        waitFor("hot words", () -> hot.getCount() > 0);
        // A hot word cell shows its rank, three spaces, then the word.
        assertEquals("1   晚安", cells(hot, R.id.title).get(0));
        for (int i = 0; i < hot.getCount(); i++) {
            tap(hot, i);
            Intent in = nextActivity(ring);
            AdapterView<?> found = start(SearchRingActivityItem.class, in).findViewById(R.id.left_listview);
            waitFor("rings for " + in.getStringExtra("position"), () -> found.getCount() > 0);
            // The toast count is never reset in this loop, so zero means that no hot word fell
            // back to the recommendations; the message names the word that did.
            assertEquals(in.getStringExtra("position"), 0, ShadowToast.shownToastCount());
        }

        EditText edit = ring.findViewById(R.id.editText);
        // Typing alone brings up suggestions, and each one must contain the typed word.
        edit.setText("晚安");
        AdapterView<?> tips = ring.findViewById(R.id.listview);
        waitFor("suggestions", () -> tips.getCount() > 0);
        assertTrue(cells(tips, R.id.title).contains("晚安歌"));
        for (String tip : cells(tips, R.id.title)) assertTrue(tip, tip.contains("晚安"));

        // Enter opens the ring results for the typed word, passed in position.
        Intent search = enter(ring, edit);
        assertEquals(SearchRingActivityItem.class.getName(), search.getComponent().getClassName());
        assertEquals("晚安", search.getStringExtra("position"));
        SearchRingActivityItem rings = start(SearchRingActivityItem.class, search);
        assertRings(rings, "晚安小夜曲", "晚安月亮", "说晚安");
        // The same long press rule holds for both kinds of results below.
        assertLongPressTaken(rings);

        // The share button on the search tab opens the 彩铃 search.
        ring.findViewById(R.id.tv_share).performClick();
        Intent cai = nextActivity(ring);
        assertEquals(SearchCaiRingActivityItem.class.getName(), cai.getComponent().getClassName());
        SearchCaiRingActivityItem cais = start(SearchCaiRingActivityItem.class, cai);
        assertRings(cais, "晚安小夜曲", "说晚安");
        assertLongPressTaken(cais);
    }

    /**
     * An empty answer falls back: a ring search to the fixed recommendations, a video category to its MYURL list
     * (or, with no MYURL file, a message); a video search says there is nothing.
     */
    @Test
    public void emptyAnswersFallBack() {
        MainRingActivity ring = start(MainRingActivity.class);
        page(ring, "c");
        EditText edit = ring.findViewById(R.id.editText);
        // A word with no matches makes the ring search fall back to a fixed list and say so.
        edit.setText("zzz");
        SearchRingActivityItem s = start(SearchRingActivityItem.class, enter(ring, edit));
        AdapterView<?> list = s.findViewById(R.id.left_listview);
        waitFor("recommended rings", () -> list.getCount() > 0);
        assertEquals("晚安小夜曲", cells(list, R.id.tv_title).get(0));
        assertEquals("抱歉！搜索系统出现异常，已为您推荐其他铃声", ShadowToast.getTextOfLatestToast());

        ring.findViewById(R.id.tv_share).performClick();
        SearchCaiRingActivityItem c = start(SearchCaiRingActivityItem.class, nextActivity(ring));
        AdapterView<?> cl = c.findViewById(R.id.left_listview);
        waitFor("recommended 彩铃", () -> cl.getCount() > 0);
        // The 彩铃 search falls back as well, to a list of its own.
        assertEquals("新春大吉", cells(cl, R.id.tv_title).get(0));

        // Tab d is the video tab; cell 13 has rows only in its MYURL file and cell 11 has none
        // anywhere.
        page(ring, "d");
        tap((AdapterView<?>) ring.findViewById(R.id.fl_gld), 13);
        FenLeiVideoDetailRingActivity festival = start(FenLeiVideoDetailRingActivity.class, nextActivity(ring));
        AdapterView<?> fg = festival.findViewById(R.id.left_listview);
        waitFor("节日 from MYURL", () -> fg.getCount() == 3);
        tap(fg, 0);
        // Tapping a fallback row still passes that video's hash to the player.
        assertEquals("V01A", nextActivity(festival).getStringExtra("video_hash"));
        tap((AdapterView<?>) ring.findViewById(R.id.fl_gld), 11);
        FenLeiVideoDetailRingActivity games = start(FenLeiVideoDetailRingActivity.class, nextActivity(ring));
        waitFor("游戏 message", () -> "抱歉！暂无数据~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((AdapterView<?>) games.findViewById(R.id.left_listview)).getCount());

        ring.findViewById(R.id.tv_share_search).performClick();
        SearchRingVideoActivity vs = start(SearchRingVideoActivity.class, nextActivity(ring));
        EditText ve = vs.findViewById(R.id.editText);
        AdapterView<?> tips = vs.findViewById(R.id.listview);
        ve.setText("晚安");
        waitFor("suggestions", () -> tips.getCount() > 0);
        // Changing the word to one with no matches has to clear the suggestions left over from the
        // previous word.
        ve.setText("zzz");
        waitFor("suggestions gone", () -> tips.getCount() == 0);
        SearchRingVideoActivityItem v = start(SearchRingVideoActivityItem.class, enter(vs, ve));
        // Video search has no fallback: an empty answer only shows this message, which has no
        // trailing ~.
        waitFor("no videos", () -> "抱歉！暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((AdapterView<?>) v.findViewById(R.id.left_listview)).getCount());
    }

    @Test
    public void videoCategoryPlaysThroughHashLookup() {
        MainRingActivity ring = start(MainRingActivity.class);
        page(ring, "d");
        tap((AdapterView<?>) ring.findViewById(R.id.fl_gld), 0);
        Intent in = nextActivity(ring);
        assertEquals("22", in.getStringExtra("TAGID"));
        assertEquals("男神", in.getStringExtra("TITLE"));
        // Video category files come from a different host than ring files.
        assertEquals("http://ringdata.example/myrings/ringvideofenlei/nanshen.txt", in.getStringExtra("MYURL"));
        FenLeiVideoDetailRingActivity d = start(FenLeiVideoDetailRingActivity.class, in);
        AdapterView<?> grid = d.findViewById(R.id.left_listview);
        waitFor("videos", () -> grid.getCount() == 2);
        // The first cell carries hash V02B and id 5002; the player has to resolve the playable
        // address from these.
        tap(grid, 0);
        Intent play = nextActivity(d);
        assertEquals(MNVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("V02B", play.getStringExtra("video_hash"));
        assertEquals("5002", play.getStringExtra("video_id"));
        MNVideoPlayActivity player = start(MNVideoPlayActivity.class, play);
        assertEquals("视频详情", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        // The address reaches the VideoView only after the lookup finishes, hence the wait.
        waitFor("play url", () -> "http://video.example/v02.mp4".equals(shadowOf(video).getVideoURIString()));
    }

    @Test
    public void videoSearchFindsVideosTheWebPlayerPlays() {
        MainRingActivity ring = start(MainRingActivity.class);
        page(ring, "d");
        ring.findViewById(R.id.tv_share_search).performClick();
        Intent in = nextActivity(ring);
        assertEquals(SearchRingVideoActivity.class.getName(), in.getComponent().getClassName());
        SearchRingVideoActivity s = start(SearchRingVideoActivity.class, in);
        EditText edit = s.findViewById(R.id.editText);
        edit.setText("晚安");
        SearchRingVideoActivityItem found = start(SearchRingVideoActivityItem.class, enter(s, edit));
        AdapterView<?> grid = found.findViewById(R.id.left_listview);
        waitFor("found videos", () -> grid.getCount() == 2);
        // Videos found by search play in a web view instead of the VideoView player.
        tap(grid, 1);
        Intent play = nextActivity(found);
        assertEquals(RingVideoWebPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("V11K", play.getStringExtra("video_hash"));
        RingVideoWebPlayActivity player = start(RingVideoWebPlayActivity.class, play);
        WebView web = player.findViewById(R.id.webView);
        waitFor("web player", () -> "http://video.example/v11.mp4".equals(shadowOf(web).getLastLoadedUrl()));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A 404 is fed to the client twice: first for a part of the page, then for the page
        // itself.
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        client.onReceivedHttpError(web, request("http://video.example/favicon.ico", false), notFound);
        // An error for a part of the page must leave the player open.
        assertFalse(player.isFinishing());
        client.onReceivedHttpError(web, request("http://video.example/v11.mp4", true), notFound);
        // An error for the main frame closes the player.
        assertTrue(player.isFinishing());
    }

    /** Without a play address (proxy set, or the lookup failing) the player refuses a download, and closes on the failure. */
    @Test
    public void playerWithoutAnAddressRefusesDownloadAndClosesOnFailure() {
        // The player is opened directly with a known hash and id, skipping the lists.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), MNVideoPlayActivity.class)
                .putExtra("video_hash", "V02B").putExtra("video_id", "5002");
        underProxy(() -> {
            // Under a proxy the lookup is never sent, so there is no address and the download
            // button refuses.
            start(MNVideoPlayActivity.class, play).findViewById(R.id.btn_down).performClick();
            assertEquals("抱歉!该视频暂不支持下载", ShadowToast.getTextOfLatestToast());
        });
        offline(() -> {
            MNVideoPlayActivity p = start(MNVideoPlayActivity.class, play);
            // Offline, the lookup fails, and the player shows its message and finishes itself.
            waitFor("player closing", p::isFinishing);
            assertEquals("抱歉!该视频暂不支持播放", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void settingsShareAndRate() {
        MainRingActivity ring = start(MainRingActivity.class);
        // Tab e is settings; its share button wraps an ACTION_SEND in a chooser.
        page(ring, "e");
        ring.findViewById(R.id.tv_share).performClick();
        Intent chooser = nextActivity(ring);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("《早安问候》分享下载：https://play.google.com/store/apps/details?id=com.app.ymqzy",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The rating button opens the market page for the app's package.
        ring.findViewById(R.id.tv_good).performClick();
        Intent rate = nextActivity(ring);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.app.ymqzy", rate.getDataString());
    }

    @Test
    public void recreatedOnRankingTabComesBackOnRanking() {
        // setup takes the activity through create, start and resume, so the tabs exist before
        // switching to b.
        ActivityController<MainRingActivity> c = Robolectric.buildActivity(MainRingActivity.class).setup();
        page(c.get(), "b");
        // recreate rebuilds the activity from its saved state; idle then runs the posted fragment
        // work so the restored tab is shown.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainRingActivity again = c.get();
        assertEquals("b", ((FragmentTabHost) again.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // The ranking fragment's content has to be shown as well, not just the tab tag restored.
        assertTrue(texts(again.findViewById(R.id.realtabcontent)).contains("热歌榜"));
    }

    /** Focuses the search field (Robolectric's activity keeps its own focus record), presses Enter, returns the screen it starts. */
    private static Intent enter(Activity a, EditText edit) {
        edit.requestFocus();
        shadowOf(a).setCurrentFocus(edit);
        // Both the down and up Enter events are sent, as a key press delivers them.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent in = nextActivity(a);
        assertNotNull(in);
        return in;
    }

    /** A long press on a ring is taken by its download offer, so the release does not also play it. */
    private static void assertLongPressTaken(Activity results) {
        // performLongClick returns true only when a listener handled the press.
        assertTrue(((AdapterView<?>) results.findViewById(R.id.left_listview)).getChildAt(0).performLongClick());
    }

    /** A GET the web view makes for the page itself or for one of its parts. */
    private static WebResourceRequest request(String url, boolean page) {
        // Only the address and the main frame flag vary between requests; the rest are fixed as a
        // plain GET without headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The rings a search screen lists, in order. */
    private static void assertRings(Activity results, String... names) {
        AdapterView<?> list = results.findViewById(R.id.left_listview);
        // Waits only for the first rows, then compares the full list in order, so every result
        // must be there by the time any one is.
        waitFor("results", () -> list.getCount() > 0);
        assertEquals(Arrays.asList(names), cells(list, R.id.tv_title));
    }

}
