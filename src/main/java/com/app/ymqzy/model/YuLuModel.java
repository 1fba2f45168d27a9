/*
 * Gson fills this class from a quotation list whose top-level data key is an array of entries,
 * each with four string fields. A missing key leaves its field null.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Quotation list: data[].icon/title/time/uname. */
public class YuLuModel {

    /**
     * This is null rather than empty when the JSON has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String title;
        private String time;
        private String uname;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getUname() {
            return uname;
        }
    }
}
