/*
 * CPAd takes an activity and returns at once without doing anything.
 */
package com.app.ymqzy.util;

import android.app.Activity;

/** Stand-in for the wrapper of the interstitial ad service, which is not rebuilt: it shows no ad. */
public class AdMobUtil {

    public static void CPAd(Activity activity) {
    }
}
