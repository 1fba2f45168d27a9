/*
 * Drives the app's screens in Robolectric and checks several flows: the wallpaper category tab
 * with its newest and hottest pages, the picture screen's save and set-as-wallpaper actions, the
 * landscape category tab, and the category names under an English locale. Each test opens
 * MainActivity through tab(), reads what a list shows and taps an item. It then checks the Intent
 * that the tap started with nextActivity(), and through follow() starts that activity with the
 * same Intent so its extras arrive. Lists and pictures come from network answers, so every check
 * on loaded content first waits for it with waitFor().
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ymqzy.activity.Android360HPDetailActivity;
import com.app.ymqzy.activity.MainActivity;
import com.app.ymqzy.activity.MeizuHomeDetailActivity;
import com.app.ymqzy.activity.PicActivity;
import com.app.ymqzy.fragment.MeizuZuiReFragment;
import com.app.ymqzy.fragment.MeizuZuiXinFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 壁纸 tab, PicActivity, 横屏 tab; and HomeFragment's locale branch. Its helpers serve VideoStarToolsTest too. */
public class WallpaperTabsTest extends AppTestCase {

    /**
     * Starts a fresh MainActivity on every call and switches its FragmentTabHost to the tab with
     * the given tag. It then waits until the tab's container holds a child, so the fragment's
     * views exist before the caller looks them up. Returns that container, whose context is the
     * new activity.
     */
    static View tab(String tag) {
        MainActivity a = start(MainActivity.class);
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        waitFor("tab " + tag, () -> a.findViewById(R.id.realtabcontent) != null
                && ((android.view.ViewGroup) a.findViewById(R.id.realtabcontent)).getChildCount() > 0);
        return a.findViewById(R.id.realtabcontent);
    }

