/*
 * Top-level list of search hits. Each img URL serves both as the grid thumbnail and as the picture
 * opened on a tap.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Picture search result: list[].img. */
public class SearchModle1 {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
