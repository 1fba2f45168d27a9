/*
 * Tests the video, sketch and tools tabs, and the key StarFragment keeps in the config preferences
 * to mark the day its picks were last renewed. Expected titles and addresses are read from the
 * app's JSON asset and from the stub server's data file through urls, so the tests follow those
 * files when they change. Tabs are reached through WallpaperTabsTest.tab and the next screen
 * through follow, then each tap's intent is checked for its target and extras.
 * dayKeyAfterShowingWith stores a key, shows the sketch tab and returns the key it finds
 * afterwards.
 */
package com.app.ymqzy;

import static com.app.ymqzy.WallpaperTabsTest.follow;
import static com.app.ymqzy.WallpaperTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.caige.music.CaigeActivity;
import com.app.ymqzy.activity.MNVideoPlayActivity;
import com.app.ymqzy.activity.MyUtilWebActivity;
import com.app.ymqzy.activity.NoToolbarWebActivity;
import com.app.ymqzy.activity.StarActivity;
import com.app.ymqzy.activity.SuijiEnglishActivity;
import com.app.ymqzy.activity.SuijiTextActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The 动态, 小品 and 工具 tabs; and StarFragment's once-a-day key. */
public class VideoStarToolsTest extends AppTestCase {

    /** title -> url field of the entries at "object/array" in a JSON text (the app's asset or the server's data file). */
    private static Map<String, String> urls(String json, String list, String url) {
        // The list argument names one object key and one array key inside it, split on "/"; deeper
        // paths are not supported. Entries with the same title overwrite each other, so the map
        // can be smaller than the array.
        Map<String, String> out = new HashMap<>();
        JsonElement root = JsonParser.parseString(json);
        for (JsonElement e : root.getAsJsonObject().getAsJsonObject(list.split("/")[0])
                .getAsJsonArray(list.split("/")[1])) {
            out.put(e.getAsJsonObject().get("title").getAsString(), e.getAsJsonObject().get(url).getAsString());
        }
        return out;
    }

