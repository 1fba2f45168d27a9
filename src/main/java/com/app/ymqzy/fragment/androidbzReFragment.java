/*
 * A MeizuPicFragment whose list URL is the category id followed by _hot; the grid, request and
 * taps come from the parent.
 */
package com.app.ymqzy.fragment;

/**
 * The most popular wallpapers of an Android wallpaper category.
 */
public class androidbzReFragment extends MeizuPicFragment {

    public static androidbzReFragment newInstance(String id) {
        return withUrl(new androidbzReFragment(), "http://content.example/androidbizhi/" + id + "_hot.txt");
    }
}
