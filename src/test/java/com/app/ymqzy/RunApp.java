/*
 * Starts the activity named by the activity system property (MainActivity if none is given),
 * trying it as a full class name and then in the two activity packages, and takes the first class
 * that loads. It settles the screen, draws the decor view into a bitmap, writes it as a PNG under
 * target/ relative to the working directory, and prints every text on screen. The test asserts
 * nothing and fails only when the class cannot be found or drawing and saving throw.
 */
package com.app.ymqzy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts one launcher activity under Robolectric with the replacement server up, prints the texts
 * on screen and saves a screenshot to target/. Run: mvn -B test -Dtest=RunApp [-Dactivity=MainRingActivity]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestCase {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        Class<?> type = null;
        for (String pkg : new String[]{"", "com.app.ymqzy.activity.", "com.app.ymqzy.rings.activity."}) {
            try {
                type = Class.forName(pkg + name);
                break;
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (type == null) throw new ClassNotFoundException(name);
        Activity a = start(type.asSubclass(Activity.class));
        settle();
        settle();
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        for (String text : texts(root)) System.out.println(text);
    }
}
