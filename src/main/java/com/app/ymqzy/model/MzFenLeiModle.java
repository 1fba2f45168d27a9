/*
 * Shape of result.aa[] entries with two image URLs and a name. MeizuFlAdapter shows icon in the
 * grid, and MeizuPicFragment opens iconn on a tap. MeizuPicFragment treats a null result, a null
 * aa or an empty aa as no data.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Wallpaper category list: {"status","msg","result":{"aa":[...],"flag"}}. */
public class MzFenLeiModle {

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
            private String iconn;
            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getIconn() {
                return iconn;
            }

            public String getName() {
                return name;
            }
        }
    }
}