    /**
     * The path is relative to the working directory, and the bytes are decoded as UTF-8.
     */
    private static String file(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void videoTabPlaysAndDownloadsTheTappedVideo() throws IOException {
        Map<String, String> videos = urls(file("src/main/assets/allvedio.json"), "data/list", "movUrl");
        View root = tab("h");
        RecyclerView grid = laidOut(root.findViewById(R.id.gride));
        // Compares with the map's size, so the grid must show each distinct title once.
        assertEquals(videos.size(), grid.getAdapter().getItemCount());
        // The first text in a cell is taken as its title and used to look up the expected address.
        String title = texts(grid.findViewHolderForAdapterPosition(0).itemView).get(0);
        tap(grid, 0);
        Intent play = nextActivity((Activity) root.getContext());
        // The extra's key is spelled vedio_url, as the app reads it.
        assertEquals(videos.get(title), play.getStringExtra("vedio_url"));

        Activity p = start(MNVideoPlayActivity.class, play);
        assertEquals(title, ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(videos.get(title), shadowOf((VideoView) p.findViewById(R.id.video_view)).getVideoURIString());
        p.findViewById(R.id.btn_down).performClick();
        ShadowDownloadManager dm = shadowOf((DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request r = dm.getRequest(dm.getRequestCount() - 1);
        assertEquals(videos.get(title), shadowOf(r).getUri().toString());
        // The download goes to the Movies directory under a name of 17 digits.
        assertTrue(shadowOf(r).getDestination().toString().matches(".*/Movies/\\d{17}\\.mp4"));
    }

    @Test
    public void sketchTabPicksGridMoreAndClip() throws IOException {
        View root = tab("i");
        Activity main = (Activity) root.getContext();
        RecyclerView picks = laidOut(root.findViewById(R.id.recycle));
        // Three picks, with three different texts, each containing the name 沈腾.
        assertEquals(3, picks.getAdapter().getItemCount());
        List<String> shown = texts(picks);
        assertEquals(3, new HashSet<>(shown).size());
        for (String t : shown) assertTrue(t, t.contains("沈腾"));

        AdapterView<?> grid = root.findViewById(R.id.gride1);
        waitFor("server grid", () -> grid.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("小品精选", "相声专场", "爆笑短剧", "搞笑配音"), cells(grid, R.id.tv_title));
        // Grid cells open a web screen without a toolbar at the address listed for that cell.
        tapCell(grid, "爆笑短剧");
        Intent web = nextActivity(main);
        assertEquals(NoToolbarWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app-data.example/xsxp/duanju.html", web.getStringExtra("web"));

        root.findViewById(R.id.tv_more).performClick();
        Activity star = follow(main, StarActivity.class);
        assertEquals("沈腾小品", ((TextView) star.findViewById(R.id.tool_bar_title)).getText().toString());
        AdapterView<?> list = star.findViewById(R.id.list);
        waitFor("more list", () -> list.getAdapter().getCount() > 0);
        // The expected clips are read from the same data file the stub server answers with, so the
        // list must show exactly those titles, in any order.
        Map<String, String> clips = urls(file("stubs/data/app-data.example/xsxpmulu/shenteng.txt"), "result/aa", "videoUrl");
        assertEquals(clips.keySet(), new HashSet<>(cells(list, R.id.list)));
        // Row 1's clip address is looked up by its title before tapping, so the web view must load
        // that same address.
        String clip = clips.get(cells(list, R.id.list).get(1));
        tap(list, 1);
        Activity page = follow(star, NoToolbarWebActivity.class);
        assertEquals(clip, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.tool_bar).getVisibility());
        // A long press on a clip row offers it for sharing through a chooser.
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals(Intent.ACTION_CHOOSER, nextActivity(star).getAction());
    }

    @Test
    public void toolsTabOpensWebPagesAssetGamesAndScreens() throws IOException {
        View root = tab("j");
        Activity main = (Activity) root.getContext();
        AdapterView<?> grid = root.findViewById(R.id.gride);
        tapCell(grid, "中国象棋");
        Intent web = nextActivity(main);
        assertEquals(MyUtilWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://zgxq.sygjx.com/", web.getStringExtra("web"));

        // 2048 is a web page bundled in assets, and the web view loads it through an android_asset
        // address.
        tapCell(grid, "2048");
        Activity game = follow(main, MyUtilWebActivity.class);
        String page = "file:///android_asset/jrzf/a/2048/index.html";
        assertEquals(page, shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening the file proves it is in the assets; a missing file throws IOException and fails
        // the test.
        game.getAssets().open(page.substring("file:///android_asset/".length())).close();

        // Labels paired with the screen each one must open.
        Object[][] screens = {{"猜歌名游戏", CaigeActivity.class}, {"随机一句", SuijiTextActivity.class},
                {"每日励志英语", SuijiEnglishActivity.class}};
        for (Object[] s : screens) {
            tapCell(grid, (String) s[0]);
            assertEquals(((Class<?>) s[1]).getName(), nextActivity(main).getComponent().getClassName());
        }
    }

    /**
     * commit writes synchronously, so the fragment reads the stored key when the tab shows. The
     * read afterwards returns -1 only if the key was removed.
     */
    private static long dayKeyAfterShowingWith(long stored) {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putLong("currentTimeKey", stored).commit();
        View root = tab("i");
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.recycle)).getAdapter().getItemCount());
        return sp.getLong("currentTimeKey", -1);
    }

    @Test
    public void starFragmentRenewsTheDayKeyOnlyWhenItIsNotToday() {
        // The key is in seconds, so now is taken in seconds as well.
        long now = System.currentTimeMillis() / 1000;
        // A key one day old must be replaced by the time of showing, which lies between now and
        // the clock read just after.
        long renewed = dayKeyAfterShowingWith(now - 86400);
        assertTrue(renewed >= now && renewed <= System.currentTimeMillis() / 1000);
        // A key equal to now is kept exactly.
        assertEquals(now, dayKeyAfterShowingWith(now));
        // A key two days in the future is not today either, so it is renewed in the same way.
        long fromTheFuture = dayKeyAfterShowingWith(now + 2 * 86400);
        assertTrue(fromTheFuture >= now && fromTheFuture <= System.currentTimeMillis() / 1000);
    }
}
