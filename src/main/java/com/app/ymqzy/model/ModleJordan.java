/*
 * Shape of a result.aa[] list whose entries carry a title, description, picture and video URLs,
 * and a time string. ForumAdapter shows pictureUrl and title. Only getters exist, so absent keys
 * read as null.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Video and holiday lists: {"status","msg","result":{"aa":[...],"flag"}}. */
public class ModleJordan {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public static class AaBean {
            private String title;
            private String description;
            private String pictureUrl;
            private String videoUrl;
            /**
             * Kept as a raw string; nothing here parses it.
             */
            private String time;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
