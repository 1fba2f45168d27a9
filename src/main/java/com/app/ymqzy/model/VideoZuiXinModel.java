/*
 * Gson fills this tree from the latest-video JSON, with one nested class for each level of the
 * JSON. Each getter returns the parsed value, or null when the key is absent.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Latest videos of asset allvedio.json: data.list[].movUrl/title/smallUrl. */
public class VideoZuiXinModel {

    /**
     * This stays null when the JSON has no data key, so getData().getList() throws unless the
     * result is checked first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String movUrl;
            private String title;
            private String smallUrl;

            public String getMovUrl() {
                return movUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getSmallUrl() {
                return smallUrl;
            }
        }
    }
}
