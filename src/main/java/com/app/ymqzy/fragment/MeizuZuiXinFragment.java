/*
 * A MeizuPicFragment that uses the same id-based URL pattern as MeizuZuiReFragment.
 */
package com.app.ymqzy.fragment;

/**
 * The newest wallpapers of a Meizu category.
 */
public class MeizuZuiXinFragment extends MeizuPicFragment {

    public static MeizuZuiXinFragment newInstance(String id) {
        return withUrl(new MeizuZuiXinFragment(), "http://content.example/meizu/" + id + ".txt");
    }
}
