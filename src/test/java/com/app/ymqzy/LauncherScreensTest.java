/*
 * Exercises the wallpaper-category, theme and picture-search activities, the rating dialog's
 * launch count and the loading dialog. Most tests start an activity, wait for content, tap, then
 * check the next started intent. They often start that intent as a new activity and follow the
 * flow to PicActivity, checked by assertPicture. The rating test changes lunchnum on the
 * SplashModle singleton, which other tests also read, and restores it in finally. The offline test
 * watches AsyncHttpClientUtil's thread pool to tell when the retries have stopped.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.activity.AndroidFenleiActivity;
import com.app.ymqzy.activity.AndroidSecondActivity;
import com.app.ymqzy.activity.MeiZuZhuanTiActivity;
import com.app.ymqzy.activity.MeizuZhuanTiDetailActivity;
import com.app.ymqzy.activity.PicActivity;
import com.app.ymqzy.activity.SearchPicActivity;
import com.app.ymqzy.activity.SearchPicDetailActivity;
import com.app.ymqzy.fragment.androidbzReFragment;
import com.app.ymqzy.fragment.androidbzZXFragment;
import com.app.ymqzy.model.SplashModle;
import com.app.ymqzy.util.AsyncHttpClientUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** The three launcher entries (壁纸分类, 主题壁纸, 搜图), the rating dialog's count and the loading dialog. */
public class LauncherScreensTest extends AppTestCase {

    @Test
    public void wallpaperCategoryOpensNewAndHotPagesAndAPicture() {
        AndroidFenleiActivity a = start(AndroidFenleiActivity.class);
        GridView grid = a.findViewById(R.id.grideview);
        // Six cells are expected, one of them blank; texts are compared sorted because the order
        // of the cells is not asserted.
        waitFor("categories", () -> grid.getChildCount() == 6);
        // 美女 keeps its cell but shows nothing, and a tap on it opens nothing.
        assertEquals(List.of("动漫", "文字", "汽车", "萌宠", "风景"), texts(grid).stream().sorted().toList());
        // The empty string picks the blank cell; nextActivity returning null means the tap started
        // no activity.
        tapCell(grid, "");
        assertNull(nextActivity(a));

        tapCell(grid, "萌宠");
        Intent second = nextActivity(a);
        assertEquals(AndroidSecondActivity.class.getName(), second.getComponent().getClassName());
        // The extra "toyxiangid" carries the category id 14, which also appears in the hot-picture
        // URL asserted at the end.
        assertEquals("14", second.getStringExtra("toyxiangid"));

        AndroidSecondActivity s = start(AndroidSecondActivity.class, second);
        // Both pager pages are found by fragment class and load together, so one wait covers both
        // counts.
        RecyclerView newest = page(s, androidbzZXFragment.class);
        RecyclerView hottest = page(s, androidbzReFragment.class);
        waitFor("both pages", () -> texts(newest).size() == 4 && texts(hottest).size() == 3);
        // Compared after sorting, so the titles are checked but not their order.
        assertEquals(List.of("萌宠·最新1", "萌宠·最新2", "萌宠·最新3", "萌宠·最新4"), sorted(texts(newest)));
        assertEquals(List.of("萌宠·最热1", "萌宠·最热2", "萌宠·最热3"), sorted(texts(hottest)));

        // Clicking rb_2 moves the ViewPager to item 1, the hot page, before one of its pictures is
        // tapped.
        s.findViewById(R.id.rb_2).performClick();
        assertEquals(1, ((ViewPager) s.findViewById(R.id.id_content)).getCurrentItem());
        // Position 2 is the third hot picture, and the "_b" form of its URL is expected in the
        // PicActivity intent.
        tap(hottest, 2);
        assertPicture(s, "http://img.example/abz/14/hot/3_b.png");
    }

    /** With the server out of reach, the category screen tries again a few times and then stops. */
    @Test
    public void wallpaperCategoryStopsTryingAnUnreachableServer() {
        // The pool is taken before going offline so that its counters can be read while the screen
        // retries.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncHttpClientUtil.getInstance().getThreadPool();
        offline(() -> {
            start(AndroidFenleiActivity.class);
            waitFor("the tries to end", () -> {
                // The completed count is read before settle and again after it; if settle let
                // another try finish, the counts differ and waitFor polls again, so the wait ends
                // only once no task is active and none finished during the settle.
                long done = requests.getCompletedTaskCount();
                settle();
                return requests.getActiveCount() == 0 && done == requests.getCompletedTaskCount();
            });
        });
    }

