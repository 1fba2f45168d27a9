/*
 * Read-only shape of a data array whose entries each carry a url. There are no setters, so values
 * come only from deserialisation.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Wallpaper list of the 360 picture API and of asset mntp.txt. */
public class Android360Model {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