    /**
     * Asserts that the last Intent started from the given activity names the expected class, so a
     * mismatch fails before anything is started. It then starts that class with the very same
     * Intent, so ids and URLs in its extras reach it exactly as the app sent them.
     */
    static Activity follow(Activity from, Class<? extends Activity> type) {
        Intent next = nextActivity(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The 壁纸 tab's first three names, then the extras that tapping the third one sends. */
    private static List<String> firstNamesAndTheThirdsExtras() {
        // Tag "f" is the wallpaper category tab, the same one the Chinese-locale test opens, so
        // both locales are checked against the same list.
        View root = tab("f");
        RecyclerView grid = laidOut(root.findViewById(R.id.gride));
        assertEquals(14, grid.getAdapter().getItemCount());
        // The sublist is copied so the two extras can be appended, giving five entries: three
        // names, then mzzxid and mzzrid.
        List<String> out = new ArrayList<>(texts(grid).subList(0, 3));
        // Index 2 is the third category, whose two ids become the last two entries of the result.
        tap(grid, 2);
        Intent sent = nextActivity((Activity) root.getContext());
        out.add(sent.getStringExtra("mzzxid"));
        out.add(sent.getStringExtra("mzzrid"));
        return out;
    }

    /**
     * Clicks one button of the most recently shown AlertDialog, so a long click that opens the
     * dialog must come first. Idling the main looper then runs whatever the click posted, such as
     * a toast or a download request, before the caller asserts on it.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void wallpaperCategoryOpensNewAndHotPagesAndAPicture() {
        View root = tab("f");
        RecyclerView grid = laidOut(root.findViewById(R.id.gride));
        assertEquals(14, grid.getAdapter().getItemCount());
        // These Chinese names and the English ones in the next test are the same three categories;
        // only the locale qualifier changes the text.
        assertEquals(Arrays.asList("风景风光", "创意设计", "影视明星"), texts(grid).subList(0, 3));
        tap(grid, 2);
        MeizuHomeDetailActivity d = (MeizuHomeDetailActivity) follow((Activity) root.getContext(), MeizuHomeDetailActivity.class);
        waitFor("newest page", () -> page(d, MeizuZuiXinFragment.class).getAdapter().getItemCount() > 0);
        assertTrue(texts(laidOut(page(d, MeizuZuiXinFragment.class))).contains("影视明星·最新1"));
        // Pressing rb_2 must move the ViewPager to page 1, where the hottest fragment lives.
        d.findViewById(R.id.rb_2).performClick();
        assertEquals(1, ((ViewPager) d.findViewById(R.id.id_content)).getCurrentItem());
        waitFor("hottest page", () -> page(d, MeizuZuiReFragment.class).getAdapter().getItemCount() > 0);
        RecyclerView hot = page(d, MeizuZuiReFragment.class);
        // The hottest page's item is expected first in order, while the newest page is only
        // checked to contain its item somewhere.
        assertEquals("影视明星·最热1", texts(laidOut(hot)).get(0));
        tap(hot, 0);
        Intent pic = nextActivity(d);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        // The path carries 307, the id that the English test reads as mzzrid for this same third
        // category.
        assertEquals("http://img.example/mz/307/1_b.png", pic.getStringExtra("picurl"));
    }

    @Test
    @Config(qualifiers = "en-w360dp-h640dp-xhdpi")
    public void englishLocaleNamesTheSameCategoriesInEnglish() {
        // Five entries: the three names in English, then mzzxid 306 and mzzrid 307, sent when the
        // third one is tapped.
        assertEquals(Arrays.asList("Scenery", "Creative design", "Stars", "306", "307"), firstNamesAndTheThirdsExtras());
    }

    @Test
    public void picActivityLoadsSavesAndSetsWallpaper() {
        // A bare Activity serves as the caller, so follow() can read the Intent that StartActivity
        // sent from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://img.example/mz/306/1_b.png";
        PicActivity.StartActivity(caller, url);
        PicActivity p = (PicActivity) follow(caller, PicActivity.class);
        ImageView img = p.findViewById(R.id.pic_img);
        waitFor("picture", () -> img.getDrawable() != null);
        // The bitmap on screen is kept so it can be compared pixel by pixel with the wallpaper set
        // later.
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();

        assertTrue(img.performLongClick());
        // The neutral button queues a download. Its URI must be the picture's URL, and its
        // destination a Pictures file with a 17-digit name, which is checked by pattern rather
        // than by exact name.
        press(DialogInterface.BUTTON_NEUTRAL);
        ShadowDownloadManager dm = shadowOf((DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request r = dm.getRequest(0);
        assertEquals(url, shadowOf(r).getUri().toString());
        String dest = shadowOf(r).getDestination().toString();
        assertTrue(dest, dest.matches(".*/Pictures/\\d{17}\\.jpg"));

        // A second long click shows the dialog again so its positive button can be pressed; that
        // sets the system wallpaper, and sameAs() compares its pixels with the bitmap that was
        // shown.
        img.performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Bitmap wall = shadowOf(WallpaperManager.getInstance(p)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wall);
        assertTrue(wall.sameAs(shown));

        // A picture that failed to load is not set: the screen says so.
        PicActivity.StartActivity(caller, "http://content.example/none");
        PicActivity none = (PicActivity) follow(caller, PicActivity.class);
        // No picture will appear here, so there is no drawable to wait for; settle() runs before
        // the long click instead.
        settle();
        none.findViewById(R.id.pic_img).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void landscapeCategoriesFromAssetAndServerOpenPictures() {
        View root = tab("g");
        AdapterView<?> list = root.findViewById(R.id.gride);
        assertEquals(11, list.getAdapter().getCount());
        Activity main = (Activity) root.getContext();

        tap(list, 0);
        Intent beauty = nextActivity(main);
        assertEquals("美女", beauty.getStringExtra("title"));
        // The first category's grid is counted at once, with no wait, so its 6 entries must
        // already be there when the activity starts.
        Activity a = start(Android360HPDetailActivity.class, beauty);
        assertEquals(6, ((AdapterView<?>) a.findViewById(R.id.gride)).getAdapter().getCount());

        tap(list, 1);
        Intent scenery = nextActivity(main);
        assertEquals("风景", scenery.getStringExtra("title"));
        // The category id 9 sent here reappears in the picture URL checked at the end.
        assertEquals("9", scenery.getStringExtra("ID1"));
        Activity b = start(Android360HPDetailActivity.class, scenery);
        AdapterView<?> grid = b.findViewById(R.id.gride);
        assertEquals("风景", ((TextView) b.findViewById(R.id.tool_bar_title)).getText().toString());
        // This grid fills only after the network answer arrives, so its count is checked once it
        // is non-zero.
        waitFor("server grid", () -> grid.getAdapter().getCount() > 0);
        assertEquals(14, grid.getAdapter().getCount());
        tap(grid, 3);
        Intent pic = nextActivity(b);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        // StubServer numbers a page's pictures from start + 1, so on a first page the fourth item
        // (index 3) is picture 4 of category 9.
        assertEquals("http://img.example/360/9/4.png", pic.getStringExtra("picurl"));
    }
}