    @Test
    public void themeOpensItsPictures() {
        MeiZuZhuanTiActivity a = start(MeiZuZhuanTiActivity.class);
        RecyclerView themes = a.findViewById(R.id.listview);
        // Checked without waiting, so the three themes must be in place once start returns.
        assertEquals(3, themes.getAdapter().getItemCount());
        tap(themes, 1);
        Intent detail = nextActivity(a);
        assertEquals(MeizuZhuanTiDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id = detail.getStringExtra("id");
        // Maps the "id" extra to the theme name; an unknown id gives null, and the expected titles
        // become "null1" to "null4", which fails the check.
        String name = Map.of("101", "春日花语", "102", "星空物语", "103", "海边假日").get(id);

        MeizuZhuanTiDetailActivity d = start(MeizuZhuanTiDetailActivity.class, detail);
        RecyclerView pictures = d.findViewById(R.id.list);
        waitFor("theme pictures", () -> texts(pictures).size() == 4);
        assertEquals(List.of(name + "1", name + "2", name + "3", name + "4"), sorted(texts(pictures)));
        tap(pictures, 0);
        // The first picture's URL is built from the same theme id.
        assertPicture(d, "http://img.example/zt/" + id + "/1_b.png");
    }

    @Test
    public void pictureSearchFromKeywordOrTypedWordAndBlockedWord() {
        SearchPicActivity a = start(SearchPicActivity.class);
        GridView hot = a.findViewById(R.id.gride);
        // The server's 12 words, not the 20 built-in ones.
        waitFor("hot keywords", () -> hot.getAdapter().getCount() == 12 && hot.getChildCount() > 2);
        // A cell shows its rank, three spaces and the keyword.
        assertEquals("1   晚安", texts(hot).get(0));
        // Tapping cell 1 opens the search with that keyword in the "position" extra.
        hot.performItemClick(hot.getChildAt(1), 1, 0);
        assertEquals("情歌", nextActivity(a).getStringExtra("position"));

        EditText box = a.findViewById(R.id.editText);
        box.requestFocus();
        shadowOf(a).setCurrentFocus(box); // Robolectric's activity reports focus only when told
        // A blocked word is refused with a toast and starts no activity.
        box.setText("赌博");
        pressEnter(box);
        assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(a));

        box.setText("风景");
        pressEnter(box);
        Intent detail = nextActivity(a);
        assertEquals(SearchPicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("风景", detail.getStringExtra("position"));
        // The second null shows that one Enter press started exactly one activity.
        assertNull(nextActivity(a));

        SearchPicDetailActivity d = start(SearchPicDetailActivity.class, detail);
        RecyclerView results = d.findViewById(R.id.list);
        // The detail screen is polled until all ten results are loaded; position 3 then holds
        // picture 4.
        waitFor("results", () -> results.getAdapter().getItemCount() == 10);
        tap(results, 3);
        assertPicture(d, "http://img.example/so/fengjing/4.png");
    }

    @Test
    public void ratingDialogShowsOnceWhenTheCountReachesLunchnum() {
        // The singleton is shared across tests, so the original lunchnum is kept and put back in
        // finally.
        SplashModle settings = SplashModle.getSplashModle();
        String lunchnum = settings.getLunchnum();
        settings.setLunchnum("3");
        try {
            MeiZuZhuanTiActivity a = start(MeiZuZhuanTiActivity.class);
            RecyclerView themes = a.findViewById(R.id.listview);
            // Each tap counts toward lunchnum: with "3", the first two taps show nothing and the
            // third shows the dialog.
            tap(themes, 0);
            tap(themes, 1);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            tap(themes, 2);
            AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(rate.isShowing());
            assertEquals("给个好评", shadowOf(rate).getTitle());
            // The positive button starts ACTION_VIEW on the app's market details URI; settle lets
            // the click's work run first.
            rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            Intent market = nextActivity(a);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.app.ymqzy", market.getDataString());

            // Never again, neither on this screen nor on a new one.
            tap(themes, 0);
            // A fresh activity; assertSame on the latest dialog proves neither later tap created a
            // new AlertDialog.
            MeiZuZhuanTiActivity again = start(MeiZuZhuanTiActivity.class);
            tap((RecyclerView) again.findViewById(R.id.listview), 0);
            assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            settings.setLunchnum(lunchnum);
        }
    }

    @Test
    public void loadingDialogShowsDuringARequestAndIsGoneWhenItFails() {
        // The id "999" is not a theme the server has, so the request fails.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), MeizuZhuanTiDetailActivity.class).putExtra("id", "999");
        start(MeizuZhuanTiDetailActivity.class, missing);
        // The ProgressDialog is already showing when start returns, while the request is still
        // running.
        Dialog failing = ShadowDialog.getLatestDialog();
        assertTrue(failing instanceof ProgressDialog);
        waitFor("failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast is shown, the loading dialog must have been dismissed.
        assertFalse(failing.isShowing());
    }

    private static void assertPicture(Activity a, String url) {
        Intent pic = nextActivity(a);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(url, pic.getStringExtra("picurl"));
    }

    /**
     * Sends a full Enter press, down and then up, so a listener acting on either action sees it.
     */
    private static void pressEnter(EditText box) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Sorts a copy in natural String order and leaves the input list unchanged.
     */
    private static List<String> sorted(List<String> l) {
        String[] a = l.toArray(new String[0]);
        Arrays.sort(a);
        return Arrays.asList(a);
    }
}
