/*
 * Same as androidbzReFragment, except the list URL puts _new after the category id.
 */
package com.app.ymqzy.fragment;

/**
 * The newest wallpapers of an Android wallpaper category.
 */
public class androidbzZXFragment extends MeizuPicFragment {

    public static androidbzZXFragment newInstance(String id) {
        return withUrl(new androidbzZXFragment(), "http://content.example/androidbizhi/" + id + "_new.txt");
    }
}
