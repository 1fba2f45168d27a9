/*
 * A MeizuPicFragment whose list URL is built from the category id passed to newInstance.
 */
package com.app.ymqzy.fragment;

/**
 * The most popular wallpapers of a Meizu category.
 */
public class MeizuZuiReFragment extends MeizuPicFragment {

    public static MeizuZuiReFragment newInstance(String id) {
        return withUrl(new MeizuZuiReFragment(), "http://content.example/meizu/" + id + ".txt");
    }
}
