/*
 * Declares method-less Robolectric shadows for TabHost and TabHost.TabSpec, so calls on either
 * reach the framework's own code while ViewGroup behaviour still comes from ShadowViewGroup.
 */
package com.app.ymqzy;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's TabHost shadows, which keep tabs out of the TabWidget, so the real TabHost runs. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
