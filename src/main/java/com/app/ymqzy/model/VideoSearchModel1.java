/*
 * Shape of a data.list[] array whose entries carry smallUrl, movUrl, remark and title strings, all
 * reached through getters only.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Video search result: data.list[].smallUrl/movUrl/remark/title. */
public class VideoSearchModel1 {

    /**
     * data and its list can each be null when absent from the input, so callers must check both
     * before iterating.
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
            private String smallUrl;
            private String movUrl;
            private String remark;
            private String title;

            public String getSmallUrl() {
                return smallUrl;
            }

            public String getMovUrl() {
                return movUrl;
            }

            public String getRemark() {
                return remark;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
