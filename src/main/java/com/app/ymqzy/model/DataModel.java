/*
 * Holds a list of titles under result.aa. Only getters exist, so a missing result or aa reads as
 * null, and callers must check for that.
 */
package com.app.ymqzy.model;

import java.util.List;

/** List of greeting texts: {"result":{"aa":[{"title"}]}}. */
public class DataModel {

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

            public String getTitle() {
                return title;
            }
        }
    }
}
