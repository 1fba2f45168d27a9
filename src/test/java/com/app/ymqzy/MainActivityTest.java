/*
 * Starts MainActivity, checks that its TabWidget has ten tabs and waits for the settings singleton
 * to get a noon-page URL from the content server.
 */
package com.app.ymqzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;

import com.app.ymqzy.activity.MainActivity;
import com.app.ymqzy.model.SplashModle;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsTenTabsAndReadsSettings() {
        MainActivity a = start(MainActivity.class);
        TabWidget tabs = a.findViewById(android.R.id.tabs);
        assertEquals(10, tabs.getTabCount());
        // The URL arrives asynchronously, so it is polled until non-empty before its prefix is
        // checked.
        waitFor("settings", () -> !SplashModle.getSplashModle().getWuanurl().isEmpty());
        assertTrue(SplashModle.getSplashModle().getWuanurl().startsWith("http://content.example/"));
    }
}
