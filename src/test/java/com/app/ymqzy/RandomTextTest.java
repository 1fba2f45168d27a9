/*
 * Tests SuijiTextActivity and SuijiEnglishActivity against the stub server's data, read from
 * texts.json under the stubs.data directory. data() loads the served texts so that a shown text
 * can be checked as one served for its kind, whichever one the server picked. englishIndex also
 * checks that a Chinese line and an English line belong together. Two tests wrap their screens in
 * underProxy and offline to check that refused or failed loads leave nothing to copy and keep the
 * reload buttons working. clipboard reads the application's ClipboardManager.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ymqzy.activity.PicActivity;
import com.app.ymqzy.activity.SuijiEnglishActivity;
import com.app.ymqzy.activity.SuijiTextActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** 随机一句 and 每日英语 (opened from the 工具 tab), and the proxy refusal they share. */
public class RandomTextTest extends AppTestCase {

    @Test
    public void randomTextLoadsEachSourceAndCopies() {
        // The activity is only created, not started or resumed, so the copy button is pressed
        // before any answer has arrived.
        ActivityController<SuijiTextActivity> c = Robolectric.buildActivity(SuijiTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuijiTextActivity.class)).create();
        // Before the first answer is handled nothing can be copied.
        c.get().findViewById(R.id.btn_copy).performClick();
        assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard().hasPrimaryClip());

        // The remaining lifecycle steps start the first load, whose text must come from the "love"
        // list.
        SuijiTextActivity a = c.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        TextView content = a.findViewById(R.id.tv_content);
        waitFor("love text", () -> served("love").contains(content.getText().toString()));

        // Buttons and kinds pair by index: btn_xh with joke, btn_sh with rand, btn_saohua with
        // sexy, btn_djt with djt, btn_qh with love.
        int[] buttons = {R.id.btn_xh, R.id.btn_sh, R.id.btn_saohua, R.id.btn_djt, R.id.btn_qh};
        String[] kinds = {"joke", "rand", "sexy", "djt", "love"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            List<String> kind = served(kinds[i]);
            // After each click, the content is polled until it is one of that kind's served texts.
            waitFor(kinds[i] + " text", () -> kind.contains(content.getText().toString()));
        }

        a.findViewById(R.id.btn_copy).performClick();
        String shown = content.getText().toString();
        assertEquals(shown, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is "复制成功~~" followed by the copied text.
        assertEquals("复制成功~~" + shown, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyEnglishShowsSentenceAndPictureSwitchesAndCopies() {
        SuijiEnglishActivity a = start(SuijiEnglishActivity.class);
        TextView en = a.findViewById(R.id.tv_en);
        TextView zh = a.findViewById(R.id.tv_zh);
        ImageView img = a.findViewById(R.id.img_en);
        waitFor("sentence", () -> en.length() > 0);
        // Finds the shown sentence's index in the served array and checks that its Chinese line
        // matches.
        int n = englishIndex(zh, en);
        waitFor("picture", () -> img.getDrawable() != null);
        img.performClick();
        Intent pic = nextActivity(a);
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        // The picture URL uses index + 1, so sentence 0 goes with picture 1.
        assertEquals("http://img.example/english/" + (n + 1) + ".png", pic.getStringExtra("picurl"));

        a.findViewById(R.id.btn_qh).performClick();
        // btn_qh shows a loading dialog that stays until the next sentence is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("another sentence", () -> !loading.isShowing());
        // The new sentence must again be a served pair; it is not required to differ from the
        // first.
        englishIndex(zh, en);

        a.findViewById(R.id.btn_copyzh).performClick();
        assertEquals(zh.getText().toString(), clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.btn_copyen).performClick();
        assertEquals(en.getText().toString(), clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // The toast names the last thing copied, the English line.
        assertEquals("复制成功~~" + en.getText(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proxySetRefusesRequestsOnBothScreens() {
        // Under the proxy, each request is refused at once with a toast and no loading dialog.
        underProxy(() -> {
            SuijiTextActivity text = start(SuijiTextActivity.class);
            assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
            assertNoDialogShowing();
            settle();
            // Settling first gives any late result a chance to appear, so the empty text proves
            // nothing was loaded.
            assertEquals("", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
            // Nothing loaded, so nothing can be copied; a source button tries again and is refused the same way.
            text.findViewById(R.id.btn_copy).performClick();
            assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
            text.findViewById(R.id.btn_djt).performClick();
            assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
            assertNoDialogShowing();

            SuijiEnglishActivity english = start(SuijiEnglishActivity.class);
            assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
            assertNoDialogShowing();
            settle();
            assertEquals("", ((TextView) english.findViewById(R.id.tv_en)).getText().toString());
            english.findViewById(R.id.btn_copyen).performClick();
            assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
            assertFalse(clipboard().hasPrimaryClip());
            english.findViewById(R.id.btn_qh).performClick();
            assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
            assertNoDialogShowing();
        });
    }

    /** A first load that fails leaves the reload buttons working, and still nothing to copy. */
    @Test
    public void failedFirstLoadCanBeTriedAgain() {
        offline(() -> {
            SuijiTextActivity text = start(SuijiTextActivity.class);
            // The first load fails and its loading dialog closes; the button click then shows the
            // dialog again, proving the button still sends a request.
            waitFor("failure", () -> !ShadowDialog.getLatestDialog().isShowing());
            text.findViewById(R.id.btn_xh).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor("failure again", () -> !ShadowDialog.getLatestDialog().isShowing());

            SuijiEnglishActivity english = start(SuijiEnglishActivity.class);
            waitFor("failure", () -> !ShadowDialog.getLatestDialog().isShowing());
            english.findViewById(R.id.btn_copyzh).performClick();
            assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
            english.findViewById(R.id.btn_qh).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor("failure again", () -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /** The index of the shown sentence among the server's, checking zh and en belong together. */
    private static int englishIndex(TextView zh, TextView en) {
        // Linear scan for the first entry whose "en" equals the shown text; its "zh" must match
        // the Chinese view, and no match fails the test.
        JsonArray all = data().getAsJsonArray("english");
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("en").getAsString().equals(en.getText().toString())) {
                assertEquals(o.get("zh").getAsString(), zh.getText().toString());
                return i;
            }
        }
        throw new AssertionError("not a served sentence: " + en.getText());
    }

    /**
     * Every string in the kind's array, in file order.
     */
    private static List<String> served(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(kind)) out.add(e.getAsString());
        return out;
    }

    private static JsonObject data() {
        // Reads texts.json fresh on each call from the stubs.data directory, which defaults to
        // "stubs/data", as UTF-8.
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stubs.data", "stubs/data"), "texts.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        } catch (Exception e) {
            // Any read or parse error is rethrown as an AssertionError, so the test fails instead
            // of erroring.
            throw new AssertionError(e);
        }
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
