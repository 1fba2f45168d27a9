/*
 * Base class for Robolectric tests. The StubServer is started before each test, and Glide's
 * picture threads are drained after it. Subclasses open real activities with start, then run the
 * main looper with waitFor or settle while network answers arrive on other threads. Helpers read
 * what the screen shows, tap list, grid and RecyclerView rows, and switch tabs or find fragment
 * pages. underProxy and offline change process-wide state and restore it in finally, so they must
 * wrap the steps they affect.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ymqzy.util.AsyncHttpClientUtil;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Runs each test under Robolectric with the replacement server up; helpers to wait, to read the screen and to tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    /** Started once Robolectric has installed Conscrypt, which the server's TLS then uses. */
    @Before
    public void startServer() {
        // Because this runs as @Before, every test gets the server before its first request.
        StubServer.start();
    }

    /**
     * Lets the picture loads under way end within this test: a load that ended in the next test would lay out this
     * test's views there, after Robolectric has reset the package manager that Glide reads.
     */
    @After
    public void tearDownGlide() throws Exception {
        // Glide keeps its singleton in the static field glide. When no test code touched Glide it
        // is null, and only the tearDown below runs.
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            // The field names must match Glide's private fields, and ReflectionHelpers throws when
            // one is missing.
            Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "engineJobFactory");
            for (String pool : new String[]{"diskCacheService", "sourceService"}) {
                ThreadPoolExecutor loads = ReflectionHelpers.getField(jobs, pool);
                // Each pool is waited on until no thread is active and nothing is queued, and each
                // wait is bounded by the 15 seconds of waitFor.
                waitFor("picture loads", () -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
            }
            // Finished loads post their results to the main looper, and idling once delivers them
            // while this test's views still exist.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // tearDown is not public, so reflection opens it. Invoking it with null clears the static
        // singleton, so the next test builds a fresh Glide.
        Method m = Glide.class.getDeclaredMethod("tearDown");
        m.setAccessible(true);
        m.invoke(null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Every MediaPlayer source then reports a duration of 1000 ms and no preparation delay.
        // This is set before setup so playback started during the lifecycle finds it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup drives the activity through create, start, resume and visible, so its views exist
        // on return.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        return c.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds. Each round idles the looper so posted callbacks run, checks,
        // then sleeps 20 ms so worker threads can progress; an answer that arrives after 300 ms
        // takes about 15 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The check follows the idle, so a condition that already holds returns without any
            // sleep.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of waiting on.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests answer for a while, for checks that something did not happen. */
    protected static void settle() {
        // Always runs the full 1.5 seconds with no early exit, because an absence can only be
        // checked after waiting.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps with a Wi-Fi proxy set on the device, as TimeControlUtils reads it. */
    protected static void underProxy(Runnable steps) {
        // isSetWifiProxy sees a non-empty host and a port that parses, so it returns true inside
        // the steps.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            steps.run();
        } finally {
            // Cleared in finally even when a step fails, so later tests see no proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Runs the steps with every request of the app failing (its route leads where nothing listens). */
    protected static void offline(Runnable steps) {
        AsyncHttpClient client = AsyncHttpClientUtil.getInstance();
        // This proxy is set on the shared singleton, so every request of the app goes to that
        // loopback port and fails to connect.
        client.setProxy("127.0.0.1", 9);
        try {
            steps.run();
        } finally {
            // Removing DEFAULT_PROXY restores direct connections. The singleton outlives the test,
            // so without this later tests would stay offline.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }

    /** Every visible TextView's text under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view, INVISIBLE or GONE, is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so a cell with only blank TextViews yields an empty list, which
        // tapCell matches with "".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth first, with a parent before its children and the children in index order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static Intent nextActivity(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // following start, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** MyProgressDialog's show/hide pairs: nothing is left showing once the answer is there. */
    protected static void assertNoDialogShowing() {
        // Checks every dialog shown since Robolectric's last reset, and fails on the first one
        // still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("dialog left showing", d.isShowing());
    }

    /** Selects the tab of the activity's FragmentTabHost and returns the view of its fragment. */
    protected static View page(FragmentActivity a, String tag) {
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling commits the tab's fragment transaction so its view exists. An unknown tag leaves
        // findFragmentByTag null and throws here.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The picture grid of the activity's page of the given type. */
    protected static RecyclerView page(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type wins, and its R.id.list must be a RecyclerView or the
            // return throws ClassCastException.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.list);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    protected static RecyclerView laidOut(RecyclerView rv) {
        // 720 by 1280 pixels is the 360 by 640 dp screen at xhdpi's scale of two. An exact measure
        // and layout make the RecyclerView create holders for the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    protected static void tap(RecyclerView rv, int position) {
        // Only positions laid out on screen have a holder, so an off-screen position yields null
        // and throws.
        laidOut(rv).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static void tap(AdapterView<?> list, int position) {
        // The row view is freshly built by the adapter rather than taken from the list. The
        // listener receives it together with the position and getItemIdAtPosition, which is 0 for
        // adapters such as the one in PaiHangBanRingFragment.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Taps the first cell that shows the given text, or that shows no text when it is "". */
    protected static void tapCell(AdapterView<?> grid, String text) {
        // Each cell is built anew with a null convertView, and the first match wins.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            List<String> shown = texts(grid.getAdapter().getView(i, null, grid));
            // && binds tighter than ||, so this reads as contains(text), or else both shown and
            // text empty.
            if (shown.contains(text) || shown.isEmpty() && text.isEmpty()) {
                tap(grid, i);
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** The text of the view with the given id in each cell, as the adapter draws it. */
    protected static List<String> cells(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View cell = list.getAdapter().getView(i, null, list);
            // A cell without the id throws NullPointerException, and one whose view is not a
            // TextView throws ClassCastException.
            out.add(((TextView) cell.findViewById(id)).getText().toString());
        }
        return out;
    }
}
