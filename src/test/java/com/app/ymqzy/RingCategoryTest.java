/*
 * Drives the ring section's category grids and ranking boards from MainRingActivity into the list
 * screens they open, checking the extras each tap passes, the rows each list loads, and the play,
 * download, paging, fallback and hint behaviour of those lists. Every test starts
 * MainRingActivity, taps a grid cell, takes the intent it fires and starts that screen itself.
 * pullUp, openFrom and assertDownload hold the gestures and checks that several tests share. The
 * @Before and @After pair switches real draw traversals on and off around each test, because that
 * setting is static and would otherwise carry over to later tests.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ymqzy.rings.activity.FenLeiDetailRingActivity;
import com.app.ymqzy.rings.activity.FenLeiVideoDetailRingActivity;
import com.app.ymqzy.rings.activity.MainRingActivity;
import com.app.ymqzy.rings.activity.PHBDetailRingActivity;
import com.app.ymqzy.rings.activity.SearchCaiRingActivityItem;
import com.app.ymqzy.rings.activity.SearchRingActivityItem;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ring section's 分类 and 排行榜 tabs and the ring lists they open. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingCategoryTest extends AppTestCase {
    /**
     * Prefix of the ring data addresses the screens are expected to pass in MYURL.
     */
    private static final String RINGS = "http://rings.example/myrings/";

    /** The views are drawn, so that the list layout's release animation runs to its end as on a device. */
    @Before
    public void drawViews() {
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void stopDrawingViews() {
        // The setting is static, so it is turned back off after each test to keep later tests on
        // Robolectric's default.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void tagListsRingsPlaysDownloadsAndPagesOn() throws ClassNotFoundException {
        // Every MediaPlayer the app creates is recorded in order, so players.get(0) is the player
        // made for the first tap.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainRingActivity ring = start(MainRingActivity.class);
        // Cell 0 of the language grid, whose tag is 84 and whose title shows as 国语.
        Intent in = openFrom(ring, R.id.yy_gld, 0);
        assertEquals(FenLeiDetailRingActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("84", in.getStringExtra("TAGID"));
        assertEquals(RINGS + "ringfenlei/yuyan/guoyu.txt", in.getStringExtra("MYURL"));
        FenLeiDetailRingActivity d = start(FenLeiDetailRingActivity.class, in);
        assertEquals("国语 ", ((TextView) d.findViewById(R.id.tool_bar_title)).getText().toString());
        ListView list = d.findViewById(R.id.left_listview);
        // The first page holds 20 rings; the pull-up below expects 21, so the second page adds
        // exactly one.
        waitFor("page 1", () -> list.getCount() == 20);
        List<String> page1 = cells(list, R.id.tv_title);
        assertEquals("晚安小夜曲", page1.get(0));

        // SnackbarManager holds a snackbar that waits behind the shown one (here the 长按 hint) only weakly, so a
        // garbage collection while the hint slides out drops 正在播放 (seen on CI). With none shown, it shows at once.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        tap(list, 0);
        // The first tap must hand the row's mp3 address to the player before anything is shown.
        assertEquals(DataSource.toDataSource("http://music.example/r01.mp3"), players.get(0).getDataSource());
        waitFor("playing", () -> texts(d.getWindow().getDecorView()).contains("正在播放--晚安小夜曲"));
        // From here on, setting this source on a player throws, so the second tap on the same row
        // takes the failure path.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://music.example/r01.mp3"), new IOException("unreachable"));
        tap(list, 0);
        assertEquals("抱歉!该歌曲播放失败！", ShadowToast.getTextOfLatestToast());
        // The failure must also take down any loading dialog the tap put up.
        assertNoDialogShowing();

        // A long press on row 1 offers its download; the positive button accepts it, and idle runs
        // the posted work before the request is checked.
        list.getChildAt(1).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertDownload(d, "http://music.example/r02.mp3", "晚安月亮.mp3");

        pullUp(d);
        waitFor("page 2", () -> list.getCount() == 21);
        String added = cells(list, R.id.tv_title).get(20);
        assertEquals("甜蜜信息", added);
        // The added row must be new, so the second page does not repeat the first.
        assertFalse(page1.contains(added));

        // Cell 0 of the category grid opens a ranking screen, not a category list, with CTID 672.
        tap((AdapterView<?>) ring.findViewById(R.id.fl_gld), 0);
        Intent phb = nextActivity(ring);
        assertEquals(PHBDetailRingActivity.class.getName(), phb.getComponent().getClassName());
        assertEquals("672", phb.getStringExtra("CTID"));
        assertEquals("全曲专区", phb.getStringExtra("TITLE"));
        assertEquals(RINGS + "paihanbang/quanquzhuanqu.txt", phb.getStringExtra("MYURL"));
    }

    @Test
    public void rankingBoardListsItsRings() {
        MainRingActivity ring = start(MainRingActivity.class);
        // Switches to the tab tagged b, the ranking boards.
        page(ring, "b");
        ListView boards = ring.findViewById(R.id.list);
        assertEquals(Arrays.asList("全曲专区", "热歌榜", "新歌榜", "DJ榜"), cells(boards, R.id.tv_title));
        // Row 1 is 热歌榜, which carries CTID 2006 and its own data file.
        tap(boards, 1);
        Intent in = nextActivity(ring);
        assertEquals("2006", in.getStringExtra("CTID"));
        assertEquals(RINGS + "paihanbang/rege.txt", in.getStringExtra("MYURL"));
        PHBDetailRingActivity p = start(PHBDetailRingActivity.class, in);
        assertEquals("热歌榜", ((TextView) p.findViewById(R.id.tool_bar_title)).getText().toString());
        ListView list = p.findViewById(R.id.left_listview);
        waitFor("board rings", () -> list.getCount() > 0);
        assertEquals(Arrays.asList("晚安小夜曲", "说晚安", "恭喜发财来电了", "午夜电音", "雨天的情歌", "追梦的少年", "网络神曲", "感动时刻"),
                cells(list, R.id.tv_title));
    }

    /** A tag the server has no rings for loads MYURL; with no MYURL file either, the screen says so. */
    @Test
    public void emptyTagFallsBackToSecondUrlThenToMessage() {
        MainRingActivity ring = start(MainRingActivity.class);
        // Cell 3 of the language grid has no rings from the server, so its rows come from MYURL.
        FenLeiDetailRingActivity korean = start(FenLeiDetailRingActivity.class, openFrom(ring, R.id.yy_gld, 3));
        ListView list = korean.findViewById(R.id.left_listview);
        waitFor("fallback list", () -> list.getCount() > 0);
        assertEquals(Arrays.asList("首尔的春天", "你好呀", "再见夏天"), cells(list, R.id.tv_title));

        FenLeiDetailRingActivity japanese = start(FenLeiDetailRingActivity.class, openFrom(ring, R.id.yy_gld, 4));
        // Cell 4 has neither, so the screen shows the message and keeps its list empty.
        waitFor("no data message", () -> "抱歉！暂无数据~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) japanese.findViewById(R.id.left_listview)).getCount());
    }

    @Test
    public void pullUpOnLastPageSaysNoMoreData() {
        MainRingActivity ring = start(MainRingActivity.class);
        FenLeiDetailRingActivity d = start(FenLeiDetailRingActivity.class, openFrom(ring, R.id.fl_gld, 1));
        ListView list = d.findViewById(R.id.left_listview);
        // This category has only two rings, so there is no second page to load.
        waitFor("新春祝福", () -> list.getCount() == 2);
        pullUp(d);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        // After the message, settling must not append anything; the count stays 2.
        settle();
        assertEquals(2, list.getCount());

        page(ring, "b");
        tap((AdapterView<?>) ring.findViewById(R.id.list), 3);
        PHBDetailRingActivity p = start(PHBDetailRingActivity.class, nextActivity(ring));
        ListView dj = p.findViewById(R.id.left_listview);
        // The DJ board holds five rings on its single page; the same check follows for a ranking
        // list.
        waitFor("DJ榜", () -> dj.getCount() == 5);
        pullUp(p);
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(5, dj.getCount());
    }

    /** With a Wi-Fi proxy set, a ring list sends nothing and leaves neither its loading dialog nor its spinner up. */
    @Test
    public void proxySetLeavesNoRingListLoading() {
        underProxy(() -> {
            // All five ring list screens get the same intent; position carries the search word
            // that the search screens read.
            for (Class<? extends Activity> type : List.of(FenLeiDetailRingActivity.class, PHBDetailRingActivity.class,
                    FenLeiVideoDetailRingActivity.class, SearchCaiRingActivityItem.class, SearchRingActivityItem.class)) {
                Activity a = start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("position", "晚安"));
                assertEquals("当前网络异常！请检查网络！", ShadowToast.getTextOfLatestToast());
                assertNoDialogShowing();
                // The failure message names the screen whose spinner was left running.
                assertFalse(type.getSimpleName(), ((SwipyRefreshLayout) a.findViewById(R.id.srl_forum)).isRefreshing());
            }
        });
    }

    /** The 长按 hint shows on a ring list until its action is tapped, then on no ring list. */
    @Test
    public void longPressHintShowsUntilDismissedForGood() {
        MainRingActivity ring = start(MainRingActivity.class);
        FenLeiDetailRingActivity first = start(FenLeiDetailRingActivity.class, openFrom(ring, R.id.fl_gld, 1));
        View decor = first.getWindow().getDecorView();
        // The first list opened shows the hint string from resources.
        assertTrue(texts(decor).contains(ring.getString(R.string.longpress)));
        // Tapping the hint's action button, found by its label, is what turns the hint off for
        // good.
        find(decor, "知道了,不再提示").performClick();

        FenLeiDetailRingActivity again = start(FenLeiDetailRingActivity.class, openFrom(ring, R.id.fl_gld, 2));
        page(ring, "b");
        tap((AdapterView<?>) ring.findViewById(R.id.list), 0);
        PHBDetailRingActivity board = start(PHBDetailRingActivity.class, nextActivity(ring));
        // Lets both new screens finish showing before their texts are read, so a hint that would
        // come late still gets caught.
        settle();
        assertFalse(texts(again.getWindow().getDecorView()).contains("长按选择下载铃声"));
        assertFalse(texts(board.getWindow().getDecorView()).contains("长按选择下载铃声"));
    }

    /**
     * Taps the given cell of a grid on MainRingActivity and returns the intent it fires; the test
     * fails if the tap starts nothing.
     */
    private static Intent openFrom(MainRingActivity ring, int grid, int position) {
        tap((AdapterView<?>) ring.findViewById(grid), position);
        Intent in = nextActivity(ring);
        assertNotNull(in);
        return in;
    }

    /**
     * Runs what is already queued on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and drags it upward as a finger does, then lets the layout's release run. */
    private static void pullUp(android.app.Activity a) {
        ListView list = a.findViewById(R.id.left_listview);
        // The list is moved to its last row first, so it cannot scroll any further and the upward
        // drag goes to the refresh layout instead.
        list.setSelection(list.getCount() - 1);
        idle();
        SwipyRefreshLayout srl = a.findViewById(R.id.srl_forum);
        // The drag starts at the middle of the width and 80% of the way down the layout.
        float x = srl.getWidth() / 2f, y = srl.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 pixels each, 10 ms apart, bring the finger 600 pixels up by t+100; the
        // release follows at the same point at t+110.
        for (int i = 1; i <= 10; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Moving the clock on one second lets the release animation and the load it triggers
        // finish before the test looks at the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Searches depth first, in child order, for the first TextView (buttons included) whose whole
     * text equals the given text; returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Checks that the test has queued exactly one download, for the given address, into a Music
     * directory under the given file name, and that the start message was shown.
     */
    private static void assertDownload(android.app.Activity a, String url, String name) {
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals(url, r.getUri().toString());
        // The real path is the failure message, so a wrong directory or name shows up in the
        // report.
        assertTrue(r.getDestination().getPath(), r.getDestination().getPath().endsWith("/Music/" + name));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
    }
}
