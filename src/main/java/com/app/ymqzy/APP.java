/*
 * Keeps the application context in a static field set during onCreate, so static helpers can get a
 * Context without being passed one.
 */
package com.app.ymqzy;

import android.app.Application;
import android.content.Context;

/** The Application: keeps the application context for code that has none at hand. */
public class APP extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
